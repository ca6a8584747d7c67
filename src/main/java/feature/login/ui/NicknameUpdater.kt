/*
 * Validates each nickname edit and, in one atomic state update, stores the raw text together with
 * the derived hint, error flag and submit state.
 */
package feature.login.ui

import app.onboarding.NicknameValidation
import com.soltarex.somo.feature.login.validation.validateNickname
import com.soltarex.somo.feature.login.viewmodel.NicknameViewModel
import kotlinx.coroutines.flow.update

class NicknameUpdater(private val model: NicknameViewModel) : (String) -> Unit {
    override fun invoke(value: String) {
        val validation = validateNickname(value)
        val tip = when (validation) {
            // Empty, too-short and valid input all show the neutral rule hint; only the two other
            // outcomes get their own text.
            NicknameValidation.EMPTY, NicknameValidation.TOO_SHORT -> "请设置2-12个字符，不含有@<>/等无效字符"
            NicknameValidation.TOO_LONG -> "昵称过长"
            NicknameValidation.INVALID_CHARACTERS -> "请删除@<>/等无效字符"
            NicknameValidation.VALID -> "请设置2-12个字符，不含有@<>/等无效字符"
        }
        // Error styling is limited to too-long or bad-character input, so an empty or short draft
        // is not flagged.
        val isError = validation == NicknameValidation.TOO_LONG || validation == NicknameValidation.INVALID_CHARACTERS
        model.mutableState.update {
            // The text is stored untrimmed; trimming happens only at submit.
            it.copy(
                nickname = value,
                validationState = validation,
                tipText = tip,
                isTipError = isError,
                isSubmitEnabled = validation == NicknameValidation.VALID
            )
        }
    }
}
