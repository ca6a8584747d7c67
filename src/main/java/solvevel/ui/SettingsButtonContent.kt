/*
 * Shows the right navigation-bar settings button; tapping it runs OpenSettingsAction with the same
 * activity.
 */
package solvevel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.R
import com.soltarex.somo.feature.history.ui.SolveVelActivity

/** 导航栏右侧设置按钮。 */
internal class SettingsButtonContent(
    private val activity: SolveVelActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The icon is 18dp, smaller than the 24dp back icon, and the content description labels it
        // for accessibility.
        SomoGlassButton(
            painter = painterResource(id = R.drawable.icon_setting),
            contentDescription = "设置",
            onClick = OpenSettingsAction(activity),
            iconSize = 18.dp,
        )
    }
}
