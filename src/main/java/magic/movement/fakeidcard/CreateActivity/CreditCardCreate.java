/*
 * Shows a card preview built only from text extras (name, bank name, validity, number), with no
 * photo, and lets the user save, share, go home or go back. Save draws the mainfrm11 frame into
 * the static Cbitmap, writes it as a timestamped JPEG under Glob.Edit_Folder_name on external
 * storage and records the path in the static _url. The same two flags as the other preview screens
 * control the flow: isAlreadySave allows one write and isImgSave allows sharing, and both are
 * reset when writing fails.
 */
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

import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.Glob;

public class CreditCardCreate extends AppCompatActivity implements View.OnClickListener {

    private TextView txtname, txtbname, txtvalid, txtaccno;
    private String name, bname, vtime, accno;
    private Bitmap finalEditedBitmapImage, bitmapmain;
    /**
     * Last captured card image, static and public so it stays reachable after this activity; each
     * save replaces it.
     */
    public static Bitmap Cbitmap;
    private ImageView imgsave, makenew,icshare,back,imghome, bbbback;
    private FrameLayout mainFrm;
    /**
     * The frame that save captures, bound from the id mainfrm11.
     */
    public FrameLayout framelayout;
    private boolean isAlreadySave = false;
    private boolean isImgSave = false;
    /**
     * Path of the latest saved JPEG; static, so it is shared across instances and read when
     * sharing.
     */
    public static String _url;
    private static final int MY_REQUEST_CODE = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_credit_card_create);

        bindView();
        // A missing extra yields null, and TextView.setText(null) shows an empty field rather than
        // throwing.
        name = getIntent().getStringExtra("Name");
        bname = getIntent().getStringExtra("bankName");
        vtime = getIntent().getStringExtra("Validdt");
        accno = getIntent().getStringExtra("cardno");

        txtname.setText(name);
        txtbname.setText(bname);
        txtvalid.setText(vtime);
        txtaccno.setText(accno);
    }

    private void bindView() {

        txtname = (TextView) findViewById(R.id.txtname);
        txtbname = (TextView) findViewById(R.id.txtbname);
        txtaccno = (TextView) findViewById(R.id.txtaccno);
        txtvalid = (TextView) findViewById(R.id.txtvalid);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgsave.setOnClickListener(this);
        makenew = (ImageView) findViewById(R.id.makenew);
        makenew.setOnClickListener(this);
        // The share button has the id share11, so onClick matches on R.id.share11 rather than
        // R.id.share.
        icshare = (ImageView) findViewById(R.id.share11);
        icshare.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.ic_back);
        back.setOnClickListener(this);
        imghome = (ImageView) findViewById(R.id.home);
        imghome.setOnClickListener(this);
        framelayout=(FrameLayout) findViewById(R.id.mainfrm11);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgsave:
                // Marked before saving so sharing works after a successful or repeated press;
                // saveImage clears it if the write fails.
                isImgSave = true;
                if (isAlreadySave) {
                    Toast.makeText(this, "Image already saved ", Toast.LENGTH_SHORT).show();
                } else {
                   create_save_image();
                }
                break;

            case R.id.makenew:
                // Starts the chooser without finishing, so this screen stays on the back stack;
                // there is no static photo to clear here.
                startActivity(new Intent(this, SelectIdActivity.class));

                break;

            case R.id.share11:
                // The share intent refers to the saved file, so sharing is allowed only after a
                // save here wrote it.
                if (isImgSave) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                } else {
                    Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.home:
                // Returns RESULT_OK to a caller that started this screen for a result; ic_back
                // finishes with the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.ic_back:
                finish();
                break;

            case R.id.back:
                finish();
                break;
        }
    }

    private void create_save_image() {

        // The frame must be laid out for a non-zero size, which holds by the time the save button
        // can be tapped.
        Cbitmap = getMainFrameBitmap(framelayout);
        Log.e("Image save", "save image");
        saveImage(Cbitmap);
        // isAlreadySave is false here only when saveImage caught an exception, so it reports
        // whether the write worked.
        Toast.makeText(getApplicationContext(), isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }

    private void saveImage(Bitmap finalBitmap) {
        isAlreadySave = true;
        Log.v("TAG", "saveImageInCache is called");
        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath()
                + "/" + Glob.Edit_Folder_name);

        dir.mkdirs();
        // Second-resolution name, so saves within the same second would share a file name; the
        // isAlreadySave check allows one save per screen.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String FileName;
        FileName = date + ".jpg";
        File file = new File(dir, FileName);
        file.renameTo(file);

        String _uri = "file://" + filepath.getAbsolutePath() + "/"
                + Glob.Edit_Folder_name + "/" + FileName;
        _url = filepath.getAbsolutePath() + "/"
                + Glob.Edit_Folder_name + "/" + FileName;
        Log.e("Imagecredit", "saveImage: " + _url);
        Log.d("cache uri=", _uri);
        // try-with-resources closes the stream even if compress or flush throws, and any exception
        // reaches the catch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.parse(_uri)));
        } catch (Exception e) {
            // Resetting both flags keeps share blocked and allows another save attempt after a
            // failed write.
            isAlreadySave = isImgSave = false;
            e.printStackTrace();
        }

    }

    private Bitmap getMainFrameBitmap(View v) {

        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        // draw renders the frame with all its child views, so every text field lands in the one
        // bitmap.
        v.draw(canvas);

        return bitmap;

    }
}
