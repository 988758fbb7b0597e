/*
 * Crop screen that loads the bitmap held in the static field CollegeIdActivity.realBitmap into a
 * CropImageView and lets the user pick one of nine frame shapes or rotate the image. When Done is
 * tapped, the cropped result is written back into that same static field before the screen closes
 * with RESULT_OK, so the caller has to fill realBitmap before starting this screen and read it
 * again once the result arrives. onCreate loads the image, bindViews wires the option rows and
 * buttons, and every tap then goes to onClick. There, manageColorFilter clears the old highlight
 * before a single option is marked.
 */
package magic.movement.fakeidcard.CropFile;

import android.app.Activity;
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

import magic.movement.fakeidcard.Activity.CollegeIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.utility.ImageLoadingUtils;

public class CollegeCropActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The cropping widget. onCreate assigns it before bindViews runs, because bindViews already
     * calls setCropMode on it.
     */
    CropImageView cropView;
    private ImageView buttonDone;
    private ImageView buttonCancel;
    private ImageView buttonRotateLeft;
    private ImageView buttonRotateRight;
    /**
     * Icons inside the option rows. They are only tinted to show which option is selected and
     * never take clicks themselves.
     */
    private ImageView ll_free;
    private ImageView ll_Original;
    private ImageView ll_1_1;
    private ImageView ll_3_4;
    private ImageView ll_4_3;
    private ImageView ll_16_9;
    private ImageView ll_9_16;
    private ImageView ll_6_4;
    private ImageView ll_4_6;
    /**
     * Tappable rows, one per crop option. Their ids are the case labels that onClick switches on.
     */
    private LinearLayout lll_free;
    private LinearLayout lll_Original;
    private LinearLayout lll_1_1;
    private LinearLayout lll_3_4;
    private LinearLayout lll_4_3;
    private LinearLayout lll_16_9;
    private LinearLayout lll_9_16;
    private LinearLayout lll_6_4;
    private LinearLayout lll_4_6;
    private static final int ACT_FLAG = 1;
    public static Bitmap bitmap1;
    /**
     * Labels paired with the icons above. Their text colour marks the selected option together
     * with the icon tint.
     */
    private TextView tv_4_3;
    private TextView tv_16_9;
    private TextView tv_9_16;
    private TextView tv_6_4;
    private TextView tv_3_4;
    private TextView tv_1_1;
    private TextView tv_Original;
    private TextView tv_free;

    TextView size_16_9,size_4_5,size_5_6,size4_3,square_size,org_size,custom_size;
    private TextView tv_4_6;
    ImageView back_main;
    ImageLoadingUtils utils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        cropView=(CropImageView) findViewById(R.id.cropimageview);
        // The crop view starts from whatever bitmap the caller left in the shared static field,
        // and nothing here checks it for null.
        cropView.setImageBitmap(CollegeIdActivity.realBitmap);
        utils=new ImageLoadingUtils(getApplicationContext());

        // This runs last, since bindViews needs cropView and the inflated layout to be ready.
        bindViews();

    }

    /**
     * Each option row gets this activity as its click listener, so a tap anywhere on a row counts
     * as picking that option. The screen then opens with the free-form option highlighted and FREE
     * mode set.
     */
    private void bindViews() {
        lll_free=(LinearLayout)findViewById(R.id.lll_free);
        lll_free.setOnClickListener(this);
        lll_Original=(LinearLayout)findViewById(R.id.lll_Original);
        lll_Original.setOnClickListener(this);
        lll_1_1=(LinearLayout)findViewById(R.id.lll_1_1);
        lll_1_1.setOnClickListener(this);
        lll_3_4=(LinearLayout)findViewById(R.id.lll_3_4);
        lll_3_4.setOnClickListener(this);
        lll_4_3=(LinearLayout)findViewById(R.id.lll_4_3);
        lll_4_3.setOnClickListener(this);
        lll_4_6=(LinearLayout)findViewById(R.id.lll_4_6);
        lll_4_6.setOnClickListener(this);
        lll_6_4=(LinearLayout)findViewById(R.id.lll_6_4);
        lll_6_4.setOnClickListener(this);
        lll_9_16=(LinearLayout)findViewById(R.id.lll_9_16);
        lll_9_16.setOnClickListener(this);
        lll_16_9=(LinearLayout)findViewById(R.id.lll_16_9);
        lll_16_9.setOnClickListener(this);

        ll_free=(ImageView)findViewById(R.id.ll_free);
        ll_Original=(ImageView)findViewById(R.id.ll_Original);
        ll_1_1=(ImageView)findViewById(R.id.ll_1_1);
        ll_3_4=(ImageView)findViewById(R.id.ll_3_4);
        ll_4_3=(ImageView)findViewById(R.id.ll_4_3);
        ll_4_6=(ImageView)findViewById(R.id.ll_4_6);
        ll_6_4=(ImageView)findViewById(R.id.ll_6_4);
        ll_9_16=(ImageView)findViewById(R.id.ll_9_16);
        ll_16_9=(ImageView)findViewById(R.id.ll_16_9);

        tv_free=(TextView)findViewById(R.id.tv_free);
        tv_Original=(TextView)findViewById(R.id.tv_Original);
        tv_1_1=(TextView)findViewById(R.id.tv_1_1);
        tv_3_4=(TextView)findViewById(R.id.tv_3_4);
        tv_4_3=(TextView)findViewById(R.id.tv_4_3);
        tv_4_6=(TextView)findViewById(R.id.tv_4_6);
        tv_6_4=(TextView)findViewById(R.id.tv_6_4);
        tv_9_16=(TextView)findViewById(R.id.tv_9_16);
        tv_16_9=(TextView)findViewById(R.id.tv_16_9);
        // This has to come after all nine icons and labels are found, since manageColorFilter
        // touches every one of them. It clears them before the free option is marked as the
        // default.
        manageColorFilter();
        ll_free.setColorFilter(getResources().getColor(R.color.crop_op_text));
        tv_free.setTextColor(getResources().getColor(R.color.crop_op_text));
        cropView.setCropMode(CropImageView.CropMode.FREE);

        buttonDone = (ImageView)findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);
        buttonCancel = (ImageView)findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);
        buttonRotateLeft = (ImageView) findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);
        buttonRotateRight = (ImageView) findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);
    }
    /**
     * Puts all nine icons and labels back to the unselected look: no tint and the normal text
     * colour. Every option click calls this first, so only the option just chosen ends up
     * highlighted.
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

    @Override
    public void onClick(View v) {
        // Option taps follow one pattern: clear all highlights, tint the tapped row's icon and
        // label, then give the crop view its new frame shape. Rotation taps leave the selected
        // option as it is.
        switch (v.getId()) {
            case R.id.buttonCancel:
                // Finishing without setResult leaves the default RESULT_CANCELED, and realBitmap
                // keeps the bitmap the screen opened with.
                finish();
                break;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D turns the image 90 degrees counter-clockwise and ROTATE_90D turns it
                // 90 degrees clockwise. The current crop mode stays in force.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
               // The cropped bitmap replaces the shared static field, which is how the result
               // reaches CollegeIdActivity, since no Intent extra carries it.
               CollegeIdActivity.realBitmap = cropView.getCroppedBitmap();
                Log.e("abc","acb");
                // The result has to be set before finish so the caller's onActivityResult receives
                // RESULT_OK.
                setResult(Activity.RESULT_OK);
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
                // FIT_IMAGE makes the frame follow the image's own aspect ratio, and this is the
                // choice the Original row stands for.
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
            case R.id.lll_16_9:
                manageColorFilter();
                ll_16_9.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_16_9.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                break;
            case R.id.lll_9_16:
                manageColorFilter();
                ll_9_16.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_9_16.setTextColor(getResources().getColor(R.color.crop_op_text));
                cropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                break;
            case R.id.lll_6_4:
                manageColorFilter();
                ll_6_4.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_6_4.setTextColor(getResources().getColor(R.color.crop_op_text));
                // A custom ratio of 6:4 makes the frame 1.5 times as wide as it is tall. For
                // example, a frame 300 px wide is 200 px tall.
                cropView.setCustomRatio(6,4);
                break;
            case R.id.lll_4_6:
                manageColorFilter();
                ll_4_6.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_4_6.setTextColor(getResources().getColor(R.color.crop_op_text));
                // A custom ratio of 4:6 is the portrait form: a frame 300 px wide is 450 px tall.
                cropView.setCustomRatio(4,6);
                break;
        }
    }




}
