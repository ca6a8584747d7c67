/*
 * Maps an id to one navigation step on the given controller: ids 2 and 3 open fixed routes, 6 and
 * 8 both open the SMS code route, and every other id pops the back stack.
 */
package com.soltarex.somo

import androidx.navigation.NavHostController
import com.soltarex.somo.basework.common.ui.safePopBackStack

class NavActions(private val controller: NavHostController, private val id: Int) :
    () -> Unit {
    override fun invoke() {
        when (id) {
            0 -> controller.safePopBackStack()
            1 -> controller.safePopBackStack()
            2 -> controller.navigate("normal_settings")
            3 -> controller.navigate("account_privacy")
            4 -> controller.safePopBackStack()
            5 -> controller.safePopBackStack()
            6 -> controller.navigate("sms_code_input")
            7 -> controller.safePopBackStack()
            8 -> controller.navigate("sms_code_input")
            else -> controller.safePopBackStack()
        }
    }
}
