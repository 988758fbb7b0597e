/*
 * Shows an exit confirmation with a yes and a no button, plus a grid of app entries that stays
 * hidden until a non-empty list is available. Yes finishes with RESULT_OK, no finishes with the
 * default result, and the back key is ignored. setNetworkdetail picks where the list comes from:
 * first the static Utils.exitAppLists cache, then a network request through AppListJSONParser
 * whose answer arrives in OnAppListReceived, and when offline the JSON saved under the "exit_json"
 * preference. A NetworkChangeReceiver listens for connectivity broadcasts only between onResume
 * and onPause.
 */
package magic.movement.fakeidcard.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import magic.movement.fakeidcard.Adapter.AppListAdapter;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.Store_token.Utils;
import magic.movement.fakeidcard.Utilities.NetworkChangeReceiver;
import magic.movement.fakeidcard.gcm_notification.PreferencesUtils;
import magic.movement.fakeidcard.model.AppList;
import magic.movement.fakeidcard.parser.AppListJSONParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExitActivity extends Activity implements AdapterView.OnItemClickListener, AppListJSONParser.AppListListener {
    private RecyclerView rvAppList;
    private AppListJSONParser objAppListJSONParser;
    private AppListAdapter objAppListAdapter;
    private GridLayoutManager gridLayoutManager;
    TextView yes, no;
    private PreferencesUtils pref;
    private BroadcastReceiver mNetworkBroadcastReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        rvAppList = (RecyclerView) findViewById(R.id.rvAppList);
        rvAppList.setHasFixedSize(true);
        // Kept hidden so an empty grid never shows; SetRecyclerView is the only place in this
        // class that makes it visible.
        rvAppList.setVisibility(View.GONE);
        // Three columns; this same manager is attached again on each SetRecyclerView call.
        gridLayoutManager = new GridLayoutManager(this, 3);

        bindConfirmExit();
    }

    private void bindConfirmExit() {
        yes = (TextView) findViewById(R.id.btnYes);
        no = (TextView) findViewById(R.id.btnNo);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The caller can tell "yes" apart from "no", which finishes with the default
                // RESULT_CANCELED.
                ExitActivity.this.setResult(RESULT_OK);
                finish();
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Left empty so the back key does nothing and the screen closes only through the yes or no
     * button.
     */
    @Override
    public void onBackPressed() {
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position indexes Utils.listUrl_back, so that list must line up with the grid
        // entries; ACTION_VIEW hands the link to whichever app claims it, and if none does the
        // toast below is shown.
        Uri uri = Uri.parse(Utils.listUrl_back.get(position));
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);

        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }

    public void setNetworkdetail() {


        // Order of sources: a non-empty in-memory list wins, otherwise a fresh request when the
        // device is online, otherwise the last JSON stored in preferences.
        if (Utils.exitAppLists.size() > 0) {
            SetRecyclerView(Utils.exitAppLists);
        } else {
            if (Utils.CheckNet(this)) {
                RequestAppList();
            } else {
                showMoreApps(pref.getPrefString("exit_json"));

            }
        }
    }

    private void SetRecyclerView(ArrayList<AppList> lstAppLists) {
        rvAppList.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so a replaced Utils.exitAppLists is shown in full.
        objAppListAdapter = new AppListAdapter(this, lstAppLists, 1);
        rvAppList.setAdapter(objAppListAdapter);
        rvAppList.setLayoutManager(gridLayoutManager);
    }

    private void RequestAppList() {
        objAppListJSONParser.SelectAllApps(this, "app_link/exit1_magicmovement/", true);
    }


    private void showMoreApps(String strResponse) {
        // A null or empty stored response leaves the grid hidden.
        if (!TextUtils.isEmpty(strResponse)) {
            try {
                // The response must hold privacy_link, ac_link and a data array; a missing key
                // throws JSONException, which is only printed, so the grid stays as it was.
                JSONObject jsonObject = new JSONObject(strResponse);
                Utils.privacyPolicy = jsonObject.getString("privacy_link");
                Utils.accountLink = jsonObject.getString("ac_link");
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                if (jsonArray != null) {
                    // The cache is replaced before filling, so an empty parse result leaves an
                    // empty list and the grid is not shown.
                    Utils.exitAppLists = new ArrayList<>();
                    ArrayList<AppList> appMasters = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jsonArray);
                    if (appMasters != null && appMasters.size() > 0) {
                        for (int d=0;d<jsonArray.length();d++)
                        {
                            Utils.exitAppLists.add(appMasters.get(d));
                        }
                        SetRecyclerView(Utils.exitAppLists);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters, boolean isExit) {
        // A null or empty answer keeps the previous cache and does not touch the grid.
        if (appMasters != null && appMasters.size() > 0) {
            Utils.exitAppLists = appMasters;
            SetRecyclerView(Utils.exitAppLists);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh receiver on each resume, unregistered in onPause, so it is never registered
        // twice or left registered while the screen is paused.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mNetworkBroadcastReceiver);
    }
}
