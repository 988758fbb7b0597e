/*
 * Shows the bitmap held in PassportActivity.realBitmap inside a CropImageView, lets the user
 * rotate it and pick a crop shape, and on Done writes the cropped bitmap back into that same
 * static field before finishing with RESULT_OK. The static field is the only channel in both
 * directions, since no intent extras or result data carry the image. The caller must therefore set
 * realBitmap before starting this screen and read it again when the result arrives. onCreate loads
 * the image, then bindViews wires nine ratio rows and four buttons to the single onClick handler.
 * Each ratio choice first clears every highlight through manageColorFilter and then tints only the
 * chosen icon and label, so one option looks selected at a time.
 */
package magic.movement.fakeidcard.CropFile;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.isseiaoki.simplecropview.CropImageView;

import magic.movement.fakeidcard.Activity.PassportActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.utility.ImageLoadingUtils;

public class PassportCropActivity extends AppCompatActivity implements
        View.OnClickListener {

    private ImageView buttonDone;
    private ImageView buttonCancel;
    private ImageView buttonRotateLeft;
    private ImageView buttonRotateRight;
    /**
     * The crop widget holds the current image, its rotation and the crop frame, and every button
     * on this screen acts on it.
     */
    CropImageView cropView;

    private static final int ACT_FLAG = 1;
    ImageLoadingUtils utils;
    public static Bitmap bitmap1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because the window refuses
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_passport_crop);
        cropView = (CropImageView) findViewById(R.id.cropimageview);
        // The image comes from the static field rather than the launching intent, so
        // PassportActivity must assign realBitmap before it starts this activity.
        cropView.setImageBitmap(PassportActivity.realBitmap);

        utils = new ImageLoadingUtils(getApplicationContext());
        bindViews();



    }

    TextView size4_3,org_size,custom_size,square_size,size_16_9,size_5_6,size_4_5;
    ImageView back_main;

    /**
     * Looks up three parallel sets of views for the nine options: a LinearLayout row (lll_), its
     * icon (ll_) and its label (tv_). Only the rows get this activity as click listener, so
     * onClick switches on the row ids.
     */
    private void bindViews() {

        lll_free = (LinearLayout) findViewById(R.id.lll_free);
        lll_free.setOnClickListener(this);

        lll_Original = (LinearLayout) findViewById(R.id.lll_Original);
        lll_Original.setOnClickListener(this);

        lll_1_1 = (LinearLayout) findViewById(R.id.lll_1_1);
        lll_1_1.setOnClickListener(this);

        lll_3_4 = (LinearLayout) findViewById(R.id.lll_3_4);
        lll_3_4.setOnClickListener(this);

        lll_4_3 = (LinearLayout) findViewById(R.id.lll_4_3);
        lll_4_3.setOnClickListener(this);

        lll_4_6 = (LinearLayout) findViewById(R.id.lll_4_6);
        lll_4_6.setOnClickListener(this);

        lll_6_4 = (LinearLayout) findViewById(R.id.lll_6_4);
        lll_6_4.setOnClickListener(this);

        lll_9_16 = (LinearLayout) findViewById(R.id.lll_9_16);
        lll_9_16.setOnClickListener(this);

        lll_16_9 = (LinearLayout) findViewById(R.id.lll_16_9);
        lll_16_9.setOnClickListener(this);


        ll_free = (ImageView) findViewById(R.id.ll_free);
        ll_Original = (ImageView) findViewById(R.id.ll_Original);
        ll_1_1 = (ImageView) findViewById(R.id.ll_1_1);
        ll_3_4 = (ImageView) findViewById(R.id.ll_3_4);
        ll_4_3 = (ImageView) findViewById(R.id.ll_4_3);
        ll_4_6 = (ImageView) findViewById(R.id.ll_4_6);
        ll_6_4 = (ImageView) findViewById(R.id.ll_6_4);
        ll_9_16 = (ImageView) findViewById(R.id.ll_9_16);
        ll_16_9 = (ImageView) findViewById(R.id.ll_16_9);

        tv_free = (TextView) findViewById(R.id.tv_free);
        tv_Original = (TextView) findViewById(R.id.tv_Original);
        tv_1_1 = (TextView) findViewById(R.id.tv_1_1);
        tv_3_4 = (TextView) findViewById(R.id.tv_3_4);
        tv_4_3 = (TextView) findViewById(R.id.tv_4_3);
        tv_4_6 = (TextView) findViewById(R.id.tv_4_6);
        tv_6_4 = (TextView) findViewById(R.id.tv_6_4);
        tv_9_16 = (TextView) findViewById(R.id.tv_9_16);
        tv_16_9 = (TextView) findViewById(R.id.tv_16_9);



        // All icon and label lookups must come before this call, since manageColorFilter touches
        // all eighteen of them; Free is then marked so the highlight matches the FREE mode given
        // to the crop view.
        manageColorFilter();
        ll_free.setColorFilter(getResources().getColor(R.color.crop_op_text));
        tv_free.setTextColor(getResources().getColor(R.color.crop_op_text));
        cropView.setCropMode(CropImageView.CropMode.FREE); //default mode

        buttonDone = (ImageView) findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        buttonCancel = (ImageView) findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);

        buttonRotateLeft = (ImageView) findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);

        buttonRotateRight = (ImageView) findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);
    }

    /**
     * Puts every option back to the unselected look: a null filter removes the tint from the nine
     * icons, and the nine labels return to text_color. Callers then tint exactly one option with
     * crop_op_text.
     */
    private void manageColorFilter() {
        ll_free.setColorFilter(null);
        ll_Original.setColorFilter(null);
        ll_1_1.setColorFilter(null);
        ll_3_4.setColorFilter(null);
        ll_4_3.setColorFilter(null);
        ll_4_6.setColorFilter(null);
        ll_6_4.setColorFilter(null);
        ll_9_16.setColorFilter(null);
        ll_16_9.setColorFilter(null);

        tv_free.setTextColor(getResources().getColor(R.color.text_color));
        tv_Original.setTextColor(getResources().getColor(R.color.text_color));
        tv_1_1.setTextColor(getResources().getColor(R.color.text_color));
        tv_3_4.setTextColor(getResources().getColor(R.color.text_color));
        tv_4_3.setTextColor(getResources().getColor(R.color.text_color));
        tv_4_6.setTextColor(getResources().getColor(R.color.text_color));
        tv_6_4.setTextColor(getResources().getColor(R.color.text_color));
        tv_9_16.setTextColor(getResources().getColor(R.color.text_color));
        tv_16_9.setTextColor(getResources().getColor(R.color.text_color));
    }



    /**
     * Each option is reached through three fields sharing one suffix, so adding an option means
     * adding it to all three lists, to bindViews, to manageColorFilter and to a new onClick case.
     */
    private LinearLayout lll_free,lll_Original,lll_1_1,lll_3_4,lll_4_3,lll_4_6,lll_6_4,lll_9_16,lll_16_9;
    private ImageView ll_free,ll_Original,ll_1_1,ll_3_4,ll_4_3,ll_4_6,ll_6_4,ll_9_16,ll_16_9;
    private TextView tv_free,tv_Original,tv_1_1,tv_3_4,tv_4_3,tv_4_6,tv_6_4,tv_9_16,tv_16_9;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.buttonCancel:
                // Finishing without setResult leaves the result as RESULT_CANCELED and realBitmap
                // untouched, so the caller keeps the uncropped image.
                finish();
                break;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image 90 degrees the opposite way from ROTATE_90D below.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;

            case R.id.buttonDone:
                // The crop replaces the source bitmap in the same static field, so the caller
                // finds the result where it put the original; setResult comes before finish so the
                // RESULT_OK code is delivered with the closing activity.
                PassportActivity.realBitmap = cropView.getCroppedBitmap(); // initialize globally
                Log.e("abc","acb");
                setResult(RESULT_OK);
                finish();
            break;

            case R.id.lll_free:
                manageColorFilter();
                ll_free.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_free.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.FREE);
                break;

            case R.id.lll_Original:
                manageColorFilter();
                ll_Original.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_Original.setTextColor(getResources().getColor(R.color.crop_op_text));
                // Original uses FIT_IMAGE, which shapes the frame to the image's own aspect ratio
                // instead of a fixed one.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;

            case R.id.lll_1_1:
                manageColorFilter();
                ll_1_1.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_1_1.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.SQUARE);
                break;

            case R.id.lll_3_4:
                manageColorFilter();
                ll_3_4.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_3_4.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                break;

            case R.id.lll_4_3:
                manageColorFilter();
                ll_4_3.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_4_3.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                break;

            case R.id.lll_4_6:
                manageColorFilter();
                ll_4_6.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_4_6.setTextColor(getResources().getColor(R.color.crop_op_text));
                // 4:6 has no built-in CropMode, so setCustomRatio(width, height) is used; 4 and 6
                // give a portrait frame 2 units wide for every 3 tall.
                cropView.setCustomRatio(4, 6);
                break;

            case R.id.lll_6_4:
                manageColorFilter();
                ll_6_4.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_6_4.setTextColor(getResources().getColor(R.color.crop_op_text));
                // Swapping the arguments gives the landscape frame, 3 units wide for every 2 tall.
                cropView.setCustomRatio(6, 4);
                break;

            case R.id.lll_9_16:
                manageColorFilter();
                ll_9_16.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_9_16.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;

            case R.id.lll_16_9:
                manageColorFilter();
                ll_16_9.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_16_9.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;



            // Any other view id is ignored.
            default:
                break;
        }

    }

}
