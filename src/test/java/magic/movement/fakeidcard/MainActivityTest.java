/*
 * Robolectric tests for the home screen: a loopback HTTP server answers the app's API paths from
 * the shared answers map, and reset sets the app's static state back to empty before each test.
 * reset also points CallApi and the banner prefix at that server. Each test launches MainActivity
 * and polls with await until background loads land in Utils or in the views. It then clicks views
 * and checks the intents started, dialogs, toasts and preferences. The server starts once for the
 * class and serves every test, so only the map contents change between tests.
 */
package magic.movement.fakeidcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import magic.movement.fakeidcard.Activity.ExitActivity;
import magic.movement.fakeidcard.Activity.MainActivity;
import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.Activity.WebActivity;
import magic.movement.fakeidcard.Store_token.CallApi;
import magic.movement.fakeidcard.Store_token.Utils;
import magic.movement.fakeidcard.Utilities.Utilities;
import magic.movement.fakeidcard.model.AppList;
import magic.movement.fakeidcard.parser.AppListJSONParser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Keys must equal the request path exactly, after doubled slashes are collapsed; the parser
     * test passes "app_link/spalsh1_magicmovement" and reaches the SPLASH entry.
     */
    private static final String SPLASH = "/app_link/spalsh1_magicmovement/213";
    private static final String EXIT = "/app_link/exit1_magicmovement/213";
    private static final String ADS = "/ads/213";
    /**
     * Concurrent because the server's handler thread reads it while the test thread rewrites it
     * between launches.
     */
    private static final Map<String, String> answers = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String base;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base records the chosen one; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Collapsing "//" lets a URL built as base + "/" + "/path" still find its key.
            String body = answers.get(exchange.getRequestURI().getPath().replace("//", "/"));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
            // A missing key answers 500 with length -1 (no body), which is how tests make a fetch
            // fail; otherwise 200 with the exact byte count.
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void reset() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // These are statics that outlive one test, so each test points them at this server again
        // and empties the lists the app fills.
        CallApi.strURL = base;
        Utils.showbannerads = base + "/banner/";
        Utils.splashAppLists = new ArrayList<>();
        Utils.exitAppLists = new ArrayList<>();
        Utils.customAdMasters = new ArrayList<>();
        Utils.status = Utils.privacyPolicy = Utils.accountLink = null;
        MainActivity.adCount = MainActivity.adCount1 = 0;
        // Both flags are private statics, reachable only by reflection; setBoolean(null, ...)
        // works because they are static.
        for (String name : new String[]{"isAdDisplay", "isNativeLoad"}) {
            Field field = MainActivity.class.getDeclaredField(name);
            field.setAccessible(true);
            field.setBoolean(null, false);
        }
        // Clearing preferences drops the cached splash1_json and exit_json, so a launch cannot
        // fill its lists from an earlier test's data.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        answers.clear();
        // Defaults: six splash apps, three exit apps and one ad entry holding three link/banner
        // pairs.
        answers.put(SPLASH, apps(6, "s", true));
        answers.put(EXIT, apps(3, "e", true));
        answers.put(ADS, ads("market://details?id=ad0", "b0.png", "market://details?id=ad1", "b1.png",
                "market://details?id=ad2", "b2.png"));
    }

    private static String apps(int n, String tag, boolean privacy) {
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < n; i++) {
            data.append(i > 0 ? "," : "").append("{\"application_name\":\"").append(tag).append(i)
                    .append("\",\"application_link\":\"market://details?id=").append(tag).append(i)
                    .append("\",\"icon_link\":\"").append(base).append("/icon/").append(System.nanoTime()).append("\"}");
        }
        return "{" + (privacy ? "\"privacy_link\":\"" + base + "/privacy\"," : "")
                + "\"ac_link\":\"market://search?q=pub:" + tag + "\",\"data\":[" + data + "]}";
    }

    /**
     * Builds one ad entry with six pairs keyed ads_link/banner, ads_link1/banner1 through
     * ads_link5/banner5. Pairs past the arguments given are empty strings, so three pairs leave
     * ads_link3 to ads_link5 empty.
     */
    private static String ads(String... linkBanner) {
        StringBuilder entry = new StringBuilder("{\"ads_name\":\"n\"");
        for (int i = 0; i < 6; i++) {
            String suffix = i == 0 ? "" : String.valueOf(i);
            entry.append(",\"ads_link").append(suffix).append("\":\"").append(2 * i < linkBanner.length ? linkBanner[2 * i] : "")
                    .append("\",\"banner").append(suffix).append("\":\"").append(2 * i < linkBanner.length ? linkBanner[2 * i + 1] : "").append("\"");
        }
        return "{\"status\":\"true\",\"data\":[" + entry + "}]}";
    }

    /**
     * Polls for up to ten seconds, idling the main looper each round so callbacks posted from
     * background loads run. The final assert fails the test if the condition never turned true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Uses the launcher intent, so the activity sees the same intent as a home-screen start; setup
     * drives it through create, start, resume and visible.
     */
    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    }

    /**
     * With no active network info, connectivity checks see the device as offline.
     */
    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Returns -1 while no adapter is set, so await can tell "not loaded yet" from an empty list.
     */
    private static int rows(Activity a) {
        RecyclerView.Adapter adapter = ((RecyclerView) a.findViewById(R.id.more_Apps)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    private static GridView grid(Activity a) {
        return (GridView) a.findViewById(R.id.grid_More_Apps);
    }

    /**
     * Idles first so handlers posted by a click get to start their activity.
     * getNextStartedActivity consumes the intent, so a second call returns null unless another
     * activity was started.
     */
    private Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Opens the popup menu, takes the newest window the window manager holds (the popup) and
     * clicks the list row at position. The tests use 0 share, 1 rate, 2 more apps, 3 privacy.
     */
    private static void menuItem(MainActivity main, int position) {
        main.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        ListView list = findList(windows.get(windows.size() - 1));
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    private void tapAd(MainActivity main) {
        main.findViewById(R.id.ivAd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsHomeScreenWithListsAndStartRunsPastAdStandIns() throws Exception {
        MainActivity main = launch();
        for (int id : new int[]{R.id.llStart, R.id.llMycreation, R.id.llMore, R.id.textPrivecyPolicy, R.id.menu, R.id.ivAd}) {
            assertTrue(main.findViewById(id).isShown());
        }
        // Six apps give six rows and one grid item, because the grid takes apps from the sixth on
        // (index 5).
        await(() -> rows(main) == 6 && grid(main).getCount() == 1);
        main.findViewById(R.id.llStart).performClick();
        assertEquals(SelectIdActivity.class.getName(), next(main).getComponent().getClassName());
        // Only SelectIdActivity is started; no ad screen is queued after it.
        assertNull(next(main));
    }

    @Test
    public void appListsOpenStoreLinksAndCachedJsonFillsListsOffline() throws Exception {
        answers.put(SPLASH, apps(8, "s", true));
        MainActivity main = launch();
        // With eight apps the grid holds s5 to s7, so grid position 1 is s6.
        await(() -> rows(main) == 8 && Utils.exitAppLists.size() == 3);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.more_Apps);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imglogo).performClick();
        assertEquals(Uri.parse("market://details?id=s1"), next(main).getData());
        grid(main).performItemClick(null, 1, 1);
        Intent store = next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=s6"), store.getData());

        // Emptying the in-memory list and going offline forces the new launch to rebuild both
        // lists from the JSON cached in preferences.
        Utils.splashAppLists = new ArrayList<>();
        offline();
        MainActivity cached = launch();
        assertEquals(8, rows(cached));
        assertEquals(3, grid(cached).getCount());
    }

    @Test
    public void privacyOpensWebActivityOnceTheListSetTheLink() throws Exception {
        // No privacy_link and a failing exit fetch leave Utils.privacyPolicy null, so the privacy
        // click only shows the toast.
        answers.put(SPLASH, apps(2, "s", false));
        answers.remove(EXIT);
        MainActivity main = launch();
        // Waits until the splash JSON is cached, so the fetch has finished before the click.
        await(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("splash1_json", "").isEmpty());
        main.findViewById(R.id.textPrivecyPolicy).performClick();
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));

        answers.put(SPLASH, apps(2, "s", true));
        MainActivity online = launch();
        await(() -> Utils.privacyPolicy != null);
        online.findViewById(R.id.textPrivecyPolicy).performClick();
        Intent web = next(online);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Menu position 3 is a second route to the same WebActivity.
        menuItem(online, 3);
        assertEquals(WebActivity.class.getName(), next(online).getComponent().getClassName());
        // Building WebActivity from the captured intent shows which URL it loads.
        WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
        assertEquals(base + "/privacy", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void menuSharesRatesAndOpensMoreApps() throws Exception {
        // Granted up front so the share path can write its image.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch();
        await(() -> Utils.accountLink != null);
        menuItem(main, 0);
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The share text is the package name, and the stream is image.png written to the external
        // cache dir; a non-empty file shows the write happened.
        assertEquals(Utilities.package_name, send.getStringExtra(Intent.EXTRA_TEXT));
        File image = new File(main.getExternalCacheDir(), "image.png");
        assertEquals(Uri.fromFile(image), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(image.length() > 0);
        menuItem(main, 1);
        assertEquals(Uri.parse("market://details?id=magic.movement.fakeidcard"), next(main).getData());
        menuItem(main, 2);
        assertEquals(Uri.parse(Utils.accountLink), next(main).getData());
        // A cancelled dialog or a denial after "don't ask again" asks no more; a plain denial asks again.
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).denyPermissions(read);
        main.onRequestPermissionsResult(5, read, new int[0]);
        main.onRequestPermissionsResult(5, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(main).getLastRequestedPermission());
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(read[0], true);
        main.onRequestPermissionsResult(5, read, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(read[0], shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void adIconTriesTriggerThenShowsBannersInTurn() throws Exception {
        // Waits for all three ads before tapping, so the rotation below runs over exactly three
        // entries.
        MainActivity main = launch();
        await(() -> Utils.customAdMasters.size() == 3);
        // The first tap shows no banner dialog; the banner appears from the second tap.
        tapAd(main);
        assertNull(ShadowDialog.getLatestDialog());
        tapAd(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.set_banner) != null);
        dialog.findViewById(R.id.ic_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // adCount steps 0, 1, 2 and then back to 0 after the third ad, one step per dismissed or
        // clicked banner.
        assertEquals(1, MainActivity.adCount);
        tapAd(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.set_banner).performClick();
        assertEquals(Uri.parse("market://details?id=ad1"), next(main).getData());
        assertEquals(2, MainActivity.adCount);
        tapAd(main);
        ShadowDialog.getLatestDialog().findViewById(R.id.ic_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity.adCount);
    }

    @Test
    public void backOpensExitActivityWhoseYesFinishesAndNoStays() throws Exception {
        MainActivity main = launch();
        await(() -> Utils.exitAppLists.size() == 3);
        // Sticky, so a connectivity receiver registered at any time still gets it.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        main.onBackPressed();
        // Back starts ExitActivity for a result instead of finishing at once.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), ask.getComponent().getClassName());
        ExitActivity no = Robolectric.buildActivity(ExitActivity.class, ask).setup().get();
        RecyclerView list = (RecyclerView) no.findViewById(R.id.rvAppList);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
        no.findViewById(R.id.btnNo).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
        // Feeding each result back to main shows that only RESULT_OK makes it finish.
        shadowOf(main).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());

        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class, ask).setup().get();
        yes.findViewById(R.id.btnYes).performClick();
        assertTrue(yes.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void networkChangeRerunsSetNetworkdetail() throws Exception {
        // With the exit fetch failing, only the ad status arrives; status "true" shows the ad icon
        // and hides the banner layout.
        answers.remove(EXIT);
        MainActivity main = launch();
        await(() -> "true".equals(Utils.status));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ivAd).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.banner_layout).getVisibility());
        // A cached exit list with four apps, read once ExitActivity sees a network again.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("exit_json", apps(4, "e", true)).commit();
        offline();
        // Offline at creation, ExitActivity hides its list.
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        RecyclerView list = (RecyclerView) exit.findViewById(R.id.rvAppList);
        assertEquals(View.GONE, list.getVisibility());

        // One connectivity broadcast reruns both screens' network handling: main swaps the icon
        // for the banner, and ExitActivity shows the four cached apps.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.ivAd).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.banner_layout).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    /**
     * A Context backed by main that is also the parser's listener; it records the last list and
     * the number of calls, then forwards them to main.
     */
    private static class Relay extends ContextWrapper implements AppListJSONParser.AppListListener {
        final MainActivity main;
        ArrayList<AppList> list;
        int calls;

        Relay(MainActivity main) {
            super(main);
            this.main = main;
        }

        @Override
        public void OnAppListReceived(ArrayList<AppList> list, boolean isExit) {
            this.list = list;
            calls++;
            main.OnAppListReceived(list, isExit);
        }
    }

    @Test
    public void parserStoresLinksCachesPerKeyAndReportsNullOnFaults() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        // An entry with no icon_link makes the parse return null.
        assertNull(parser.SetAppListPropertiesFromJSONArray(
                new JSONArray("[{\"application_name\":\"a\",\"application_link\":\"b\"}]")));
        MainActivity main = launch();
        await(() -> Utils.splashAppLists.size() == 6 && Utils.exitAppLists.size() == 3);
        assertEquals(base + "/privacy", Utils.privacyPolicy);
        assertTrue(Utils.accountLink.startsWith("market://search?q=pub:"));
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // The raw JSON is cached per key, splash1_json and exit_json, so the first app names come
        // back out of preferences.
        assertEquals("s0", new JSONObject(prefs.getString("splash1_json", "")).getJSONArray("data").getJSONObject(0).getString("application_name"));
        assertEquals("e0", new JSONObject(prefs.getString("exit_json", "")).getJSONArray("data").getJSONObject(0).getString("application_name"));

        Relay relay = new Relay(main);
        // Without privacy_link the parser reports a null list.
        answers.put(SPLASH, apps(2, "x", false));
        parser.SelectAllApps(relay, "app_link/spalsh1_magicmovement", false);
        await(() -> relay.calls == 1);
        assertNull(relay.list);
        // A 500 from the server also reports null.
        answers.remove(SPLASH);
        parser.SelectAllApps(relay, "app_link/spalsh1_magicmovement", false);
        await(() -> relay.calls == 2);
        assertNull(relay.list);
        // Neither null result replaces the stored list or the rows already shown.
        assertEquals(6, Utils.splashAppLists.size());
        assertEquals(6, rows(main));
    }

    @Test
    public void splitPutsFirstTenInRowAndFromSixthOnInGrid() throws Exception {
        AppListJSONParser parser = new AppListJSONParser();
        // Lists set before launch are shown without waiting for a fetch.
        Utils.splashAppLists = parser.SetAppListPropertiesFromJSONArray(new JSONObject(apps(12, "s", true)).getJSONArray("data"));
        MainActivity main = launch();
        // Twelve apps: the row takes the first ten (s0 to s9) and the grid takes s5 to s11, seven
        // items.
        assertEquals(10, rows(main));
        RecyclerView list = (RecyclerView) main.findViewById(R.id.more_Apps);
        // Binds position 9 by hand instead of relying on that row being laid out.
        RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(last, 9);
        assertEquals("s9", ((TextView) last.itemView.findViewById(R.id.txtname)).getText().toString());
        assertEquals(7, grid(main).getCount());
        assertEquals("s5", ((AppList) grid(main).getItemAtPosition(0)).getAppName());
        assertEquals("s11", ((AppList) grid(main).getItemAtPosition(6)).getAppName());

        // Four apps fill four rows and leave the grid empty, since there is no sixth app.
        Utils.splashAppLists = parser.SetAppListPropertiesFromJSONArray(new JSONObject(apps(4, "s", true)).getJSONArray("data"));
        MainActivity small = launch();
        assertEquals(4, rows(small));
        assertEquals(0, grid(small).getCount());
    }

    @Test
    public void customAdsSkipBadPairsAndOneAdStaysAtZero() throws Exception {
        // Four pairs: an empty link, an empty banner, this app's own package and a good pair; only
        // the last survives the filter.
        answers.put(ADS, ads("", "e.png", "market://details?id=nobanner", "",
                "market://details?id=magic.movement.fakeidcard", "own.png", "market://details?id=kept", "kept.png"));
        MainActivity main = launch();
        await(() -> "true".equals(Utils.status));
        assertEquals(1, Utils.customAdMasters.size());
        assertEquals("market://details?id=kept", Utils.customAdMasters.get(0).getAds_link());
        // The stored banner is the file name joined to Utils.showbannerads.
        assertEquals(base + "/banner/kept.png", Utils.customAdMasters.get(0).getAd_banner());
        // Starting adCount1 at 1 makes the first tap show the dialog.
        MainActivity.adCount1 = 1;
        tapAd(main);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        // With one ad, adCount wraps back to 0 after each dismissal, so every later tap shows the
        // same ad again.
        assertEquals(0, MainActivity.adCount);
        tapAd(main);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
