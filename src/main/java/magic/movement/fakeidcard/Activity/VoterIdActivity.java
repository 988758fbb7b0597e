/*
 * Collects the details and photo for one card type, then hands them to a card-creating screen. A
 * photo comes from the camera or the gallery, is held in the static vBitmap, and then passes
 * through a crop screen launched with REQ_CROP; after the crop, the preview shows whatever vBitmap
 * holds. The create button checks the photo and each text field in order, and only when all pass
 * does it pack the text fields and gender into extras for VoterIdCreate. A RESULT_OK from that
 * screen makes this one set RESULT_OK and finish.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import magic.movement.fakeidcard.CreateActivity.VoterIdCreate;
import magic.movement.fakeidcard.CropFile.VoterCropActivity;
import magic.movement.fakeidcard.R;

public class VoterIdActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes 1, 3, 110 and 210 are kept distinct so that one onActivityResult switch can
     * route every reply; codes 4 and 5 are used separately for permission requests.
     */
    private static final int RE_GALLERY = 1;
    private static final int CAMERA_REQUEST = 3;
    /**
     * Because it is static, the photo keeps its value across instances of this screen for as long
     * as the process lives, and the create check only tests it for null.
     */
    public static Bitmap vBitmap;
    private Uri imageUri;
    /**
     * ACT_FLAG * 1, used in createCard and in the switch below, is just 110, a compile-time
     * constant that can serve as a case label.
     */
    private static final int ACT_FLAG = 110, REQ_CROP = 210;
    private DatePickerDialog fromDatePickerDialog;
    private ImageView icback;
    int mYear, mDay, mMonth;
    TextView txtname, txtfname, txtdob, txtIdno;
    TextView txtadd;
    ImageView choose, llcreate;
    RadioGroup radiogen;
    RadioButton rmale, ffemale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_voter_id);
        bindview();
    }

    private void bindview() {
        choose = (ImageView) findViewById(R.id.choose);
        txtname = (TextView) findViewById(R.id.txtname);
        txtfname = (TextView) findViewById(R.id.txtfname);
        radiogen = (RadioGroup) findViewById(R.id.radiogen);
        rmale = (RadioButton) findViewById(R.id.rmale);
        ffemale = (RadioButton) findViewById(R.id.ffemale);
        txtdob = (TextView) findViewById(R.id.txtdob);
        txtIdno = (TextView) findViewById(R.id.txtIdno);
        txtadd = (EditText) findViewById(R.id.txtadd);
        llcreate = (ImageView) findViewById(R.id.llcreate);
        icback = (ImageView) findViewById(R.id.icback);
        choose.setOnClickListener(this);
        txtname.setOnClickListener(this);
        txtfname.setOnClickListener(this);
        txtdob.setOnClickListener(this);
        txtIdno.setOnClickListener(this);
        txtadd.setOnClickListener(this);
        llcreate.setOnClickListener(this);
        icback.setOnClickListener(this);
        // By the time a radio button's click listener runs, the group reports the clicked button
        // as checked, so each lookup reassigns the field to the same view that was clicked.
        rmale.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rmale = (RadioButton) findViewById(radiogen.getCheckedRadioButtonId());
            }
        });
        ffemale.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ffemale = (RadioButton) findViewById(radiogen.getCheckedRadioButtonId());
            }
        });


    }

    @Override
    public void onClick(View v) {
        // The name, father name, id and address views are registered above but have no case here,
        // so tapping them does nothing in this method.
        switch (v.getId()) {
            case R.id.icback:
                // No result is set before closing, so the chooser receives the default
                // RESULT_CANCELED and stays open.
                onBackPressed();
                finish();
                break;
            case R.id.choose:
                pickImage();
                break;
            case R.id.llcreate:
                // The checks run top to bottom and stop at the first failure with a toast: photo,
                // name, father name, birth date, id number, address. Only fully empty text fails;
                // text made of spaces counts as filled.
                if (vBitmap == null) {
                    Toast.makeText(VoterIdActivity.this, "You Have Select Any Photo", Toast.LENGTH_LONG).show();

                } else if (txtname.getText().toString().equals("")) {
                    Toast.makeText(VoterIdActivity.this, "Enter Your Name", Toast.LENGTH_SHORT).show();
                } else if (txtfname.getText().toString().equals("")) {
                    Toast.makeText(VoterIdActivity.this, "Enter Father Name", Toast.LENGTH_SHORT).show();
                } else if (txtdob.getText().toString().equals("")) {
                    Toast.makeText(VoterIdActivity.this, "Choose Your Birth Date", Toast.LENGTH_SHORT).show();
                } else if (txtIdno.getText().toString().equals("")) {
                    Toast.makeText(VoterIdActivity.this, "Enter Id Number", Toast.LENGTH_SHORT).show();
                } else if (txtadd.getText().toString().equals("")) {
                    Toast.makeText(VoterIdActivity.this, "Enter Address", Toast.LENGTH_SHORT).show();
                } else {
                    createCard();
                }
                break;
            case R.id.txtdob:
                ShowDatePickerDialog();
                break;

        }
    }


    private void createCard() {
        Intent i = new Intent(VoterIdActivity.this, VoterIdCreate.class);
        // Any state other than the male button being checked, including no choice at all, sends
        // "female".
        if (rmale.isChecked()) {
            i.putExtra("gender", "Male");
        }else {
            i.putExtra("gender", "female");
        }
        i.putExtra("name",txtname.getText().toString());
        i.putExtra("fname",txtfname.getText().toString());
        i.putExtra("dob",txtdob.getText().toString());
        i.putExtra("Idno",txtIdno.getText().toString());
        i.putExtra("txtadd",txtadd.getText().toString());
        startActivityForResult(i, ACT_FLAG * 1);
    }


    private void ShowDatePickerDialog() {
        final Calendar calender = Calendar.getInstance();
        mYear = calender.get(Calendar.YEAR);
        // The dialog opens on today's date; Calendar.MONTH is zero-based, which is what
        // DatePickerDialog expects.
        mDay = calender.get(Calendar.DAY_OF_MONTH);
        mMonth = calender.get(Calendar.MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(VoterIdActivity.this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The month arrives zero-based, so one is added, and nothing is zero-padded: 5
                // March 2001 arrives as month 2 and is shown as 5/3/2001.
                String date = String.valueOf(dayOfMonth) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
                txtdob.setText(date);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled crop leaves the new pick in the photo field too, so the preview shows it.
        if (resultCode == RESULT_OK || requestCode == REQ_CROP) {
            switch (requestCode) {
                case RE_GALLERY:
                    // Decodes the full-size picked image; if this throws, the exception is only
                    // printed, vBitmap keeps its previous value and no crop screen opens.
                    imageUri = data.getData();
                    try {
                        vBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), (imageUri));
                        Intent i = new Intent(VoterIdActivity.this, VoterCropActivity.class);
                        startActivityForResult(i, REQ_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQ_CROP:
                    choose.setImageBitmap(vBitmap);
                    break;
                case CAMERA_REQUEST:
                    try {
                        // Without an output Uri, the camera returns only a small thumbnail in the
                        // data extra; a missing extra throws, is printed, and skips the crop.
                        vBitmap = (Bitmap) data.getExtras().get("data");
                        Intent i = new Intent(VoterIdActivity.this, VoterCropActivity.class);
                        startActivityForResult(i, REQ_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ACT_FLAG * 1:
                    // The creator succeeded, so this screen reports success upward and closes, and
                    // the chooser then closes as well.
                    setResult(RESULT_OK);
                    finish();
                    break;

            }

        }
    }

    private void opencamera() {
        Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intentCamera, CAMERA_REQUEST);
    }

    private void pickImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    // Below Android 6.0, permissions are granted at install time, so the camera
                    // opens directly.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        opencamera();
                    } else {
                        // When permissions are missing they are requested and the camera is not
                        // opened; nothing in this class reacts to the grant, so the user has to
                        // choose Take Photo again.
                        if (checkAndRequestPermissions()) {
                            opencamera();
                        }
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        openGallery();
                    } else {
                        // The gallery needs only read storage permission, requested with code 5;
                        // as with the camera, it opens only on a later tap once that permission is
                        // granted.
                        if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                            openGallery();
                        } else if (checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                        }
                    }

                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    /**
     * Returns true only when camera and write storage permissions are both already granted;
     * otherwise it requests just the missing ones with code 4 and returns false. For example, with
     * camera granted and storage not, it requests WRITE_EXTERNAL_STORAGE alone and returns false.
     */
    private boolean checkAndRequestPermissions() {
        int cameraPermission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }
        return true;
    }

    private void openGallery() {
        // The reply arrives as RE_GALLERY, with the picked item's content Uri in data.
        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(photoPickerIntent, RE_GALLERY);
    }
}
