/*
 * Lists saved caption posts, each row showing a title, the sharing platform, a column summary and
 * two buttons. The edit and view-and-publish buttons hand the post at the row's current position
 * to the matching PostInfoListener method. onBindViewHolder picks the platform and column texts by
 * comparing the entry's string fields with enum constant names.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;

import java.util.ArrayList;

import app.common.ColumnLayout;
import app.common.ShareChannel;
import app.entity.CaptionEntry;

public class PostInfoAdapter extends RecyclerView.Adapter<PostInfoAdapter.PostInfoViewHolder> {

    private Context context;

    /**
     * Holds the caller's list by reference; nothing in this adapter changes it.
     */
    ArrayList<CaptionEntry> posts;

    PostInfoListener listener;

    public PostInfoAdapter(Context context,
                           ArrayList<CaptionEntry> items,
                           PostInfoListener listener) {
        this.context = context;
        this.listener = listener;
        this.posts = items;
    }

    public interface PostInfoListener {
        void onEditPostClick(CaptionEntry item, int position);
        void onViewPublishClick(CaptionEntry item, int position);
    }

    class PostInfoViewHolder extends RecyclerView.ViewHolder {

        TextView columnCountText, platformNameText, viewPublishButton, editButton, titleText;

        PostInfoViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.ipita_txt_title_post);
            columnCountText = itemView.findViewById(R.id.ipita_txt_count_column);
            platformNameText = itemView.findViewById(R.id.ipita_txt_name_cyberspace);
            editButton = itemView.findViewById(R.id.ipita_btn_edit_post);
            viewPublishButton = itemView.findViewById(R.id.ipita_btn_view_and_publish_post);

            editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostInfoAdapter adapter = getOuter();
                    // Both buttons read getAdapterPosition at tap time, so a row that moved after
                    // binding still reports its current post.
                    adapter.listener.onEditPostClick(adapter.posts.get(getAdapterPosition()), getAdapterPosition());
                }
            });

            viewPublishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PostInfoAdapter adapter = getOuter();
                    adapter.listener.onViewPublishClick(adapter.posts.get(getAdapterPosition()), getAdapterPosition());
                }
            });
        }

        final PostInfoAdapter getOuter(){
            return PostInfoAdapter.this;
        }
    }

    @Override
    public void onBindViewHolder(final PostInfoViewHolder holder, int position) {
        CaptionEntry item = posts.get(position);

        holder.titleText.setText(item.title);

        // shareChannel must be non-null and hold the exact name of a ShareChannel constant. For
        // any value other than INSTAGRAM or WHATSAPP the text is not set, so a recycled row keeps
        // the platform it showed before.
        if (item.shareChannel.equals(ShareChannel.INSTAGRAM.name())) {
            holder.platformNameText.setText(context.getString(R.string.instagram_story));
        } else if (item.shareChannel.equals(ShareChannel.WHATSAPP.name())) {
            holder.platformNameText.setText(context.getString(R.string.whatsapp_story));
        }

        // Both branches fill the same format string with two numbers: ONE_COLUMN passes 1 and 15,
        // and TWO_COLUMN passes 2 and 30. columnLayout must be non-null, and any other value
        // leaves the previous text in place.
        if (item.columnLayout.equals(ColumnLayout.ONE_COLUMN.name())) {
            holder.columnCountText.setText(String.format(context.getString(R.string.count_column_count_product),
                    1, 15));
        } else if (item.columnLayout.equals(ColumnLayout.TWO_COLUMN.name())) {
            holder.columnCountText.setText(String.format(context.getString(R.string.count_column_count_product),
                    2, 30));
        }


    }

    @Override
    public PostInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without attaching to the parent; RecyclerView adds the view itself.
        View generetedAppView = LayoutInflater.from(context)
                .inflate(R.layout.activity_type_item_post_info, parent, false);

        return new PostInfoViewHolder(generetedAppView);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
