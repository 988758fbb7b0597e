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

/**
 * Shows a ticket built from intent extras, with most values repeated on a second set of views. It
 * saves the frame mainfrm123 as a JPEG once per instance.
 */
public class MovieCreateActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgsave, makenew, icshare, imghome, back, bbbback;
    private TextView txtname, txtname1, txttitle, txttiming, txttiming1, txtsdate, txtsdate1, txthallno, txthallno1, txtseatno, txtseatno1, txttprice, txtpurchasedt;
    private String name, hollno, mname, sdate, time, seatno, price, purdt;
    private boolean isAlreadySave = false, isImgSave = false;
    private FrameLayout framelayout123;
    public static Bitmap Mbitmap;
    public static String _url;
    private Bitmap finalEditedBitmapImage;
    private static final int MY_REQUEST_CODE = 5;
    private Bitmap bitmapmain;
    private FrameLayout mainFrm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, or the window feature request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie_create);

        bindView();

        // These keys must match the sender's extras. A missing one gives null and an empty
        // TextView.
        name = getIntent().getStringExtra("TheatreName");
        mname = getIntent().getStringExtra("MovieName");
        time = getIntent().getStringExtra("SelectTime");
        sdate = getIntent().getStringExtra("ShowDate");
        hollno = getIntent().getStringExtra("HallNo");
        seatno = getIntent().getStringExtra("SeatNo");
        price = getIntent().getStringExtra("Price");
        purdt = getIntent().getStringExtra("PurchaseDate");

        txtname.setText(name);
        // Each value that has a "1" twin goes into both views. Title, price and purchase date
        // appear only once.
        txtname1.setText(name);
        txttitle.setText(mname);
        txttiming.setText(time);
        txttiming1.setText(time);
        txtsdate.setText(sdate);
        txtsdate1.setText(sdate);
        txthallno.setText(hollno);
        txthallno1.setText(hollno);
        txtseatno.setText(seatno);
        txtseatno1.setText(seatno);
        txttprice.setText(price);
        txtpurchasedt.setText(purdt);

    }

    private void bindView() {
        txtname = (TextView) findViewById(R.id.txtname);
        txtname1 = (TextView) findViewById(R.id.txtname1);
        txttitle = (TextView) findViewById(R.id.txttitle);
        txttiming = (TextView) findViewById(R.id.txttiming);
        txttiming1 = (TextView) findViewById(R.id.txttiming1);
        txtsdate = (TextView) findViewById(R.id.txtsdate);
        txtsdate1 = (TextView) findViewById(R.id.txtsdate1);
        txthallno = (TextView) findViewById(R.id.txthallno);
        txthallno1 = (TextView) findViewById(R.id.txthallno1);
        txtseatno = (TextView) findViewById(R.id.txtseatno);
        txtseatno1 = (TextView) findViewById(R.id.txtseatno1);
        txttprice = (TextView) findViewById(R.id.txttprice);
        txtpurchasedt = (TextView) findViewById(R.id.txtpurchasedt);
        imgsave = (ImageView) findViewById(R.id.imgsave);
        imgsave.setOnClickListener(this);
        makenew = (ImageView) findViewById(R.id.makenew);
        makenew.setOnClickListener(this);
        // This is the frame that gets rendered and saved.
        framelayout123 = (FrameLayout) findViewById(R.id.mainfrm123);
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

                // A tap on save enables sharing unless its write fails.
                isImgSave=true;
                Log.e("save", "onClick: imgsave");
                if (isAlreadySave) {
                    Toast.makeText(this, "Image already saved", Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("save", "Image save");
                    create_save_image();
                }
                break;
            case R.id.makenew:
                Intent i = new Intent(MovieCreateActivity.this, SelectIdActivity.class);
                // This opens SelectIdActivity on top, and this screen stays on the back stack.
                startActivity(i);
                break;
            case R.id.back:
                finish();
                break;
            case R.id.ichome:
                // The caller gets RESULT_OK only through home. The back case finishes with
                // RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.icshare:
                if (isImgSave) {
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("image/*");
                    sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url)));
                    startActivity(Intent.createChooser(sharingIntent, "Share Image using"));
                } else
                    Toast.makeText(this, "Image not Saved", Toast.LENGTH_SHORT).show();
                break;
            }
        }


    private void create_save_image() {
        // Mbitmap is static, so it keeps the last rendered ticket after this activity is gone.
        Mbitmap = getMainFrameBitmap(framelayout123);
        saveImage(Mbitmap);
        Toast.makeText(getApplicationContext(), isAlreadySave ? "Image is saved" : "Image not Saved", Toast.LENGTH_SHORT).show();
    }

    private Bitmap getMainFrameBitmap(View view) {

        // This requires a laid-out view, because a width or height of zero makes createBitmap
        // throw. A 1080 by 1920 frame at 4 bytes per pixel is 8,294,400 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    private void saveImage(Bitmap finalBitmap) {

        // A failing write clears this again in the catch below, so the save can be retried.
        isAlreadySave = true;

        Bitmap bitmapToSave = finalBitmap;
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath()
                + "/" + Glob.Edit_Folder_name);

        dir.mkdirs();
        // The name is 8 date digits, an underscore and 6 time digits, which is 15 characters
        // before ".jpg". Two saves in one second share a name.
        String file_name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg";
        File file = new File(dir, file_name);
        boolean delete = file.renameTo(file);
        String _uri = "file://" + filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name
                + "/" + file_name;
        // This field is static, so the share case reads the path of the last save by any instance.
        _url = filepath.getAbsolutePath() + "/" + Glob.Edit_Folder_name
                + "/" + file_name;
        Log.e("Image", "saveImage: " + _url);
        try (FileOutputStream out = new FileOutputStream(file)) {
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
    public void onBackPressed() {
        // super finishes this screen. The flags then clear the task so SelectIdActivity becomes
        // the only activity, with "ToHome" set to true.
        super.onBackPressed();
        Intent i = new Intent(this, SelectIdActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("ToHome", true);
        startActivity(i);
        finish();
    }
}
