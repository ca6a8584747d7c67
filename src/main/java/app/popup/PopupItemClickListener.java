/*
 * Dismisses its popup when any item in the list is clicked.
 */
package app.popup;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.lorvodex.widgets.commonpopu.CommonPopupWindowBase;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
  public final CommonPopupWindowBase popup;

  public PopupItemClickListener(CommonPopupWindowBase popup) {
    super();
    this.popup = popup;
  }

  @Override
  public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Assigning the popup to a PopupWindow means CommonPopupWindowBase extends it. Position and id
    // are ignored, so every item closes the popup.
    PopupWindow popup = this.popup;
    popup.dismiss();
  }
}
