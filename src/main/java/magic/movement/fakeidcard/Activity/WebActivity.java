/*
 * Loads Utils.privacyPolicy into a single WebView.
 */
package magic.movement.fakeidcard.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.Store_token.Utils;

/**
 * Shows the privacy policy page from Utils.privacyPolicy.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        WebView webview = (WebView) findViewById(R.id.webview);
        // With a plain WebViewClient attached, links open inside this WebView instead of being
        // handed to an external browser.
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(Utils.privacyPolicy);
    }
}
