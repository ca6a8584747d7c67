/*
 * Lays out the one-click login screen: a logo pinned near the top, a bottom-anchored column
 * holding the masked phone number, the enter button, an "other login" link and the agreement
 * checkboxes, plus a spinner overlay while login runs. Every visible flag is read from uiState on
 * each recomposition, so the screen only reflects the view model's state and keeps none of its
 * own. Taps flow two ways: one-click login and agreement toggles go straight to the view model,
 * while the other-login tap and the agreement callback go to the caller.
 */
package login.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.basework.common.haptic.rememberSomoHaptics
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel
import login.ui.component.AgreementViewCompose
import com.soltarex.somo.feature.login.ui.component.LoginLogoCompose
import app.load.OneClickLoginUiState
import app.login.model.AgreementDocument

/**
 * Takes uiState as a State object rather than a plain value, so reads of uiState.value inside this
 * function are what tie its recomposition to state changes.
 */
@Composable
private fun OneClickLoginContent(
    contentPadding: PaddingValues,
    viewModel: OneClickLoginViewModel,
    onOtherLoginClick: () -> Unit,
    onAgreementChecked: (Boolean) -> Unit,
    uiState: State<OneClickLoginUiState>
) {
    // The outer Box stacks its children, so the logo, the bottom column and the optional loading
    // overlay share the same padded area, and later children draw over earlier ones.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(contentPadding)
    ) {
        LoginLogoCompose(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 127.dp)
                .size(98.dp)
        )

        // navigationBarsPadding lifts the whole column above the system navigation bar, and the
        // extra 16dp bottom padding is added on top of that inset.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .wrapContentHeight()
                .navigationBarsPadding()
                .padding(start = 0.dp, end = 0.dp, top = 0.dp, bottom = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Spacer(modifier = Modifier.height(40.dp))

            // The fixed 34dp height keeps the button and the rows below in place when the phone
            // number text is removed during token loading.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(34.dp),
                contentAlignment = Alignment.Center
            ) {
                // While the token is loading no number is shown, leaving the reserved slot empty.
                if (!uiState.value.isTokenLoading) {
                    val pingFangScSemiboldFontFamily = FontFamily(
                        getFont(LocalContext.current, SomoFont.PING_FANG_SC_SEMIBOLD)
                    )
                    Text(
                        text = uiState.value.maskedPhoneNumber,
                        color = colorResource(id = R.color.login_oneclick_phone_text),
                        fontSize = 24.sp,
                        fontFamily = pingFangScSemiboldFontFamily
                    )
                }
            }

            Spacer(modifier = Modifier.height(26.dp))

            // Enabled only when all three hold: no login in progress, no token loading, and a
            // token ready. For example, isTokenReady true with isLoading true gives false, so the
            // button cannot start a second login while one is running.
            OneClickEnterButtonCompose(
                enabled = !uiState.value.isLoading && !uiState.value.isTokenLoading && uiState.value.isTokenReady,
                onClick = viewModel::loginWithOneClick
            )

            Spacer(modifier = Modifier.height(26.dp))

            val interSemiboldFontFamily = FontFamily(getFont(LocalContext.current, SomoFont.PING_FANG_SC_REGULAR))
            val somoHaptics = rememberSomoHaptics()
            // Remembered so the same interaction source is reused across recompositions instead of
            // being created anew each time.
            val otherLoginInteractionSource = remember { MutableInteractionSource() }
            // Plays the haptic feedback before forwarding the click
            val handleOtherLoginClick = remember(somoHaptics, onOtherLoginClick) {
                // Keyed on both values, so the wrapped click handler is rebuilt only when the
                // haptics object or the caller's callback changes.
                somoHaptics.hapticClickAction(onOtherLoginClick)
            }

            // With indication set to null, tapping this row shows no ripple; the haptic pulse is
            // the only click feedback.
            Row(
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = otherLoginInteractionSource,
                    onClick = handleOtherLoginClick
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "其他登录方式",
                    color = colorResource(id = R.color.login_other_login_text),
                    fontSize = 12.sp,
                    fontFamily = interSemiboldFontFamily
                )

                Spacer(modifier = Modifier.width(4.dp))

                Icon(
                    painter = painterResource(id = R.drawable.more_icon),
                    contentDescription = "更多",
                    modifier = Modifier.size(width = 4.5.dp, height = 9.dp),
                    tint = colorResource(id = R.color.login_other_login_text)
                )
            }

            Spacer(modifier = Modifier.height(55.dp))

            // The checkbox state is owned by the view model: a toggle goes through
            // updateAgreementChecked and comes back here through uiState.
            val isAgreementChecked = uiState.value.isAgreementChecked
            val agreements = listOf(
                AgreementDocument.USER_AGREEMENT,
                AgreementDocument.PRIVACY_POLICY,
                AgreementDocument.CHILD_PROTECTION
            )
            AgreementViewCompose(
                checked = isAgreementChecked,
                agreements = agreements,
                onCheckedChange = viewModel::updateAgreementChecked,
                onAgreementChecked = onAgreementChecked
            )
        }

        // Declared after the column inside the outer Box, so the centred spinner draws on top of
        // the whole screen while isLoading is true.
        if (uiState.value.isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    color = colorResource(id = R.color.login_loading_indicator)
                )
            }
        }
    }
}
