/*
 * Lists delivery men for an arrangement, each row showing a running row number, a name and an
 * order count. addItems appends to the list passed to the constructor, and clearItems empties it;
 * the list is held by reference, and both methods redraw every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;

import java.util.ArrayList;

import app.model.ArrangeResponse;

public class DeliveryManAdapter extends RecyclerView.Adapter<DeliveryManAdapter.DeliveryManViewHolder> {

    private Context context;

    ArrayList<ArrangeResponse.Arrangement> deliveryMen;

    public DeliveryManAdapter(Context context, ArrayList<ArrangeResponse.Arrangement> deliveryMen) {
        this.context = context;
        this.deliveryMen = deliveryMen;
    }

    class DeliveryManViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, countText, rowText;

        DeliveryManViewHolder(View itemView) {
            super(itemView);
            rowText = itemView.findViewById(R.id.mdaia_tv_row);
            nameText = itemView.findViewById(R.id.mdaia_tv_name_delivery_man);
            countText = itemView.findViewById(R.id.mdaia_tv_count_order);
        }
    }

    /**
     * Appends without removing existing entries, so refilling the list needs clearItems first.
     */
    public void addItems(ArrayList<ArrangeResponse.Arrangement> items){
        deliveryMen.addAll(items);
        notifyDataSetChanged();
    }

    public void clearItems(){
        deliveryMen.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DeliveryManViewHolder holder, int position) {
        ArrangeResponse.Arrangement deliveryMan = deliveryMen.get(position);
        // Row numbers are 1-based and follow the current position, so position 0 shows "1".
        holder.rowText.setText(String.valueOf(position + 1));
        holder.nameText.setText(deliveryMan.userName);
        // The count is followed by a space and the R.string.count text, so a count of 5 gives "5 "
        // plus that word.
        holder.countText.setText(String.valueOf(deliveryMan.count) + " " + context.getString(R.string.count));
    }

    @Override
    public DeliveryManViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the view itself.
        View generetedAppView = LayoutInflater.from(context)
                .inflate(R.layout.adaptor_item_arrangement_delivery_man, parent, false);

        return new DeliveryManViewHolder(generetedAppView);
    }

    @Override
    public int getItemCount() {
        return deliveryMen.size();
    }
}
