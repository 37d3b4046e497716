/*
 * Shows each VideoItem of the given list as an inflated category_item row, with its file name as
 * the text and its thumbnail loaded by Picasso from the thumb URL. The list is held by reference,
 * not copied. A tap on a row goes to the ItemClickListener with the row's position.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One row a video of a category: its thumbnail and its name.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<VideoItem> videos;
    private final ItemClickListener listener;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    public CategoryAdapter(Context context, ArrayList<VideoItem> videos, ItemClickListener listener) {
        this.context = context;
        this.videos = videos;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, since RecyclerView attaches the row
        // itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VideoItem video = videos.get(position);
        holder.videoName.setText(video.getFileName());
        // Runs on every bind, so a recycled row gets the current item's thumbnail.
        Picasso.with(context).load(video.getThumbUrl()).into(holder.thumb);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView thumb;
        final TextView videoName;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            videoName = itemView.findViewById(R.id.videoName);
            // One listener per holder, set once at creation; the position is read at tap time, so
            // it stays current after rebinding.
            itemView.setOnClickListener(this);
        }

        /**
         * Reports the row's position in the RecyclerView, ad rows of a wrapping adapter included.
         */
        @Override
        public void onClick(View v) {
            // getAdapterPosition is -1 (NO_POSITION) while an update is pending, so the listener
            // must handle that value.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
