/*
 * Forwards every checkbox change straight to the SMS login model's agreement flag, without
 * filtering.
 */
package feature.login.ui

import com.soltarex.somo.feature.login.viewmodel.SmsLoginViewModel

class AgreementCheckedUpdater(private val model: SmsLoginViewModel) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        model.updateAgreementChecked(isChecked)
    }
}
