/*
 * Turns incoming GCM message bundles into custom-layout notifications that open a link.
 * GcmBroadcastReceiver starts this IntentService with a wakeful intent; onHandleIntent runs on the
 * service's worker thread, passes non-empty extras to handleMessage and then releases the wake
 * lock. handleMessage builds a RemoteViews layout from the message fields, downloads the icon
 * synchronously through getBitmapFromURL, and posts the notification under a random id. Messages
 * missing any of play_link, icon or app_name produce no notification.
 */
package magic.movement.fakeidcard.gcm_notification;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;

import magic.movement.fakeidcard.R;

/**
 * This {@code IntentService} does the actual handling of the GCM message.
 * {@code GcmBroadcastReceiver} (a {@code WakefulBroadcastReceiver}) holds a
 * partial wake lock for this service while the service does its work. When the
 * service is finished, it calls {@code completeWakefulIntent()} to release the
 * wake lock.
 */
public class GCMNotificationIntentService extends IntentService {
    public static final String TAG = "GCMIntentService";
    public static int NOTIFICATION_ID = 1;
    public static int REQUESTCODE = 111222;
    NotificationCompat.Builder builder;
    private NotificationManager mNotificationManager;
    /**
     * Default notification sound URI, resolved once per service instance and attached to every
     * notification built here.
     */
    Uri sound=RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    private NotificationManager notificationManager;

    public GCMNotificationIntentService() {
        // The name is given to the worker thread that runs onHandleIntent.
        super("GcmIntentService");
    }


    @Override
    @SuppressLint("LongLogTag")
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

        // The getMessageType() intent parameter must be the intent you received
        // in your BroadcastReceiver.
        gcm.getMessageType(intent);


        if (!extras.isEmpty()) { // has effect of unparcelling Bundle
            handleMessage(getApplicationContext(), extras);
            Log.i(TAG, "Received: " + extras.toString());
        }
        // Release the wake lock provided by the WakefulBroadcastReceiver.
        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }

    /**
     * Builds and posts one notification; the optional message field may be null, in which case the
     * text view receives null text.
     */
    private void handleMessage(Context mContext, Bundle data) {
        Log.i("vv", "handleMessage:  DEVICE_ID" + data);
        if (data.getString("play_link") != null && data.getString("icon") != null && data.getString("app_name") != null) {

            RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notification_layout);

            try {
                Log.v("TAG_IMAGE", "" + data.getString("message"));
                Log.v("TAG_IMAGE", "" + data.getString("icon"));
                Log.v("TAG_IMAGE", "" + data.getString("play_link"));
                Log.v("TAG_IMAGE", "" + data.getString("app_name"));

                final String image_icon = data.getString("icon");
                final String app_name = data.getString("app_name");
                final String msg = data.getString("message");


                // bitmap ================================
                Bitmap bitmap = getBitmapFromURL(image_icon);
                remoteViews.setImageViewBitmap(R.id.imagenotileft, bitmap);
                remoteViews.setImageViewResource(R.id.imagenotiright, R.mipmap.download);
                remoteViews.setTextViewText(R.id.title, app_name);
                remoteViews.setTextViewText(R.id.text, msg);

                final String url = data.getString("play_link");
                Intent gotoIntent = new Intent(android.content.Intent.ACTION_VIEW);
                gotoIntent.setData(Uri.parse(url));
                // Tapping the notification fires an ACTION_VIEW intent for play_link;
                // FLAG_UPDATE_CURRENT refreshes any matching existing PendingIntent rather than
                // creating a duplicate.
                PendingIntent pIntent = PendingIntent.getActivity(this, 0, gotoIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                // setAutoCancel dismisses the notification on tap; the vibrate pattern alternates
                // 100 ms off and 250 ms on, twice.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setTicker(app_name)
                        .setAutoCancel(true)
                        .setContentIntent(pIntent)
                        .setSound(sound)
                        .setVibrate(new long[]{100, 250, 100, 250})
                        .setContent(remoteViews);


                NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Random r = new Random();
                int min = 0;
                int max = 112;

                // nextInt(112) + 0 gives an id from 0 to 111, so a later message that draws an id
                // still in use replaces that notification.
                int notificationId = r.nextInt(max - min) + min;
                notificationmanager.notify(notificationId, builder.build());

            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }


    /**
     * Returns the bitmap decoded from a second connection to the same URL, or null when an
     * IOException occurs (a malformed URL included) or the stream cannot be decoded.
     */
    public Bitmap getBitmapFromURL(String strURL) {
        Bitmap myBitmap = null;
        try {
            URL url = new URL(strURL);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();

            InputStream input = connection.getInputStream();
            BitmapFactory.decodeStream(input);
            input.close();

            input = url.openConnection().getInputStream();
            myBitmap = BitmapFactory.decodeStream(input);
            input.close();
        } catch (IOException e) {
            Log.i("vv", "getBitmapFromURL: " + e);
            e.printStackTrace();
        }
        return myBitmap;
    }
}
