package magic.movement.fakeidcard.CreateActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import magic.movement.fakeidcard.Activity.EmployBadgeActivity;
import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.Glob;

/**
 * Shows a badge built from intent extras and the photo in EmployBadgeActivity.realBitmap, and
 * renders the framed layout to a JPEG on request. Only one save per activity instance is allowed.
 */
public class EmployBadgeCreate extends AppCompatActivity implements View.OnClickListener {
    public static Bitmap bitmapmain;
    private String name, date, jobt, idno, add;
    private ImageView choose, makenew, imghome, back, bbbback, imgsave, icshare;
    private TextView txtname, txtbdate, txtjobt, txtidno, txtadd;
    private FrameLayout mainFrm;
    public static String _url;
    private boolean isAlreadySave = false, isImgSave = false;
    private Bitmap finalEditedBitmapImage;
    private static final int MY_REQUEST_CODE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both window calls must come before setContentView, because requesting a window feature
        // after the content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employ_badge_create);

        bindView();

        // These keys must match the extras the sending screen puts. A missing key gives null, and
        // setText shows null as empty text.
        name = getIntent().getStringExtra("name");
        date = getIntent().getStringExtra("bdate");
        jobt = getIntent().getStringExtra("txtjobt");
        idno = getIntent().getStringExtra("txtidno");
        add = getIntent().getStringExtra("txtadd");

        choose.setImageBitmap(EmployBadgeActivity.realBitmap);
        txtname.setText(name);
        txtbdate.setText(date);
        txtjobt.setText(jobt);
        txtidno.setText(idno);
        txtadd.setText(add);
    }

    private void bindView() {
        choose = (ImageView) findViewById(R.id.choose);
        txtname = (TextView) findViewById(R.id.txtname);
        txtbdate = (TextView) findViewById(R.id.txtbdate);
        txtjobt = (TextView) findViewById(R.id.txtjobt);
        txtidno = (TextView) findViewById(R.id.txtidno);
        txtadd = (TextView) findViewById(R.id.txtadd);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgsave.setOnClickListener(this);
        makenew = (ImageView) findViewById(R.id.makenew);
        makenew.setOnClickListener(this);
        mainFrm = (FrameLayout) findViewById(R.id.mainfrm);
        icshare = (ImageView) findViewById(R.id.share);
        icshare.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.ic_back);
        back.setOnClickListener(this);
        imghome = (ImageView) findViewById(R.id.home);
        imghome.setOnClickListener(this);
    }

    private void create_save_image() {
        finalEditedBitmapImage = getMainFrameBitmap(mainFrm);
        saveImage(finalEditedBitmapImage);
        Toast.makeText(getApplicationContext(), isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }

    private Bitmap getMainFrameBitmap(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw. At 4 bytes per pixel, a 1080 by 1920 frame takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void saveImage(Bitmap finalBitmap) {
        // A write that fails clears this again in the catch below, so the save can be retried.
        isAlreadySave = true;
        Bitmap bitmapToSave = finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath()
                + "/" + Glob.Edit_Folder_name);

        dir.mkdirs();
        // The name is 8 date digits, an underscore and 6 time digits, which is 15 characters
        // before ".jpg". Two saves in the same second would share a name.
        String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(dir, file_name);
        boolean delete = file.renameTo(file);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name
                + "/" + file_name;
        // This field is static so the share case can read the path. It holds the last file saved
        // by any instance.
        _url = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name
                + "/" + file_name;
        Log.e("Image", "saveImage: " + _url);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG has no alpha channel, so transparent parts of the frame are not kept. Quality
            // 100 is the highest setting.
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(_uri)));
        } catch (Exception e) {
            isAlreadySave = isImgSave = false;
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imgsave:
                // This is set before the save, and a failed write clears it, so sharing is enabled
                // once a tap on save has written the file.
                isImgSave = true;
                Log.e("save", "onClick: imgsave");
                if (isAlreadySave){
                    Toast.makeText(this, "Image already saved", Toast.LENGTH_SHORT).show();
                }
                else {
                    Log.e("save", "Image save");
                    create_save_image();
                }
                break;
            case R.id.makenew:
                Intent i = new Intent(EmployBadgeCreate.this, SelectIdActivity.class);
                // The photo is cleared so the next badge starts without it. This screen is not
                // finished and stays on the back stack.
                EmployBadgeActivity.realBitmap = null;
                startActivity(i);
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.home:
                // The caller gets RESULT_OK only here. The back paths finish with the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.share:
                if (isImgSave) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                } else
                    Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // super finishes this activity. The new task then replaces the whole back stack with
        // SelectIdActivity and carries "ToHome" set to true.
        super.onBackPressed();
        EmployBadgeActivity.realBitmap = null;
        Intent i = new Intent(this, SelectIdActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("ToHome", true);
        startActivity(i);
        finish();
    }
}
