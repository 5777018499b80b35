/*
 * Shows an order's process steps as icon and name cells. The step whose id equals activeStatus has
 * its overlay frame hidden, and every other step shows the overlay. Icons load with Picasso from
 * the sign-in base URL plus processImg. setActiveStatus only stores the new id, so the caller must
 * notify the adapter for the rows to change. addItems appends to the caller's list and rebinds
 * everything.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.HomeResponse;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.StatusHolder> {

    private Context context;
    ArrayList<HomeResponse.Process> statuses;
    /**
     * Compared with each process id, not with a list position.
     */
    int activeStatus;
    public StatusAdapter(Context context,ArrayList<HomeResponse.Process> statuses,int activeStatus) {
        this.context = context;
        this.statuses =statuses;
        this.activeStatus =activeStatus;
    }

    public void addItems(ArrayList<HomeResponse.Process> processes){
        statuses.addAll(processes);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(StatusHolder holder,int position) {
        HomeResponse.Process processItem = statuses.get(position);

        // Example: with activeStatus 3 and step ids 1, 2 and 3, only the third cell is bound with
        // its overlay GONE.
        if(processItem.id ==activeStatus){
            holder.activeFrame.setVisibility(View.GONE);
        }else{
            holder.activeFrame.setVisibility(View.VISIBLE);
        }

        // The image path is appended to the base URL as is; a failed load shows ic_not_load_image.
        String url = AppUtils.getSignInBaseUrl(context)+processItem.processImg;
        Picasso.get().load(url).error(R.drawable.ic_not_load_image).fit().centerCrop().into(holder.iconView);

        holder.nameView.setText(processItem.name);
    }

    @Override
    public StatusHolder onCreateViewHolder(ViewGroup viewGrouper, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inView = layoutInflater.inflate(R.layout.adaptor_item_status_order_in_details, viewGrouper ,false);
        return new StatusHolder(inView);
    }

    /**
     * Already bound rows keep their old overlay until the caller calls a notify method.
     */
    public void setActiveStatus(int activeStatus) {
        this.activeStatus = activeStatus;
    }

    @Override
    public int getItemCount() {
        return statuses.size();
    }


    /**
     * activeFrame is the overlay that marks a step as not active.
     */
    class StatusHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        AppCompatImageView iconView;
        FrameLayout activeFrame;

        StatusHolder(View v) {
            super(v);
            iconView = v.findViewById(R.id.diosia_img_process_order_active);
            nameView = v.findViewById(R.id.diosia_tv_name_order_active);
            activeFrame = v.findViewById(R.id.diosia_fl_in_active_process);
        }
    }
}
