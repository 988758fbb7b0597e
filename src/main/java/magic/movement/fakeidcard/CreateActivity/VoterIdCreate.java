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
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.Activity.VoterIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.Glob;

/**
 * Preview screen for the voter card. It uses the same save and share flow as the passport screen,
 * with one photo and six text fields.
 */
public class VoterIdCreate extends AppCompatActivity implements View.OnClickListener {
    ImageView choose, imgsave, icshare, makenew, bbbback;
    TextView txtname, txtfname, txtgender, txtdob, txtIdno, txtadd;
    FrameLayout mainfrm;
    private String name, fname, dob, idno, ad, gender;
    public static String _url;
    private boolean isImgSave = false;
    private boolean isAlreadySave = false;
    private ImageView ichome;
    private static String urlForShareImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_voter_id_create);
        bindview();
        name = getIntent().getStringExtra("name");
        fname = getIntent().getStringExtra("fname");
        dob = getIntent().getStringExtra("dob");
        // These keys differ in case and form ("Idno", "txtadd") and must match the sender's keys
        // exactly.
        idno = getIntent().getStringExtra("Idno");
        ad = getIntent().getStringExtra("txtadd");
        gender = getIntent().getStringExtra("gender");

        // The photo arrives through the static VoterIdActivity.vBitmap.
        choose.setImageBitmap(VoterIdActivity.vBitmap);
        txtname.setText(name);
        txtfname.setText(fname);
        txtdob.setText(dob);
        txtIdno.setText(idno);
        txtadd.setText(ad);
        txtgender.setText(gender);
    }

    private void bindview() {
        choose = (ImageView) findViewById(R.id.choose);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        icshare = (ImageView) findViewById(R.id.icshare);
        makenew = (ImageView) findViewById(R.id.makenew);
        txtname = (TextView) findViewById(R.id.txtname);
        txtfname = (TextView) findViewById(R.id.txtfname);
        txtgender = (TextView) findViewById(R.id.txtgender);
        txtdob = (TextView) findViewById(R.id.txtdob);
        txtIdno = (TextView) findViewById(R.id.txtIdno);
        txtadd = (TextView) findViewById(R.id.txtadd);
        mainfrm = (FrameLayout) findViewById(R.id.mainfrm1);
        bbbback = (ImageView) findViewById(R.id.bbbback);
        ichome = (ImageView) findViewById(R.id.ichome);

        makenew.setOnClickListener(this);
        bbbback.setOnClickListener(this);
        ichome.setOnClickListener(this);

        imgsave.setOnClickListener(this);
        icshare.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgsave:
                // Set before the already-saved check; a failed write clears it again.
                isImgSave = true;
                if (isAlreadySave) {
                    Toast.makeText(VoterIdCreate.this, "Image already saved", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("save", "Image save");
                    create_save_image();
                }
                break;
            case R.id.makenew:
                Intent i = new Intent(VoterIdCreate.this, SelectIdActivity.class);
                startActivity(i);
                // Clears the static photo so the next card starts without it.
                VoterIdActivity.vBitmap = null;
                break;
            case R.id.ichome:
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.icshare:
                if (isImgSave) {
                    final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image Using"));
                } else {
                    Toast.makeText(VoterIdCreate.this, "Image not Saved", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bbbback:
                finish();
                break;
        }
    }

    private void create_save_image() {
        // The rendered card stays local, so vBitmap keeps the original photo.
        Bitmap card = getMainFrameBitmap(mainfrm);
        saveImage(card);
        Toast.makeText(this, isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }

    private Bitmap getMainFrameBitmap(View view) {
        // Size follows the laid-out view; createBitmap throws if width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void saveImage(Bitmap b) {
        // A failed write clears this again in the catch below, so it does not count as saved.
        isAlreadySave = true;
        File filepath = Environment.getExternalStorageDirectory();

        // Create a new folder in SD Card
        File dir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        dir.mkdirs();

        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                + ".jpg";
        File file = new File(dir, fileName);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        _url = (filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName);

        try (OutputStream fout = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            fout.flush();
            fout.close();
            // Asks the media scanner to index the new file so gallery apps can list it.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse(_uri)));
        } catch (Exception e) {
            isAlreadySave = isImgSave = false;
            e.printStackTrace();
        }


    }
}
