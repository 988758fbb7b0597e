/*
 * Shows a full-screen crop editor for the bitmap kept in the static field
 * LicenseActivity.realBitmap and stores the cropped image back into that field. onCreate puts the
 * bitmap into the CropImageView, and bindViews routes nine aspect-ratio options and the done,
 * cancel and rotate buttons to one onClick handler. Choosing a ratio clears all option highlights
 * through manageColorFilter, then tints the chosen icon and label and applies the matching crop
 * mode, so one option is marked at a time. Done sets RESULT_OK after overwriting the shared
 * bitmap, while cancel finishes without a result, which leaves the bitmap unchanged and gives the
 * caller RESULT_CANCELED.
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

import magic.movement.fakeidcard.Activity.LicenseActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.utility.ImageLoadingUtils;

public class LicenseCropActivity extends AppCompatActivity implements View.OnClickListener{
    ImageLoadingUtils utils;
    private LinearLayout lll_free, lll_1_1, lll_3_4, lll_4_3, lll_4_6, lll_6_4, lll_9_16, lll_16_9, lll_Original;
    CropImageView cropView;
    public static Bitmap bitmap1;
    ImageView back_main;

    private ImageView ll_free, ll_1_1, ll_3_4, ll_4_3, ll_4_6, ll_6_4, ll_9_16, ll_16_9, ll_Original;
    private TextView tv_free, tv_1_1, tv_3_4, tv_4_3, tv_4_6, tv_6_4, tv_9_16, tv_16_9, tv_Original;
    private ImageView buttonDone, buttonRotateLeft, buttonRotateRight, buttonCancel;

    TextView size_4_5, size_5_6, size4_3, size_16_9, org_size, square_size, custom_size;
    private static final int ACT_FLAG = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        cropView = (CropImageView) findViewById(R.id.cropimageview);
        // The caller passes the image through this static field and not through the Intent, so
        // LicenseActivity.realBitmap must be set before this activity starts.
        cropView.setImageBitmap(LicenseActivity.realBitmap);

        utils=new ImageLoadingUtils(getApplicationContext());
        // bindViews depends on the layout being inflated and on cropView already being found,
        // because it sets the starting crop mode on it.
        bindViews();
    }

    /**
     * Finds each ratio container, icon and label, makes this activity the click listener for the
     * containers and the four buttons, and starts with the free option highlighted in FREE mode.
     */
    private void bindViews() {

        lll_free= (LinearLayout) findViewById(R.id.lll_free);
        lll_free.setOnClickListener(this);
        lll_Original= (LinearLayout) findViewById(R.id.lll_Original);
        lll_Original.setOnClickListener(this);
        lll_1_1= (LinearLayout) findViewById(R.id.lll_1_1);
        lll_1_1.setOnClickListener(this);
        lll_3_4= (LinearLayout) findViewById(R.id.lll_3_4);
        lll_3_4.setOnClickListener(this);
        lll_4_3= (LinearLayout) findViewById(R.id.lll_4_3);
        lll_4_3.setOnClickListener(this);
        lll_4_6= (LinearLayout) findViewById(R.id.lll_4_6);
        lll_4_6.setOnClickListener(this);
        lll_6_4= (LinearLayout) findViewById(R.id.lll_6_4);
        lll_6_4.setOnClickListener(this);
        lll_9_16= (LinearLayout) findViewById(R.id.lll_9_16);
        lll_9_16.setOnClickListener(this);
        lll_16_9= (LinearLayout) findViewById(R.id.lll_16_9);
        lll_16_9.setOnClickListener(this);

        ll_free= (ImageView) findViewById(R.id.ll_free);
        ll_Original= (ImageView) findViewById(R.id.ll_Original);
        ll_1_1= (ImageView) findViewById(R.id.ll_1_1);
        ll_3_4= (ImageView) findViewById(R.id.ll_3_4);
        ll_4_3= (ImageView) findViewById(R.id.ll_4_3);
        ll_4_6= (ImageView) findViewById(R.id.ll_4_6);
        ll_6_4= (ImageView) findViewById(R.id.ll_6_4);
        ll_9_16= (ImageView) findViewById(R.id.ll_9_16);
        ll_16_9= (ImageView) findViewById(R.id.ll_16_9);

        tv_free= (TextView) findViewById(R.id.tv_free);
        tv_Original= (TextView) findViewById(R.id.tv_Original);
        tv_1_1= (TextView) findViewById(R.id.tv_1_1);
        tv_3_4= (TextView) findViewById(R.id.tv_3_4);
        tv_4_3= (TextView) findViewById(R.id.tv_4_3);
        tv_4_6= (TextView) findViewById(R.id.tv_4_6);
        tv_6_4= (TextView) findViewById(R.id.tv_6_4);
        tv_9_16= (TextView) findViewById(R.id.tv_9_16);
        tv_16_9= (TextView) findViewById(R.id.tv_16_9);

        // Resetting first and then tinting the free option gives the same state a tap on the free
        // option would give.
        manageColorFilter();

        ll_free.setColorFilter(getResources().getColor(R.color.crop_op_text));
        tv_free.setTextColor(getResources().getColor(R.color.crop_op_text));
        cropView.setCropMode(CropImageView.CropMode.FREE);

        buttonDone = (ImageView) findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);
        buttonCancel = (ImageView) findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);
        buttonRotateLeft = (ImageView) findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);
        buttonRotateRight = (ImageView) findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);
    }

    // Resets every crop option icon and label to the unselected look
    private void manageColorFilter() {

        // Passing null drops any tint so each icon shows in its original colours.
        ll_free.setColorFilter(null);
        ll_Original.setColorFilter(null);
        ll_1_1.setColorFilter(null);
        ll_3_4.setColorFilter(null);
        ll_4_3.setColorFilter(null);
        ll_4_6.setColorFilter(null);
        ll_6_4.setColorFilter(null);
        ll_9_16.setColorFilter(null);
        ll_16_9.setColorFilter(null);

        // Every label goes back to text_color; only the chosen option is later switched to
        // crop_op_text.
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

    @Override
    public void onClick(View v) {
        // Chooses the action by the id of the tapped view; ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.buttonCancel:
                // Finishing without setResult reports RESULT_CANCELED, and
                // LicenseActivity.realBitmap still holds the image from before cropping.
                finish();


                break;
            case R.id.buttonRotateLeft:
                // Turns the image by minus 90 degrees; the right-hand button turns it by plus 90.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
                // Overwrites the shared bitmap with the area inside the crop frame. This happens
                // before setResult and finish so the new image is in place by the time the caller
                // reacts to RESULT_OK.
                LicenseActivity.realBitmap=cropView.getCroppedBitmap();


                Log.e("abc", "acb");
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
                // The Original option is backed by FIT_IMAGE and not by a fixed ratio.
                cropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                break;

            case R.id.lll_1_1:
                manageColorFilter();

                ll_1_1.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_1_1.setTextColor(getResources().getColor(R.color.crop_op_text));
                // The 1:1 option uses the library's SQUARE mode instead of a custom ratio.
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
                // With no named mode for 4:6, setCustomRatio sets width 4 to height 6, so a frame
                // 400 px wide is 600 px tall.
                cropView.setCustomRatio(4, 6);
                break;
            case R.id.lll_6_4:
                manageColorFilter();

                ll_6_4.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_6_4.setTextColor(getResources().getColor(R.color.crop_op_text));
                // The reverse ratio gives a landscape frame: 600 px wide means 400 px tall.
                cropView.setCustomRatio(6, 4);
                break;
            case R.id.lll_9_16:
                manageColorFilter();

                ll_9_16.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_9_16.setTextColor(getResources().getColor(R.color.crop_op_text));
                // 9 wide to 16 high is a tall portrait frame: 90 px wide means 160 px tall.
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.lll_16_9:
                manageColorFilter();

                ll_16_9.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_16_9.setTextColor(getResources().getColor(R.color.crop_op_text));
                // The landscape version of the previous option: 160 px wide means 90 px tall.
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;


        }
    }

}
