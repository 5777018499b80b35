/*
 * Shows a reorderable list of chosen products that the user can drag, tap or remove. A touch-down
 * on a row's drag handle asks the DragStartListener to start a drag. The SwipeListener methods
 * react to the drag: onItemMoved reorders the public items list, and onItemSelected and
 * onItemCleared switch the row's background colour. Taps and removals go to the DragDropListener
 * with the row's current position. The items list is the caller's own ArrayList, so reordering
 * here changes the caller's list too.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

import app.common.DragStartListener;
import app.common.DragSwipeCallback;
import app.model.CaptionModels.SearchProduct;
import transform.RoundedCornersTransform;

public class DragDropAdapter extends RecyclerView.Adapter<DragDropAdapter.DragDropViewHolder> implements DragSwipeCallback.SwipeListener {

    private Context context;

    public ArrayList<SearchProduct> items;

    DragDropListener listener;

    RoundedCornersTransform imageTransform;
    private DragStartListener touchHelper;

    public DragDropAdapter(Context context,
                           ArrayList<SearchProduct> items,
                           DragDropListener listener,
                           DragStartListener touchHelper) {
        this.context = context;
        this.listener = listener;
        this.items = items;

        imageTransform = new RoundedCornersTransform((int)context.getResources().getDimension(R.dimen.radius_corner), 0);
        this.touchHelper = touchHelper;
    }

    public interface DragDropListener {
        void onItemClick(SearchProduct product, int position, View doneView);
        void onItemRemove(int position);
    }

    public class DragDropViewHolder extends RecyclerView.ViewHolder {

        TextView productNameText;
        View allView, removeButton, selectedMark;
        ImageView dragHandle;

        DragDropViewHolder (View itemView) {
            super(itemView);

            productNameText = itemView.findViewById(R.id.ppsita_txt_name_product);
            allView = itemView.findViewById(R.id.ppsita_ll_all_view);
            selectedMark = itemView.findViewById(R.id.ppsita_item_selected);
            removeButton = itemView.findViewById(R.id.ppsita_ll_remove_item);
            dragHandle = itemView.findViewById(R.id.ppsita_btn_drag_drop_item);

            allView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DragDropAdapter adapter = getOuter();
                    // The selected-mark view is passed along with the product so the listener can
                    // change it for that row.
                    adapter.listener.onItemClick(adapter.items.get(getAdapterPosition()), getAdapterPosition(), selectedMark);
                }
            });

            // The adapter does not take the product out of items. It passes the position to
            // onItemRemove and then announces the removal of that row to the RecyclerView.
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOuter().listener.onItemRemove(getAdapterPosition());
                    getOuter().notifyItemRemoved(getAdapterPosition());
                }
            });
        }

        final DragDropAdapter getOuter(){
            return DragDropAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(final DragDropViewHolder holder, int position) {
        SearchProduct item = items.get(position);

        // For example, code "A12" and name "Tea" give "A12 Tea", and the colour span covers
        // indexes 4 to 7, so only the name is coloured. A blank name shows the code alone.
        if (AppUtils.isNotBlank(item.name)){
            int color = context.getResources().getColor(R.color.color_sentence_item_order);
            String sentence = item.code + " " + item.name;
            Spannable spannable = new SpannableString(sentence);
            spannable.setSpan(
                    new ForegroundColorSpan(color),
                    sentence.indexOf(item.name),
                    sentence.indexOf(item.name) + item.name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.productNameText.setText(spannable, TextView.BufferType.SPANNABLE);
        } else {
            holder.productNameText.setText(item.code);
        }

        // The listener is set again on every bind, so it starts a drag for the holder being bound.
        // Returning false leaves the touch unconsumed, so other handling of the same event still
        // runs.
        holder.dragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchHelper.onStartDrag(holder);
                }
                return false;
            }
        });
    }

    @Override
    public DragDropViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View generetedAppView = LayoutInflater.from(context)
                .inflate(R.layout.activity_type_item_list_select_serach, parent, false);

        return new DragDropViewHolder(generetedAppView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The item moves one place at a time by swapping neighbours, which keeps every other item in
     * order. For example, a move from 1 to 4 swaps (1,2), (2,3) and (3,4), so the item lands at 4
     * and the items that were at 2 to 4 shift to 1 to 3.
     */
    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        // A single notifyItemMoved covers the whole move, sent after the list already matches it.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemCleared(DragDropViewHolder viewHolder) {
        // White replaces the highlight colour that onItemSelected applied.
        viewHolder.allView.setBackgroundColor(Color.WHITE);
    }

    @Override
    public void onItemSelected(DragDropViewHolder viewHolder) {
        int selectedColor = context.getResources().getColor(R.color.drag_drop_item);
        viewHolder.allView.setBackgroundColor(selectedColor);
    }

}
