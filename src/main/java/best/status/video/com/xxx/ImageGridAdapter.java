/*
 * Makes one ImageView per file path and loads the file into it with Picasso. The views are built
 * in code, with no layout file, and are center-cropped.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * A square grid cell a downloaded image, sized for a two-column grid.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<String> paths;

    public ImageGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(context);
        // The height is half the screen width, e.g. 540 px on a 1080 px screen. Only when the
        // column is that wide is the cell square, as gaps and padding are not subtracted.
        int side = context.getResources().getDisplayMetrics().widthPixels / 2;
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(image);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The path is read as a local file, not a URL.
        Picasso.with(context).load(new File(paths.get(position))).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
