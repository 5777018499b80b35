/*
 * Shows sale products as cards with name, category and an optional unit in parentheses, and
 * reports a tapped card with its position to a ProductSaleListener. replaceAll edits the current
 * list in place, while setProducts swaps in a new list; both redraw every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;

import app.model.ProductSaleModels;

public class ProductSaleAdapter extends RecyclerView.Adapter<ProductSaleAdapter.ProductSaleViewHolder> {
    private Context context;
    ProductSaleListener listener;
    ArrayList<ProductSaleModels.ProductSale> products;


    public ProductSaleAdapter(Context context, ArrayList<ProductSaleModels.ProductSale> products, ProductSaleListener listener) {
        this.context = context;
        this.listener = listener;
        this.products = products;
    }

    class ProductSaleViewHolder extends RecyclerView.ViewHolder {
        TextView nameView,categoryView, unitView;
        CardView cardView ;

        ProductSaleViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.spia_tv_name);
            categoryView = itemView.findViewById(R.id.spia_tv_category);
            cardView = itemView.findViewById(R.id.spia_card_view);
            unitView = itemView.findViewById(R.id.spia_tv_unit_sentence);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    ProductSaleAdapter outer = getOuter();
                    // Looks up the product by the holder's current adapter position and passes
                    // both the product and the position to the listener.
                    outer.listener.onProductClick(products.get(getAdapterPosition()),getAdapterPosition());


                }
            });
        }

        final ProductSaleAdapter getOuter() {
            return ProductSaleAdapter.this;
        }
    }

    public interface ProductSaleListener {
        void onProductClick(ProductSaleModels.ProductSale product, int position);
    }



    @Override
    public ProductSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adaptor_item_product_sale, parent, false);
        return new ProductSaleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ProductSaleViewHolder holder, int position) {
        final ProductSaleModels.ProductSale item = products.get(position);

        holder.nameView.setText(item.name);
        holder.nameView.setText(item.name);


        // A unit that AppUtils.isNotBlank rejects hides the unit view with GONE so it takes no
        // space; otherwise a unit "kg" is shown as "(kg)". Visibility is set in both branches
        // because holders are recycled between items.
        if (AppUtils.isNotBlank(item.unitSentence)) {
            holder.unitView.setVisibility(View.VISIBLE);
            holder.unitView.setText("(" + item.unitSentence + ")");
        } else {
            holder.unitView.setVisibility(View.GONE);

        }
        holder.categoryView.setText(item.category);
    }


    /**
     * Clears and refills the list object the adapter holds, which may be the caller's own list.
     */
    public void replaceAll(ArrayList<ProductSaleModels.ProductSale> paging) {
        products.clear();
        products.addAll(paging);
        notifyDataSetChanged();
    }

    /**
     * Swaps the reference, so later replaceAll calls work on this new list and not the one passed
     * to the constructor.
     */
    public void setProducts(ArrayList<ProductSaleModels.ProductSale> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }
}
