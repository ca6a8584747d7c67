/*
 * Lays out the one-click login screen: a logo pinned near the top, a bottom column with the masked
 * phone number, the enter button, a link to other login methods and the agreement checkbox, and a
 * full-screen spinner while login runs. Displayed values come from the state parameter. The enter
 * button either raises the agreement dialog through the view model's state or calls onLoginClick.
 * The other actions come in from the caller.
 */
package feature.login.ui

import androidx.compose.foundation.clickable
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.login.smscode.AgreementView
import app.login.smscode.LoginLogoCompose
import app.onboarding.AgreementType
import app.login.sms.OneClickLoginUiState
import com.soltarex.somo.basework.common.font.SomoFont
import com.soltarex.somo.basework.common.font.getFont
import com.soltarex.somo.feature.login.R
import com.soltarex.somo.feature.login.viewmodel.OneClickLoginViewModel

@Composable
fun OneClickLoginContent(
  padding: PaddingValues,
  onOtherLoginClick: () -> Unit,
  viewModel: OneClickLoginViewModel,
  onItemClick: (AgreementType) -> Unit,
  state: State<OneClickLoginUiState>,
) {
  // A Box lets the logo, the bottom column and the loading overlay each be placed with align; the
  // overlay is declared last, so it draws above the others.
  Box(modifier = Modifier.fillMaxSize().padding(padding)) {
    LoginLogoCompose(
      modifier = Modifier.align(Alignment.TopCenter).padding(top = 127.dp).size(98.dp),
    )
    Column(
      modifier =
        Modifier.align(Alignment.BottomCenter)
          .fillMaxWidth()
          .wrapContentHeight()
          .navigationBarsPadding()
          .padding(bottom = 16.dp),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Spacer(modifier = Modifier.height(40.dp))
      // The fixed 34dp height keeps the button and everything below it from shifting when the
      // phone number is hidden or shown.
      Box(
        modifier = Modifier.fillMaxWidth().height(34.dp),
        contentAlignment = Alignment.Center,
      ) {
        if (!state.value.isTokenLoading) {
          val context = LocalContext.current
          val fontFamily: FontFamily =
            FontFamily(context.getFont(SomoFont.PING_FANG_SC_SEMIBOLD))
          Text(
            text = state.value.maskedPhoneNumber,
            color = colorResource(id = R.color.login_oneclick_phone_text),
            fontSize = 24.sp,
            fontFamily = fontFamily,
          )
        }
      }
      Spacer(modifier = Modifier.height(26.dp))
      // Enabled only when no login is running, the token is not loading and isTokenReady is true;
      // for example, isTokenReady false disables the button even when both loading flags are
      // false.
      OneClickEnterButtonCompose(
        text = "进入 somo",
        enabled = !state.value.isLoading && !state.value.isTokenLoading && !state.value.isTokenReady.not(),
        onClick = {
          // Without accepted agreements, ask for them instead of logging in
          if (!viewModel.mutableState.value.isAgreementChecked) {
            // compareAndSet retry: if another update lands between reading previous and writing,
            // the swap fails and the loop reads again, so that update is kept rather than
            // overwritten.
            val mutable = viewModel.mutableState
            while (true) {
              val previous = mutable.value
              if (mutable.compareAndSet(previous, previous.copy(showAgreementDialog = true))) {
                break
              }
            }
          } else {
            viewModel.onLoginClick()
          }
        },
      )
      Spacer(modifier = Modifier.height(26.dp))
      // Looked up again for the regular weight, because the earlier context and font exist only
      // inside the conditional block above.
      val context = LocalContext.current
      val fontFamily: FontFamily =
        FontFamily(context.getFont(SomoFont.PING_FANG_SC_REGULAR))
      Row(
        modifier = Modifier.clickable(onClick = onOtherLoginClick),
        verticalAlignment = Alignment.CenterVertically,
      ) {
        Text(
          text = "其他登录方式",
          color = colorResource(id = R.color.login_other_login_text),
          fontSize = 12.sp,
          fontFamily = fontFamily,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Icon(
          painter = painterResource(id = R.drawable.more_icon),
          contentDescription = "更多",
          modifier = Modifier.size(4.5.dp, 9.dp),
          tint = colorResource(id = R.color.login_other_login_text),
        )
      }
      Spacer(modifier = Modifier.height(55.dp))
      // Checkbox changes go to updateAgreementChecked; the button's click checks
      // isAgreementChecked on the view model's state at click time, not on this snapshot.
      AgreementView(
        isChecked = state.value.isAgreementChecked,
        agreements = AgreementType.requiredAgreements(),
        onCheckedChange = viewModel::updateAgreementChecked,
        onAgreementClick = onItemClick,
      )
    }
    // Drawn after the column inside the outer Box, so the centred spinner sits above the whole
    // screen while isLoading is true.
    if (state.value.isLoading) {
      Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
      ) {
        CircularProgressIndicator(
          color = colorResource(id = R.color.login_loading_indicator),
        )
      }
    }
  }
}
