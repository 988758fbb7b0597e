package magic.movement.fakeidcard.CreateActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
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

import magic.movement.fakeidcard.Activity.LicenseActivity;
import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.DrawSign;
import magic.movement.fakeidcard.views.Glob;

/**
 * Shows a license built from intent extras, the signature in DrawSign.bitmap and the photo in
 * LicenseActivity.realBitmap. It renders the frame to a JPEG once per instance.
 */
public class LicenseCreateActivity extends AppCompatActivity implements View.OnClickListener {
    private String name, date, add, mno, country, idate, edate;
    private Bitmap bitmapmain;
    private ImageView choose, makenew, imghome, ic_back, bbbback, imgsave, icshare, txtsign;
    private TextView txtname, txtbdate, txtadd, txtmno, txtcountry, txtidate, txtedate;
    private FrameLayout mainFrm;
    public static String _url;
    private boolean isAlreadySave = false, isImgSave=false;
    private Bitmap finalEditedBitmapImage;
    private static final int MY_REQUEST_CODE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_license_create);

        bindView();

        name = getIntent().getStringExtra("name");
        date = getIntent().getStringExtra("bdate");
        add = getIntent().getStringExtra("txtadd");
        mno = getIntent().getStringExtra("txtmno");
        country = getIntent().getStringExtra("txtcountry");
        idate = getIntent().getStringExtra("txtidate");
        edate = getIntent().getStringExtra("txtedate");

        // Both bitmaps are static and are set by earlier screens. A null one leaves its ImageView
        // empty.
        txtsign.setImageBitmap(DrawSign.bitmap);
        choose.setImageBitmap(LicenseActivity.realBitmap);
        txtname.setText(name);
        txtbdate.setText(date);
        txtadd.setText(add);
        txtmno.setText(mno);
        txtcountry.setText(country);
        txtidate.setText(idate);
        txtedate.setText(edate);
    }

    private void bindView() {
        txtsign = (ImageView) findViewById(R.id.txtsign);
        choose = (ImageView) findViewById(R.id.choose);
        txtname = (TextView) findViewById(R.id.txtname);
        txtadd = (TextView) findViewById(R.id.txtadd);
        txtbdate = (TextView) findViewById(R.id.txtbdate);
        txtmno = (TextView) findViewById(R.id.txtmno);
        txtcountry = (TextView) findViewById(R.id.txtcountry);
        txtidate = (TextView) findViewById(R.id.txtidate);
        txtedate = (TextView) findViewById(R.id.txtedate);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgsave.setOnClickListener(this);
        makenew = (ImageView) findViewById(R.id.makenew);
        makenew.setOnClickListener(this);
        mainFrm = (FrameLayout) findViewById(R.id.mainfrm);
        // The frame has no case in onClick, so tapping it does nothing.
        mainFrm.setOnClickListener(this);
        icshare = (ImageView) findViewById(R.id.share);
        icshare.setOnClickListener(this);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        imghome = (ImageView) findViewById(R.id.home);
        imghome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imgsave:
                if (isAlreadySave){
                    Toast.makeText(this, "Image already saved ", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Below API 23, storage permission is granted at install, so the save runs
                    // straight away.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        create_save_image();

                    } else {

                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            // Permission has already been granted
                            create_save_image();
                        } else {
                            // only executes if the permission has not yet been accepted
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                // Request code 5 equals MY_REQUEST_CODE. Nothing is saved on this
                                // tap and isAlreadySave stays false, so tapping save again after
                                // permission is granted writes the file.
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 5);
                            }
                        }
                    }
                }
                break;
            case R.id.ic_back:
                finish();
                break;
            case R.id.makenew:
                Intent i = new Intent(LicenseCreateActivity.this, SelectIdActivity.class);
                // Both statics are cleared so the next license starts without the old signature
                // and photo. Unlike in EmployBadgeCreate, this screen is finished.
                DrawSign.bitmap =null;
                LicenseActivity.realBitmap =null;
                startActivity(i);
                finish();
                break;
            case R.id.home:
                // Home returns RESULT_OK to the caller, while ic_back leaves the default
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.share:
                // isImgSave is true only once create_save_image() has written this card's file.
                if (isImgSave) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                } else
                    Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
        }
    }
    private void create_save_image() {
        isImgSave = true;
        finalEditedBitmapImage = getMainFrameBitmap(mainFrm);
        saveImage(finalEditedBitmapImage);
        Toast.makeText(getApplicationContext(), isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }
    private Bitmap getMainFrameBitmap(View view) {
        // This needs a laid-out view, because a zero width or height makes createBitmap throw.
        // ARGB_8888 uses 4 bytes per pixel, so a 720 by 1280 frame is 3,686,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }
    private void saveImage(Bitmap finalBitmap) {
        // A failed write clears this again in the catch below, so the save can be retried.
        isAlreadySave = true;
        Bitmap bitmapToSave = finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath()
                + "/" + Glob.Edit_Folder_name);

        dir.mkdirs();
        // The name is 15 characters of date and time, then ".jpg". Saves within the same second
        // get the same name.
        String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(dir, file_name);
        boolean delete = file.renameTo(file);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name
                + "/" + file_name;
        _url = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name
                + "/" + file_name;
        Log.e("Image", "saveImage: " + _url);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG keeps no alpha, so transparent regions of the frame are lost.
            bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(_uri)));
        } catch (Exception e) {
            isAlreadySave = isImgSave = false;
            e.printStackTrace();
        }
    }
}
