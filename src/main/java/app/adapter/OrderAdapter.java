/*
 * Renders orders as cards with customer, number, delivery mode, date, time, location, payment
 * icon, total and status. Taps on the status and detail buttons go to an OrderActionListener
 * together with the order and its adapter position. Status labels come from an id-to-name map that
 * the constructor loads once from ButtonDao. Dates use a Persian calendar when AppConstants.theme
 * is "fa" and a Gregorian one otherwise, and both calendar objects are reused across binds. The
 * total comes from computeTotal, while removeItem and updateItem edit the shared list and notify
 * just the affected rows.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import java.util.HashMap;
import java.util.Objects;

import calendar.PersianCalendar;
import app.common.AppConstants;
import app.common.AppState;
import app.common.PaymentMethod;
import app.common.WaiterRequest;
import app.country.db.ButtonDao;
import app.model.HomeResponse;
import app.model.OrderPageResponse;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> {
    private Context context;
    ArrayList<OrderPageResponse.Order> orders;
    ArrayList<HomeResponse.Process> items = new ArrayList<>();
    /**
     * When false, the status button is hidden on orders whose cancelStatus is 0.
     */
    Boolean showStatus;
    /**
     * Maps a status id to its display name. It is built once in the constructor and looked up on
     * each bind, so an unknown statusId yields null text.
     */
    HashMap<Integer,String> textById;
    OrderActionListener listener;
    /**
     * Shared by every bind and reset with setTimeInMillis before each use.
     */
    private GregorianCalendar calendar;
    private PersianCalendar persianCalendar;


    public OrderAdapter(Context context, ArrayList<OrderPageResponse.Order> orders, boolean showStatus, OrderActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.orders = orders;
        this.showStatus = showStatus;
        calendar = new GregorianCalendar();
        persianCalendar = new PersianCalendar() ;

        // Opens the DAO, reads the button items for key 0 and closes it before building the map.
        // The map is not refreshed afterwards, so changed status names appear only in a newly
        // built adapter.
        ButtonDao buttonDao = ButtonDao.getInstance(context);
        buttonDao.open();
        items = buttonDao.getButtonItems(0);
        buttonDao.close();

        textById = new HashMap<>();
        // When two items share an id, the later item's name wins because put overwrites.
        for (int i = 0; i < items.size(); i++) {
            textById.put(items.get(i).id,items.get(i).name);
        }
    }

    public void clear(){
        orders.clear();
        notifyDataSetChanged();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, timeView, dateView, numberView, locationView, addressView,
                priceView, payView, cancelView, detailButton, statusButton,unitView;
        AppCompatImageView payIcon;

        OrderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.oia_tv_name_customer);
            timeView = itemView.findViewById(R.id.oia_tv_time_order);
            dateView = itemView.findViewById(R.id.oia_tv_date_order);
            numberView = itemView.findViewById(R.id.oia_tv_number_order);
            locationView = itemView.findViewById(R.id.oia_tv_location_order);
            addressView = itemView.findViewById(R.id.oia_tv_address_order);
            priceView = itemView.findViewById(R.id.oia_tv_price_order);
            payView = itemView.findViewById(R.id.oia_tv_pay_oredre);
            detailButton = itemView.findViewById(R.id.oia_btn_detail_order);
            statusButton = itemView.findViewById(R.id.oia_btn_status_order);
            payIcon = itemView.findViewById(R.id.oia_iv_pay_oredre);
            unitView = itemView.findViewById(R.id.oia_tv_monetaryUnit_order);
            cancelView = itemView.findViewById(R.id.oia_tv_cancel_order);

            statusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    OrderAdapter outer = getOuter();
                    // Passes the order at the holder's current adapter position together with that
                    // position, so the listener can hand the same position to updateItem or
                    // removeItem.
                    outer.listener.onStatusClick(orders.get(getAdapterPosition()),getAdapterPosition());


                }
            });

            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OrderAdapter outer = getOuter();
                    outer.listener.onDetailClick(orders.get(getAdapterPosition()),getAdapterPosition());
                }
            });
        }

        final OrderAdapter getOuter() {
            return OrderAdapter.this;
        }
    }

    public interface OrderActionListener {
        void onStatusClick(OrderPageResponse.Order order, int position);

        void onDetailClick(OrderPageResponse.Order order, int position);
    }



    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adaptor_item_order, parent, false);
        return new OrderViewHolder(v);
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        final OrderPageResponse.Order order = orders.get(position);

        // Makes the customer name a link that starts a call to the order's phone number through
        // AppUtils.navigate.
        AppUtils.setClickableText(holder.nameView, order.customerName, new ClickableSpan() {
            @Override
            public void onClick(View view) {
                AppUtils.navigate(context, order.customerPhone, AppUtils.ActivityTarget.Call, null, null);
            }
        });

        holder.numberView.setText(String.format(context.getString(R.string.number), String.valueOf(order.number)));

        // Compares the delivery type string with WaiterRequest enum names. A value matching none
        // of them leaves the address text as the recycled holder last showed it.
        if(order.deliveryType.equals(WaiterRequest.USER_ADDRESS.name())){
            holder.addressView.setText(order.address);
        }else if(order.deliveryType.equals(WaiterRequest.COME.name()))
            holder.addressView.setText(context.getString(R.string.attendance));
        else if(order.deliveryType.equals(WaiterRequest.RESERVE.name()))
            holder.addressView.setText(context.getString(R.string.reserve_time));
        else if(order.deliveryType.equals(WaiterRequest.SITTING_HERE.name()))
            holder.addressView.setText(context.getString(R.string.indoor));
        else if(order.deliveryType.equals(WaiterRequest.WAITER.name()))
            holder.addressView.setText(context.getString(R.string.waiter));
        else if(order.deliveryType.equals(WaiterRequest.NONE.name()))
            holder.addressView.setText("");


        // "fa" selects the Persian calendar and its own formatted date. Any other theme value uses
        // the Gregorian calendar with AppUtils.formatCalendarDate.
        if (AppConstants.theme.equals("fa")) {
            persianCalendar.setTimeInMillis( order.date.getTime());
            holder.dateView.setText(persianCalendar.getFormattedDate());
        }else {
            calendar.setTimeInMillis(order.date.getTime());
            holder.dateView.setText(AppUtils.formatCalendarDate(calendar));
        }


        // With a location, the link fires an ACTION_VIEW intent for a navigation URI built from
        // the coordinates, for example q=35.7,51.4 for latitude 35.7 and longitude 51.4. Without a
        // location the view is removed from layout with GONE.
        if(order.location != null){
            holder.locationView.setVisibility(View.VISIBLE);
            AppUtils.setClickableText(holder.locationView, context.getString(R.string.get_location), new ClickableSpan() {
                @Override
                public void onClick(View view) {
                    String uri = "google.navigation:q="+order.location.latitude+","+order.location.longitude;
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
                    context.startActivity(intent);
                }
            });

        }else
            holder.locationView.setVisibility(View.GONE);

        holder.payView.setText(order.paymentTitle);

        // Picks the icon from the payment method name. Only CREDIT also adds 20px padding on every
        // side; the others have none, also on a row that showed a CREDIT order before.
        holder.payIcon.setPadding(0, 0, 0, 0);
        // A payment method matching none of these names keeps the image the recycled holder showed
        // before. The WALLET method uses the card reader image.
        if(order.paymentMethod.equals(PaymentMethod.CASH.name()))
            holder.payIcon.setImageResource(R.drawable.img_cash);
        else if(order.paymentMethod.equals(PaymentMethod.ONLINE.name()))
            holder.payIcon.setImageResource(R.drawable.img_online);
        else if(order.paymentMethod.equals(PaymentMethod.POINT.name()))
            holder.payIcon.setImageResource(R.drawable.img_point);
        else if(order.paymentMethod.equals(PaymentMethod.WALLET.name()))
            holder.payIcon.setImageResource(R.drawable.img_card_reader);
        else if(order.paymentMethod.equals(PaymentMethod.CREDIT.name())) {
            holder.payIcon.setImageResource(R.drawable.credit_icon);
            holder.payIcon.setPadding(20,20,20,20);
        }
        else if(order.paymentMethod.equals(PaymentMethod.INSTALLMENT.name()))
            holder.payIcon.setImageResource(R.drawable.ic_installment);

        // The "hour" label is prefixed to the formatted time. If formatTimeOfDay throws
        // ParseException the error is only logged, and the time view keeps its earlier text.
        try {
            holder.timeView.setText(context.getString(R.string.hour) + " " + AppUtils.formatTimeOfDay(order.date));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The computed total is formatted as a price string, and the currency unit from AppState
        // goes in its own view.
        holder.priceView.setText(AppUtils.formatPrice(String.valueOf(computeTotal(order)),context));
        holder.unitView.setText(AppState.monetaryUnit);


        // Any non-zero cancelStatus shows the cancel label.
        if(order.cancelStatus != 0)
            holder.cancelView.setVisibility(View.VISIBLE);
        else
            holder.cancelView.setVisibility(View.GONE);

        // The button is hidden only when showStatus is false and the order is not cancelled. For
        // example, showStatus false with cancelStatus 1 still shows the button, labelled from
        // textById by statusId.
        if(!showStatus && order.cancelStatus == 0){
            holder.statusButton.setVisibility(View.GONE);
        }else {
            holder.statusButton.setVisibility(View.VISIBLE);
            holder.statusButton.setText(textById.get(order.statusId));
        }



    }

    @Override
    public int getItemCount() {
        return orders.size();
    }



    /**
     * Removes the order from the shared list and notifies only that row; the orders after it shift
     * down by one position.
     */
    public void removeItem(int position) {
        orders.remove(position);
        notifyItemRemoved(position);

    }
    /**
     * Adds the products, tax, delivery and packing prices, then takes off a positive discount. For
     * example, 100 + 9 + 10 + 5 with a discount of 20 gives 104 for CASH but 124 for CREDIT.
     * Objects.equals lets a null paymentMethod take the discount without throwing here.
     */
    public double computeTotal(OrderPageResponse.Order order) {
        Double total = order.productsPrice +order.taxPrice+order.deliveryPrice+order.packingPrice;

        // the discount is not deducted for credit payments
        if (order.discountPrice > 0 && !Objects.equals(order.paymentMethod, PaymentMethod.CREDIT.name()))
            total = total - order.discountPrice;

        return total;

    }
    /**
     * Replaces the order at that position and rebinds just that one row.
     */
    public void updateItem(int position, OrderPageResponse.Order order) {
        orders.set(position, order);
        notifyItemRangeChanged(position , 1);

    }
}
