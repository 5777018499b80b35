/*
 * Shows market entries as RecyclerView rows, each with a name and a rounded image that Picasso
 * loads from the sign-in base URL joined with the entry's image path. Each row's download button
 * passes the tapped entry and its current adapter position to the listener given at construction.
 * replaceApps refills the same list object and then redraws every row.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.appsmda.manager.app.R;
import com.evlerix.imi24.appManager.utility.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import app.model.MarketsResponse;
import transform.RoundedCornersTransform;

public class DownloadAppAdapter extends RecyclerView.Adapter<DownloadAppAdapter.DownloadAppViewHolder> {
    /**
     * The caller's list is stored by reference, so replaceApps clears and refills that same list
     * object.
     */
    ArrayList<MarketsResponse.Market> apps;
    private Context context;
    OnDownloadClickListener listener;
    RoundedCornersTransform imageTransform;

    class DownloadAppViewHolder extends RecyclerView.ViewHolder {
        View downloadButton;
        TextView nameView;
        ImageView imageView;

        DownloadAppViewHolder(View itemView) {
            super(itemView);
            downloadButton = itemView.findViewById(R.id.cu_btn_download_app);
            nameView = itemView.findViewById(R.id.cu_name_download_app);
            imageView = itemView.findViewById(R.id.cu_img_download_app);

            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DownloadAppAdapter adapter = getAdapter();
                    // The position is read when the click happens, not when the row is bound, so
                    // it stays correct after rows move.
                    adapter.listener.onDownload(adapter.apps.get(getAdapterPosition()),
                            getAdapterPosition());
                }
            });

        }

        private DownloadAppAdapter getAdapter() {
            return DownloadAppAdapter.this;
        }
    }

    public DownloadAppAdapter(Context context, ArrayList<MarketsResponse.Market> apps, OnDownloadClickListener listener) {
        this.context=context;
        this.listener=listener;
        this.apps=apps;
        // getDimension gives a float in pixels, and the int cast truncates it, so 12.75px becomes
        // a radius of 12.
        imageTransform = new RoundedCornersTransform((int) (context.getResources().getDimension(R.dimen.radius_corner)),0);
    }

    @Override
    public void onBindViewHolder(DownloadAppViewHolder holder, int position) {
       final MarketsResponse.Market app = apps.get(position);
       holder.nameView.setText(app.name);
       holder.nameView.setText(app.name);
       // The image path is appended to the base URL with no separator added, so any slash between
       // them has to come from one of the two strings.
       String url = AppUtils.getSignInBaseUrl(context) + app.img;
        // fit() waits until the ImageView has been measured, and centerCrop fills it. The same
        // drawable is shown while the image loads and if loading fails. The rounded-corner
        // transform is applied to the loaded bitmap.
        Picasso.get().load(url).fit().centerCrop().error(R.drawable.ic_not_load_image)
                .placeholder(R.drawable.ic_not_load_image).transform(imageTransform)
                .into(holder.imageView);
    }

    @Override
    public DownloadAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, but attachToRoot is false
        // because RecyclerView attaches rows itself.
        View v = LayoutInflater.from(context).inflate(R.layout.activity_type_item_update, parent, false);

        return new DownloadAppViewHolder(v);
    }

    public interface OnDownloadClickListener {
        void onDownload(MarketsResponse.Market market, int index);
    }

    public void replaceApps(ArrayList<MarketsResponse.Market> apps){
        this.apps.clear();
        this.apps.addAll(apps);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }
}
