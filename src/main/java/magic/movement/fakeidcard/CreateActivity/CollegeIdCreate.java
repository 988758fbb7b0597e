/*
 * Shows a filled-in college ID preview built from the intent extras and
 * CollegeIdActivity.realBitmap, and handles save, share, home, back and make-new through one click
 * handler. Save captures mainFrm into the static CoBitmap, writes it as a timestamped JPEG under
 * Glob.Edit_Folder_name on external storage and stores the path in the static _url for sharing.
 * isAlreadySave stops a second write from this screen, isImgSave allows sharing, and both are
 * cleared when the write throws.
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

import magic.movement.fakeidcard.Activity.CollegeIdActivity;
import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.Glob;

public class CollegeIdCreate extends AppCompatActivity implements View.OnClickListener {

    private ImageView choose;
    private TextView txtsname, txtbdate, txtsid, txtclass, txtadd, txtbg;
    private String sname, date, sid, classs, add, bg;
    private Bitmap finalEditedBitmapImage;
    public static Bitmap bitmapmain;
    private ImageView imgsave, makenew, imghome, icshare;
    private FrameLayout mainFrm;
    /**
     * Path of the most recent save from this class; static, so instances share it and the share
     * action reads it.
     */
    public static String _url;
    private boolean isAlreadySave = false;
    private boolean isImgSave = false;
    private static final int MY_REQUEST_CODE = 5;
    /**
     * Last captured card bitmap, public and static so it stays reachable after this activity and
     * to other classes; each save replaces it.
     */
    public static Bitmap CoBitmap;
    private ImageView ic_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_college_id_create);

        bindView();
        sname = getIntent().getStringExtra("sname");
        // The birth date arrives under the key bdate but is kept in the field date; saveImage
        // declares its own local date for the file name.
        date = getIntent().getStringExtra("bdate");
        sid = getIntent().getStringExtra("sid");
        classs = getIntent().getStringExtra("class");
        add = getIntent().getStringExtra("txtadd");
        bg = getIntent().getStringExtra("bg");

        // Shows the photo from CollegeIdActivity's static field; if that field is null the
        // ImageView shows nothing.
        choose.setImageBitmap(CollegeIdActivity.realBitmap);

        txtsname.setText(sname);
        txtbdate.setText(date);
        txtsid.setText(sid);
        txtclass.setText(classs);
        txtadd.setText(add);
        txtbg.setText(bg);
    }

    private void bindView() {

        choose = (ImageView) findViewById(R.id.choose);
        txtsname = (TextView) findViewById(R.id.txtsname);
        txtbdate = (TextView) findViewById(R.id.txtbdate);
        txtsid = (TextView) findViewById(R.id.txtsid);
        txtclass = (TextView) findViewById(R.id.txtclass);
        txtadd = (TextView) findViewById(R.id.txtadd);
        txtbg = (TextView) findViewById(R.id.txtbg);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgsave.setOnClickListener(this);
        makenew = (ImageView) findViewById(R.id.makenew);
        makenew.setOnClickListener(this);
        mainFrm = (FrameLayout) findViewById(R.id.mainfrm);
        mainFrm.setOnClickListener(this);
        icshare = (ImageView) findViewById(R.id.share);
        icshare.setOnClickListener(this);
        ic_back = (ImageView) findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);
        imghome = (ImageView) findViewById(R.id.home);
        imghome.setOnClickListener(this);

    }

    private void create_save_image() {

        // Captured into the static field rather than a local, so the rendered card stays reachable
        // after this method returns.
        CoBitmap = getMainFrameBitmap(mainFrm);
        saveImage(CoBitmap);
        // The toast reads isAlreadySave, which saveImage leaves true only when the write
        // succeeded.
        Toast.makeText(getApplicationContext(), isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }

    private Bitmap getMainFrameBitmap(View v) {


        // createBitmap needs a non-zero width and height, so the frame must have been laid out; a
        // tap on save happens after that.
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);

        final Canvas canvas = new Canvas(bitmap);
        v.draw(canvas);

        return bitmap;

    }

    private void saveImage(Bitmap finalBitmap) {
        // Set before writing; the catch below resets it, so it ends true only when the file was
        // written.
        isAlreadySave = true;
        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath()
                + "/" + Glob.Edit_Folder_name);

        dir.mkdirs();
        // The timestamp gives one name per second, so names sort by save time and a second save in
        // the same second would reuse the name.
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
        Log.e("Image", "saveImage: " + _url);

        // try-with-resources closes the stream even when compress or flush throws, and every
        // exception lands in the catch.
        try (FileOutputStream out = new FileOutputStream(file)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                    Uri.parse(_uri)));
        } catch (Exception e) {
            // Clearing both flags keeps share blocked and lets the user press save again after a
            // failed write.
            isAlreadySave = isImgSave = false;
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ic_back:
                finish();
                break;
            case R.id.home:
                // Returns RESULT_OK to a caller that asked for a result; ic_back finishes with the
                // default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.share:
                // The share intent refers to the file written earlier, so a save must have
                // written it first.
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
                // Set before the save call so a later share sees it; saveImage clears it again if
                // writing fails.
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
                Intent i = new Intent(this, SelectIdActivity.class);
                // Cleared before starting the chooser so the next college form does not reuse this
                // photo; this screen still shows it through its ImageView.
                CollegeIdActivity.realBitmap = null;
                startActivity(i);
                break;

        }
    }
}
