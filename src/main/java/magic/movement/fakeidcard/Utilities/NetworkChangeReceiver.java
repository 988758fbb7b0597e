/*
 * Relays connectivity broadcasts to the screen that registered the receiver and offers a simpler
 * connectivity check. onReceive ignores its own arguments and calls setNetworkdetail on the stored
 * context only when that context is a MainActivity or an ExitActivity.
 */
package magic.movement.fakeidcard.Utilities;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

import magic.movement.fakeidcard.Activity.ExitActivity;
import magic.movement.fakeidcard.Activity.MainActivity;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    /**
     * Set only by the one-argument constructor; it decides which screen onReceive notifies.
     */
    Context context;

    /**
     * With this constructor the context stays null, so instanceof fails and onReceive does
     * nothing.
     */
    public NetworkChangeReceiver() {
    }

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.context instanceof MainActivity)
            ((MainActivity) this.context).setNetworkdetail();
        else if (this.context instanceof ExitActivity)
            ((ExitActivity) this.context).setNetworkdetail();
    }


    /**
     * True only when the active network reports isConnected, so a network still connecting gives
     * false; a null active network also gives false.
     */
    public static Boolean CheckNet(Context mContext) {

        Boolean isConnected = false;
       
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = connectivityManager
                .getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnected()) {
                isConnected = true;
        } else {
            isConnected = false;
        }
        return isConnected;
    }
}
