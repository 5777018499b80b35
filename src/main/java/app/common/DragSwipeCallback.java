package app.common;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DragDropAdapter.DragDropViewHolder;

/**
 * Forwards drag events to a SwipeListener; only DragDropViewHolder instances reach onItemSelected
 * and onItemCleared.
 */
public class DragSwipeCallback extends androidx.recyclerview.widget.g_2.f_2 {
    private final SwipeListener listener;

    public DragSwipeCallback(SwipeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean q() {
        return false;
    }

    @Override
    public boolean r() {
        return false;
    }

    @Override
    public int k(RecyclerView recyclerView, RecyclerView.e0_2 viewHolder) {
        return t(3, 0);
    }

    @Override
    public boolean y(RecyclerView rv, RecyclerView.e0_2 viewHolder, RecyclerView.e0_2 targetViewHolder) {
        // Positions come from k() on both holders; returning true accepts every move.
        listener.onItemMoved(viewHolder.k(), targetViewHolder.k());
        return true;
    }

    /**
     * Swipe callback left empty; it has no effect.
     */
    @Override
    public void B(RecyclerView.e0_2 viewHolder, int direction) {
    }

    @Override
    public void A(RecyclerView.e0_2 viewHolder, int actionState) {
        // Selection is reported only for a non-zero action state, before the superclass handles
        // it.
        if (actionState != 0 && (viewHolder instanceof DragDropViewHolder)) {
            DragDropViewHolder item = (DragDropViewHolder) viewHolder;
            listener.onItemSelected(item);
        }
        super.A(viewHolder, actionState);
    }

    @Override
    public void c(RecyclerView recyclerView, RecyclerView.e0_2 viewHolder) {
        // The superclass finishes first, then the listener is told the item was cleared.
        super.c(recyclerView, viewHolder);
        if (viewHolder instanceof DragDropViewHolder) {
            DragDropViewHolder holder = (DragDropViewHolder) viewHolder;
            listener.onItemCleared(holder);
        }
    }

    public interface SwipeListener {
        void onItemMoved(int from, int to);

        void onItemCleared(DragDropViewHolder item);

        void onItemSelected(DragDropViewHolder item);
    }
}
