/*
 * Shows the videos of one category in a vertical list with native ad rows mixed in at a fixed
 * interval; the category arrives as a serialized MainCategory in the intent. onCreate binds views,
 * starts loading an interstitial ad and asks VideoLoader for the category's videos. The load
 * callback builds the adapters, so nothing is listed until it returns. A tap opens
 * VideoViewActivity with the whole video list and the tapped row turned into a video index, then
 * shows the interstitial if it has loaded.
 */
package best.status.video.com.xxx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SubCategory_net extends BaseActivity{
    VideoLoader loader;
    private MainCategory mainCategory;
    /**
     * Null until the load callback fills it; the click listener passes it on, and rows to click
     * only exist after that callback.
     */
    private ArrayList<VideoItem> videoList;
    ImageView backButton;
    ImageView settingsButton;
    TextView titleView;
    EditText searchEdit;
    CategoryAdapter adapter;
    private List<Object> items;
    RecyclerView recyclerView;
    Context context = this;
    int screenWidth;
    int screenHeight;
    InterstitialAdManager interstitialAd;




     CategoryAdapter.ItemClickListener itemClickListener= new CategoryAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

            // launch Video in Full screen
            Intent intent = new Intent(SubCategory_net.this, VideoViewActivity.class);

            //put video list in intent
            intent.putExtra("listttt", videoList);

            //put adjusted possition in intent
            intent.putExtra("poss", adjustPosition(position));
            startActivity(intent);
            // Called after startActivity; nothing happens unless the interstitial has finished
            // loading.
            showInterstitialAd();
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set content view
        setContentView(R.layout.sub_category);

        //init views
        searchEdit = findViewById(R.id.edit_search);
        items = new ArrayList<>();
        // This placeholder is replaced by the intent extra a few lines below, and getName and
        // getId are only called on that extra.
        mainCategory = new MainCategory();
        backButton = findViewById(R.id.backimg);
        settingsButton = findViewById(R.id.setimg);
        titleView = findViewById(R.id.titlename);
        loadAd(context);
        // The update flag is a static field of SplashScreen_Sub, read once on each onCreate.
        if (SplashScreen_Sub.updateAvailable) {
            SplashScreen_Sub.showUpdateDialog(context);
        }

        backButton.setOnClickListener(v -> SubCategory_net.this.onBackPressed());
        settingsButton.setVisibility(View.INVISIBLE);






        //init video loader
        loader = new VideoLoader(this);

        //getting category item from intent
        mainCategory = (MainCategory) getIntent().getSerializableExtra("maincategory");

        // setting title
        titleView.setText(mainCategory.getName());

        //finding width and height
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        recyclerView = findViewById(R.id.maingridView);



        loadVideos();
    }

    // maps a list position that includes ad rows to the matching video index
    private int adjustPosition(int position) {
        // The integer division counts one ad row for each full block of adInterval+1 rows up to
        // and including this one. With adInterval 4, position 3 gives 3 - 4/5 = 3 and position 5
        // gives 5 - 6/5 = 4.
        return position - (position + 1) / (AppLinks.adInterval+1);
    }

    private void loadVideos() {

            // The adapter and layout manager are attached only when videos arrive. onError only
            // shows a toast, so a failed load leaves the list empty.
            loader.load(mainCategory.getId(), new VideoLoader.VideoLoadCallback() {
                @Override
                public void onVideosLoaded(ArrayList<VideoItem> videos) {
                    videoList = videos;
                    titleView.setText(mainCategory.getName());
                    adapter = new CategoryAdapter(context, videoList, itemClickListener);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    // The ad wrapper and adjustPosition both read AppLinks.adInterval, which keeps
                    // the row-to-video mapping in step with where the wrapper is told to place
                    // ads.
                    AdRecyclerAdapter adRecyclerAdapter =
                            AdRecyclerAdapter.Builder.with(AdPlacementIds.nativeAdId, adapter)
                                   .adInterval(AppLinks.adInterval)
                                   .build();
                    // Layout manager and adapter are set on every successful load, replacing any
                    // earlier ones.
                    recyclerView.setLayoutManager(new LinearLayoutManager(SubCategory_net.this));
                    recyclerView.setAdapter(adRecyclerAdapter);

                }

                @Override
                public void onError(Error error) {
                    Toast.makeText(context, "Please Check Internet", Toast.LENGTH_SHORT).show();

                }

              });


    }

    public void showInterstitialAd(){
        if (interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }
  
    /**
     * Each call replaces interstitialAd with a new manager. Any exception is swallowed, and
     * showInterstitialAd tolerates a null or unloaded ad.
     */
    public void loadAd(Context context){
        try{
            AdRequest adRequest =
                    new AdRequest.AdRequestBuilder().build();

            // interstitial ad manager  init
            interstitialAd = new InterstitialAdManager(context);

            //set interstitial placement ID
            interstitialAd.setAdUnitId(AdPlacementIds.interstitialAdId);
            //load interstitial ad
            interstitialAd.loadAd(adRequest);
            // The listener is attached after loadAd is called and its callbacks are empty, so only
            // isLoaded in showInterstitialAd reflects the load result.
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdClosed() {
                }
            });


        }
        catch (Exception e){

        }


    }
}
