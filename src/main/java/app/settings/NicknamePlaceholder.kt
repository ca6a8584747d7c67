/*
 * Decorates the nickname text field by drawing a gray hint behind the editable text whenever the
 * field is empty.
 */
package app.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.sp

public class NicknamePlaceholder(private val value: TextFieldValue) {
    @Composable
    fun invoke(innerTextField: @Composable () -> Unit) {
        Box(contentAlignment = Alignment.TopStart) {
            if (value.text.isEmpty()) {
                Text(
                    text = "输入2-12个字",
                    color = Color.Gray,
                    fontSize = 16.sp
                )
            }
            // BasicTextField's decoration box must call innerTextField for the editable text to
            // appear. Drawn after the hint, it sits on top.
            innerTextField()
        }
    }
}
