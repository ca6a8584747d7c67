/*
 * popUpTo option that also removes the named destination itself.
 */
package feature.login.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
