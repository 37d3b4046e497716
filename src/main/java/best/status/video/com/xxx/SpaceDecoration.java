/*
 * Gives each item the same space on all four sides.
 */
package best.status.video.com.xxx;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the same gap, in pixels, around every item.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public SpaceDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side of an item gets the space, so two neighbours are 2 × space apart, but an edge
        // item only space from the list's edge.
        outRect.set(space, space, space, space);
    }
}
