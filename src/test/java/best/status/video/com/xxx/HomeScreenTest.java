/*
 * Tests SplashScreen_Sub, the screen the launcher opens, with Robolectric: its start-up, the
 * storage permission check on its two buttons, the denial dialogs, the privacy and rate links,
 * back with the exit dialog and Exit_Activity, the update dialog, and the loading dialog after a
 * return from the downloads. The screen keeps state in static fields such as appList, the update
 * fields and pendingExitAd, so the tests set them directly and reset the update flag and the
 * pending exit ad before each test. openHome waits for the promoted-apps fetch to end and clears
 * the started activities, so a test sees only the intents its own steps start.
 */
package best.status.video.com.xxx;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import extra.com.Exit_Activity;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static best.status.video.com.xxx.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The two permissions in the order the screen requests them; assertArrayEquals compares them
     * element by element.
     */
    private static final String[] STORAGE = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void resetSharedState() {
        // Both fields are static, so a value left by one test would otherwise be seen by the next
        // test that loads the same class.
        SplashScreen_Sub.updateAvailable = false;
        SplashScreen_Sub.pendingExitAd = 0;
    }

    private SplashScreen_Sub openHome() throws InterruptedException {
        SplashScreen_Sub home = Robolectric.buildActivity(SplashScreen_Sub.class).setup().get();
        GridView grid = home.findViewById(R.id.gridView1);
        // the promoted-apps fetch runs in the background; its end sets the grid's adapter
        waitFor(() -> grid.getAdapter() != null);
        // Drops the intents started during set-up, so the next getNextStartedActivity returns what
        // the test's own tap started.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** Taps a dialog button; the dialog handles the tap on the main looper. */
    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the oldest started activity not yet read; with none left the call
     * throws, so use it only after a tap that starts one.
     */
    private static String started(SplashScreen_Sub home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theLauncherStartsTheHomeScreen() {
        // The manifest's launcher entry must point at SplashScreen_Sub, which is then built from
        // that very intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen_Sub.class.getName(), launch.getComponent().getClassName());
        SplashScreen_Sub home = Robolectric.buildActivity(SplashScreen_Sub.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Create Video", home.<Button>findViewById(R.id.btnCreateVideo).getText().toString());
        assertEquals("View Video", home.<Button>findViewById(R.id.btnViewVideo).getText().toString());
        // the native ad and its banner fallback find no fill: both placeholders show
        RelativeLayout adArea = home.findViewById(R.id.native_layout);
        assertEquals(2, adArea.getChildCount());
        assertTrue(adArea.getChildAt(1) instanceof ImageView);
        // 123 is the request code of the storage request made on start; the denial test passes the
        // same code to onRequestPermissionsResult.
        assertEquals(123, shadowOf(home).getLastRequestedPermission().requestCode);
        SharedPreferences tracker = app.getSharedPreferences("app_tracker", Context.MODE_PRIVATE);
        // A first start records one launch and the package name in the app_tracker preferences.
        assertEquals(1, tracker.getInt("launch_count", 0));
        assertEquals(app.getPackageName(), tracker.getString("package_name", null));
    }

    @Test
    public void buttonsNavigateOnlyWithStorageGranted() throws Exception {
        SplashScreen_Sub home = openHome();
        // Without the permissions the tap starts nothing and requests both instead; once they are
        // granted the same tap starts MainActivity.
        home.findViewById(R.id.btnCreateVideo).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertArrayEquals(STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(STORAGE);
        home.findViewById(R.id.btnCreateVideo).performClick();
        assertEquals(MainActivity.class.getName(), started(home));
        home.findViewById(R.id.btnViewVideo).performClick();
        assertEquals(DownloadedVideo.class.getName(), started(home));
    }

    @Test
    public void aDeniedStorageRequestExplainsOrPointsToSettings() throws Exception {
        SplashScreen_Sub home = openHome();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        for (String permission : STORAGE) {
            // While the system says a rationale should be shown, a denial brings up the rationale
            // dialog, and its positive button asks again, which gives a new request object.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        home.onRequestPermissionsResult(123, STORAGE, denied);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.permission_rationale), shadowOf(rationale).getMessage().toString());
        ShadowActivity.PermissionsRequest before = shadowOf(home).getLastRequestedPermission();
        click(rationale, AlertDialog.BUTTON_POSITIVE);
        assertNotSame(before, shadowOf(home).getLastRequestedPermission());

        // Without a rationale the denial is final: a toast and a dialog point to settings, and the
        // dialog's positive button opens this app's details page with the package URI as data.
        for (String permission : STORAGE) {
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, false);
        }
        home.onRequestPermissionsResult(123, STORAGE, denied);
        assertEquals("Go to settings->Apps->permission and enable Storage permission", ShadowToast.getTextOfLatestToast());
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Go to permission and enable Storage permission", shadowOf(settings).getMessage().toString());
        click(settings, AlertDialog.BUTTON_POSITIVE);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + app.getPackageName(), intent.getDataString());

        // A grant of both permissions ends with a confirming toast.
        home.onRequestPermissionsResult(123, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Storage permission Granted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyAndRateOpenTheirPages() throws Exception {
        SplashScreen_Sub home = openHome();
        home.findViewById(R.id.imgPrivacy).performClick();
        // Privacy opens the URL from the resources; rate opens this app's own store page through
        // the market scheme.
        assertEquals(app.getString(R.string.privacy_policy_url), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.imgRate).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void backAsksToExitOrOpensTheExitScreen() throws Exception {
        SplashScreen_Sub home = openHome();
        // The fetch in openHome left appList empty, so back shows the exit dialog; its negative
        // button only closes the dialog and keeps the home screen.
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Want To Exit???", shadowOf(exit).getTitle().toString());
        click(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        HashMap<String, String> promoted = new HashMap<>();
        promoted.put(SplashScreen_Sub.KEY_APP_NAME, "Other App");
        promoted.put(SplashScreen_Sub.KEY_APP_LINK, "com.example.other");
        // appList is the static list that Exit_Activity reads, so adding one entry makes back open
        // the exit screen instead of the dialog.
        SplashScreen_Sub.appList.add(promoted);
        home.onBackPressed();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(Exit_Activity.class.getName(), intent.getComponent().getClassName());

        Exit_Activity exitScreen = Robolectric.buildActivity(Exit_Activity.class, intent).setup().get();
        ListView apps = exitScreen.findViewById(R.id.exitList);
        assertEquals(1, apps.getAdapter().getCount());
        // The entry's link is a package name, which AppLinks.openStorePage turns into a market URI
        // here.
        apps.performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.other", shadowOf(exitScreen).getNextStartedActivity().getDataString());
        // Back on the exit screen takes the same path through goHome.
        exitScreen.findViewById(R.id.btnNo).performClick();
        assertEquals(SplashScreen_Sub.class.getName(), shadowOf(exitScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(exitScreen.isFinishing());

        // offline, back asks again even with promoted apps
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, back shows the dialog even though appList holds an entry, and
        // starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.onBackPressed();
        AlertDialog offline = ShadowAlertDialog.getLatestAlertDialog();
        assertNotSame(exit, offline);
        assertNull(shadowOf(home).getNextStartedActivity());

        // opened offline, so no promoted apps were fetched; back asks once the network is there
        SplashScreen_Sub.appList = null;
        SplashScreen_Sub offlineHome = Robolectric.buildActivity(SplashScreen_Sub.class).setup().get();
        shadowOf(connectivity).setActiveNetworkInfo(online);
        offlineHome.onBackPressed();
        assertNotSame(offline, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Do You Want To Exit???", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void theUpdateDialogOpensTheStorePageOfTheUpdate() {
        // DownloadedImage reads the static update fields when it is created and shows the dialog
        // with versionDesc as its message.
        SplashScreen_Sub.updateAvailable = true;
        SplashScreen_Sub.updatePackage = "com.example.update";
        SplashScreen_Sub.versionDesc = "New clips";
        DownloadedImage screen = Robolectric.buildActivity(DownloadedImage.class).setup().get();
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("New clips", shadowOf(update).getMessage().toString());
        // The negative button closes the dialog and starts nothing; the positive one, on a dialog
        // shown again through showUpdateDialog, opens the store page of updatePackage.
        click(update, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(update.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());

        SplashScreen_Sub.showUpdateDialog(screen);
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.example.update", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void backFromTheDownloadsShowsTheLoadingDialogOnce() {
        // Back from DownloadedVideo is what makes the next home screen show a ProgressDialog, and
        // pendingExitAd is already 0 while it shows.
        Robolectric.buildActivity(DownloadedVideo.class).setup().get().onBackPressed();
        ActivityController<SplashScreen_Sub> home = Robolectric.buildActivity(SplashScreen_Sub.class).setup();
        // shown, then closed after its one millisecond
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertEquals(0, SplashScreen_Sub.pendingExitAd);
        // Advancing ten milliseconds covers the dialog's delay; a later pause and resume must not
        // show a second dialog, so the latest dialog stays the same object.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        assertFalse(loading.isShowing());

        home.pause().resume();
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void thePromotedAppsFetchFailsAndLeavesTheGridEmpty() throws Exception {
        // Here the promoted-apps fetch fails: the grid inside addgrid gets an adapter with no
        // items, and appList becomes an empty list rather than null.
        SplashScreen_Sub home = openHome();
        RelativeLayout gridArea = home.findViewById(R.id.addgrid);
        GridView grid = home.findViewById(R.id.gridView1);
        assertSame(gridArea, grid.getParent());
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(new ArrayList<HashMap<String, String>>(), SplashScreen_Sub.appList);
    }
}
