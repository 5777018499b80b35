/*
 * Lists codes by name and reports a tap on a name to a LeaderCodeListener with the code and its
 * position. There are two ways to reload: replaceItems copies into the list the adapter already
 * holds, and setItems makes the adapter hold the given list instead. Both redraw every row.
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

import app.model.CodeListResponse;

public class LeaderCodeAdapter extends RecyclerView.Adapter<LeaderCodeAdapter.LeaderCodeViewHolder> {

    private Context context;

    ArrayList<CodeListResponse.CodeItem> leaderCodes;

    LeaderCodeListener listener;

    public LeaderCodeAdapter(Context context, ArrayList<CodeListResponse.CodeItem> leaderCodes, LeaderCodeListener listener) {
        this.context = context;
        this.listener = listener;
        this.leaderCodes = leaderCodes;
    }

    public interface LeaderCodeListener {
        void onLeaderCodeClick(CodeListResponse.CodeItem leaderCode, int position);
    }

    class LeaderCodeViewHolder extends RecyclerView.ViewHolder {

        TextView nameText;
        CardView cardView;

        LeaderCodeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.clia_tv_name);
            cardView = itemView.findViewById(R.id.clia_card_view);

            // Only the name text is clickable, not the whole card.
            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeaderCodeAdapter adapter = getOuter();
                    adapter.listener.onLeaderCodeClick(adapter.leaderCodes.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }

        final LeaderCodeAdapter getOuter() {
            return LeaderCodeAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(final LeaderCodeViewHolder holder, int position) {
        holder.nameText.setText(leaderCodes.get(position).name);
    }

    @Override
    public LeaderCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View generetedAppView = LayoutInflater.from(context)
                .inflate(R.layout.adaptor_item_leader_code, parent, false);

        return new LeaderCodeViewHolder(generetedAppView);
    }

    /**
     * The held list is cleared before the copy, so passing the very list the adapter holds would
     * leave it empty. The caller's original list changes too, because the constructor keeps it by
     * reference.
     */
    public void replaceItems(ArrayList<CodeListResponse.CodeItem> items){
        this.leaderCodes.clear();
        this.leaderCodes.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * After this call, later replaceItems calls clear and refill the list given here, not the one
     * from the constructor.
     */
    public void setItems(ArrayList<CodeListResponse.CodeItem> items){
        this.leaderCodes = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return leaderCodes.size();
    }
}
