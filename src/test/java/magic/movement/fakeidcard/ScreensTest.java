/*
 * Robolectric tests with native graphics for the signature pad, the crop screen, the saved-card
 * gallery, the image lister, push notifications and token registration. Most screens pass bitmaps
 * and flags through static fields, so reset clears those fields and empties the save folder.
 * Helpers build a test photo, draw strokes and run a crop, then read the result back from the same
 * statics the app writes. Tests run in any order, since each one depends only on what reset
 * leaves.
 */
package magic.movement.fakeidcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import magic.movement.fakeidcard.Activity.LicenseActivity;
import magic.movement.fakeidcard.Activity.MainActivity;
import magic.movement.fakeidcard.Activity.MyCreationActivity;
import magic.movement.fakeidcard.Activity.PassportActivity;
import magic.movement.fakeidcard.Activity.VoterIdActivity;
import magic.movement.fakeidcard.CreateActivity.VoterIdCreate;
import magic.movement.fakeidcard.CropFile.VoterCropActivity;
import magic.movement.fakeidcard.Paint.DrawView;
import magic.movement.fakeidcard.Store_token.CallApi;
import magic.movement.fakeidcard.Store_token.Utils;
import magic.movement.fakeidcard.gcm_notification.GCMNotificationIntentService;
import magic.movement.fakeidcard.gcm_notification.GcmBroadcastReceiver;
import magic.movement.fakeidcard.gcm_notification.RegistrationIntentService;
import magic.movement.fakeidcard.views.DrawSign;
import magic.movement.fakeidcard.views.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {
    /**
     * The crop screen's ratio labels; only the selected one takes the crop_op_text colour, and the
     * rest use text_color.
     */
    private static final int[] LABELS = {R.id.tv_free, R.id.tv_Original, R.id.tv_1_1, R.id.tv_3_4, R.id.tv_4_3,
            R.id.tv_4_6, R.id.tv_6_4, R.id.tv_9_16, R.id.tv_16_9};
    private final Application app = RuntimeEnvironment.getApplication();
    private File saveDir;

    @Before
    public void reset() {
        for (List<?> list : new List<?>[]{Utils.listIcon, Utils.listName, Utils.listUrl, Utils.listIcon1,
                Utils.listName1, Utils.listUrl1, Utils.listIcon_back, Utils.listName_back, Utils.listUrl_back,
                Utils.customAdMasters, Utils.splashAppLists, Utils.exitAppLists, Glob.IMAGEALLARY}) {
            list.clear();
        }
        Utils.status = null;
        Utils.DEVICE_ID = "DEVICE_ID";
        // Sends any API call to a fixed loopback address instead of the configured host.
        CallApi.strURL = "http://127.0.0.1:1";
        DrawSign.bitmap = null;
        DrawView.touch = false;
        LicenseActivity.fromDrawSign = false;
        PassportActivity.fromDrawSign = false;
        VoterIdActivity.vBitmap = null;
        // Emptying the save folder makes the card count start at 0.
        saveDir = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        File[] files = saveDir.listFiles();
        for (File f : files == null ? new File[0] : files) {
            f.delete();
        }
    }

    private DrawSign openSign() {
        DrawSign sign = Robolectric.buildActivity(DrawSign.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return sign;
    }

    /**
     * Down, one move at the midpoint, then up, all with the same timestamp, sent to the pad's
     * static image view.
     */
    private static void stroke(float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        DrawSign.image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        DrawSign.image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        DrawSign.image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /**
     * Walks from (x, y) in steps of (dx, dy) until leaving the bitmap and reports the first
     * non-zero pixel; one step must be positive or the walk never ends.
     */
    private static boolean inkAlong(Bitmap b, int x, int y, int dx, int dy) {
        for (; x < b.getWidth() && y < b.getHeight(); x += dx, y += dy) {
            if (b.getPixel(x, y) != 0) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void signatureTryAgainClearsAndDoneTrimsToInk() {
        DrawSign sign = openSign();
        stroke(20, 20, 280, 130);
        // Try again wipes the stroke, so the following done click finds no ink.
        sign.findViewById(R.id.txttry).performClick();
        sign.findViewById(R.id.txtdone).performClick();
        assertEquals("Signature Required", ShadowToast.getTextOfLatestToast());
        assertNull(DrawSign.bitmap);

        // This stroke spans 100 by 40 pixels; the trimmed bitmap is a few pixels larger because of
        // the line width, hence 105 by 45 within 3.
        stroke(100, 50, 200, 90);
        sign.findViewById(R.id.txtdone).performClick();
        Bitmap b = DrawSign.bitmap;
        View pad = sign.findViewById(R.id.frmsign);
        assertTrue(b.getWidth() < pad.getWidth() && b.getHeight() < pad.getHeight());
        assertEquals(105, b.getWidth(), 3);
        assertEquals(45, b.getHeight(), 3);
        // Ink on all four edges shows the trim cuts to the ink's bounding box with no blank
        // margin.
        assertTrue(inkAlong(b, 0, 0, 0, 1) && inkAlong(b, b.getWidth() - 1, 0, 0, 1));
        assertTrue(inkAlong(b, 0, 0, 1, 0) && inkAlong(b, 0, b.getHeight() - 1, 1, 0));
        assertTrue(LicenseActivity.fromDrawSign && PassportActivity.fromDrawSign);
        assertTrue(sign.isFinishing());
    }

    @Test
    public void signatureDoneWithoutInkAsksForIt() {
        openSign();
        stroke(100, 50, 200, 90);
        // Ink on an earlier pad does not count on a new one.
        DrawSign sign = openSign();
        sign.findViewById(R.id.txtdone).performClick();
        assertEquals("Signature Required", ShadowToast.getTextOfLatestToast());
        assertNull(DrawSign.bitmap);
        assertFalse(sign.isFinishing());
    }

    /**
     * A 500 by 300 white image with a 10 by 10 red block at the top-left corner (i % 10, i / 10
     * covers 100 pixels), so rotations can be traced.
     */
    private static Bitmap photo() {
        Bitmap b = Bitmap.createBitmap(500, 300, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.WHITE);
        for (int i = 0; i < 100; i++) {
            b.setPixel(i % 10, i / 10, Color.RED);
        }
        return b;
    }

    /**
     * The crop screen reads its input from VoterIdActivity.vBitmap and writes its result back
     * there.
     */
    private static VoterCropActivity openCrop(Bitmap photo) {
        VoterIdActivity.vBitmap = photo;
        return Robolectric.buildActivity(VoterCropActivity.class).setup().get();
    }

    /**
     * Clicks each id in order, then Done, and checks that an OK result was set before returning
     * the replaced bitmap.
     */
    private static Bitmap crop(VoterCropActivity crop, int... clicks) {
        for (int id : clicks) {
            crop.findViewById(id).performClick();
        }
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertTrue(crop.isFinishing());
        return VoterIdActivity.vBitmap;
    }

    @Test
    public void cropHighlightsRatioRotatesAndCancels() {
        VoterCropActivity crop = openCrop(photo());
        // A 1:1 crop on 500 by 300 takes the largest square, 300 by 300.
        crop.findViewById(R.id.lll_1_1).performClick();
        for (int id : LABELS) {
            int colour = id == R.id.tv_1_1 ? R.color.crop_op_text : R.color.text_color;
            assertEquals(crop.getResources().getColor(colour), ((TextView) crop.findViewById(id)).getCurrentTextColor());
        }
        Bitmap square = crop(crop);
        assertEquals(300, square.getWidth());
        assertEquals(300, square.getHeight());

        Bitmap turned = crop(openCrop(photo()), R.id.buttonRotateRight);
        assertEquals(300, turned.getWidth());
        assertEquals(500, turned.getHeight());
        // Rotating right maps (x, y) to (299 - y, x), so the red block moves to x 290 to 299, y 0
        // to 9.
        assertEquals(Color.RED, turned.getPixel(294, 5));
        assertEquals(Color.WHITE, turned.getPixel(5, 5));

        Bitmap kept = photo();
        crop = openCrop(kept);
        crop.findViewById(R.id.buttonCancel).performClick();
        assertTrue(crop.isFinishing());
        // Cancel finishes without OK and leaves the same bitmap instance in place.
        assertNotEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertSame(kept, VoterIdActivity.vBitmap);
    }

    @Test
    public void cropRatiosAndRotateLeft() {
        // Each case is the largest box of that ratio inside 500 by 300: 16:9 gives 500 by 281.25
        // and 9:16 gives 168.75 by 300, hence the tolerance of 1. Free and Original keep the whole
        // photo.
        int[][] cases = {{R.id.lll_3_4, 225, 300}, {R.id.lll_4_3, 400, 300}, {R.id.lll_16_9, 500, 281},
                {R.id.lll_9_16, 169, 300}, {R.id.lll_4_6, 200, 300}, {R.id.lll_6_4, 450, 300},
                {R.id.lll_free, 500, 300}, {R.id.lll_Original, 500, 300}};
        for (int[] c : cases) {
            // Clicking 1:1 first shows that each ratio resets the box rather than building on the
            // one before.
            Bitmap b = crop(openCrop(photo()), R.id.lll_1_1, c[0]);
            assertEquals(c[1], b.getWidth(), 1);
            assertEquals(c[2], b.getHeight(), 1);
        }
        Bitmap turned = crop(openCrop(photo()), R.id.buttonRotateLeft);
        assertEquals(300, turned.getWidth());
        // Rotating left maps (x, y) to (y, 499 - x), so the red block moves to y 490 to 499.
        assertEquals(Color.RED, turned.getPixel(5, 494));
        assertEquals(Color.WHITE, turned.getPixel(5, 5));
    }

    /**
     * Opens the gallery, checks that every shown cell has an image and returns how many cards the
     * adapter lists.
     */
    private int listedCards() {
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = (GridView) creation.findViewById(R.id.gridCreation);
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertNotNull(((ImageView) grid.getChildAt(i)).getDrawable());
        }
        return grid.getAdapter().getCount();
    }

    @Test
    public void myCreationListsSavedCardOnce() {
        assertEquals(0, listedCards());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        VoterIdActivity.vBitmap = photo();
        // Form fields go in as extras, and the photo comes in through the static bitmap.
        Intent form = new Intent(app, VoterIdCreate.class).putExtra("name", "Ann Lee").putExtra("fname", "Bo Lee")
                .putExtra("dob", "01/02/1990").putExtra("Idno", "XYZ123").putExtra("txtadd", "1 Road").putExtra("gender", "female");
        VoterIdCreate create = Robolectric.buildActivity(VoterIdCreate.class, form).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        create.findViewById(R.id.imgsave).performClick();

        assertEquals(1, listedCards());
        assertEquals(Collections.singletonList(VoterIdCreate._url), Glob.IMAGEALLARY);
        // Opening the gallery a second time still lists one card, so the static image list is not
        // appended to twice.
        assertEquals(1, listedCards());
    }

    @Test
    public void listAllImagesTakesOnlyImagesOverOneKiB() throws Exception {
        File dir = Files.createTempDirectory("cards").toFile();
        File big = new File(dir, "big.jpg");
        // Only big.jpg is both an image and over 1024 bytes; small.png is too small and big.txt is
        // not an image.
        for (String name : new String[]{"small.png", "big.txt", "big.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[name.startsWith("big") ? 2048 : 100]);
            }
        }
        Glob.listAllImages(dir);
        assertEquals(Collections.singletonList(big.toString()), Glob.IMAGEALLARY);
    }

    @Test
    public void pushMessagePostsNotificationOpeningPlayLink() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/mipmap/appicon.png"));
        server.createContext("/icon.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("play_link", "https://play.example/app")
                    .putExtra("icon", "http://127.0.0.1:" + server.getAddress().getPort() + "/icon.png").putExtra("message", "New app");
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // A copy of the message without app_name posts nothing.
            Robolectric.buildIntentService(GCMNotificationIntentService.class, new Intent(msg)).create().handleIntent();
            assertEquals(0, shadowOf(manager).getAllNotifications().size());

            // putExtra changes msg itself; the copy above was taken before, so only this call sees
            // app_name.
            new GcmBroadcastReceiver().onReceive(app, msg.putExtra("app_name", "Some App"));
            // The receiver hands the message to the notification service, which the test then runs
            // by hand.
            Intent started = shadowOf(app).getNextStartedService();
            assertEquals(GCMNotificationIntentService.class.getName(), started.getComponent().getClassName());
            Robolectric.buildIntentService(GCMNotificationIntentService.class, started).create().handleIntent();
            List<Notification> posted = shadowOf(manager).getAllNotifications();
            assertEquals(1, posted.size());
            // Tapping the notification opens the play link as the intent data.
            assertEquals("https://play.example/app",
                    shadowOf(posted.get(0).contentIntent).getSavedIntent().getData().toString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void registrationTokenReachesMainActivity() {
        // Creating MainActivity starts the registration service.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        // Idling lets the token reach MainActivity on the main thread.
        shadowOf(Looper.getMainLooper()).idle();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean("sentTokenToServer", false));
        String token = prefs.getString("device_token", null);
        // The stored token replaces the "DEVICE_ID" value set in reset and is copied into
        // Utils.DEVICE_ID.
        assertNotEquals("DEVICE_ID", token);
        assertEquals(token, Utils.DEVICE_ID);
    }
}
