/*
 * Presents eight tappable tiles, one per card type. Each tap opens the matching form screen for a
 * result under its own request code, and shows a full-screen interstitial ad if one has finished
 * loading. The ad object is built and its first load is requested in onCreate, and the ad listener
 * requests the next load whenever an ad closes. When a form screen returns RESULT_OK, this screen
 * also sets RESULT_OK and finishes, so a success passes back to whatever started it. Any other
 * result keeps the chooser open for another pick.
 */
package magic.movement.fakeidcard.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import magic.movement.fakeidcard.R;

public class SelectIdActivity extends AppCompatActivity implements View.OnClickListener {

    private int ACT_FLAG = 2;
    private LinearLayout llPassport, llCollege, llLicense, llMovie, llEmployee, llCredit, llVoter, llAadhar;

    private InterstitialAd mInterstitialAdMob;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_select_id);
        bindview();
        // initAdmobFullAd must run before loadAdmobAd, because loadAdmobAd calls loadAd on the
        // field that initAdmobFullAd assigns; swapping them would throw a NullPointerException.
        initAdmobFullAd();
        loadAdmobAd();
    }

    private void bindview() {
        llAadhar = (LinearLayout) findViewById(R.id.llAadhar);
        llCollege = (LinearLayout) findViewById(R.id.llCollege);
        llLicense = (LinearLayout) findViewById(R.id.llLicense);
        llMovie = (LinearLayout) findViewById(R.id.llMovie);
        llEmployee = (LinearLayout) findViewById(R.id.llEmployee);
        llCredit = (LinearLayout) findViewById(R.id.llCredit);
        llVoter = (LinearLayout) findViewById(R.id.llVoter);
        llPassport = (LinearLayout) findViewById(R.id.llPassport);
        // All eight tiles share this activity as their listener, and onClick tells them apart by
        // view id.
        llAadhar.setOnClickListener(this);
        llCollege.setOnClickListener(this);
        llLicense.setOnClickListener(this);
        llMovie.setOnClickListener(this);
        llEmployee.setOnClickListener(this);
        llCredit.setOnClickListener(this);
        llVoter.setOnClickListener(this);
        llPassport.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llAadhar:
                // The Intent variable is declared in this first case, but the whole switch body is
                // one scope, so the later cases reuse it without redeclaring it.
                Intent i = new Intent(this, AadharCardActivity.class);
                startActivityForResult(i, 11);
                // The form screen is started first and the ad is shown only if loading has
                // finished; otherwise the tap goes ahead with no ad, and no new load is requested
                // here.
                showAdmobInterstitial();
                break;
            case R.id.llPassport:
                i = new Intent(this, PassportActivity.class);
                startActivityForResult(i, 44);
                showAdmobInterstitial();
                break;
            case R.id.llVoter:
                i = new Intent(this, VoterIdActivity.class);
                startActivityForResult(i, 22);
                showAdmobInterstitial();
                break;
            case R.id.llCredit:
                i = new Intent(this, CreditCardActivity.class);
                startActivityForResult(i, 99);
                showAdmobInterstitial();
                break;
            case R.id.llEmployee:
                i = new Intent(this, EmployBadgeActivity.class);
                startActivityForResult(i, 77);
                showAdmobInterstitial();
                break;
            case R.id.llMovie:
                i = new Intent(this, MovieTicketActivity.class);
                startActivityForResult(i, 88);
                showAdmobInterstitial();
                break;
            case R.id.llLicense:
                i = new Intent(this, LicenseActivity.class);
                startActivityForResult(i, 55);
                showAdmobInterstitial();
                break;
            case R.id.llCollege:
                i = new Intent(this, CollegeIdActivity.class);
                startActivityForResult(i, 66);
                showAdmobInterstitial();
                break;

        }
    }

    public void initAdmobFullAd() {
        mInterstitialAdMob = new InterstitialAd(this);
        mInterstitialAdMob.setAdUnitId(getString(R.string.interstitial_full_screen));
        mInterstitialAdMob.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
                // A loaded interstitial is shown once, so requesting a fresh ad on close is what
                // readies one for the next tap.
                loadAdmobAd();
            }

        });
    }

    public void loadAdmobAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    public void showAdmobInterstitial() {
        if (mInterstitialAdMob != null) {
            // isLoaded stays false until a requested ad arrives, so taps made before then, or
            // after a failed load, show nothing.
            if (mInterstitialAdMob.isLoaded()) {
                mInterstitialAdMob.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Backing out of a form gives RESULT_CANCELED, which skips this block and leaves the
        // chooser on screen; request codes other than the eight listed are ignored too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Each code matches one launch in onClick, and all eight are handled alike.
                case 11:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 22:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 44:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 55:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 66:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 77:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 88:
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 99:
                    setResult(RESULT_OK);
                    finish();
                    break;

            }

        }
    }

}
