/*
 * Lists products found by a search, marks selected rows and colours any unit text. A tapped row's
 * product, position and marker view go to a SearchProductListener. On each bind, selection is read
 * from two places: the activity's cachedEntries keyed by product id, and the product's own
 * selected flag. addAll and clear change the shared list and redraw all rows.
 */
package app.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.activity.SearchProductPostActivity;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;

import app.model.CaptionModels;

public class SearchProductAdapter extends RecyclerView.Adapter<SearchProductAdapter.SearchProductViewHolder> {
    private Context context;
    SearchProductListener listener;
    ArrayList<CaptionModels.SearchProduct> products;
    /**
     * Held so binding can read its cachedEntries; every bind reads from it, so it must not be
     * null.
     */
    SearchProductPostActivity activity;


    public SearchProductAdapter(Context context, ArrayList<CaptionModels.SearchProduct> products, SearchProductListener listener, SearchProductPostActivity activity) {
        this.context = context;
        this.listener = listener;
        this.products = products;
        this.activity = activity;
    }

    class SearchProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        View rowView, selectedView;


        SearchProductViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.ppsita_txt_name_product);
            rowView = view.findViewById(R.id.ppsita_ll_all_view);
            selectedView = view.findViewById(R.id.ppsita_item_selected);

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchProductAdapter outer = getOuter();
                    // Also hands over selectedView so the listener can change the marker at once,
                    // without waiting for a rebind.
                    outer.listener.onProductSelected(products.get(getAdapterPosition()), getAdapterPosition(), selectedView);
                }
            });

        }

        final SearchProductAdapter getOuter() {
            return SearchProductAdapter.this;
        }
    }

    public interface SearchProductListener {
        void onProductSelected(CaptionModels.SearchProduct product, int position, View view);
    }


    @Override
    public SearchProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.activity_type_item_serach_product_post, parent, false);
        return new SearchProductViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchProductViewHolder holder, int position) {
        final CaptionModels.SearchProduct item = products.get(position);

        // The marker gets alpha 0 only when the id has no cached entry and the item is not flagged
        // as selected; either source alone gives alpha 1. Using alpha keeps the marker's space in
        // the layout.
        if (activity.cachedEntries.get(item.id) == null && !item.selected ) {
            holder.selectedView.setAlpha(0);
        } else {
            holder.selectedView.setAlpha(1);
        }


        // Colours only the unit part, after the name and its space. For example, "Milk" and "1 L"
        // give "Milk 1 L", with the span over characters 5 to 8.
        if (AppUtils.isNotBlank(item.unitSentence)) {
            int color = context.getResources().getColor(R.color.color_sentence_item_order);
            String s = item.name + " " + item.unitSentence;
            Spannable spanString = new SpannableString(s);
            ForegroundColorSpan span = new ForegroundColorSpan(color);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the unit outside the
            // colour.
            spanString.setSpan(span, item.name.length() + 1, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.nameView.setText(spanString, TextView.BufferType.SPANNABLE);


        } else {
            holder.nameView.setText(item.name);
        }
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    /**
     * Appends the results after the existing items, whose order is kept, and redraws every row.
     */
    public void addAll(ArrayList<CaptionModels.SearchProduct> list) {

        products.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        products.clear();
        notifyDataSetChanged();
    }


}
