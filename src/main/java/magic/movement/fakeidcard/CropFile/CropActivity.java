/*
 * Crop screen that loads the bitmap held in the static field AadharCardActivity.bitmap into a
 * CropImageView and lets the user choose a frame shape or rotate the image. Tapping Done writes
 * the cropped bitmap back into that same static field and closes the screen with RESULT_OK. The
 * field works as shared state, so the caller must set it before launching this screen and read it
 * after the result comes back. onCreate loads the image and bindViews wires up the controls, after
 * which onClick handles every tap and uses manageColorFilter to move the single highlight.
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

import magic.movement.fakeidcard.Activity.AadharCardActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.utility.ImageLoadingUtils;

public class CropActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * The cropping widget. It must be assigned before bindViews runs, because bindViews sets the
     * initial FREE crop mode on it.
     */
    CropImageView cropView;
    private ImageView buttonDone;
    private ImageView buttonCancel;
    private ImageView buttonRotateLeft;
    private ImageView buttonRotateRight;
    /**
     * Icons inside the option rows, used only to show the selected state by tinting one of them.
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
     * Clickable option rows. onClick uses their ids to decide which crop mode to apply.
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
     * Labels for the option rows. Their colour changes together with the matching icon's tint.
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
        // Android only accepts a window feature request before any content is set, so this call
        // has to stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        cropView=(CropImageView) findViewById(R.id.cropimageview);
        // The crop view shows whatever AadharCardActivity placed in its static bitmap field, and
        // no null check is made here.
        cropView.setImageBitmap(AadharCardActivity.bitmap);
        utils=new ImageLoadingUtils(getApplicationContext());

        // This is called once cropView and the layout exist, because bindViews uses both.
        bindViews();

    }

    /**
     * Each of the nine option rows and the four buttons sends its clicks to this activity. The
     * screen then starts in FREE mode with the free row shown as selected.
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
        // All icons and labels must already be found at this point, because manageColorFilter
        // resets every one of them before the default option is marked.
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
     * Removes the tint from all nine option icons and sets all nine labels back to the normal text
     * colour. onClick calls this before highlighting a new choice, which keeps exactly one option
     * marked.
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
        // Each option case resets all highlights, marks its own icon and label, and then changes
        // the crop frame. The rotate cases only turn the image and keep the current frame mode.
        switch (v.getId()) {
            case R.id.buttonCancel:
                // Closing without setResult returns the default RESULT_CANCELED, and the shared
                // bitmap stays unchanged.
                finish();
                break;
            case R.id.buttonRotateLeft:
                // ROTATE_M90D rotates 90 degrees counter-clockwise and ROTATE_90D rotates 90
                // degrees clockwise.
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                break;
            case R.id.buttonRotateRight:
                cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                break;
            case R.id.buttonDone:
                // The crop result goes back to the caller through AadharCardActivity's static
                // field, since no Intent data is sent with the result.
                AadharCardActivity.bitmap = cropView.getCroppedBitmap();
                Log.e("abc","acb");
                // This must run before finish, or the caller would not see RESULT_OK.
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
                // In FIT_IMAGE mode the frame keeps the aspect ratio of the loaded image.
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
                // The 6:4 frame is wider than it is tall: at 600 px wide it is 400 px high.
                cropView.setCustomRatio(6,4);
                break;
            case R.id.lll_4_6:
                manageColorFilter();
                ll_4_6.setColorFilter(getResources().getColor(R.color.crop_op_text));
                tv_4_6.setTextColor(getResources().getColor(R.color.crop_op_text));
                // The 4:6 frame is taller than it is wide: at 400 px wide it is 600 px high.
                cropView.setCustomRatio(4,6);
                break;
        }
    }






}
