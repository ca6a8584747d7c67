/*
 * Forwards the view holder's current adapter position to the holder's onLongClick callback when
 * the view is long-pressed.
 */
package app.ui.emotion;

import android.view.View;

import com.soltarex.somo.feature.history.ui.adapter.SolveVelCellViewHolder;

public final class SolveVelLongClickListener implements View.OnLongClickListener {
    public final SolveVelCellViewHolder viewHolder;

    public SolveVelLongClickListener(SolveVelCellViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        int defaultState = SolveVelCellViewHolder.DEFAULT_STATE;
        SolveVelCellViewHolder solveVelCellViewHolder = this.viewHolder;
        int bindingAdapterPosition = solveVelCellViewHolder.getBindingAdapterPosition();
        // -1 is RecyclerView's NO_POSITION, for example while the holder is being removed. The
        // callback is skipped and returning false leaves the event unconsumed.
        if (bindingAdapterPosition == -1) {
            return false;
        }
        solveVelCellViewHolder.onLongClick.invoke(Integer.valueOf(bindingAdapterPosition));
        return true;
    }
}
