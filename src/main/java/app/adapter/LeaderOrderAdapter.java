/*
 * Lists a leader's orders, each row showing a name, a formatted price with its unit, an order
 * number and a date. addItems replaces the whole list: it clears the list passed to the
 * constructor, which the adapter holds by reference, copies the new items in and redraws every
 * row. Dates go through one Persian or one Gregorian calendar that lives as long as the adapter
 * and is reset before each use.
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
import java.util.GregorianCalendar;

import app.common.AppConstants;
import app.common.AppState;
import model.LeaderOrderResponse;
import calendar.PersianCalendar;

public class LeaderOrderAdapter extends RecyclerView.Adapter<LeaderOrderAdapter.LeaderOrderViewHolder> {

    private Context context;

    ArrayList<LeaderOrderResponse.LeaderOrder> leaderOrders;

    LeaderOrderListener listener;

    private GregorianCalendar gregorianCalendar;
    private  PersianCalendar persianCalendar;

    public LeaderOrderAdapter(Context context, ArrayList<LeaderOrderResponse.LeaderOrder> leaderOrders, LeaderOrderListener listener) {
        this.context = context;
        this.listener = listener;
        this.leaderOrders = leaderOrders;

        gregorianCalendar = new GregorianCalendar();
        persianCalendar = new PersianCalendar();
    }

    public interface LeaderOrderListener {

    }

    class LeaderOrderViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, dateText, numberText, priceText, moneyUnitText;

        LeaderOrderViewHolder(View itemView) {
            super(itemView);
            priceText = itemView.findViewById(R.id.lolia_tv_order_price);
            nameText = itemView.findViewById(R.id.lolia_tv_order_name);
            dateText = itemView.findViewById(R.id.lolia_tv_order_date);
            numberText = itemView.findViewById(R.id.lolia_tv_order_number);
            moneyUnitText = itemView.findViewById(R.id.lolia_tv_order_moneyunit);
        }
    }

    @Override
    public void onBindViewHolder(LeaderOrderViewHolder holder, int position) {
        LeaderOrderResponse.LeaderOrder order = leaderOrders.get(position);
        holder.nameText.setText(order.name);
        // No toman-to-rial conversion is done here, unlike the delivered-order list. The raw price
        // is shown with monetaryUnit as its unit.
        holder.priceText.setText(AppUtils.formatPrice(String.valueOf(order.price), context));
        // The order number fills the single format argument of R.string.order_num.
        holder.numberText.setText(context.getString(R.string.order_num, order.number));

        // Unlike DeliveredOrderAdapter, this adapter reads the theme on every bind, so a theme
        // change shows in rows bound afterwards.
        if (AppConstants.theme.equals("fa")){
            persianCalendar.setTimeInMillis(order.date.getTime());
            holder.dateText.setText(persianCalendar.getDateText());
        } else {
            gregorianCalendar.setTimeInMillis(order.date.getTime());
            holder.dateText.setText(AppUtils.formatCalendarDate(gregorianCalendar));
        }

        // The unit is read from AppState on every bind, so each row shows whatever unit is current
        // when it is bound.
        holder.moneyUnitText.setText(AppState.monetaryUnit);
    }

    @Override
    public LeaderOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent; RecyclerView adds the view itself.
        View generetedAppView = LayoutInflater.from(context)
                .inflate(R.layout.adaptor_item_leader_order_list, parent, false);

        return new LeaderOrderViewHolder(generetedAppView);
    }

    /**
     * The list is cleared before adding, so it ends up holding exactly the given items. Passing
     * the held list itself would leave it empty.
     */
    public void addItems(ArrayList<LeaderOrderResponse.LeaderOrder> items){
        leaderOrders.clear();
        leaderOrders.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return leaderOrders.size();
    }
}
