/*
 * Previews post products in a one- or two-column layout chosen by columnMode. Each row shows the
 * name with an optional coloured unit and the price. A discounted price is shown together with the
 * struck-through original and the percentage. The column choice becomes view type 1 or 2 in
 * getItemViewType and a layout in onCreateViewHolder, so every row uses the same layout for a
 * given columnMode. Rows have no click handling. addAll appends to the shared list and clear
 * empties it, each redrawing all rows.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;

import app.common.AppState;
import app.common.ColumnLayout;
import app.model.PostResponse;

public class PublishPostAdapter extends RecyclerView.Adapter<PublishPostAdapter.PublishPostViewHolder> {
    ArrayList<PostResponse.PublishProduct> items;
    private Context context;
    /**
     * Compared with ColumnLayout.ONE_COLUMN.name(); any other value gives the two-column layout.
     */
    String columnMode;

    public PublishPostAdapter(Context context, ArrayList<PostResponse.PublishProduct> items, String columnMode) {
        this.context = context;
        this.columnMode = columnMode;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final PublishPostViewHolder holder, int position) {
        final PostResponse.PublishProduct item = items.get(position);


        // Colours the unit through a ClickableSpan whose onClick does nothing. Its updateDrawState
        // sets the unit colour and turns off the underline a clickable span would otherwise draw.
        if (AppUtils.isNotBlank(item.unit)) {
            int color = context.getResources().getColor(R.color.unit_publish);
            String s = item.name + " " + item.unit;

            AppUtils.setClickableSpan(holder.nameView, s, item.unit, new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint tp) {
                    super.updateDrawState(tp);
                    tp.setColor(color);
                    tp.setUnderlineText(false);
                }

                @Override
                public void onClick(View view) {

                }
            });
        } else {
            holder.nameView.setText(item.name);
        }

        // For example, price 200 with discountPercent 10 shows the applyPercentDiscount result as
        // the main price, 200 struck through, and "10%". With 0.0 only the plain price is shown.
        if (item.discountPercent != 0.0) {
            holder.priceView.setText(AppUtils.formatPrice(String.valueOf(AppUtils.applyPercentDiscount(item.discountPercent, item.price)),context) + " " + AppState.monetaryUnit);
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.priceWithoutDiscountView.setVisibility(View.VISIBLE);
            holder.discountView.setVisibility(View.VISIBLE);
            holder.priceWithoutDiscountView.setText(AppUtils.formatPrice(String.valueOf(item.price),context));
            // ORs the strike-through flag into the existing paint flags so the other flags stay
            // set.
            holder.priceWithoutDiscountView.setPaintFlags(holder.priceWithoutDiscountView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.discountView.setText(AppUtils.formatPrice(String.valueOf(item.discountPercent),context) + "%");

        } else {
            holder.priceView.setText(AppUtils.formatPrice(String.valueOf(item.price),context) + " " + AppState.monetaryUnit);
            // The discount views are hidden here because a recycled holder may still show them
            // from a discounted item.
            holder.discountLayout.setVisibility(View.GONE);
            holder.priceWithoutDiscountView.setVisibility(View.GONE);
            holder.discountView.setVisibility(View.GONE);
        }
    }

    @Override
    public PublishPostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;

        // viewType 1 is the one-column layout; any other value gives the two-column layout.
        if (viewType == 1) {
            v = LayoutInflater.from(context).inflate(R.layout.activity_type_item_publish_post, parent, false);
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.activity_type_item_publish_post_two_column, parent, false);
        }
        return new PublishPostViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {

        if (columnMode.equals(ColumnLayout.ONE_COLUMN.name())) {
            return 1;
        } else {
            return 2;
        }

    }

    class PublishPostViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, priceView, priceWithoutDiscountView, discountView;
        LinearLayout discountLayout;


        PublishPostViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.ptpita_txt_name_product);
            priceView = itemView.findViewById(R.id.ptpita_txt_price_product);
            priceWithoutDiscountView = itemView.findViewById(R.id.ptpita_txt_price_with_out_discount);
            discountView = itemView.findViewById(R.id.ptpita_txt_discount);
            discountLayout = itemView.findViewById(R.id.ptpita_ll_show_discount);


        }


    }

    public void addAll(ArrayList<PostResponse.PublishProduct> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }
}
