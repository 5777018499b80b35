/*
 * Lists credit totals grouped by how an order was placed, one row each, with a localized title
 * that carries the order count and a formatted total amount. A row gets a title only when its name
 * equals the name of COME, USER_ADDRESS or SITTING_HERE in WaiterRequest; any other name hides
 * both text views. addOrders appends to the list and clearOrders empties it, and both redraw every
 * row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;

import app.common.WaiterRequest;
import app.model.CreditResponse;

public class SettleOrderAdapter extends RecyclerView.Adapter<SettleOrderAdapter.SettleViewHolder> {
    /**
     * Held by reference, so addOrders and clearOrders change the caller's list.
     */
    ArrayList<CreditResponse.CreditType> orders;
    private Context context;

    class SettleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView priceView;
        SettleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.stia_tv_title_settle);
            priceView = itemView.findViewById(R.id.stia_tv_price_settle);
        }
    }
    public SettleOrderAdapter(Context context, ArrayList<CreditResponse.CreditType> orders) {
        this.context=context;
        this.orders=orders;
    }

    public void addOrders(ArrayList<CreditResponse.CreditType> orders){
        this.orders.addAll(orders);
        notifyDataSetChanged();
    }

    public void clearOrders(){
        orders.clear();
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(SettleViewHolder holder, int position) {
        final CreditResponse.CreditType order = orders.get(position);
        // order.name is compared with the enum constant's name text, exactly and case-sensitively.
        // A null name throws NullPointerException here.
        if (order.name.equals(WaiterRequest.COME.name())) {
            // Holders are recycled, so each matching branch sets VISIBLE again. Otherwise a row
            // hidden for an unknown name could stay hidden when it is reused.
            holder.titleView.setVisibility(View.VISIBLE);
            holder.priceView.setVisibility(View.VISIBLE);
            // The count is inserted into the title as text, so a count of 5 appears as "5".
            // formatPrice receives totalAmount after String.valueOf converts it.
            holder.titleView.setText(context.getString(R.string.in_person_orders_, String.valueOf(order.count)));
            holder.priceView.setText(AppUtils.formatPrice(String.valueOf(order.totalAmount),context));
        }  else if (order.name.equals(WaiterRequest.USER_ADDRESS.name())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.priceView.setVisibility(View.VISIBLE);
            holder.titleView.setText(context.getString(R.string.orders_sent_, String.valueOf(order.count)));
            holder.priceView.setText(AppUtils.formatPrice(String.valueOf(order.totalAmount),context));
        }
        else if (order.name.equals(WaiterRequest.SITTING_HERE.name())) {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.priceView.setVisibility(View.VISIBLE);
            holder.titleView.setText(context.getString(R.string.desk_orders_, String.valueOf(order.count)));
            holder.priceView.setText(AppUtils.formatPrice(String.valueOf(order.totalAmount),context));
        }
        else {
            holder.titleView.setVisibility(View.GONE);
            holder.priceView.setVisibility(View.GONE);
        }
    }

    @Override
    public SettleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(context).inflate(R.layout.activity_type_item_settle, parent, false);
        return new SettleViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
