/*
 * Callback receiving the RecyclerView holder whose drag should now begin.
 */
package app.common;

import androidx.recyclerview.widget.RecyclerView;

public interface DragStartListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
