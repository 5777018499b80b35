/*
 * Binds order line items into cards: a picture loaded with Picasso from the sign-in base URL plus
 * the item's imagePath, a name line built from name, tags and note, the count, and the price with
 * an optional discounted price. addItems appends to the list shared with the caller and rebinds
 * every row. Holders are recycled, so each bind sets the name text in every branch and either adds
 * or clears strike-through and discount visibility. The currency label comes from
 * AppState.monetaryUnit at bind time.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppState;
import app.model.OrderInfo;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemHolder> {

    private Context context;
    /**
     * The caller's list object; addItems appends to it in place.
     */
    ArrayList<OrderInfo.Item> orders;
    public OrderItemAdapter(Context context,ArrayList<OrderInfo.Item> orders) {
        this.context = context;
        this.orders =orders;
    }

    /**
     * Appends to the shared list, then notifyDataSetChanged rebinds all rows, since the new items
     * may land anywhere relative to what is on screen.
     */
    public void addItems(ArrayList<OrderInfo.Item> orderItems){
        orders.addAll(orderItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(OrderItemHolder orderItemHolder,int inPos) {
        OrderInfo.Item orderItem = orders.get(inPos);
        // The URL is plain concatenation of the base URL and imagePath. On load failure the
        // ic_not_load_image drawable is shown. fit() waits until the image view has a measured
        // size, and centerCrop fills it.
        Picasso.get().load(AppUtils.getSignInBaseUrl(context)+orderItem.imagePath).error(R.drawable.ic_not_load_image).fit().centerCrop().into(orderItemHolder.imageView);

        // Four cases by content. Tags plus note give name, tags in brackets, then note. Tags only
        // drop the note. Note only gives name plus note. Neither gives the bare name. Example:
        // name "Tea", joinTags giving "Large" and note "hot" make "Tea (Large) hot".
        if(AppUtils.isNotEmpty(orderItem.tags) && AppUtils.isNotBlank(orderItem.note)) {
            // getColor(int) without a theme is the older Resources call; the colour is read once
            // per bind and captured by the span below.
            final int color = context.getResources().getColor(R.color.color_sentence_item_order);
            String sentence =  orderItem.name +" ("+ AppUtils.joinTags(orderItem.tags)+") "+orderItem.note;
            // setClickableSpan is given the whole sentence and the note. The span's onClick is
            // empty, so it only recolours the text it covers and removes the underline that
            // ClickableSpan draws by default.
            AppUtils.setClickableSpan(orderItemHolder.nameView, sentence, orderItem.note, new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                }
            });
        }else if(AppUtils.isNotEmpty(orderItem.tags) ) {
            // Tags but no note, so the plain text needs no span.
            orderItemHolder.nameView.setText(orderItem.name +" ("+ AppUtils.joinTags(orderItem.tags)+")");
        }else if(AppUtils.isNotBlank(orderItem.note) ) {
            final int color = context.getResources().getColor(R.color.color_sentence_item_order);
            String sentence =  orderItem.name +" "+orderItem.note;
            // Same styling as the tags-and-note case, but the sentence is name, a space, then
            // note.
            AppUtils.setClickableSpan(orderItemHolder.nameView, sentence, orderItem.note, new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint paint) {
                    super.updateDrawState(paint);
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
                @Override
                public void onClick(View widget) {
                }
            });

        }else {
            orderItemHolder.nameView.setText(orderItem.name);
        }

        // The count is converted to a string before setText.
        orderItemHolder.countView.setText(String.valueOf(orderItem.count));

        // The price is turned into a string and then formatted by formatPrice with the context.
        orderItemHolder.priceView.setText(AppUtils.formatPrice(String.valueOf(orderItem.price),context));
        orderItemHolder.priceUnitView.setText(AppState.monetaryUnit);

        // A non-zero discount strikes through the original price and its unit, then shows the
        // price returned by applyPercentDiscount(discount, price) in the discount views.
        if(orderItem.discount != 0){
            orderItemHolder.priceView.setPaintFlags(orderItemHolder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            orderItemHolder.priceUnitView.setPaintFlags(orderItemHolder.priceUnitView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            orderItemHolder.discountPriceView.setVisibility(View.VISIBLE);
            orderItemHolder.discountUnitView.setVisibility(View.VISIBLE);
            orderItemHolder.discountPriceView.setText(AppUtils.formatPrice(String.valueOf(AppUtils.applyPercentDiscount(orderItem.discount,orderItem.price)),context));
            orderItemHolder.discountUnitView.setText(AppState.monetaryUnit);
        }else{
            // setPaintFlags replaces all flags, so setting only ANTI_ALIAS_FLAG clears any
            // strike-through left by an earlier bind of this holder. It also drops any other flags
            // the TextView had.
            orderItemHolder.priceUnitView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            orderItemHolder.priceView.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
            // GONE, not INVISIBLE, so the hidden discount views take no space in the row.
            orderItemHolder.discountPriceView.setVisibility(View.GONE);
            orderItemHolder.discountUnitView.setVisibility(View.GONE);
        }

    }

    @Override
    public OrderItemHolder onCreateViewHolder(ViewGroup viewGrouper, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inView = layoutInflater.inflate(R.layout.adaptor_item_order_in_details, viewGrouper ,false);
        return new OrderItemHolder(inView);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    /**
     * Looks up each row's views once when the row is inflated, so binding does no findViewById
     * calls.
     */
    class OrderItemHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        AppCompatImageView imageView;
        TextView nameView;
        TextView countView;
        TextView priceView;
        TextView discountPriceView;
        TextView priceUnitView;
        TextView discountUnitView;

        OrderItemHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.dioia_card_view);
            imageView = v.findViewById(R.id.dioia_img_order);
            nameView = v.findViewById(R.id.dioia_tv_name_order);
            countView = v.findViewById(R.id.dioia_tv_count_order);
            discountPriceView = v.findViewById(R.id.dioia_tv_discount_price_order);
            discountUnitView = v.findViewById(R.id.dioia_tv_discount_monetary_unit);
            priceView = v.findViewById(R.id.dioia_tv_price_order);
            priceUnitView = v.findViewById(R.id.dioia_tv_price_monetary_unit);
        }
    }
}
