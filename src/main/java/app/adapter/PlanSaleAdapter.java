/*
 * Lists sale plans as cards showing each plan's name, expiration and a joined list of product
 * names, and reports a tapped card with its position to a PlanSaleListener. replaceAll refills the
 * list it holds, while setPlans swaps in a new list object; both redraw all rows.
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

import java.util.ArrayList;

import app.model.PlanSaleListResponse;

public class PlanSaleAdapter extends RecyclerView.Adapter<PlanSaleAdapter.PlanSaleViewHolder> {
    private Context context;
    PlanSaleListener listener;
    ArrayList<PlanSaleListResponse.PlanSale> plans;


    public PlanSaleAdapter(Context context, ArrayList<PlanSaleListResponse.PlanSale> planList, PlanSaleListener listener) {
        this.context = context;
        this.listener = listener;
        this.plans = planList;
    }

    class PlanSaleViewHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView nameView, expireView, productView ;


        PlanSaleViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.splia_card_view);
            nameView = itemView.findViewById(R.id.splia_tv_name);
            expireView = itemView.findViewById(R.id.splia_tv_expire);
            productView = itemView.findViewById(R.id.splia_tv_product);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    PlanSaleAdapter outer = getOuter();
                    // Sends the plan at the holder's current adapter position along with that
                    // position.
                    outer.listener.onPlanClick(plans.get(getAdapterPosition()),getAdapterPosition());


                }
            });
        }

        final PlanSaleAdapter getOuter() {
            return PlanSaleAdapter.this;
        }
    }

    public interface PlanSaleListener {
        void onPlanClick(PlanSaleListResponse.PlanSale plan, int position);
    }



    @Override
    public PlanSaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adaptor_item_plan_sale, parent, false);
        return new PlanSaleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PlanSaleViewHolder holder, int position) {
        final PlanSaleListResponse.PlanSale item = plans.get(position);

        holder.nameView.setText(item.name);
        // The expiration is turned into a string and placed into the expire_plan format string.
        holder.expireView.setText(String.format(context.getString(R.string.expire_plan), String.valueOf(item.expiration)));
        holder.productView.setText(joinNames(item.products));


    }

    /**
     * Puts a separator character and a space between names, with nothing after the last one. For
     * example, three items A, B and C give A, separator, space, B, separator, space, C. An empty
     * list gives an empty string. The method is static, so it needs no adapter instance.
     */
    public static String joinNames(ArrayList<PlanSaleListResponse.PlanSaleItem> items) {
        String join = "";

        for (int i = 0; i <items.size(); i++) {
            if (i != items.size() - 1)
                join += items.get(i).name + "\u060C"+ " ";
            else
                join += items.get(i).name ;
        }

        return join;
    }


    /**
     * Empties and refills the current list object in place, so any caller still holding that list
     * sees the new contents.
     */
    public void replaceAll(ArrayList<PlanSaleListResponse.PlanSale> paging) {
        plans.clear();
        plans.addAll(paging);
        notifyDataSetChanged();
    }

    /**
     * Replaces the reference instead of the contents, so later replaceAll calls edit this new
     * list, not the one given to the constructor.
     */
    public void setPlans(ArrayList<PlanSaleListResponse.PlanSale> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }
}
