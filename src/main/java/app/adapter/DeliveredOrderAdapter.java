/*
 * Shows delivered orders in a RecyclerView, one row per Order, and passes taps on a row's edit
 * button to a DeliveredOrderListener with that order and its position. The adapter keeps the
 * caller's ArrayList by reference, so clearOrders and updateItemState change that same list and
 * then tell the view which rows to redraw. onBindViewHolder fills each row from its order: a
 * tappable customer name that starts a call, the price and unit, a payment icon, the area, an
 * edited-address hint, the address with its postal code, and the creation date and time. Dates use
 * a Persian or a Gregorian calendar, chosen by the language read once at construction.
 */
package app.adapter;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import app.common.AppConstants;
import app.common.AppState;
import app.common.PaymentMethod;
import app.model.Order;
import calendar.PersianCalendar;

public class DeliveredOrderAdapter extends RecyclerView.Adapter<DeliveredOrderAdapter.DeliveredOrderViewHolder> {

    private Context context;

    ArrayList<Order> orders;

    DeliveredOrderListener listener;

    /**
     * One calendar of each kind is created here and reused for every row. Each bind sets the
     * calendar's time before reading it, so no row depends on a value left over from another row.
     */
    private GregorianCalendar gregorianCalendar;
    private  PersianCalendar persianCalendar;

    String language;

    public DeliveredOrderAdapter(Context context, ArrayList<Order> orders, DeliveredOrderListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;

        gregorianCalendar = new GregorianCalendar();
        persianCalendar = new PersianCalendar();

        // The theme is copied once, here. A later change to AppConstants.theme does not switch the
        // date format of an adapter that already exists.
        language = AppConstants.theme;
    }

    public interface DeliveredOrderListener {
        void onEditOrder(Order order, int position);
    }

    class DeliveredOrderViewHolder extends RecyclerView.ViewHolder {

        TextView customerName, monetaryUnit, priceText, addressText, editButton, createTimeText;
        TextView areaNameText, editAddressHint;
        AppCompatImageView payIcon;

        DeliveredOrderViewHolder(View itemView) {
            super(itemView);
            customerName = itemView.findViewById(R.id.ordia_tv_name_customer);
            monetaryUnit = itemView.findViewById(R.id.ordia_tv_monetaryUnit_order);
            priceText = itemView.findViewById(R.id.ordia_tv_price_order);
            addressText = itemView.findViewById(R.id.ordia_tv_address);
            editButton = itemView.findViewById(R.id.ordia_btn_edit);
            createTimeText = itemView.findViewById(R.id.ordia_tv_create_time_order);
            payIcon = itemView.findViewById(R.id.ordia_iv_pay_oreder);
            areaNameText = itemView.findViewById(R.id.ordia_tv_area_name);
            editAddressHint = itemView.findViewById(R.id.ordia_tv_has_edit_address);

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DeliveredOrderAdapter adapter = getOuter();
                    // The position is read at tap time, so the order passed matches the row's
                    // current place in the list, not the place it had when bound; a row that has
                    // none (being removed or redrawn) is not edited.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    adapter.listener.onEditOrder (adapter.orders.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }

        /**
         * Lets the click listener reach the adapter's listener and orders list from inside the
         * holder.
         */
        final DeliveredOrderAdapter getOuter() {
            return DeliveredOrderAdapter.this;
        }
    }

    /**
     * The adapter holds the same ArrayList the caller passed in, so this empties the caller's list
     * too, then redraws every row.
     */
    public void clearOrders(){
        this.orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the flag as the int that AppUtils.boolToInt returns and rebinds only the row at
     * position, which re-runs the edited-address branch of onBindViewHolder. A position outside
     * the list makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public void updateItemState(int position, boolean hasEditedAddress){
        orders.get(position).editedAddress = AppUtils.boolToInt(hasEditedAddress);
        notifyItemRangeChanged(position, 1);
    }

    @Override
    public void onBindViewHolder(final DeliveredOrderViewHolder holder, int position) {
        final Order order = orders.get(position);

        // set user name
        AppUtils.setClickableText(holder.customerName, order.userName, new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Tapping the name hands "+98" followed by order.mobile, unchanged, to
                // AppUtils.navigate with the Call target.
                AppUtils.navigate(context, "+98" + order.mobile, AppUtils.ActivityTarget.Call, null, null);
            }
        });

