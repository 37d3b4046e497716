/*
 * Interleaves banner ad rows into another adapter's list. Every row position is first tested by
 * isAdRow; other rows are handed to the wrapped adapter at the index that itemPosition gives, with
 * ad rows subtracted. Instances come only from Builder.
 */
package best.status.video.com.xxx;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Wraps an adapter and puts one banner ad row after every adInterval of its items, so for interval
 * n the ad rows are n, 2n+1, 3n+2, ... SubCategory_net.adjustPosition maps a row back to its item
 * by the same rule.
 */
public class AdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * onCreateViewHolder routes on this value, so the wrapped adapter's view types must differ
     * from it.
     */
    private static final int AD_VIEW_TYPE = Integer.MIN_VALUE;
    private final String adUnitId;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final int adInterval;

    @SuppressWarnings("unchecked")
    private AdRecyclerAdapter(Builder builder) {
        adUnitId = builder.adUnitId;
        adapter = builder.adapter;
        adInterval = builder.adInterval;
        // Follows the wrapped adapter's data, so refreshing it refreshes these rows too.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only whole-data changes are passed on, since onChanged is the only observer
                // method overridden.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * For interval 4, (position + 1) % 5 is zero at rows 4, 9 and 14.
     */
    private boolean isAdRow(int position) {
        return (position + 1) % (adInterval + 1) == 0;
    }

    /**
     * Subtracts the ad rows before this one: for interval 4, row 6 gives 6 - 7 / 5 = 5, the sixth
     * item.
     */
    private int itemPosition(int position) {
        return position - (position + 1) / (adInterval + 1);
    }

    @Override
    public int getItemCount() {
        // One ad row per full group, so a group that fills exactly still gets its ad row: 8 items
        // at interval 4 give 10 rows (ads at 4 and 9), and 7 items give 8. The interval must be
        // positive, as it divides here.
        int items = adapter.getItemCount();
        return items + items / adInterval;
    }

    @Override
    public int getItemViewType(int position) {
        return isAdRow(position) ? AD_VIEW_TYPE : adapter.getItemViewType(itemPosition(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != AD_VIEW_TYPE) {
            return adapter.onCreateViewHolder(parent, viewType);
        }
        // The ad is set up and loaded only when a holder is created, and binding skips ad rows, so
        // a recycled ad holder keeps its view.
        BannerAdView adView = new BannerAdView(parent.getContext());
        adView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setAdSize(BannerAdSize.SMART_BANNER);
        adView.setAdUnitId(adUnitId);
        adView.loadAd(new AdRequest.AdRequestBuilder().build());
        return new RecyclerView.ViewHolder(adView) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!isAdRow(position)) {
            adapter.onBindViewHolder(holder, itemPosition(position));
        }
    }

    public static class Builder {
        private final String adUnitId;
        private final RecyclerView.Adapter adapter;
        /**
         * Read when the Builder is made, so later changes to AppLinks.adInterval don't reach an
         * existing Builder.
         */
        private int adInterval = AppLinks.adInterval;

        private Builder(String adUnitId, RecyclerView.Adapter adapter) {
            this.adUnitId = adUnitId;
            this.adapter = adapter;
        }

        public static Builder with(String adUnitId, RecyclerView.Adapter adapter) {
            return new Builder(adUnitId, adapter);
        }

        public Builder adInterval(int adInterval) {
            this.adInterval = adInterval;
            return this;
        }

        public AdRecyclerAdapter build() {
            return new AdRecyclerAdapter(this);
        }
    }
}
