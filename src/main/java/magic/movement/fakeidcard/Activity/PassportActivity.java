/*
 * Collects passport text fields, a gender choice, a photo and a drawn signature, then opens
 * PassportCreate with the text and gender as string extras. The photo is taken with the camera or
 * picked from the gallery and stored in the static realBitmap. The crop screen is then launched,
 * and on its return realBitmap is shown as the preview. DrawSign, where the signature is drawn, is
 * started without a result, so the signature comes back only through the static DrawSign.bitmap,
 * which onResume shows when fromDrawSign is set. Create checks the photo, text fields, dates and
 * signature in order, and a RESULT_OK from request 14 is passed on to this screen's caller before
 * it closes.
 */
package magic.movement.fakeidcard.Activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import magic.movement.fakeidcard.CreateActivity.PassportCreate;
import magic.movement.fakeidcard.CropFile.PassportCropActivity;
import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.DrawSign;

public class PassportActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText txttype,txtccode,txtpno,txtsurname,txtname,txtnationality,txtpbirth,txtpissue;
    private TextView txtdob,txtdissue,txtdespi;
    private ImageView icback,signclose;
    private ImageView llcreate;
    private ImageView choose;
    private DatePickerDialog fromDatePickerDialog;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog dissueDatePickerDialog;
    private DatePickerDialog despiDatePickerDialog;
    /**
     * Today's date, refreshed by each date dialog before it opens and used as its starting value.
     */
    int mYear,mMonth,mDay;
    /**
     * createCard reads only rmale.isChecked(), so any state other than male checked, including
     * neither button checked, is sent as Female.
     */
    private RadioButton rmale,ffemale;
    private RadioGroup radiogen;
    private ImageView txtsign;
    /**
     * The create request is matched in onActivityResult as the literal 14. All codes must stay
     * distinct.
     */
    private static final int REQ_CROP = 100;
    private static final int RE_CAMERA = 1;
    private static final int RE_GALLERY = 2;
    private static final int FINAL_SAVE = 3;
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 4;
    private static final int MY_REQUEST_CODE = 5;
    TextView txtbdate;
    private String TAG = "";
    private Uri imageUri;
    /**
     * Holds the photo between the pick, the crop screen and the create check; being static it
     * outlives this activity instance, and nothing in this class sets it back to null.
     */
    public static Bitmap realBitmap;
    private boolean isImgSelected = true;
    private Bundle bundle;
    /**
     * Gate for onResume: only when it is true is the signature preview refreshed from
     * DrawSign.bitmap; this class reads it but never sets it.
     */
    public static Boolean fromDrawSign=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_passport);
        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        bindView();
    }

    private void bindView() {
        llcreate = (ImageView) findViewById(R.id.llcreate);
        choose = (ImageView) findViewById(R.id.choose);
        txtsign=(ImageView) findViewById(R.id.txtsign);
        txtsign.setOnClickListener(this);
        txttype=(EditText) findViewById(R.id.txttype);
        txtccode=(EditText) findViewById(R.id.txtccode);
        txtpno=(EditText) findViewById(R.id.txtpno);
        txtsurname=(EditText) findViewById(R.id.txtsurname);
        txtname=(EditText) findViewById(R.id.txtname);
        txtnationality=(EditText) findViewById(R.id.txtnationality);
        txtdob=(TextView) findViewById(R.id.txtdob);
        txtpbirth=(EditText) findViewById(R.id.txtpbirth);
        txtpissue=(EditText) findViewById(R.id.txtpissue);
        txtdissue=(TextView) findViewById(R.id.txtdissue);
        txtdespi=(TextView) findViewById(R.id.txtdespi);
        icback=(ImageView) findViewById(R.id.icback);
        signclose=(ImageView) findViewById(R.id.signclose);
        signclose.setOnClickListener(this);

        icback.setOnClickListener(this);
        llcreate.setOnClickListener(this);
        choose.setOnClickListener(this);
        txttype.setOnClickListener(this);
        txtccode.setOnClickListener(this);
        txtpno.setOnClickListener(this);
        txtsurname.setOnClickListener(this);
        txtname.setOnClickListener(this);
        txtnationality.setOnClickListener(this);
        txtdob.setOnClickListener(this);
        txtpbirth.setOnClickListener(this);
        txtpissue.setOnClickListener(this);
        txtdissue.setOnClickListener(this);
        txtdespi.setOnClickListener(this);

        rmale=(RadioButton) findViewById(R.id.rmale);
        ffemale=(RadioButton) findViewById(R.id.ffemale);
        radiogen=(RadioGroup) findViewById(R.id.radiogen);

        // The preview starts empty each time this activity is created.
        txtsign.setImageBitmap(null);

        // These listeners only reassign the field to the group's checked button, which after a
        // click is the clicked button itself; gender is read at create time from rmale.
        rmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rmale=(RadioButton) findViewById(radiogen.getCheckedRadioButtonId());
            }
        });
        ffemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ffemale=(RadioButton) findViewById(radiogen.getCheckedRadioButtonId());
            }
        });


    }


    @Override
    public void onClick(View view) {
        // Text fields reach here but match no case; only back, photo, create, signature, signature
        // clear and the three date fields act.
        switch (view.getId()){
            case R.id.icback:
                finish();
                break;
            case R.id.choose:
                pickImage();
                break;
            case R.id.llcreate:

                // The photo is checked first and the signature last. The signature check reads
                // DrawSign.bitmap, which signclose clears along with the preview.
                if (realBitmap==null){
                    Toast.makeText(PassportActivity.this, "You Have Select Any Photo", Toast.LENGTH_SHORT).show();
                }else  if (txttype.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Type", Toast.LENGTH_SHORT).show();

                } else  if (txtccode.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Code", Toast.LENGTH_SHORT).show();

                }else  if (txtpno.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Passport No", Toast.LENGTH_SHORT).show();

                }else  if (txtsurname.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Surname", Toast.LENGTH_SHORT).show();

                }else  if (txtname.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Name", Toast.LENGTH_SHORT).show();

                }else  if (txtnationality.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Nationality", Toast.LENGTH_SHORT).show();

                }else  if (txtdob.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "You Have Select Birth Date", Toast.LENGTH_SHORT).show();

                }else  if (txtpbirth.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Place of Birth", Toast.LENGTH_SHORT).show();

                }else  if (txtpissue.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Place of Issue", Toast.LENGTH_SHORT).show();

                }else  if (txtdissue.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Date of Issue", Toast.LENGTH_SHORT).show();

                }else  if (txtdespi.getText().toString().equals("")){
                    Toast.makeText(PassportActivity.this, "Enter Date of Expiry", Toast.LENGTH_SHORT).show();

                }   else if(DrawSign.bitmap==null){
                    Toast.makeText(PassportActivity.this, "Draw Signature", Toast.LENGTH_SHORT).show();
                }
                else {
                    createCard();
                }
                break;
                case R.id.txtsign:
                // Started with startActivity, not for a result, so this activity learns of the
                // signature only through DrawSign.bitmap in onResume.
                Intent startDraw=new Intent(this,DrawSign.class);
                startActivity(startDraw);
                break;
            case R.id.signclose:
                // The preview and DrawSign.bitmap are both cleared, so create asks for a new one.
                txtsign.setImageBitmap(null);
                DrawSign.bitmap = null;
                break;
            case R.id.txtdob:
                ShowDatePickerDialog();
                break;
            case R.id.txtdissue:
                ShowIssueDatePickerDialog();
                break;
            case R.id.txtdespi:
                ShowExpiryDatePickerDialog();
                break;


        }
    }

    /**
     * Each of the three date dialogs opens at today's date and writes day/month/year, with the
     * month index plus one and no zero padding, into its own field, replacing any earlier value.
     */
    private void ShowDatePickerDialog() {

        // Initialize
        Calendar calender = Calendar.getInstance();
        mYear = calender.get(Calendar.YEAR);
        mDay = calender.get(Calendar.DAY_OF_MONTH);
        mMonth = calender.get(Calendar.MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = String.valueOf(dayOfMonth)+"/"+String.valueOf(month + 1)+"/"+String.valueOf(year);
                txtdob.setText(date);

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }

    /**
     * Writes the issue date; apart from the target field it matches ShowDatePickerDialog.
     */
    private void ShowIssueDatePickerDialog() {

        // Initialize
        Calendar calender = Calendar.getInstance();
        mYear = calender.get(Calendar.YEAR);
        mDay = calender.get(Calendar.DAY_OF_MONTH);
        mMonth = calender.get(Calendar.MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = String.valueOf(dayOfMonth)+"/"+String.valueOf(month + 1)+"/"+String.valueOf(year);
                txtdissue.setText(date);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();

    }


    /**
     * Writes the expiry date into txtdespi in the same format.
     */
    private void ShowExpiryDatePickerDialog() {
        // Initialize
        Calendar calender = Calendar.getInstance();
        mYear = calender.get(Calendar.YEAR);
        mDay = calender.get(Calendar.DAY_OF_MONTH);
        mMonth = calender.get(Calendar.MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = String.valueOf(dayOfMonth)+"/"+String.valueOf(month + 1)+"/"+String.valueOf(year);
                txtdespi.setText(date);

            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }


    /**
     * Shows a three-item chooser; each choice is matched by its label text, so the labels in items
     * and in the comparisons below must stay identical.
     */
    private void pickImage() {
        final CharSequence[] items = { "Take Photo",
                "Choose from Gallery", "Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {

                    // Below API 23 permissions are granted at install, so the camera opens
                    // directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        opencamera();

                    } else {
                        // On API 23 and up the camera opens on this tap only if camera and storage
                        // permissions are already held; otherwise a request is sent and nothing
                        // opens now.
                        if (checkAndRequestPermissions()) {

                            opencamera();

                        }
                    }

                } else if (items[item].equals("Choose from Gallery")) {

                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openGallery();

                    } else {

                        // The gallery needs read storage permission; when it is not held it is
                        // requested with MY_REQUEST_CODE and the gallery is not opened on this
                        // tap.
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {


                            openGallery();

                        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_REQUEST_CODE);

                        }
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private void openGallery() {
        Intent intentGallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intentGallery,RE_GALLERY );
    }

    private void opencamera() {
        // The capture intent carries no output URI, so the camera returns only a small bitmap in
        // the "data" extra that the RE_CAMERA branch reads.
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intentCamera,RE_CAMERA );
    }
    /**
     * Lists only the permissions not yet held among write storage and camera, and returns true
     * only when that list is empty; with camera granted but storage not, it requests storage alone
     * and returns false.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        // The request is answered asynchronously through onRequestPermissionsResult, so returning
        // false keeps the camera closed for now.
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this,listPermissionsNeeded.toArray
                    (new String[listPermissionsNeeded.size()]),REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch below runs for RESULT_OK, and the crop's also when cancelled: realBitmap then
        // holds the uncropped pick that create uses, so the preview shows it. A cancelled pick or
        // create leaves the current state as it is.
        if (resultCode == Activity.RESULT_OK || requestCode == REQ_CROP) {
            switch (requestCode) {
                case RE_GALLERY: {
                    // Content URI of the picked image, decoded at full size below.
                    Uri imageUri = data.getData();
                    try {
                        // If decoding throws, the catch skips the crop launch and realBitmap keeps
                        // its previous value.
                        realBitmap = MediaStore.Images.Media
                                .getBitmap(getContentResolver(), imageUri);
                        Intent intent= new Intent(PassportActivity.this,PassportCropActivity.class);
                        startActivityForResult(intent,REQ_CROP );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;}

                // On return, whatever realBitmap holds is shown as the photo.
                case REQ_CROP: {
                    choose.setImageBitmap(realBitmap);
                    break;}
                case RE_CAMERA: {
                    try {
                        // Camera thumbnail from the "data" extra; if the result has no extras this
                        // throws and is caught, so no crop screen opens.
                        realBitmap = (Bitmap) data.getExtras().get("data");
                        Intent intent= new Intent(PassportActivity.this,PassportCropActivity.class);
                        startActivityForResult(intent,REQ_CROP );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                // Request 14 comes from createCard; an OK result is passed on to this screen's
                // caller and the form closes.
                case 14:{
                    setResult(RESULT_OK);
                    finish();
                    break;}
            }
        }
    }
    private void createCard() {

        // Only the text fields and gender go into the intent; the photo and signature are left in
        // realBitmap and DrawSign.bitmap.
        Intent i =new Intent(this,PassportCreate.class);

            if (rmale.isChecked()) {
                i.putExtra("gender",  "Male");
            } else {
                i.putExtra("gender",  "Female");
            }
        i.putExtra("type",txttype.getText().toString());
        i.putExtra("code",txtccode.getText().toString());
        i.putExtra("pno",txtpno.getText().toString());
        i.putExtra("surname",txtsurname.getText().toString());
        i.putExtra("name",txtname.getText().toString());
        i.putExtra("nationality",txtnationality.getText().toString());
        i.putExtra("dob",txtdob.getText().toString());
        i.putExtra("pbirth",txtpbirth.getText().toString());
        i.putExtra("pissue",txtpissue.getText().toString());
        i.putExtra("dissue",txtdissue.getText().toString());
        i.putExtra("despi",txtdespi.getText().toString());
        startActivityForResult(i,14);
    }

@Override
protected void onResume() {
    super.onResume();  // Always call the superclass method first
// Runs on each return to this screen, including after DrawSign closes; when fromDrawSign is false
// the preview is left unchanged.
if (fromDrawSign)
    txtsign.setImageBitmap(DrawSign.bitmap);
    }

}
