/*
 * Runs the app's home screen: it loads several kinds of ads, shows cross-promotion app lists, and
 * routes the buttons and popup menu to other screens or store links. onCreate prepares the AdMob
 * trigger ad and the Facebook interstitial, binds views in initialize, then calls
 * initializeMethod, which starts animations and runs setNetworkdetail. setNetworkdetail fetches
 * custom banner ads into the shared Utils.customAdMasters list and downloads their images with
 * downloadIMage; tapping ivAd later shows them one at a time through setLayoutForAd. App lists
 * come from Utils.splashAppLists, from the AppListJSONParser callback OnAppListReceived, or from
 * the cached "splash1_json" preference through showMoreApps, and all of these paths end in
 * SetRecyclerView. State shared across instances lives in static fields here and in Utils, so it
 * outlives a single activity.
 */
package magic.movement.fakeidcard.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.crashlytics.android.Crashlytics;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdRequest;
import com.wunderlist.slidinglayer.SlidingLayer;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import magic.movement.fakeidcard.Adapter.AppListAdapter;
import magic.movement.fakeidcard.Adapter.AppListAdapter1;
import magic.movement.fakeidcard.Adapter.AppList_Adapter1;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.Store_token.CallApi;
import magic.movement.fakeidcard.Store_token.Utils;
import magic.movement.fakeidcard.Utilities.NetworkChangeReceiver;
import magic.movement.fakeidcard.Utilities.Utilities;
import magic.movement.fakeidcard.gcm_notification.PreferencesUtils;
import magic.movement.fakeidcard.gcm_notification.RegistrationIntentService;
import magic.movement.fakeidcard.model.AppList;
import magic.movement.fakeidcard.model.CustomAdMaster;
import magic.movement.fakeidcard.model.InputStreamVolleyRequest;
import magic.movement.fakeidcard.parser.AppListJSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;

