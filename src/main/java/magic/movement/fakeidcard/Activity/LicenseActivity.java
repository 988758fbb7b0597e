/*
 * Collects the data for a license card (a photo, name, birth, issue and expiry dates, address,
 * mobile number, country and a drawn signature) and, once every field is filled, starts
 * LicenseCreateActivity with the text fields as extras. The photo comes from the camera or the
 * gallery, is kept in the static realBitmap, and then goes through LicenseCropActivity before it
 * is shown; the signature is the static DrawSign.bitmap. Because both pictures live in static
 * fields, other classes can reach them and they outlive this screen. When the create screen
 * returns RESULT_OK, this screen passes RESULT_OK to its own caller and finishes.
 */
package magic.movement.fakeidcard.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import magic.movement.fakeidcard.CreateActivity.LicenseCreateActivity;
import magic.movement.fakeidcard.CropFile.LicenseCropActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.DrawSign;

public class LicenseActivity extends AppCompatActivity implements View.OnClickListener {

    //region Variable Declaration
    private ImageView llcreate,choose,signclose,txtsign;
    private LinearLayout llpic;
    private TextView txtidate,txtedate;
    private EditText txtname,txtadd,txtmno,txtcountry;
    private ImageView icback;
    private Bundle bundle;
    /**
     * Request codes matched in onActivityResult; the create screen's code is the literal 133 in
     * createCard.
     */
    private static final int REQ_CROP = 100;
    private static final int RE_CAMERA = 1;
    private static final int RE_GALLERY = 2;
    private static final int FINAL_SAVE = 3;
    /**
     * Used for the camera and storage request in checkAndRequestPermissions; MY_REQUEST_CODE is
     * used for the gallery read request.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    private static final int MY_REQUEST_CODE = 5;
    private String TAG = "License";
    private static String uriv;
    public static Bitmap bitmap = null;
    int mYear;
    int mMonth;
    int mDay;
    private boolean isImgSelected = true;
    private DatePickerDialog fromDatePickerDialog;
    private Uri imageUri;
    public static Bitmap bitmap1;
    /**
     * Current photo; static, so it survives this activity being recreated and is shown again in
     * onResume and checked before creating.
     */
    public static Bitmap realBitmap;
    private String mCurrentPhotoPath;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog iDatePickerDialog;
    private DatePickerDialog eDatePickerDialog;
    /**
     * When true, onResume copies DrawSign.bitmap into the signature preview; this class only reads
     * it.
     */
    public static Boolean fromDrawSign=false;
    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the framework throws; together with the fullscreen
        // flag it hides the title and status bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_license);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        bindView();
    }

    public void bindView()
    {
        llcreate = (ImageView) findViewById(R.id.llcreate);
        icback = (ImageView) findViewById(R.id.icback);
        llpic = (LinearLayout) findViewById(R.id.llpic);
        choose = (ImageView) findViewById(R.id.choose);
        choose.setBackgroundResource(R.mipmap.camera);
        txtsign = (ImageView) findViewById(R.id.txtsign);
        txtsign.setOnClickListener(this);
        txtsign.setImageBitmap(DrawSign.bitmap);
        signclose= (ImageView) findViewById(R.id.signclose);
        signclose.setOnClickListener(this);
        txtname= (EditText) findViewById(R.id.txtname);
        txtbdate= (TextView) findViewById(R.id.txtbdate);
        txtadd= (EditText) findViewById(R.id.txtadd);
        txtmno= (EditText) findViewById(R.id.txtmno);
        txtcountry= (EditText) findViewById(R.id.txtcountry);
        txtidate=(TextView) findViewById(R.id.txtidate);
        txtedate=(TextView) findViewById(R.id.txtedate);
        llpic.setOnClickListener(this);
        llcreate.setOnClickListener(this);
        choose.setOnClickListener(this);
        icback.setOnClickListener(this);
        // The name, address, mobile and country fields are registered too, but onClick has no case
        // for them, so taps there only do normal text editing.
        txtname.setOnClickListener(this);
        txtbdate.setOnClickListener(this);
        txtadd.setOnClickListener(this);
        txtmno.setOnClickListener(this);
        txtcountry.setOnClickListener(this);
        txtidate.setOnClickListener(this);
        txtedate.setOnClickListener(this);
        // Clears the preview set a few lines up, so the screen opens with an empty signature box
        // even if DrawSign.bitmap still holds an earlier drawing; the create check reads
        // DrawSign.bitmap itself, not the preview.
        txtsign.setImageBitmap(null);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.icback:
                finish();
                break;
            case R.id.choose:
                pickImage();
                break;
            case R.id.txtbdate:
                ShowDatePickerDialog();
                break;
            // The checks run in order and only the first failing one shows its toast. createCard
            // runs only when all of them pass. Fields are compared to the exact empty string, so
            // text made only of spaces passes.
            case R.id.llcreate:
                if (realBitmap==null) {
                    Toast.makeText(this, "You Have Select Any Photo", Toast.LENGTH_SHORT).show();
                } else if (txtname.getText().toString().equals("")) {
                    Toast.makeText(this, "You Have Select Name", Toast.LENGTH_SHORT).show();
                } else if (txtbdate.getText().toString().equals("")) {
                    Toast.makeText(this, "You Have Select Birth Date", Toast.LENGTH_SHORT).show();
                } else if (txtadd.getText().toString().equals("")) {
                    Toast.makeText(this, "Address Required", Toast.LENGTH_SHORT).show();
                } else if (txtmno.getText().toString().equals("")) {
                    Toast.makeText(this, "Mobile No Required", Toast.LENGTH_SHORT).show();
                } else if (txtcountry.getText().toString().equals("")) {
                    Toast.makeText(this, "Country Required", Toast.LENGTH_SHORT).show();
                }else if (txtidate.getText().toString().equals("")) {
                    Toast.makeText(this, "You Have Select Issue Date", Toast.LENGTH_SHORT).show();
                }else if (txtedate.getText().toString().equals("")) {
                    Toast.makeText(this, "You Have Select Expire Date", Toast.LENGTH_SHORT).show();
                }else if (DrawSign.bitmap==null) {
                    Toast.makeText(this, "Draw Signature", Toast.LENGTH_SHORT).show();
                } else {
                    createCard();
                }

                break;
            case R.id.txtidate:
                ShowIssueDatePickerDialog();
                break;
            case R.id.txtedate:
                ShowExpiryDatePickerDialog();
                break;
            case R.id.txtsign:
                // Started without a request code, so the drawing is read back from the static
                // DrawSign.bitmap in onResume.
                startActivity(new Intent(this, DrawSign.class));
                break;
            case R.id.signclose:
                // Clears both the preview and the shared bitmap, so the create check then asks for
                // a new signature.
                txtsign.setImageBitmap(null);
                DrawSign.bitmap = null;
                break;
        }
    }

    /**
     * Only text is sent as extras; the photo and signature stay in the static realBitmap and
     * DrawSign.bitmap. Request code 133 lets onActivityResult close this screen once the card is
     * made.
     */
    private void createCard() {
        Intent i = new Intent(LicenseActivity.this, LicenseCreateActivity.class);
        i.putExtra("name", txtname.getText().toString());
        i.putExtra("bdate", txtbdate.getText().toString());
        i.putExtra("txtadd", txtadd.getText().toString());
        i.putExtra("txtmno", txtmno.getText().toString());
        i.putExtra("txtcountry", txtcountry.getText().toString());
        i.putExtra("txtidate", txtidate.getText().toString());
        i.putExtra("txtedate", txtedate.getText().toString());
        startActivityForResult(i,133);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after each return, including a cancelled crop: realBitmap was already set before
        // the crop screen started, so the uncropped picture still shows.
        choose.setImageBitmap(realBitmap);
        if (fromDrawSign){
            txtsign.setImageBitmap(DrawSign.bitmap);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored, leaving the fields as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RE_CAMERA:
                    try {
                        // Without an output Uri the camera app returns a small thumbnail in the
                        // "data" extra; a null intent or null extras throws and is caught, so no
                        // crop starts.
                        realBitmap = (Bitmap) data.getExtras().get("data");
                        // No extras are passed; realBitmap is the only place this class leaves the
                        // picture for the crop step.
                        startActivityForResult(new Intent(LicenseActivity.this, LicenseCropActivity.class), REQ_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RE_GALLERY:
                    Uri imageUri = data.getData();
                    try {
                        // A read failure is caught and printed, so realBitmap keeps its previous
                        // value and the crop is skipped.
                        realBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                        startActivityForResult(new Intent(LicenseActivity.this, LicenseCropActivity.class), REQ_CROP);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
                case REQ_CROP:
                    choose.setImageBitmap(realBitmap);
                    break;
                // The create screen succeeded, so this form closes and passes RESULT_OK up with no
                // data.
                case 133:
                    setResult(RESULT_OK, null);
                    finish();
                    break;
            }
        }
    }

    private void ShowDatePickerDialog() {
        // Each picker opens at today's date; mYear, mMonth and mDay are simply overwritten on
        // every call.
        Calendar calender = Calendar.getInstance();

        mYear = calender.get(Calendar.YEAR);
        mDay = calender.get(Calendar.DATE);
        mMonth = calender.get(Calendar.MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear counts from 0, hence the +1, and nothing is zero-padded: day 5 with
                // monthOfYear 2 gives "5/3/" followed by the year.
                String date = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);

                txtbdate.setText(date);
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }
    private void ShowIssueDatePickerDialog() {
        Calendar calender = Calendar.getInstance();

        mYear = calender.get(Calendar.YEAR);
        mDay = calender.get(Calendar.DATE);
        mMonth = calender.get(Calendar.MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);

                txtidate.setText(date);
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }
    private void ShowExpiryDatePickerDialog() {
        Calendar calender = Calendar.getInstance();

        mYear = calender.get(Calendar.YEAR);
        mDay = calender.get(Calendar.DATE);
        mMonth = calender.get(Calendar.MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String date = String.valueOf(dayOfMonth) + "/" + String.valueOf(monthOfYear + 1) + "/" + String.valueOf(year);

                txtedate.setText(date);
            }
        }, mYear, mMonth, mDay);
        dialog.show();
    }

    /**
     * Assigned in bindView and used exactly like the other form fields.
     */
    TextView txtbdate;

    private void pickImage() {

        // Choices are matched by their text, so these strings must stay identical to the ones
        // compared in the listener.
        final CharSequence[] items = {"Take Photo", "Choose from Gallery","Cancel"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // Below Android 6.0 permissions are granted at install, so the camera opens
                    // straight away; from 6.0 on it opens only when checkAndRequestPermissions
                    // reports everything already granted.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        opencamera();
                    } else {
                        if (checkAndRequestPermissions()) {
                            opencamera();

                        }
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        //resume tasks needing this permission
                        openGallery();
                    } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // This tap only asks for the permission; openGallery is not called here,
                        // so the user picks again once it is granted.
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                                MY_REQUEST_CODE);
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }

        });
        builder.show();
    }


    private void opencamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intentCamera, RE_CAMERA);
    }

    private void openGallery() {
        Intent openGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openGalleryIntent, RE_GALLERY);
    }

    /**
     * Returns true only when camera and write-storage are both granted. Otherwise it asks for just
     * the missing ones under REQUEST_ID_MULTIPLE_PERMISSIONS and returns false: with camera
     * granted and storage not, the request holds only WRITE_EXTERNAL_STORAGE.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this,
            android.Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }

}
