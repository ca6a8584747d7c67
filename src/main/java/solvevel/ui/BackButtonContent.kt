/*
 * Shows the left navigation-bar back button as a composable function object that is built for the
 * given activity.
 */
package solvevel.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.soltarex.somo.basework.common.R
import com.soltarex.somo.basework.common.ui.SomoGlassButton
import com.soltarex.somo.feature.history.ui.SolveVelActivity

/** 导航栏左侧返回按钮。 */
internal class BackButtonContent(
    private val activity: SolveVelActivity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A tap runs BackClickAction, which goes through the activity's back dispatcher, so any
        // enabled back callbacks still apply.
        SomoGlassButton(
            painter = painterResource(id = R.drawable.bar_back),
            contentDescription = "返回",
            onClick = BackClickAction(activity),
            iconSize = 24.dp,
        )
    }
}
