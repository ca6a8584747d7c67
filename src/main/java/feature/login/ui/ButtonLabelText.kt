/*
 * Renders a button label in one of two text color resources, chosen by whether the button is
 * enabled, at a fixed 16sp in the supplied font.
 */
package feature.login.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.soltarex.somo.feature.login.R

@Composable
internal fun RowScope.ButtonLabelText(isEnabled: Boolean, label: String, medium: FontFamily) {
        Text(
        text = label,
        color = if (isEnabled) {
            colorResource(id = R.color.login_btn_text)
        } else {
            colorResource(id = R.color.login_btn_disabled_text)
        },
        fontSize = 16.sp,
        fontFamily = medium
    )
}
