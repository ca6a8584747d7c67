/*
 * Pop-up settings that make popUpTo also remove its target destination.
 */
package app.music

import androidx.navigation.PopUpToBuilder

internal object LoginFlowPopUpConfig : Function1<PopUpToBuilder, Unit> {

    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
