/*
 * Configures an ItemTouchHelper for vertical reordering only, with no swipe and no long-press
 * start. Drags therefore begin only when code calls the helper's startDrag. Each accepted move,
 * the pick-up of a DragDropViewHolder and its release are forwarded to the SwipeListener. The
 * listener is expected to update the data and adapter to match.
 */
package app.common;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DragDropAdapter.DragDropViewHolder;

public class DragSwipeCallback extends androidx.recyclerview.widget.ItemTouchHelper.Callback {
    private final SwipeListener listener;

    public DragSwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    /**
     * With long-press disabled, nothing starts a drag unless code calls ItemTouchHelper.startDrag
     * explicitly.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Drag directions are up and down; the swipe flags are 0, so horizontal gestures do
        // nothing.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder targetViewHolder) {
        // Positions come from getAdapterPosition() on both holders; returning true accepts every move.
        listener.onItemMoved(viewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        // Because every move is accepted, the listener must keep the adapter's data in step with
        // each from/to pair it receives.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper reports the idle state with a null holder when a drag ends, so only
        // active states with a DragDropViewHolder reach onItemSelected.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && (viewHolder instanceof DragDropViewHolder)) {
            DragDropViewHolder item = (DragDropViewHolder) viewHolder;
            listener.onItemSelected(item);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The superclass resets the item view's drag state first, and only then does the listener
        // react to the release.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof DragDropViewHolder) {
            DragDropViewHolder holder = (DragDropViewHolder) viewHolder;
            listener.onItemCleared(holder);
        }
    }

    /**
     * Receives adapter positions for each step of a drag, plus the holder when it is picked up and
     * when it is released.
     */
    public interface SwipeListener {
        void onItemMoved(int from, int to);

        void onItemCleared(DragDropViewHolder item);

        void onItemSelected(DragDropViewHolder item);
    }
}