/**
 * Acts as the click listener for the start, my-creation, more-apps and privacy views, and receives
 * app lists from AppListJSONParser through OnAppListReceived.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, AppListJSONParser.AppListListener {

    /**
     * Log tag used when the registration receiver logs the device token.
     */
    private static final String TAG = "MainMainActivity";
    private static final int MY_REQUEST_CODE2 = 1011;

    /**
     * Request code for the storage permission asked before sharing; showPopup sends it and
     * onRequestPermissionsResult matches it.
     */
    private static final int MY_REQUEST_CODE = 5;
    private static final int CAMERA_PERMISSION_REQUEST_CODE = 1;
    public static String id = "1";
    /**
     * Index into Utils.customAdMasters of the banner that setLayoutForAd shows next. It is static,
     * so it keeps its place across new instances of this activity. The dialog's dismiss listener
     * moves it forward and wraps it back to 0.
     */
    public static int adCount = 0;
    /**
     * Counts taps that showed the AdMob trigger ad. Together with isAdDisplay it lets only the
     * first ivAd tap in the process go to that ad.
     */
    public static int adCount1 = 0;
    /**
     * Request code whose OK result carries a "ToHome" extra; onActivityResult handles it.
     */
    private static final int FINAL_SAVE = 20;
    private static final int EXIT_FLAG = 111;
    private static final int REQ_AC = 112;
    /**
     * Set on the first ivAd tap and never reset in this class, so every later tap goes to the
     * custom banner dialog.
     */
    private static boolean isAdDisplay = false;
    /**
     * Static guard so the Facebook native ad is requested at most once while this class stays
     * loaded, even if setNetworkdetail runs again in a new instance.
     */
    private static boolean isNativeLoad;

    /**
     * Request code for ExitActivity; an OK result for it finishes this activity.
     */
    private final int REQ_EXIT = 1;
    private int MY_REQUEST_CODE1 = 1234;
    boolean doubleBackToExitPressedOnce = false;
    /**
     * Created anew in each onResume and unregistered in onPause, so registrations stay paired.
     */
    private BroadcastReceiver mNetworkBroadcastReceiver;
    /**
     * Built in gcm during onCreate, so it already exists when onResume registers it for the
     * "registrationComplete" local broadcast.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Public static flag that setNetworkdetail sets to true.
     */
    public static boolean isStart;
    private Animation startRotateAnimation;
    private SlidingLayer mSlidingLayer;
    ImageView arrow;
    private ImageView ic_close, set_banner;
    private LinearLayout llStart, linearSlidingLayer, llMycreation, bannerLayout, banner_new;
    private PreferencesUtils pref;
    private LinearLayout nativeAdContainer, native_ad_container, adView, adViewLayout;
    LinearLayout llMore;
    private TextView textPrivecyPolicy;
    private TextView txtrateus;
    private ImageView ivAd, menu;


    /**
     * Overwritten by each downloadIMage call, so it holds only the most recent image request.
     */
    private InputStreamVolleyRequest inputStreamVolleyRequest;


    private InterstitialAd interstitialAd;
    private NativeAd nativeAd;


    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    private RecyclerView horizontalLayoutManagaer;
    /**
     * First ten entries (at most) of the current app list, shown in the horizontal more_Apps row.
     */
    ArrayList<AppList> appList;
    /**
     * Entries from index 5 onward of the current app list, shown in grid_More_Apps; grid positions
     * index straight into this list.
     */
    ArrayList<AppList> appList1;
    ArrayList<AppList> appList2;

    RecyclerView more_Apps;
    private AppListJSONParser objAppListJSONParser;
    private GridView grid_More_Apps;
    private AppListAdapter objAppListAdapter;
    private LinearLayoutManager horizontalLayoutManagaer1;
    private GridView app_list;
    private AppListAdapter adapterApp;

    /**
     * AdMob interstitial shown on the first ivAd tap; initTriggerFullAd creates it and
     * loadTriggerAd fills it.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialTrigger;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;
    private AdRequest adRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before any content is installed, because
        // requestWindowFeature throws once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);


        // Starts Crashlytics crash reporting before the layout is inflated.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);

        // Registers the given device hash with the Facebook SDK so that device receives test ads.
        AdSettings.addTestDevice("8639985de7c08a0ab8b4f1593c0e4af6");

        native_ad_container = (LinearLayout) findViewById(R.id.native_ad_container);
        // The parser must exist before initializeMethod, because setNetworkdetail may call
        // RequestAppList or showMoreApps, and both use it.
        objAppListJSONParser = new AppListJSONParser();

        // Must run before initializeMethod: setNetworkdetail calls loadTriggerAd, which
        // dereferences mInterstitialTrigger.
        initTriggerFullAd();

        LoadFBInterestial();

        initialize();

        initializeMethod();
    }

    /**
     * Looks up views and attaches listeners. It also allocates appList and appList1 so
     * SetRecyclerView can clear and fill them when setNetworkdetail runs right after.
     */
    private void initialize() {
        linearSlidingLayer = (LinearLayout) findViewById(R.id.linearSlidingLayer);
        bannerLayout = (LinearLayout) findViewById(R.id.banner_layout);
        arrow = (ImageView) findViewById(R.id.arrow);

        mSlidingLayer = (SlidingLayer) findViewById(R.id.slidingLayer1);
        grid_More_Apps = (GridView) findViewById(R.id.grid_More_Apps);
        textPrivecyPolicy = (TextView) findViewById(R.id.textPrivecyPolicy);
        textPrivecyPolicy.setOnClickListener(this);

        more_Apps = (RecyclerView) findViewById(R.id.more_Apps);

        llStart = (LinearLayout) findViewById(R.id.llStart);
        llStart.setOnClickListener(this);
        llMore = (LinearLayout) findViewById(R.id.llMore);
        llMore.setOnClickListener(this);
        //my creation
        llMycreation = (LinearLayout) findViewById(R.id.llMycreation);
        llMycreation.setOnClickListener(this);

        appList = new ArrayList<AppList>();
        appList1 = new ArrayList<AppList>();


        more_Apps.setHasFixedSize(true);
        // A grid with one span in horizontal orientation lays the items out as a single scrolling
        // row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(MainActivity.this, 1, LinearLayoutManager.HORIZONTAL, false);
        more_Apps.setLayoutManager(layoutManager);


        menu = (ImageView) findViewById(R.id.menu);
        ivAd = (ImageView) findViewById(R.id.ivAd);
        pref = PreferencesUtils.getInstance(this);


        grid_More_Apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (isOnline()) {
                    // Position indexes appList1 because SetRecyclerView builds the grid's adapter
                    // from that list. An ACTION_VIEW on the entry's URL opens the store or
                    // browser.
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appList1.get(position).getAppUrl()));
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MainActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == MY_REQUEST_CODE) {
            // A cancelled dialog gives no results; after "don't ask again" the system shows no
            // rationale, so a denial then asks no more.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                share();
            } else if (grantResults.length > 0 && shouldShowRequestPermissionRationale(READ_EXTERNAL_STORAGE)) {
                // Asks again each time the user denies while a rationale is still allowed, so the
                // prompt repeats until the user grants or picks "don't ask again".
                requestPermissions(new String[]{READ_EXTERNAL_STORAGE},
                        MY_REQUEST_CODE);
            }
        }
    }

    /**
     * Starts the rotating ad icon and the blinking arrow, runs setNetworkdetail, and wires the
     * menu and ad icon. It depends on initialize having bound those views.
     */
    private void initializeMethod() {
        startRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        ivAd.startAnimation(startRotateAnimation);

        Animation blink = AnimationUtils.loadAnimation(this, R.anim.blink);
        arrow.startAnimation(blink);

        setNetworkdetail();

        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopup(v);
            }
        });

        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the first tap both flags flip and the AdMob trigger is asked to show.
                // showTriggerInterstitial does nothing if the ad hasn't loaded, so that first tap
                // can pass with no ad at all.
                if (!isAdDisplay && adCount1 == 0) {
                    isAdDisplay = true;
                    showTriggerInterstitial();
                    adCount1++;
                } else {
                    // The custom dialog needs server status exactly "true", a non-empty ad list
                    // and a non-empty banner URL at adCount; matches("") is true only for the
                    // empty string.
                    if (Utils.status != null && Utils.status.matches("true")) {
                        if (Utils.customAdMasters != null && Utils.customAdMasters.size() > 0 &&
                                !Utils.customAdMasters.get(adCount).getAd_banner().matches("")) {
                            setLayoutForAd();
                        }
                    }
                }
            }
        });
    }

    //  Showing Native Ad

    public void showNativeAd(final Context context, final LinearLayout linearLayout) {
        // Builds a Facebook native ad for this activity. Its views are built only in onAdLoaded,
        // so if loading fails the container stays empty.
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb));
        nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                LayoutInflater inflater = LayoutInflater.from(context);
                // The ad_unit layout is inflated without attaching, then added by hand, so it
                // appears inside the caller's container.
                adView = (LinearLayout) inflater.inflate(R.layout.ad_unit, linearLayout, false);
                linearLayout.addView(adView);
                ImageView adIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView adTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView adMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView adSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView adBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button adCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                adTitle.setText(nativeAd.getAdTitle());
                adSocialContext.setText(nativeAd.getAdSocialContext());
                adBody.setText(nativeAd.getAdBody());
                adCallToAction.setText(nativeAd.getAdCallToAction());

                // Download and display the ad icon.
                NativeAd.Image adIconView = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIconView, adIcon);

                // Download and display the cover image.
                adMedia.setNativeAd(nativeAd);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(adCallToAction);
                // Registers the whole container for impressions, but only the title and
                // call-to-action button respond to clicks.
                nativeAd.registerViewForInteraction(linearLayout, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeAd.loadAd();

    }

    /**
     * Starts token registration and the AdMob preload. When online it also fetches the native ad
     * (once) and the custom ads, and switches the native container in for the static banner. It
     * then loads the promotion list from memory, the network or the cached JSON, in that order of
     * preference.
     */
    public void setNetworkdetail() {

        isStart = true;
        // gcm must run here, before onResume, so the registration receiver exists when onResume
        // registers it.
        gcm();
        loadTriggerAd();

        if (Utils.CheckNet(this)) {
            if (!isNativeLoad) {
                showNativeAd(this, native_ad_container);
                isNativeLoad = true;
            }
            customInterstitialAdDialog(MainActivity.this);
            native_ad_container.setVisibility(View.VISIBLE);
            bannerLayout.setVisibility(View.GONE);

        } else {
            // Offline: the ad icon stops and hides, the static banner shows instead of the native
            // ad, and the more-apps button is hidden.
            ivAd.clearAnimation();
            ivAd.setVisibility(View.GONE);
            bannerLayout.setVisibility(View.VISIBLE);
            native_ad_container.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
        }

        if (Utils.splashAppLists.size() > 0) { // Check List sized
            SetRecyclerView(Utils.splashAppLists);
        } else if (Utils.CheckNet(MainActivity.this)) { // Check internet, Request For API
            RequestAppList(false);
        } else { // No internet: use the cached response
            showMoreApps(pref.getPrefString("splash1_json"));
        }

        // The exit list is only fetched ahead of time. OnAppListReceived stores it in
        // Utils.exitAppLists and nothing here displays it; with no network it stays empty.
        if (Utils.exitAppLists.size() <= 0) { // If Size is 0
            if (Utils.CheckNet(MainActivity.this)) { // Check internet, Request For API
                RequestAppList(true);
            }
        }

    }


    /*----Google Notification Code----*/
    private void gcm() {
        // Reads the default shared preferences. Once "sentTokenToServer" is true it copies
        // "device_token" into Utils.DEVICE_ID; otherwise the broadcast changes nothing.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @SuppressLint("LongLogTag")
            @Override
            public void onReceive(Context context, Intent intent) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                boolean sentToken = sharedPreferences.getBoolean("sentTokenToServer", false);
                if (sentToken) {
                    Utils.DEVICE_ID = sharedPreferences.getString("device_token", null);
                    Log.d(TAG, "onReceive() called with: DEVICE_ID[ " + Utils.DEVICE_ID + " ]");
                }
            }
        };
        // RegistrationIntentService is expected to send "registrationComplete", which the receiver
        // picks up while this activity is resumed.
        Intent intent = new Intent(MainActivity.this, RegistrationIntentService.class);
        startService(intent);

    }


    /**
     * Counts a network that is still connecting as online.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /*---Custom Interstitial Banner Ad Code---*/
    public void customInterstitialAdDialog(final Context context) {

        try {

            // Stopped once its one answer is in, so repeated calls leave no dispatcher threads.
            final RequestQueue queue = Volley.newRequestQueue(context);
            // GET to CallApi.strURL + "/ads/" + Utils.appID; the response's "status" field decides
            // whether custom ads are used at all.
            String url = CallApi.strURL + "/ads/" + Utils.appID;

            Log.e("url", " " + url);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest
                    (Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            queue.stop();
                            try {
                                Log.e("reponse", jsonObject.toString());
                                // Stored in shared Utils state; setLayoutForAd later reads it to
                                // decide whether to show the dialog.
                                Utils.status = jsonObject.getString("status");
                                if (Utils.status != null && Utils.status.equals("true")) {
                                    // An already-filled list is kept as it is rather than parsed
                                    // again. This keeps adCount and the indexes of pending image
                                    // downloads pointing at the same entries.
                                    if (Utils.customAdMasters.size() > 0) {
                                    } else {
                                        JSONArray jArray = jsonObject.getJSONArray("data");
                                        Utils.customAdMasters.clear();
                                        for (int i = 0; i < jArray.length(); i++) {

                                            // Each data element has six slots: ads_link with
                                            // banner, then ads_link1/banner1 through
                                            // ads_link5/banner5. A slot is skipped if its link or
                                            // banner is empty, or if the link contains this app's
                                            // package name. Two elements with all slots filled
                                            // give 12 entries, indexed 0 to 11. A missing key
                                            // throws JSONException, which stops parsing with the
                                            // entries added so far kept.
                                            if (!jArray.getJSONObject(i).getString("ads_link").equals("") && !jArray.getJSONObject(i).getString("banner").equals("")) {
                                                if (!jArray.getJSONObject(i).getString("ads_link").contains(getPackageName())) {
                                                    CustomAdMaster objCustomAdMaster = new CustomAdMaster();
                                                    objCustomAdMaster.setAds_link(jArray.getJSONObject(i).getString("ads_link"));
                                                    // Only the first slot carries an ad name; entries
                                                    // from the numbered slots have none.
                                                    objCustomAdMaster.setAds_name(jArray.getJSONObject(i).getString("ads_name"));
                                                    // Banner paths are relative; prefixing
                                                    // Utils.showbannerads turns them into the full URL
                                                    // that downloadIMage and Glide fetch.
                                                    objCustomAdMaster.setAd_banner(Utils.showbannerads + jArray.getJSONObject(i).getString("banner"));
                                                    Utils.customAdMasters.add(objCustomAdMaster);
                                                }
                                            }

                                            if (!jArray.getJSONObject(i).getString("ads_link1").equals("") && !jArray.getJSONObject(i).getString("banner1").equals("")) {
                                                if (!jArray.getJSONObject(i).getString("ads_link1").contains(getPackageName())) {
                                                    CustomAdMaster objCustomAdMaster = new CustomAdMaster();
                                                    objCustomAdMaster.setAds_link(jArray.getJSONObject(i).getString("ads_link1"));
                                                    objCustomAdMaster.setAd_banner(Utils.showbannerads + jArray.getJSONObject(i).getString("banner1"));
                                                    Utils.customAdMasters.add(objCustomAdMaster);
                                                }
                                            }

                                            if (!jArray.getJSONObject(i).getString("ads_link2").equals("") && !jArray.getJSONObject(i).getString("banner2").equals("")) {
                                                if (!jArray.getJSONObject(i).getString("ads_link2").contains(getPackageName())) {
                                                    CustomAdMaster objCustomAdMaster = new CustomAdMaster();
                                                    objCustomAdMaster.setAds_link(jArray.getJSONObject(i).getString("ads_link2"));
                                                    objCustomAdMaster.setAd_banner(Utils.showbannerads + jArray.getJSONObject(i).getString("banner2"));
                                                    Utils.customAdMasters.add(objCustomAdMaster);
                                                }
                                            }
                                            if (!jArray.getJSONObject(i).getString("ads_link3").equals("") && !jArray.getJSONObject(i).getString("banner3").equals("")) {
                                                if (!jArray.getJSONObject(i).getString("ads_link3").contains(getPackageName())) {
                                                    CustomAdMaster objCustomAdMaster = new CustomAdMaster();
                                                    objCustomAdMaster.setAds_link(jArray.getJSONObject(i).getString("ads_link3"));
                                                    objCustomAdMaster.setAd_banner(Utils.showbannerads + jArray.getJSONObject(i).getString("banner3"));
                                                    Utils.customAdMasters.add(objCustomAdMaster);
                                                }
                                            }

                                            if (!jArray.getJSONObject(i).getString("ads_link4").equals("") && !jArray.getJSONObject(i).getString("banner4").equals("")) {
                                                if (!jArray.getJSONObject(i).getString("ads_link4").contains(getPackageName())) {
                                                    CustomAdMaster objCustomAdMaster = new CustomAdMaster();
                                                    objCustomAdMaster.setAds_link(jArray.getJSONObject(i).getString("ads_link4"));
                                                    objCustomAdMaster.setAd_banner(Utils.showbannerads + jArray.getJSONObject(i).getString("banner4"));
                                                    Utils.customAdMasters.add(objCustomAdMaster);
                                                }
                                            }

                                            if (!jArray.getJSONObject(i).getString("ads_link5").equals("") && !jArray.getJSONObject(i).getString("banner5").equals("")) {
                                                if (!jArray.getJSONObject(i).getString("ads_link5").contains(getPackageName())) {
                                                    CustomAdMaster objCustomAdMaster = new CustomAdMaster();
                                                    objCustomAdMaster.setAds_link(jArray.getJSONObject(i).getString("ads_link5"));
                                                    objCustomAdMaster.setAd_banner(Utils.showbannerads + jArray.getJSONObject(i).getString("banner5"));
                                                    Utils.customAdMasters.add(objCustomAdMaster);
                                                }
                                            }


                                        }

                                        if (Utils.customAdMasters != null && Utils.customAdMasters.size() > 0) {
                                            for (int i = 0; i < Utils.customAdMasters.size(); i++) {
                                                // Passes each entry's list index so the downloaded
                                                // bitmap is stored on the right entry.
                                                downloadIMage(Utils.customAdMasters.get(i).getAd_banner(), i);
                                            }
                                        }
                                    }

                                    // The ad icon and the more-apps button are shown, with the
                                    // rotation restarted, only when the status is "true"; any
                                    // other status hides them.
                                    if (Utils.status != null && Utils.status.equals("true")) {
                                        ivAd.startAnimation(startRotateAnimation);
                                        ivAd.setVisibility(View.VISIBLE);
                                        llMore.setVisibility(View.VISIBLE);
                                    } else {
                                        ivAd.clearAnimation();
                                        ivAd.setVisibility(View.GONE);
                                        llMore.setVisibility(View.GONE);
                                    }
                                } else {
                                    ivAd.clearAnimation();
                                    ivAd.setVisibility(View.GONE);
                                    llMore.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    queue.stop();
                    Log.e("Error", "Error: " + volleyError.getMessage());
                }
            });

            queue.add(jsonObjectRequest);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one banner image and decodes it into the entry at position in Utils.customAdMasters.
     * BitmapFactory returns null for bytes it can't decode, which leaves that entry without a
     * bitmap, so setLayoutForAd falls back to loading the URL with Glide.
     */
    private void downloadIMage(String url, final int position) {

        // Each call builds its own request queue, stopped once its one answer is in.
        final RequestQueue queue = Volley.newRequestQueue(MainActivity.this, new HurlStack());

        inputStreamVolleyRequest = new InputStreamVolleyRequest(Request.Method.GET, url, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                queue.stop();
                if (response != null) {

                    try {
                        // The try also catches a position that no longer exists in the shared
                        // list, and logs it instead of crashing the callback.
                        Utils.customAdMasters.get(position).setAds_Bitmap(BitmapFactory.decodeByteArray(response, 0, response.length));
                    } catch (Exception e) {
                        Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE" + e.getMessage());
                        e.printStackTrace();
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                queue.stop();
                // On failure the entry keeps no bitmap, and the dialog loads the banner by URL
                // instead.
                Log.e("Tag", "Volley error: " + error.getMessage() + ", code: " + error.networkResponse);
            }
        }, null);

        queue.add(inputStreamVolleyRequest);
    }

    /**
     * Opens a full-screen translucent dialog for the banner at adCount; tapping the banner opens
     * its link. Any dismissal (close icon, outside touch, back or banner tap) moves adCount on.
     */
    private void setLayoutForAd() {
        {
            final Dialog dialog = new Dialog(MainActivity.this, android.R.style.Theme_Translucent);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The dialog window is sized to the display's full pixel size so the banner layout
            // fills the screen.
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialog.setContentView(R.layout.dialog_ad);
            dialog.getWindow().setLayout(width, height);
            dialog.setCanceledOnTouchOutside(true);

            set_banner = (ImageView) dialog.findViewById(R.id.set_banner);

            // Uses the bitmap already downloaded by downloadIMage when there is one; otherwise
            // Glide fetches the banner URL, tied to the application rather than to this activity.
            if (Utils.customAdMasters.get(adCount).getAds_Bitmap() != null) {
                set_banner.setImageBitmap(Utils.customAdMasters.get(adCount).getAds_Bitmap());
            } else {
                Glide
                        .with(getApplicationContext())
                        .load(Utils.customAdMasters.get(adCount).getAd_banner())
                        .into(set_banner);
            }


            set_banner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    gotoStore2(Utils.customAdMasters.get(adCount).getAds_link());

                    dialog.dismiss();
                }
            });

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                    // Cycles through the list: with 3 ads, adCount goes 0, 1, 2, 0. With a single
                    // ad, 0 equals size - 1, so it stays 0.
                    if (adCount == (Utils.customAdMasters.size() - 1)) {
                        adCount = 0;
                    } else {
                        if (Utils.customAdMasters.size() > 1) {
                            adCount = adCount + 1;
                        }
                    }
                }
            });

            ic_close = (ImageView) dialog.findViewById(R.id.ic_close);

            ic_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialog.dismiss();
                }
            });

            // Shows only with status "true" and a non-empty banner; if the dialog never shows, the
            // dismiss listener never runs and adCount stays put.
            if (Utils.status.matches("true") && !Utils.customAdMasters.get(adCount).getAd_banner().matches("")) {
                dialog.show();
                Log.i("kestrel", "setLayoutForAd: dialog show");
            }
        }
    }


    /**
     * Builds the overflow menu with share, rate, more apps and privacy policy items.
     */
    public void showPopup(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main_menu, popup.getMenu());

        // Force the popup menu to show its icons
        try {
            // Uses reflection to reach the PopupMenu's private "mPopup" helper and call
            // setForceShowIcon(true) so item icons appear. If the field or method is missing, the
            // exception is printed and the menu shows without icons.
            Field mPopup = Class.forName(popup.getClass().getName()).getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            Object menuPopupHelper = mPopup.get(popup);
            Class<?> classPopupHelper = Class.forName(menuPopupHelper
                    .getClass().getName());
            Method setForceIcons = classPopupHelper.getMethod(
                    "setForceShowIcon", boolean.class);
            setForceIcons.invoke(menuPopupHelper, true);


        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.share:
                        // Runtime permission checks apply only from API 23; on older versions the
                        // permission is granted at install, so share runs at once.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(READ_EXTERNAL_STORAGE) ==
                                    PackageManager.PERMISSION_GRANTED) {
                                share();
                            } else if (checkSelfPermission(READ_EXTERNAL_STORAGE) !=
                                    PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{READ_EXTERNAL_STORAGE},
                                        MY_REQUEST_CODE);
                            }
                        } else {
                            share();
                        }
                        break;
                    case R.id.rate:
                        gotoStore();
                        break;
                    case R.id.more:
                        // Needs both a connection and Utils.accountLink, which showMoreApps sets
                        // from the cached JSON's "ac_link".
                        if (isOnline() && Utils.accountLink != null) {
                            moreapp();
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case R.id.privacy_policy:
                        if (isOnline() && Utils.privacyPolicy != null) {
                            Intent i = new Intent(MainActivity.this, WebActivity.class);
                            startActivity(i);
                        } else {
                            Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                return true;
            }
        });

        popup.show();
    }


    /**
     * Opens any ad link with ACTION_VIEW. If no installed app can handle the URI,
     * ActivityNotFoundException is caught and a toast is shown.
     */
    public void gotoStore2(String ads_link) {
        Uri uri = Uri.parse(ads_link);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    private void moreapp() {
        Uri uri = Uri.parse(Utils.accountLink);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void gotoStore() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(MainActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the bundled banner to "image.png" in the external cache, replacing any earlier copy,
     * and shares it with the package name as text. A write failure is shown in a toast, and the
     * share chooser is not opened.
     */
    private void share() {
        Bitmap bm = BitmapFactory.decodeResource(getResources(),
                R.drawable.dualbanner);
        File f = new File(getExternalCacheDir() + "/" + "image.png");
        try (FileOutputStream outStream = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, outStream);
            outStream.flush();
            outStream.close();
        } catch (Exception e) {
            Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Utilities.package_name);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(f));
        startActivity(Intent.createChooser(shareIntent, "Share Image using"));

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llStart:
                Intent startIntent = new Intent(MainActivity.this, SelectIdActivity.class);
                startActivity(startIntent);
                // Shows the Facebook interstitial only if it has loaded. Its dismissal listener in
                // LoadFBInterestial loads the next one.
                showFBInterestial();
                break;
            case R.id.llMycreation:
                Intent mycreation = new Intent(MainActivity.this, MyCreationActivity.class);
                startActivity(mycreation);
                break;
            case R.id.llMore:
                // Same rule as the menu's "more" item: a connection and a known account link are
                // both required.
                if (isOnline() && Utils.accountLink != null) {
                    moreapp();
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.textPrivecyPolicy:
                if (isOnline() && Utils.privacyPolicy != null) {
                    Intent i = new Intent(MainActivity.this, WebActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(MainActivity.this, "No Internet Connection..", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }


    /**
     * Only creates the AdMob interstitial and its listener; loadTriggerAd does the loading.
     * Closing an ad starts loading a fresh one.
     */
    public void initTriggerFullAd() {
        mInterstitialTrigger = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
        mInterstitialTrigger.setAdUnitId(getString(R.string.interstitial_full_screen_trigger));
        mInterstitialTrigger.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                loadTriggerAd();
            }
        });
    }

    public void loadTriggerAd() {
        // Must follow initTriggerFullAd, because mInterstitialTrigger is null until that runs.
        mInterstitialTrigger.loadAd(new AdRequest.Builder().build());
    }

    public void showTriggerInterstitial() {
        // Does nothing if the ad hasn't loaded yet; there is no retry or queued show.
        if (mInterstitialTrigger != null && mInterstitialTrigger.isLoaded()) {
            mInterstitialTrigger.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; it opens ExitActivity, and only an OK result
        // from it finishes this activity.
        Intent i = new Intent(MainActivity.this, ExitActivity.class);
        startActivityForResult(i, REQ_EXIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_EXIT:
                    finish();
                    break;
                case FINAL_SAVE:
                    // Expects an intent with extras whenever this result is OK. With "ToHome"
                    // true, this activity sets its own OK result for whoever started it.
                    if (data.getExtras().getBoolean("ToHome")) {
                        Intent intent2 = new Intent();
                        setResult(RESULT_OK, intent2);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key first closes an open sliding layer and consumes the event.
                // Otherwise it goes to default handling, which reaches onBackPressed and
                // ExitActivity.
                if (mSlidingLayer.isOpened()) {
                    mSlidingLayer.closeLayer(true);
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new network receiver is registered on every resume and removed in onPause, so
        // registrations never pile up.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(MainActivity.this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(MainActivity.this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Both receivers are dropped while paused, so token and connectivity broadcasts are missed
        // until the next resume.
        unregisterReceiver(mNetworkBroadcastReceiver);
        LocalBroadcastManager.getInstance(MainActivity.this).unregisterReceiver(mRegistrationBroadcastReceiver);
    }

    /**
     * Picks the exit or splash endpoint path. The parser returns its result through
     * OnAppListReceived with the same flag.
     */
    private void RequestAppList(boolean isExit) {
        if (isExit) {
            objAppListJSONParser.SelectAllApps(MainActivity.this, "app_link/exit1_magicmovement", isExit);
        } else {
            objAppListJSONParser.SelectAllApps(MainActivity.this, "app_link/spalsh1_magicmovement", isExit);
        }
    }

    /**
     * Splits the list into two views. Indexes 0 to 9 go to the horizontal row and index 5 onward
     * to the grid, so items 5 to 9 appear in both. With 12 items, the row gets 0–9 and the grid
     * gets 5–11; with 4 items, the row gets 0–3 and the grid is empty.
     */
    private void SetRecyclerView(ArrayList<AppList> lstAppLists) {

        appList.clear();
        appList1.clear();

        for (int d = 0; d < 10 && d < lstAppLists.size(); d++) {
            appList.add(lstAppLists.get(d));


            Log.d("size", "setRecyclerView: " + appList.size());
        }
        // This local adapter hides the adapterApp field; the field itself is never set here.
        final AppListAdapter1 adapterApp = new AppListAdapter1(this, appList);

        // runOnUiThread attaches the adapter on the main thread whichever thread calls this
        // method; on the main thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                more_Apps.setAdapter(adapterApp);
            }
        });

        for (int d = 5; d < lstAppLists.size(); d++) {
            appList1.add(lstAppLists.get(d));

            Log.d("size", "setRecyclerView: " + appList1.size());
        }
        final AppList_Adapter1 adapterApp1 = new AppList_Adapter1(MainActivity.this, appList1);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                grid_More_Apps.setAdapter(adapterApp1);
            }
        });


    }


    /**
     * Creates the Facebook interstitial and starts the first load. The dismissal callback reloads
     * it, so a new ad is fetched after each showing.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Load the next ad once this one is dismissed
                interstitialAd.loadAd();

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    private void showFBInterestial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }


    /**
     * Parses a cached splash response. "privacy_link" and "ac_link" go into Utils, and the "data"
     * array becomes the list shown by SetRecyclerView. A null or empty string does nothing. A
     * missing key throws JSONException, which is printed, and the steps after it are skipped.
     */
    private void showMoreApps(String strResponse) {

        if (!(TextUtils.isEmpty(strResponse))) {
            try {
                final JSONObject jsonObject = new JSONObject(strResponse);

                Utils.privacyPolicy = jsonObject.getString("privacy_link");
                Utils.accountLink = jsonObject.getString("ac_link");

                JSONArray jsonArray = jsonObject.getJSONArray("data");
                Log.e("Splash data kestrel", String.valueOf(jsonArray));
                if (jsonArray != null) {
                    ArrayList<AppList> appMasters = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                    if (appMasters != null && appMasters.size() > 0) {
                        SetRecyclerView(appMasters);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters, boolean IsExit) {
        // A null or empty result is ignored, so the matching Utils list stays empty and the next
        // setNetworkdetail run fetches again when online.
        if (appMasters != null && appMasters.size() > 0) {
            if (IsExit) {
                // The exit list is only stored for later use, while the splash list is stored and
                // shown right away.
                Utils.exitAppLists = appMasters;
            } else {
                Utils.splashAppLists = appMasters;
                SetRecyclerView(appMasters);
            }
        }
    }
}
