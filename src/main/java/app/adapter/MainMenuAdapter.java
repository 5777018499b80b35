/*
 * Renders menu entries as rows with a title and an icon, plus either an arrow or a "+N" counter,
 * and reports taps to a listener with the row position and its entry. setItems swaps in a new list
 * reference and refreshes every row. Only one layout and one holder type are created, and
 * onBindViewHolder relies on that when it casts.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;

import java.util.ArrayList;

import menu.MenuItem;

public class MainMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference. setItems replaces the reference rather than copying entries into this
     * list.
     */
    ArrayList<MenuItem> items;
    private Context context;
    OnMenuItemClickListener listener;

    public MainMenuAdapter(Context context, ArrayList<MenuItem> items, OnMenuItemClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    public void setItems(ArrayList<MenuItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public interface OnMenuItemClickListener {
        void onItemClick(int index, MenuItem menuItem);
    }

    class MenuViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView arrowIcon;
        AppCompatImageView itemIcon;
        TextView nameView;
        TextView counterView;
        View itemContainer;

        MenuViewHolder(View itemView) {
            super(itemView);
            arrowIcon = itemView.findViewById(R.id.mra_iv_arrow);
            itemIcon = itemView.findViewById(R.id.mra_iv_item);
            nameView = itemView.findViewById(R.id.mra_tv_name);
            counterView = itemView.findViewById(R.id.mra_tv_counter);
            itemContainer = itemView.findViewById(R.id.mra_ll_all_item);
            // The whole row container takes the tap. The position is read at click time, so it
            // matches the row's current place in items.
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAdapter().listener.onItemClick(getAdapterPosition(),
                            getAdapter().items.get(getAdapterPosition()));
                }
            });
        }

        public void bind(MenuItem item) {
            nameView.setText(item.title);
            // A counter of 0 shows the arrow. Any other value, including a negative one, shows the
            // counter with a "+" prefix, so 3 becomes "+3" and -2 becomes "+-2".
            if (item.counter == 0) {
                arrowIcon.setVisibility(View.VISIBLE);
                counterView.setVisibility(View.GONE);
            } else {
                arrowIcon.setVisibility(View.GONE);
                counterView.setVisibility(View.VISIBLE);
                counterView.setText("+" + item.counter);
            }
            // item.icon is used as a drawable resource id.
            itemIcon.setImageResource(item.icon);
        }

        MainMenuAdapter getAdapter() {
            return MainMenuAdapter.this;
        }
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The cast holds because onCreateViewHolder creates only MenuViewHolder instances.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MenuViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adaptor_main, parent, false);
        return new MenuViewHolder(v);
    }
}
