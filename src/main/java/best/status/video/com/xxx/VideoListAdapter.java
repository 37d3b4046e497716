/*
 * Lists downloaded files from a list of paths, each row showing the file's name and three action
 * views. The three views share one click listener and carry the row's index in their tags. The
 * listener learns which item was tapped by reading that tag as a number.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

/**
 * One row a downloaded video: its name and the play (mainCateLogo), share and delete views. Each of
 * those is tagged with the item's index as text and hands its clicks to the given listener.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> paths;
    private final View.OnClickListener listener;

    public VideoListAdapter(Context context, ArrayList<String> paths, View.OnClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.video_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getName keeps only the last path segment, so "dir/clip.mp4" shows as "clip.mp4".
        holder.videoName.setText(new File(paths.get(position)).getName());
        for (View view : holder.actions) {
            // Tags are rewritten on every bind. After an item is removed, later rows keep their
            // old indexes until the adapter is notified and rebinds them.
            view.setTag(String.valueOf(position));
        }
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView videoName;
        final View[] actions;

        ViewHolder(View itemView) {
            super(itemView);
            videoName = itemView.findViewById(R.id.videoName);
            actions = new View[]{itemView.findViewById(R.id.mainCateLogo),
                    itemView.findViewById(R.id.ivShare), itemView.findViewById(R.id.ivDelete)};
            for (View view : actions) {
                // Set once when the holder is created and shared by all three views, so the
                // listener must tell them apart by the view it gets.
                view.setOnClickListener(listener);
            }
        }
    }
}
