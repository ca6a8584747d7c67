/*
 * Draws the bottom bar shown in edit mode: a rounded glass cancel pill on the left, a
 * selected-count label in the middle and a glass delete icon button on the right. The caller owns
 * all state: it passes the count and the two click callbacks, and the bar keeps nothing itself and
 * only forwards taps. The outer Box is 83dp plus the navigation bar's bottom inset, and the
 * content Row is pinned to its top at exactly 83dp. The inset strip below therefore stays empty,
 * which keeps the controls above the system navigation bar on every device.
 */
package editbar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.basework.common.R as CommonR

/**
 * 编辑模式底部操作栏
 * 动态计算导航栏高度适配不同手机
 */
@Composable
fun EditModeBottomBar(
    selectedCount: Int,
    onCancelClick: () -> Unit,
    onDeleteClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The context is used only to load the two font resources through getFont.
    val context = LocalContext.current
    
    // 字体（使用 basework 模块的 SomoFont）
    val pingFangSCMedium = FontFamily(getFont(context, SomoFont.PING_FANG_SC_MEDIUM))
    // Medium is for the cancel label and semibold is for the count. Nothing remembers these
    // families, so both are rebuilt on every recomposition.
    val pingFangSCSemiBold = FontFamily(getFont(context, SomoFont.PING_FANG_SC_SEMIBOLD))
    
    // 动态获取导航栏底部高度
    val navigationBarPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    
    // Worked height: with a 24dp bottom inset the Box is 107dp, the Row fills the top 83dp and the
    // lower 24dp sits behind the navigation bar. With no inset the bar is exactly 83dp. The Row's
    // 12dp vertical padding leaves 59dp for content, which fits the 44dp cancel pill. SpaceBetween
    // puts the three children at the two ends and in the middle with equal gaps, so the count is
    // truly centred only when the pill and the delete button are the same width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(83.dp + navigationBarPadding)
    ) {
        // 主内容区域 - 顶部对齐，高度为83dp
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter)
                .height(83.dp)
                .padding(horizontal = 20.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 取消按钮 - 自定义圆角 296dp
            Box(
                modifier = Modifier
                    .size(65.dp, 44.dp) // 指定按钮的宽度和高度
                    .clip(RoundedCornerShape(296.dp))
                    .background(
                        colorResource(CommonR.color.glass_bg_bottom)
                            .copy(alpha = 0.3f)
                    )
                    .background(
                        colorResource(CommonR.color.glass_bg_middle)
                            .copy(alpha = 0.6f)
                    )
                    .background(
                        colorResource(CommonR.color.glass_bg_top)
                            .copy(alpha = 0.7f)
                    )
                    .border(
                        width = 1.dp,
                        brush = Brush.sweepGradient(
                            colorStops = arrayOf(
                                0f to colorResource(CommonR.color.glass_border_dim).copy(alpha = 0.2f),
                                0.125f to colorResource(CommonR.color.glass_border_bright).copy(alpha = 0.8f),
                                0.3125f to colorResource(CommonR.color.glass_border_dim).copy(alpha = 0.2f),
                                0.5f to colorResource(CommonR.color.glass_border_dim).copy(alpha = 0.2f),
                                0.625f to colorResource(CommonR.color.glass_border_bright).copy(alpha = 0.8f),
                                0.8125f to colorResource(CommonR.color.glass_border_dim).copy(alpha = 0.2f),
                                1f to colorResource(CommonR.color.glass_border_dim).copy(alpha = 0.2f)
                            )
                        ),
                        shape = RoundedCornerShape(296.dp)
                    )
                    .clickable(onClick = onCancelClick)
                    .padding(horizontal = 14.dp, vertical = 11.5.dp),
                contentAlignment = Alignment.Center
            ) {
                // Modifier order in the pill matters. Clip comes before the three stacked
                // translucent backgrounds, so each layer is cut to the rounded shape. Clickable
                // comes before padding, so the whole 65x44 area responds to taps. The padding then
                // leaves this label 37dp by 21dp, and a longer translated string may not fit. The
                // border's sweep gradient is bright at 0.125 and 0.625, which gives two opposite
                // highlights.
                Text(
                    text = stringResource(R.string.history_edit_cancel),
                    fontSize = 15.sp,
                    fontFamily = pingFangSCMedium,
                    color = colorResource(R.color.history_cancel_text)
                )
            }
            
            // 已选择数量
            Text(
                text = stringResource(R.string.history_edit_selected_count, selectedCount),
                fontSize = 16.sp,
                fontFamily = pingFangSCSemiBold,
                color = colorResource(R.color.history_selection_text)
            )
            
            // 删除按钮
            SomoGlassButton(
                painter = painterResource(R.drawable.icon_delete),
                contentDescription = stringResource(R.string.history_edit_delete_desc),
                onClick = onDeleteClick,
                iconSize = 17.dp
            )
        }
    }
}
