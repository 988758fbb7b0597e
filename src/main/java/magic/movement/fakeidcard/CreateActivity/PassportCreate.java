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

import magic.movement.fakeidcard.Activity.PassportActivity;
import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.DrawSign;
import magic.movement.fakeidcard.views.Glob;

/**
 * Preview screen that lays the passport fields over the photo and signature, then can save the
 * whole frame as a JPEG and share it.
 */
public class PassportCreate extends AppCompatActivity implements View.OnClickListener {
    private ImageView choose, txtsign, icshare;
    private TextView txttype, txttype1, txtccode, txtccode1, txtpno, txtpno1, txtsurname, txtname, txtname1, txtnationality
            , txtgender, txtdob, txtpissue, txtpbirth, txtdissue, txtdespi;
    private ImageView imgsave, makenew;
    private FrameLayout mainFrm;
    /**
     * Each field holds one intent extra; type, code, pno and name are each shown in two text
     * views.
     */
    private String type, code, pno, surname, name, nationality, gender, dob, pissue, pbirth, dissue, despi;

    /**
     * isAlreadySave allows only one save per screen instance; isImgSave gates the share action.
     */
    private boolean isAlreadySave = false;
    private Bitmap finalEditedBitmapImage, bitmapmain;
    /**
     * Absolute path of the latest saved file. It is static, so it is shared by all instances and
     * read by the share action.
     */
    public static String _url;
    private boolean isImgSave = false;
    private ImageView back, imghome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_passport_create);
        bindView();
        // A missing extra comes back null, and setText(null) shows an empty field.
        type = getIntent().getStringExtra("type");
        code = getIntent().getStringExtra("code");
        pno = getIntent().getStringExtra("pno");
        surname = getIntent().getStringExtra("surname");
        name = getIntent().getStringExtra("name");
        nationality = getIntent().getStringExtra("nationality");
        gender = getIntent().getStringExtra("gender");
        dob = getIntent().getStringExtra("dob");
        pissue = getIntent().getStringExtra("pissue");
        pbirth = getIntent().getStringExtra("pbirth");
        dissue = getIntent().getStringExtra("dissue");
        despi = getIntent().getStringExtra("despi");

        // The signature and photo come through static fields, not the intent; a null bitmap leaves
        // its view empty.
        txtsign.setImageBitmap(DrawSign.bitmap);
        choose.setImageBitmap(PassportActivity.realBitmap);
        txttype.setText(type);
        txttype1.setText(type);
        txtccode.setText(code);
        txtccode1.setText(code);
        txtpno.setText(pno);
        txtpno1.setText(pno);
        txtsurname.setText(surname);
        txtname.setText(name);
        txtname1.setText(name);
        txtnationality.setText(nationality);
        txtgender.setText(gender);
        txtdob.setText(dob);
        txtpissue.setText(pissue);
        txtpbirth.setText(pbirth);
        txtdissue.setText(dissue);
        txtdespi.setText(despi);
    }

    private void bindView() {
        choose = (ImageView) findViewById(R.id.choose);
        txtsign = (ImageView) findViewById(R.id.txtsign);
        txttype = (TextView) findViewById(R.id.txttype);
        txttype1 = (TextView) findViewById(R.id.txttype1);
        txtccode = (TextView) findViewById(R.id.txtccode);
        txtccode1 = (TextView) findViewById(R.id.txtccode1);
        txtpno = (TextView) findViewById(R.id.txtpno);
        txtpno1 = (TextView) findViewById(R.id.txtpno1);
        txtsurname = (TextView) findViewById(R.id.txtsurname);
        txtname = (TextView) findViewById(R.id.txtname);
        txtname1 = (TextView) findViewById(R.id.txtname1);
        txtnationality = (TextView) findViewById(R.id.txtnationality);
        txtgender = (TextView) findViewById(R.id.txtgender);
        txtdob = (TextView) findViewById(R.id.txtdob);
        txtpissue = (TextView) findViewById(R.id.txtpissue);
        txtpbirth = (TextView) findViewById(R.id.txtpbirth);
        txtdissue = (TextView) findViewById(R.id.txtdissue);
        txtdespi = (TextView) findViewById(R.id.txtdespi);

        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgsave.setOnClickListener(this);

        makenew = (ImageView) findViewById(R.id.makenew);
        makenew.setOnClickListener(this);

        mainFrm = (FrameLayout) findViewById(R.id.mainfrm);
        mainFrm.setOnClickListener(this);

        icshare = (ImageView) findViewById(R.id.icshare);
        icshare.setOnClickListener(this);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        imghome = (ImageView) findViewById(R.id.ichome);
        imghome.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgsave:
                // Set before the already-saved check; a failed write clears it again.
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
                Intent i = new Intent(PassportCreate.this, SelectIdActivity.class);
                // Clears the static signature and photo so the next card starts without them.
                DrawSign.bitmap = null;
                PassportActivity.realBitmap = null;
                startActivity(i);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ichome:
                // Finishes with RESULT_OK, while back finishes with the result left unset.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.icshare:
                if (isImgSave) {
                    final Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                } else {
                    Toast.makeText(PassportCreate.this, "Image not Saved", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void create_save_image() {
        // Renders the frame as drawn on screen, so the saved image matches the display.
        finalEditedBitmapImage = getMainFrameBitmap(mainFrm);
        saveImage(finalEditedBitmapImage);
        Toast.makeText(getApplicationContext(), isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }

    private Bitmap getMainFrameBitmap(View view) {
        // Size follows the laid-out view; createBitmap throws if width or height is 0. ARGB_8888
        // uses 4 bytes per pixel, so a 1080x1920 frame takes 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private void saveImage(Bitmap bmp) {
        // A failed write clears this again in the catch below, so it does not count as saved.
        isAlreadySave = true;
        File filepath = Environment.getExternalStorageDirectory();

        File dir = new File(filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name);
        dir.mkdirs();
        // The pattern gives a 15-character timestamp stem at one-second resolution.
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                + ".jpg";
        File file = new File(dir, fileName);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName;
        _url = (filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name + "/" + fileName);
        Log.e("Image", "saveImage: " + _url);
        try (OutputStream fout = new FileOutputStream(file)) {
            // 100 is the top JPEG quality; JPEG keeps no alpha channel.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fout);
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
