/*
 * Lists plan entries as cards, each showing the name, the price formatted through
 * AppUtils.formatPrice and the currency label from AppState.monetaryUnit. The adapter holds the
 * caller's list object; addItems appends to it and rebinds every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppState;
import app.model.OrderInfo;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;

import java.util.ArrayList;

public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanHolder> {

    private Context context;
    /**
     * Shared with the caller, not copied, so outside changes also need a notify call to show.
     */
    ArrayList<OrderInfo.Plan> plans;
    public PlanAdapter(Context context,ArrayList<OrderInfo.Plan> plans) {
        this.context = context;
        this.plans =plans;
    }

    /**
     * notifyDataSetChanged after the append makes the RecyclerView rebind and recount all rows,
     * not just the new ones.
     */
    public void addItems(ArrayList<OrderInfo.Plan> availablePlans){
        plans.addAll(availablePlans);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PlanHolder planHolder,int inPos) {
        OrderInfo.Plan plan = plans.get(inPos);
        planHolder.nameView.setText(plan.name);
        // The price is stringified with String.valueOf before formatting, so formatPrice always
        // receives text.
        planHolder.priceView.setText(AppUtils.formatPrice(String.valueOf(plan.price),context));
        // monetaryUnit is read on every bind, so a change to it shows once rows are rebound.
        planHolder.unitView.setText(AppState.monetaryUnit);

    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup viewGrouper, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View inView = layoutInflater.inflate(R.layout.adaptor_item_plan_in_details, viewGrouper ,false);
        return new PlanHolder(inView);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }


    /**
     * Caches the row's views at inflation. cardView is looked up here, but binding never uses it.
     */
    class PlanHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        TextView nameView;
        TextView priceView;
        TextView unitView;

        PlanHolder(View v) {
            super(v);
            cardView = v.findViewById(R.id.dipia_card_view);
            nameView = v.findViewById(R.id.dipia_tv_name_plan);
            priceView = v.findViewById(R.id.dipia_tv_price_plan);
            unitView = v.findViewById(R.id.dipia_tv_price_monetary_unit);
        }
    }
}