        // set price; toman amounts are shown in rial
        if (AppState.monetaryUnit.equals(context.getString(R.string.toman))) {
            // For example, a totalPrice of 1500 becomes 15000.0 and reaches formatPrice as the
            // string "15000.0".
            holder.priceText.setText(AppUtils.formatPrice(String.valueOf(order.totalPrice * 10.0), context));
            holder.monetaryUnit.setText(context.getString(R.string.rial));
        } else {
            holder.priceText.setText(AppUtils.formatPrice(String.valueOf(order.totalPrice), context));
            holder.monetaryUnit.setText(AppState.monetaryUnit);
        }

        // set pay type
        if (order.payment.equals(PaymentMethod.CASH.name())){
            holder.payIcon.setImageResource(R.drawable.ic_get_money);
        } else {
            holder.payIcon.setImageResource(R.drawable.ic_not_get_money);
        }

        // set area name
        if (AppUtils.isNotBlank(order.areaName)){
            holder.areaNameText.setVisibility(View.VISIBLE);
            // A blank area name hides the view instead of leaving an empty label. Otherwise "- "
            // is appended, so "North" shows as "North- ".
            holder.areaNameText.setText(order.areaName + "- ");
        } else {
            holder.areaNameText.setVisibility(View.GONE);
        }

        // set hint for edited address
        if (AppUtils.toBoolean(order.editedAddress)){
            holder.editAddressHint.setVisibility(View.VISIBLE);
        } else {
            holder.editAddressHint.setVisibility(View.GONE);
        }

        // set address
        if (AppUtils.isNotBlank(order.address)){
            // An address containing the "##-#-##" marker goes through AppUtils.formatNameParts
            // first, and a plain address is shown as stored. In both cases a non-blank postal code
            // is appended after " - ", so "Main St" with "12345" shows "Main St - 12345".
            if (order.address.contains("##-#-##")) {
                if (AppUtils.isNotBlank(order.postalCode)) {
                    holder.addressText.setText(AppUtils.formatNameParts(order.address, context) + " - " + order.postalCode);
                } else {
                    holder.addressText.setText(AppUtils.formatNameParts(order.address, context));
                }
            } else {
                if (AppUtils.isNotBlank(order.postalCode)) {
                    holder.addressText.setText(order.address + " - " + order.postalCode);
                } else {
                    holder.addressText.setText(order.address);
                }
            }
        } else holder.addressText.setText("");

        // set order create time
        if (order.created != null){
            holder.createTimeText.setVisibility(View.VISIBLE);
            String date = "";
            if (language.equals("fa")){
                persianCalendar.setTimeInMillis(order.created.getTime());
                date = persianCalendar.getDateText();
            } else {
                gregorianCalendar.setTimeInMillis(order.created.getTime());
                date = AppUtils.formatCalendarDate(gregorianCalendar);
            }

            // If formatTimeOfDay throws ParseException, the time stays empty and the line is still
            // shown with only the date filled in.
            String createTime = "";
            try {
                createTime = AppUtils.formatTimeOfDay(order.created);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // The resource string is a format with two slots, filled with the date first and the
            // time second.
            holder.createTimeText.setText(String.format(context.getString(R.string.submit_oreder_in_day_and_hour), date, createTime));
        } else {
            holder.createTimeText.setVisibility(View.GONE);
        }
    }

    @Override
    public DeliveredOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot set to false, so RecyclerView adds it itself
        // while the parent still supplies the layout params.
        View generetedAppView = LayoutInflater.from(context)
                .inflate(R.layout.adaptor_item_delivered_order, parent, false);

        return new DeliveredOrderViewHolder(generetedAppView);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
