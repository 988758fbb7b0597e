/*
 * Shows a finished card preview filled from the intent extras and the photo held in
 * AadharCardActivity.bitmap, then lets the user save the framed card as a JPEG, share the saved
 * file, or start over. Saving renders mainfrm into a bitmap, writes it under Glob.Edit_Folder_name
 * on external storage and records the path in the static _url. Two flags order the actions:
 * isAlreadySave blocks a second write and isImgSave gates sharing; both are cleared if the write
 * throws, so a failed save can be retried and cannot be shared.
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

import magic.movement.fakeidcard.Activity.AadharCardActivity;
import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.Glob;

public class AadharActivityCreate extends AppCompatActivity implements View.OnClickListener {


    /**
     * Absolute path of the last saved JPEG; static, so a save from any instance replaces it, and
     * the share action reads it from here.
     */
    public static String _url;
    ImageView ic_back, share, home;
    private ImageView imgsave, makenew;
    private ImageView choose;
    private FrameLayout mainfrm;
    private TextView txtname, txtadd, txtadd1;
    private TextView txtbdate, txtgender;
    private String gender, name, bdate, add;
    /**
     * Set as soon as save is pressed and cleared only when the write fails; the share action
     * checks it.
     */
    private boolean isImgSave = false;
    /**
     * Set at the start of saveImage and left true after a successful write, which turns later save
     * presses into the already-saved toast.
     */
    private boolean isAlreadySave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_aadhar_create);

        bindview();

        gender = getIntent().getStringExtra("gender");
        name = getIntent().getStringExtra("name");
        bdate = getIntent().getStringExtra("bdate");
        add = getIntent().getStringExtra("txtadd");

        // The ImageView keeps its own reference to the bitmap, so clearing the static field later
        // in makenew does not blank this screen.
        choose.setImageBitmap(AadharCardActivity.bitmap);
        txtgender.setText(gender);
        txtname.setText(name);
        txtbdate.setText(bdate);
        txtadd.setText(add);

    }

    private void bindview() {
        ic_back = (ImageView) findViewById(R.id.ic_back);
        share = (ImageView) findViewById(R.id.share);
        home = (ImageView) findViewById(R.id.home);
        mainfrm = (FrameLayout) findViewById(R.id.mainfrm);
        choose = (ImageView) findViewById(R.id.choose);
        txtname = (TextView) findViewById(R.id.txtname);
        txtbdate = (TextView) findViewById(R.id.txtbdate);
        txtgender = (TextView) findViewById(R.id.txtgender);
        txtadd = (TextView) findViewById(R.id.txtadd);
        txtadd1 = (TextView) findViewById(R.id.txtadd1);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        makenew = (ImageView) findViewById(R.id.makenew);

        ic_back.setOnClickListener(this);
        share.setOnClickListener(this);
        home.setOnClickListener(this);
        mainfrm.setOnClickListener(this);
        imgsave.setOnClickListener(this);
        makenew.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.ic_back:
                finish();
                break;
            case R.id.home:
                // Reports RESULT_OK to a caller that started this screen for a result; ic_back
                // closes with the default RESULT_CANCELED instead.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.share:

                // The share intent points at the saved file, so sharing is allowed only after a
                // save on this screen wrote it.
                if (isImgSave) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                } else {
                    Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.imgsave:
                // Marked before saving so sharing works after a successful or repeated press;
                // saveImage resets it if writing fails.
                isImgSave = true;
                Log.e("save", "onClick: imgsave");
                if (isAlreadySave) {
                    Toast.makeText(this, "Image already saved", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("save", "Image save");
                    create_save_image();
                }

                break;
            case R.id.makenew:

                Intent i = new Intent(AadharActivityCreate.this, SelectIdActivity.class);
                startActivity(i);
                // Cleared after starting the chooser so the next form starts without the old
                // photo; this activity is not finished and stays on the back stack.
                AadharCardActivity.bitmap = null;
                break;


        }

    }

    private void create_save_image() {

        // The finished card stays local, so the form's static photo keeps the raw photo.
        Bitmap card = getMainFrameBitmap(mainfrm);
        saveImage(card);
        // isAlreadySave is false here only when saveImage hit an exception, so it doubles as the
        // success result.
        Toast.makeText(getApplicationContext(), isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }

    private void saveImage(Bitmap finalBitmap) {
        isAlreadySave = true;
        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);

        dir.mkdirs();
        // Second-resolution timestamp, so two saves within the same second would map to one file
        // name; isAlreadySave keeps this screen to a single save.
        String date = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        String FileName;
        FileName = date + ".jpg";
        File file = new File(dir, FileName);
        file.renameTo(file);

        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;

        _url = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + FileName;
        Log.e("Image", "saveImage: " + _url);

        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the JPEG maximum; JPEG stores no alpha channel, so transparent parts
            // of the frame do not stay transparent.
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            // Asks the media scanner to index the new file so gallery apps list it.
            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.parse(_uri)));

        } catch (Exception e) {
            // A failed write, such as no storage access, clears both flags so share stays blocked
            // and save can be tried again.
            isAlreadySave = isImgSave = false;
            e.printStackTrace();
        }

    }

    private Bitmap getMainFrameBitmap(View v) {


        // createBitmap rejects a zero width or height, so the view must already be laid out; this
        // runs from a tap, which comes after layout.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        // draw paints the frame and all its children, so the photo and every text field end up in
        // one bitmap.
        v.draw(canvas);

        return bitmap;

    }
}
