/*
 * Lists HomeResponse.Process entries as rows showing each process name, with each row inflated
 * from a caller-given layout. A tap on a row or on its inner dsf_ac_filter_all view records the
 * tapped index, marks all rows as changed and passes the tapped process to the listener. The same
 * dsf_ac_filter ids are looked up here, so any layout passed in must define them. The list held is
 * the caller's own object, not a copy.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.HomeResponse;

import com.appsmda.manager.app.R;

import java.util.ArrayList;

public class OptionAdapter  extends RecyclerView.Adapter<OptionAdapter.OptionHolder> {

    public interface OnOptionSelectedListener {
        void onOptionSelected(HomeResponse.Process option);
    }
    private int layoutResId;
    /**
     * Initialised from the constructor argument and replaced by the adapter position of each
     * tapped row.
     */
    private int selectedPosition;
    private Context context;
    private OnOptionSelectedListener listener;
    /**
     * The caller's list object. getItemCount and the click handler read its current size, so
     * changing it without a notify call puts the RecyclerView out of step.
     */
    private ArrayList<HomeResponse.Process> items;
    public OptionAdapter(Context context, int layoutResId, ArrayList<HomeResponse.Process> items, int selectedPos, OnOptionSelectedListener listener) {
        this.layoutResId = layoutResId;
        this.selectedPosition = selectedPos;
        this.context = context;
        this.items = items;
        this.listener = listener;
    }
    @Override
    public void onBindViewHolder(OptionHolder optionHolder,int inPos) {
        HomeResponse.Process item = items.get(inPos);
        // Only the process name is bound; no selection state is drawn here.
        optionHolder.nameView.setText(item.name);
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated without attaching; the RecyclerView adds the view when it lays out the row.
        View inView = layoutInflater.inflate(layoutResId, viewGroup ,false);
        return new OptionHolder(inView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class OptionHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private View optionAllView;
        private View.OnClickListener clickListener;

        @SuppressLint("RestrictedApi")
        OptionHolder(View v) {
            super(v);
            nameView = v.findViewById(R.id.dsf_ac_filter_name);
            optionAllView = v.findViewById(R.id.dsf_ac_filter_all);
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition gives the row's current index in the adapter. It is read
                    // again below to pick the item handed to the listener.
                    selectedPosition = getAdapterPosition();
                    // Notifies a change for the whole range 0 to items.size(), which rebinds every
                    // row, not just the old and new selection.
                    OptionAdapter.this.notifyItemRangeChanged(0, items.size());
                    listener.onOptionSelected(items.get(getAdapterPosition()));
                }
            };
            // One shared listener on both the inner view and the row root, so both act the same.
            optionAllView.setOnClickListener(clickListener);
            v.setOnClickListener(clickListener);
        }
    }
}
