/*
 * Shows branches as a radio-button list where one branch is checked at a time, and reports a
 * tapped branch to a BranchListener. The checked row is tracked by branch id rather than by
 * position. selectedBranchId starts from AppState.branchId and is replaced on each tap, and every
 * bind compares each row's id with it to set the radio state and the name colour. A tap rebinds
 * the whole range so the row that was checked before becomes unchecked. replaceAll swaps the
 * contents of the list passed to the constructor in place.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;

import java.util.ArrayList;

import app.common.AppState;
import app.model.BranchesResponse;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.BranchViewHolder> {
    private Context context;
    private ArrayList<BranchesResponse.BranchItem> branches;
    /**
     * Adapter position of the last tapped row. It is -1 until a tap, and also -1 when
     * getAdapterPosition had no position for the tapped holder.
     */
    private int selectedIndex = -1;
    /**
     * Id that binding checks every row against. Because rows are matched by id, the check carries
     * over after replaceAll if the same branch id is in the new list.
     */
    private int selectedBranchId = -1;
    private BranchListener listener;


    public BranchAdapter(Context context, ArrayList<BranchesResponse.BranchItem> branchList, BranchListener listener) {
        this.context = context;
        this.branches = branchList;
        this.listener = listener;
        // The row checked at first is the branch whose branchId equals AppState.branchId.
        this.selectedBranchId = AppState.branchId;
    }

    class BranchViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        AppCompatRadioButton radioButton;
        View clickView;

        View.OnClickListener clickListener;

        @SuppressLint("RestrictedApi")
        BranchViewHolder(View view) {
            super(view);
            clickView = view.findViewById(R.id.bira_click_on_all_item);
            nameView = view.findViewById(R.id.bira_tv_name_branch);
            radioButton = view.findViewById(R.id.bira_radio_button_item);

            // One listener is shared by the whole row, its click area and the radio button, so a
            // tap on any of them selects the same way.
            clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    BranchAdapter outer = getOuter();
                    outer.selectedIndex = BranchViewHolder.this.getAdapterPosition();
                    // Rebinds every row, not just the tapped one, because the row checked before
                    // is not tracked by position and must be reset to unchecked.
                    outer.notifyItemRangeChanged(0, branches.size());


                    // getAdapterPosition gives -1 when the holder has no current position, such as
                    // during a pending layout change. In that case nothing is reported and the old
                    // selection id stays.
                    if (outer.selectedIndex != -1) {
                        outer.listener.onBranchSelected(branches.get(outer.selectedIndex));
                        // This is set after notifyItemRangeChanged, which only schedules the
                        // rebind, so the rebind already sees the new id.
                        outer.selectedBranchId =branches.get(outer.selectedIndex).id ;
                        // Colours the tapped name at once, ahead of the scheduled rebind that sets
                        // it again.
                        nameView.setTextColor(
                                outer.context.getResources().getColor(R.color.active_color_icon));
                    }
                }
            };
            clickView.setOnClickListener(clickListener);
            view.setOnClickListener(clickListener);
            radioButton.setOnClickListener(clickListener);


            // The tint is applied only on API 21 and above; older devices keep the radio button's
            // default colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ColorStateList colorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_checked}, // unchecked
                                new int[]{android.R.attr.state_checked}  // checked
                        },
                        new int[]{
                                context.getResources().getColor(R.color.deactive_color_icon),
                                context.getResources().getColor(R.color.active_color_icon)
                        }

                );

                radioButton.setSupportButtonTintList(colorStateList);
            }
        }

        final BranchAdapter getOuter() {
            return BranchAdapter.this;
        }
    }

    public interface BranchListener {
        void onBranchSelected(BranchesResponse.BranchItem branch);
    }

    @Override
    public BranchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adaptor_item_branch, parent, false);
        return new BranchViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BranchViewHolder holder, int position) {

        if (position != branches.size()) {
            final BranchesResponse.BranchItem branch = branches.get(position);

            // For example, with selectedBranchId 7 only the row whose branch.id is 7 is checked
            // and gets the active colour. Every other row is set unchecked with the inactive
            // colour, which also resets recycled holders.
            if(selectedBranchId == branch.id){
                holder.radioButton.setChecked(true);
                holder.nameView.setTextColor(
                        context.getResources().getColor(R.color.active_color_icon));

            }else {
                holder.radioButton.setChecked(false);
                holder.nameView.setTextColor(
                        context.getResources().getColor(R.color.deactive_color_icon));
            }

            holder.nameView.setText(branch.name);
        }
    }



    /**
     * Clears and refills the list object shared with the caller, so the caller's list changes too,
     * then redraws everything. The selected branch id is kept.
     */
    public void replaceAll(ArrayList<BranchesResponse.BranchItem> branchItems) {
        branches.clear();
        branches.addAll(branchItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return branches.size();
    }
}
