package app.action;

import android.view.View;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.navigation.NavOptionsBuilder;

import app.chat.onboarding.DispatchFunction;

import com.soltarex.somo.basework.common.ui.BubbleTextView;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

/**
 * Applies a string: as bubble text (modes 0 and 1), as pop-up destination
 * (mode 2) or as content description (other modes).
 */
public final class NavDescriptionAction implements Function1 {

  public final String label;
  public final int mode;

  public NavDescriptionAction(String label, int mode) {
    this.mode = mode;
    this.label = label;
  }

  @Override
  public Object invoke(Object receiver) {
    switch (mode) {
      case 0: {
        View view = (View) receiver;
        ((BubbleTextView) view.getTag()).setText(label);
        return Unit.INSTANCE;
      }
      case 1: {
        View view = (View) receiver;
        ((BubbleTextView) view.getTag()).setText(label);
        return Unit.INSTANCE;
      }
      case 2: {
        NavOptionsBuilder builder = (NavOptionsBuilder) receiver;
        // Builds the options block handed to popUpTo; what it sets is defined in DispatchFunction.
        DispatchFunction popUpOptions = new DispatchFunction(19);
        builder.popUpTo(label, (kotlin.jvm.functions.Function1) popUpOptions);
        // Single top stops a second copy of the destination from being stacked when it is already
        // on top.
        builder.setLaunchSingleTop(true);
        return Unit.INSTANCE;
      }
    }
    // Modes 3 and above all fall through to setting the content description.
    SemanticsPropertiesKt.setContentDescription((SemanticsPropertyReceiver) receiver, label);
    return Unit.INSTANCE;
  }
}
