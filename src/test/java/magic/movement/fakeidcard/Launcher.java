/*
 * Runs a loopback HTTP server on a free port and rewrites the app's static base addresses to it
 * before starting the launcher activity, so every request the app makes goes there. It then idles
 * the main looper until both lists are non-empty or 15 seconds pass. Finally it walks the visible
 * view tree to print texts and draws the decor view into a PNG.
 */
package magic.movement.fakeidcard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import magic.movement.fakeidcard.Store_token.CallApi;
import magic.movement.fakeidcard.Store_token.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (README): does the Android launcher's part under Robolectric and no more. It serves
 * the stand-in of the maker's server from stubs/server on loopback, points the app at it, starts
 * the manifest's MAIN/LAUNCHER activity, waits for the app list, prints the home screen's texts
 * and saves a screenshot to target/home.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /** Serves stubs/server; "{server}" in a served text file becomes this server's address. */
    public static String startStandInServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            // The request path is resolved under stubs/server; for example, /images/banner/a.png
            // maps to stubs/server/images/banner/a.png. A missing file or a directory gives a null
            // body and a 404.
            Path file = Paths.get("stubs/server", exchange.getRequestURI().getPath());
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            if (body != null && !file.toString().endsWith(".png")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{server}", base).getBytes(StandardCharsets.UTF_8);
            }
            // A length of -1 tells HttpServer there is no body, which suits the 404 case.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        // Set before any activity starts, because the app builds its request addresses from these
        // static fields.
        CallApi.strURL = base;
        Utils.showbannerads = base + "/images/banner/";
        return base;
    }

    @Test
    public void start() throws Exception {
        System.out.println("Stand-in server: " + startStandInServer());
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(main, launch).setup().get();
        // Idling runs callbacks posted to the main thread, and each 50 ms sleep gives network
        // threads time to post them. The loop ends once both lists hold items or 15000 ms have
        // passed, whichever comes first.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end
                && (Utils.splashAppLists.isEmpty() || Utils.customAdMasters.isEmpty()); ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A further pause and idle let work posted after the lists arrive reach the screen before
        // it is printed and drawn.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View root = home.getWindow().getDecorView();
        System.out.println("Started " + main.getName() + "; the home screen shows:");
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, so the PNG matches the screen the
        // activity was set up with.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    /**
     * Depth-first walk that skips invisible or gone views together with their whole subtree, and
     * prints only non-empty TextView texts.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
