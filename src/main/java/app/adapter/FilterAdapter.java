/*
 * Shows a list of ReasonsResponse.Reason entries as text rows in a RecyclerView, with each row
 * inflated from the layout id the caller passes in. A tap on a row, or on the view inside it with
 * id dsf_ac_filter_all, stores the tapped index, marks every row as changed and hands the tapped
 * reason to the listener. The adapter keeps the caller's list object rather than a copy, so the
 * caller's changes to that list show here after a notify call.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.ReasonsResponse;

import com.appsmda.manager.app.R;

import java.util.ArrayList;

public class FilterAdapter  extends RecyclerView.Adapter<FilterAdapter.FilterHolder> {

    public interface OnFilterSelectedListener {
        void onFilterSelected(ReasonsResponse.Reason option);
    }
    /**
     * Layout used for every row. It must contain views with ids dsf_ac_filter_name and
     * dsf_ac_filter_all, because the holder looks up both and sets a click listener on the second.
     */
    private int layoutResId;
    /**
     * Starts at the index given to the constructor and is overwritten with the tapped row's index
     * on each click.
     */
    private int selectedPosition;
    private Context context;
    private OnFilterSelectedListener listener;
    private ArrayList<ReasonsResponse.Reason> items;
    public FilterAdapter(Context context, int layoutResId, ArrayList<ReasonsResponse.Reason> items, int selectedPos, OnFilterSelectedListener listener) {
        this.layoutResId = layoutResId;
        this.selectedPosition = selectedPos;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(FilterHolder filterHolder,int inPos) {
        // Binding sets only the reason's text, so a recycled holder needs nothing else reset.
        ReasonsResponse.Reason item = items.get(inPos);
        filterHolder.nameView.setText(item.text);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false so the RecyclerView attaches the row itself; the parent is passed
        // only so the layout's params can be resolved.
        View inView = layoutInflater.inflate(layoutResId, viewGroup ,false);
        return new FilterHolder(inView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner, non-static class, so the click handler can write selectedPosition and read items and
     * listener of the enclosing adapter.
     */
    class FilterHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View filterAllView;
        private View.OnClickListener clickListener;

        @SuppressLint("RestrictedApi")
        FilterHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.dsf_ac_filter_name);
            filterAllView = v.findViewById(R.id.dsf_ac_filter_all);
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = getAdapterPosition();
                    // Marks rows 0 through items.size() - 1 as changed, so every bound row is
                    // rebound after the selection moves.
                    FilterAdapter.this.notifyItemRangeChanged(0, items.size());
                    listener.onFilterSelected(items.get(getAdapterPosition()));
                }
            };
            // The row root and the inner view share one handler, so a tap on either one selects
            // the row.
            filterAllView.setOnClickListener(clickListener);
            v.setOnClickListener(clickListener);
        }
    }
}
