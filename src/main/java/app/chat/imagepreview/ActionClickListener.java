/*
 * One click listener shared by several views; type picks the action and how target is cast: 0
 * enters edit mode on the preview modal, 1 reports a history cell's position, and any other value
 * shows a not-available toast.
 */
package app.chat.imagepreview;

import android.content.Context;
import android.view.View;

import com.soltarex.somo.feature.chat.ui.imagepreview.ImagePreviewModalView;
import com.soltarex.somo.feature.history.ui.adapter.SolveVelCellViewHolder;
import com.soltarex.somo.feature.voice.widget.RecorderView;

public final class ActionClickListener implements View.OnClickListener {
  public final int type;
  public final Object target;

  public ActionClickListener(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        ImagePreviewModalView.enterEditMode((ImagePreviewModalView) target);
        break;
      case 1:
        SolveVelCellViewHolder holder = (SolveVelCellViewHolder) target;

        int pos = holder.getBindingAdapterPosition();
        // RecyclerView gives -1 when the holder has no adapter position, so such clicks are
        // ignored.
        if (pos != -1) {
          holder.onClick.invoke((pos));
        }

        break;
      default:
        RecorderView.showNotAvailableToast((Context) target, view);
    }
  }
}
