/*
 * Shows orders waiting for delivery. Each row has the customer name (tapping it starts a call),
 * the price in the display currency, a payment icon, the area and address with postal code, a
 * marker for an edited address, and a remaining-time or overdue line. Three row buttons forward
 * the order and its current position to OrderActionListener for edit, delivered and routing. The
 * caller changes rows through updateItemState, removeOrder and clearOrders, which modify the
 * shared list and then notify. Remaining time is worked out during binding, so it changes only
 * when a row is rebound.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;
import java.util.Date;

import app.common.AppState;
import app.common.PaymentMethod;
import app.model.Order;

public class UndeliveredOrderAdapter extends RecyclerView.Adapter<UndeliveredOrderAdapter.UndeliveredOrderViewHolder> {
    /**
     * The list is shared by reference with the caller, and removeOrder, clearOrders and
     * updateItemState modify it directly.
     */
    ArrayList<Order> orders;
    private Context context;
    OrderActionListener listener;

    class UndeliveredOrderViewHolder extends RecyclerView.ViewHolder {
        TextView customerNameView;
        TextView currencyView;
        TextView priceView;
        TextView addressView;
        TextView deliveredButton;
        TextView routingButton;
        TextView remainingTimeView;
        TextView editButton;
        AppCompatImageView payIcon;
        TextView areaView;
        TextView editAddressView;
        UndeliveredOrderViewHolder(View itemView) {
            super(itemView);
            customerNameView = itemView.findViewById(R.id.orudia_tv_name_customer);
            currencyView = itemView.findViewById(R.id.orudia_tv_monetaryUnit_order);
            priceView = itemView.findViewById(R.id.orudia_tv_price_order);
            addressView = itemView.findViewById(R.id.orudia_tv_address);
            deliveredButton = itemView.findViewById(R.id.orudia_btn_delivered);
            routingButton = itemView.findViewById(R.id.orudia_btn_routing);
            editButton = itemView.findViewById(R.id.orudia_btn_edit);
            remainingTimeView = itemView.findViewById(R.id.orudia_tv_show_remaining_time_order);
            payIcon = itemView.findViewById(R.id.orudia_iv_pay_oreder);
            areaView = itemView.findViewById(R.id.orudia_tv_area_name);
            editAddressView = itemView.findViewById(R.id.orudia_tv_has_edit_address);
            // Each of the three buttons reads the position at click time and passes the order at
            // that position along with the index.
            routingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UndeliveredOrderAdapter adapter = getAdapter();
                    adapter.listener.onRouting(adapter.orders.get(getAdapterPosition()),getAdapterPosition());
                }
            });
            deliveredButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UndeliveredOrderAdapter adapter = getAdapter();
                    adapter.listener.onDelivered(adapter.orders.get(getAdapterPosition()),getAdapterPosition());
                }
            });
            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UndeliveredOrderAdapter adapter = getAdapter();
                    adapter.listener.onEdit(adapter.orders.get(getAdapterPosition()),getAdapterPosition());
                }
            });
        }

        private UndeliveredOrderAdapter getAdapter() {
            return UndeliveredOrderAdapter.this;
        }
    }
    public UndeliveredOrderAdapter(Context context, ArrayList<Order> orders, OrderActionListener listener) {
        this.context=context;
        this.listener=listener;
        this.orders=orders;
    }

    public void clearOrders(){
        this.orders.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the edited-address flag as an int on the order at index. The index must lie within
     * the list, or get throws.
     */
    public void updateItemState(int index, boolean status) {
        orders.get(index).editedAddress = AppUtils.boolToInt(status);
        // A range of one item starting at index redraws only that row.
        notifyItemRangeChanged(index , 1);
    }

    @Override
    public void onBindViewHolder(UndeliveredOrderViewHolder holder, int position) {
        // Every optional view below is set to either VISIBLE or GONE. A recycled holder would
        // otherwise show the previous order's area, marker, routing button or time.
        final Order order = orders.get(position);

        // Tapping the customer name starts a call to the customer's mobile number
        AppUtils.setClickableText(holder.customerNameView,order.userName,
                new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // order.mobile is used exactly as stored, with "+98" placed in front of
                        // it.
                        AppUtils.navigate(context,"+98"+order.mobile,
                                AppUtils.ActivityTarget.Call,null,null);
                    }
                });

        // Amounts in toman are shown in rial (1 toman = 10 rial)
        if(AppState.monetaryUnit.equals(context.getString(R.string.toman))){
            // Worked example: a totalPrice of 2500 becomes 25000.0, and formatPrice receives
            // "25000.0". The match depends on AppState.monetaryUnit equalling the localized toman
            // string.
            holder.priceView.setText(AppUtils.formatPrice(String.valueOf(order.totalPrice * 10.0),context));
            holder.currencyView.setText(context.getString(R.string.rial));
        }else{
            holder.priceView.setText(AppUtils.formatPrice(String.valueOf(order.totalPrice),context));
            // Any other unit shows the price unchanged, labeled with the unit string itself.
            holder.currencyView.setText(AppState.monetaryUnit);
        }

        // editedAddress holds an int written by boolToInt, and toBoolean reads it back as the
        // flag.
        if(AppUtils.toBoolean(order.editedAddress)){
            holder.editAddressView.setVisibility(View.VISIBLE);
        }else{
            holder.editAddressView.setVisibility(View.GONE);
        }

        // Only an exact match with CASH's name gets the money icon. Every other payment value gets
        // the other icon.
        if(order.payment.equals(PaymentMethod.CASH.name()))
            holder.payIcon.setImageResource(R.drawable.ic_get_money);
        else
            holder.payIcon.setImageResource(R.drawable.ic_not_get_money);

        if(AppUtils.isNotBlank(order.areaName)){
            holder.areaView.setVisibility(View.VISIBLE);
            // The trailing "- " sets the area off as a prefix before the address text.
            holder.areaView.setText(order.areaName+"- ");
        }else{
            holder.areaView.setVisibility(View.GONE);
        }

        // A blank address sets empty text rather than leaving the recycled holder's old address.
        // When the postal code is not blank, it is appended after " - ".
        if(AppUtils.isNotBlank(order.address)){
            // Addresses containing this marker are formatted before display
            if(order.address.contains("##-#-##")) {
                if(AppUtils.isNotBlank(order.postalCode))
                    holder.addressView.setText(AppUtils.formatNameParts(order.address, context) +" - "+order.postalCode);
                else
                    holder.addressView.setText(AppUtils.formatNameParts(order.address,context));
            }else {
                if(AppUtils.isNotBlank(order.postalCode))
                    holder.addressView.setText(order.address +" - "+order.postalCode);
                else
                    holder.addressView.setText(order.address);
            }
        } else holder.addressView.setText("");
        // Routing is offered only when the order has a location with both a name and a phone that
        // are not blank.
        if(order.location != null && AppUtils.isNotBlank(order.location.name)
                && AppUtils.isNotBlank(order.location.phone)){
                holder.routingButton.setVisibility(View.VISIBLE);
        }else{
            holder.routingButton.setVisibility(View.GONE);
        }
        // A null areaTime hides the time line, and showRemainingTime is reached only when areaTime
        // is not null.
        if (order.areaTime != null) {
            holder.remainingTimeView.setVisibility(View.VISIBLE);

            showRemainingTime(order,holder.remainingTimeView);
        } else {
            holder.remainingTimeView.setVisibility(View.GONE);
        }
    }

    @Override
    public UndeliveredOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adaptor_item_undelivered_order, parent, false);
        return new UndeliveredOrderViewHolder(v);
    }

    /**
     * The order is removed from the backing list before notifyItemRemoved(index) is called. index must be valid.
     */
    public void removeOrder(int index) {
        // The list is updated before the notify call so RecyclerView reads the new size.
        // remove(int) shifts every later order down one index.
        orders.remove(index);
        notifyItemRemoved(index);
    }

    public interface OrderActionListener {
        void onEdit(Order order,int index);
        void onDelivered(Order order, int index);
        void onRouting(Order order,int index);
    }

    /**
     * diff is the target time minus now, in milliseconds. If 10:05 has passed a 10:00 target, diff
     * is -300000 and the late message is shown in red; zero or more uses the remaining-time
     * message in black. The formatted time is inserted into the message along with the order
     * number, and it is also the text the span styles. Both spans do nothing on click and serve
     * only to set the color, underline and size.
     */
    public void showRemainingTime(Order order,TextView showRemainingTimeOrder){
        Date now = new Date();
        Date targetDate = order.areaTime;
        long diff =  targetDate.getTime() - now.getTime() ;
        String remainingTime = AppUtils.formatTimeAgo(context,now,targetDate);
        if(diff < 0)
            AppUtils.setClickableSpan(showRemainingTimeOrder
                    ,String.format(context.getString(R.string.order_delivery_is_late)
                            ,String.valueOf(order.orderNumber),remainingTime),remainingTime,
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.RED);
                            ds.setUnderlineText(false);
                            // The 14 is scaled by scaledDensity to pixels, so on a screen with a
                            // scaledDensity of 2.0 the span text is 28px.
                            ds.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 14.0F);
                        }
                    });
        else
            AppUtils.setClickableSpan(showRemainingTimeOrder
                    ,String.format(context.getString(R.string.remaining_time_for_order_delivery)
                            ,String.valueOf(order.orderNumber),remainingTime),remainingTime,
                    new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {

                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(Color.BLACK);
                            ds.setUnderlineText(false);
                            ds.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 14.0F);
                        }
                    });

    }

    @Override
    public int getItemCount() {
        return orders.size();
    }
}
