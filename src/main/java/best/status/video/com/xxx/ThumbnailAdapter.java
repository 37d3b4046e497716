/*
 * Lists video thumbnails as fixed-size ImageViews, built in code with no layout file and
 * center-cropped. Picasso loads each thumb URL. The list is held by reference, so changes the
 * caller makes to it show only after refresh(). A tap calls the ThumbnailClickListener with the
 * item's position.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The horizontal strip of video thumbnails in VideoViewActivity, each item width x height pixels.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<VideoItem> videos;
    private final int width;
    private final int height;
    private final ThumbnailClickListener listener;

    public interface ThumbnailClickListener {
        void onThumbnailClick(View v, int position);
    }

    public ThumbnailAdapter(Context context, ArrayList<VideoItem> videos, int width, int height,
                            ThumbnailClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    /**
     * Redraws the strip after the list it holds was changed in place.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(context);
        // Every item gets the same width and height in pixels, whatever the parent's size.
        thumb.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(thumb);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Runs on every bind, so a recycled view gets the current item's thumbnail.
        Picasso.with(context).load(videos.get(position).getThumbUrl()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ViewHolder(View itemView) {
            super(itemView);
            // One listener per holder; the position is read at tap time, so it stays current after
            // rebinding.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener is called without a null check and must be set. getAdapterPosition is
            // -1 (NO_POSITION) while an update is pending.
            listener.onThumbnailClick(v, getAdapterPosition());
        }
    }
}
