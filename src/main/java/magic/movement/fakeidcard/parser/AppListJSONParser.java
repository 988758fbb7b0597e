/*
 * Fetches a JSON app catalogue over HTTP with Volley and turns its "data" array into AppList
 * objects. SelectAllApps builds the URL from CallApi.strURL, the method name and Utils.appID. It
 * caches the raw response in preferences under a key chosen by isExit, copies the privacy and
 * account links into Utils statics, and hands the parsed list to the context, which must implement
 * AppListListener. Request errors, missing fields and setup exceptions all report null to that
 * same listener, so callers must handle a null list. The two parse methods differ only in the
 * array index they start from.
 */
package magic.movement.fakeidcard.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import magic.movement.fakeidcard.Store_token.CallApi;
import magic.movement.fakeidcard.Store_token.Utils;
import magic.movement.fakeidcard.gcm_notification.PreferencesUtils;
import magic.movement.fakeidcard.model.AppList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {

    /**
     * The calling Context implements this callback. It receives the parsed list, or null on
     * failure, together with the isExit flag given to SelectAllApps, so one listener can tell the
     * two requests apart.
     */
    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> AppList, boolean isExit);
    }

    /**
     * Assigned from the context just before each callback is delivered.
     */
    AppListListener objAppListListener;
    private PreferencesUtils pref;

    /**
     * Maps each element's application_name, application_link and icon_link strings onto a new
     * AppList, keeping array order. If any element is not an object or lacks one of these keys,
     * the whole result becomes null rather than a partial list. An empty array gives an empty
     * list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray response) {
        ArrayList<AppList> lstAppMasters = new ArrayList<AppList>();
        try {
            for (int i = 0; i < response.length(); i++) {

                AppList objAppList = new AppList();
                objAppList.setAppName(response.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(response.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(response.getJSONObject(i).getString("icon_link"));

                lstAppMasters.add(objAppList);
            }
        } catch (Exception e) {

            lstAppMasters = null;

        }
        return lstAppMasters;
    }

    public ArrayList<AppList> SetAppListPropertiesFromJSONArray1(JSONArray response)
    {

        ArrayList<AppList> lstAppMasters = new ArrayList<AppList>();
        try {
            // Starts at index 4, so the first four entries are skipped. With six items only items
            // 4 and 5 are returned, and an array of four or fewer gives an empty list.
            for (int i = 4; i < response.length(); i++) {

                AppList objAppList = new AppList();
                objAppList.setAppName(response.getJSONObject(i).getString("application_name"));
                objAppList.setAppUrl(response.getJSONObject(i).getString("application_link"));
                objAppList.setAppImage(response.getJSONObject(i).getString("icon_link"));

                lstAppMasters.add(objAppList);
            }
        } catch (Exception e) {

            lstAppMasters = null;

        }
        return lstAppMasters;
    }

    public void SelectAllApps(final Context context, String methodName, boolean isExit) {

        pref = PreferencesUtils.getInstance(context);
        try {
            // A new RequestQueue is created on every call and stopped once its answer is in.
            final RequestQueue requestQueue = Volley.newRequestQueue(context);
            // Example: methodName "apps" gives strURL + "/apps/" + Utils.appID.
            String url = CallApi.strURL + "/" + methodName + "/" + Utils.appID;
            Log.e("tester url",""+" "+url);

            // An empty JSON object is passed as the body of this GET request.
            JSONObject jsonObject = new JSONObject();

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Stopping here ends the worker threads of this per-call queue once
                            // its single request has been answered.
                            requestQueue.stop();
                            try {
                                Log.e("response", response.toString());

                                if (response != null) {

                                    // The raw response is cached under exit_json or splash1_json
                                    // before any field is read, so it is saved even if the lookups
                                    // below throw.
                                    if (isExit) {
                                        pref.setPrefString("exit_json", response.toString());
                                    } else {
                                        pref.setPrefString("splash1_json", response.toString());
                                    }
                                    // getString and getJSONArray throw when a key is missing; that
                                    // drops to the catch below, which reports null.
                                    Utils.privacyPolicy = response.getString("privacy_link");
                                    Utils.accountLink = response.getString("ac_link");
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (jsonArray != null) {
                                        // This cast only succeeds if the context passed to
                                        // SelectAllApps implements AppListListener.
                                        objAppListListener = (AppListListener) context;
                                        // The whole array is parsed from index 0, so a malformed
                                        // element makes the listener receive null.
                                        objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray), isExit);
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null, isExit);
                            }
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and HTTP errors also stop the queue and report null through the same
                    // listener.
                    requestQueue.stop();
                    Log.e("Error", "Error: " + error.getMessage());
                    objAppListListener = (AppListListener) context;
                    objAppListListener.OnAppListReceived(null, isExit);
                }
            });
            requestQueue.add(jsonObjectRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Setup failures, such as creating the queue, report null synchronously, before
            // SelectAllApps returns.
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null, isExit);

        }

    }

    public static void JsonParsing() {
    }
}
