package feature.login.ui

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        // Inclusive also removes the popUpTo target from the back stack.
        builder.inclusive = true
    }
}
