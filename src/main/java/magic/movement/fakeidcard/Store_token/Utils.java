/*
 * Holds process-wide static state and a connectivity check. The string fields and the nine string
 * lists and three model lists start empty (status, privacyPolicy and accountLink start null) and,
 * being static, are shared by every class in the process that reads or writes them. CheckNet asks
 * the system ConnectivityManager about the active network and then separately about the Wi-Fi and
 * mobile networks, so it reports a connection only for those two transport types.
 */
package magic.movement.fakeidcard.Store_token;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;

import magic.movement.fakeidcard.model.AppList;
import magic.movement.fakeidcard.model.CustomAdMaster;

public class Utils {

    public static String status, privacyPolicy, accountLink;
    public static String appID ="213";

    /**
     * Each list starts empty, and the same instance is seen by every caller, so additions from one
     * screen stay visible to others until someone clears them.
     */
    public static ArrayList<String> listIcon = new ArrayList<String>();
    public static ArrayList<String> listName = new ArrayList<String>();
    public static ArrayList<String> listUrl = new ArrayList<String>();

    public static ArrayList<String> listIcon1 = new ArrayList<String>();
    public static ArrayList<String> listName1 = new ArrayList<String>();
    public static ArrayList<String> listUrl1 = new ArrayList<String>();

    public static ArrayList<String> listIcon_back = new ArrayList<String>();
    public static ArrayList<String> listName_back = new ArrayList<String>();
    public static ArrayList<String> listUrl_back = new ArrayList<String>();

    /**
     * These model lists share the same process-wide lifetime as the string lists above.
     */
    public static ArrayList<CustomAdMaster> customAdMasters = new ArrayList<>();
    public static ArrayList<AppList> splashAppLists = new ArrayList<AppList>();
    public static ArrayList<AppList> exitAppLists = new ArrayList<AppList>();

    public static String showbannerads = "http://banner-host.example/liveok/images/banner/";

    public static String DEVICE_ID="DEVICE_ID";
    /**
     * Returns a boxed Boolean that is never null: true only when the active network is connected
     * or connecting and the Wi-Fi or mobile entry is too, so an active network of another type,
     * such as Ethernet, yields false.
     */
    public static Boolean CheckNet(Context mContext) {

        Boolean isConnected = false;
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            // Either lookup may return null when the device lacks that network type, hence the
            // null checks below.
            android.net.NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            android.net.NetworkInfo mobile = cm.getNetworkInfo(
                    ConnectivityManager.TYPE_MOBILE);

            // Unlike NetworkChangeReceiver.CheckNet, a network that is still connecting counts as
            // connected here.
            if ((mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting())) {

                isConnected = true;

            } else {

                isConnected = false;
            }

        } else {

            isConnected = false;

        }

        return isConnected;
    }
}
