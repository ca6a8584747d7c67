/*
 * Click listener that closes its popup window if it is showing.
 */
package app.popup;

import android.view.View;
import android.widget.PopupWindow;

import com.lorvodex.widgets.commonpopu.CommonPopupWindowBase;

public final class PopupCloseClickListener implements View.OnClickListener {
  public final CommonPopupWindowBase popup;

  public PopupCloseClickListener(CommonPopupWindowBase popup) {
    super();
    this.popup = popup;
  }

  @Override
  public final void onClick(View view) {
    PopupWindow window = popup;
    // The isShowing check makes a click on an already hidden popup do nothing.
    if (window.isShowing()) {
      window.dismiss();
    }
  }
}
