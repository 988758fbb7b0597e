package magic.movement.fakeidcard.Activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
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
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import magic.movement.fakeidcard.CreateActivity.EmployBadgeCreate;
import magic.movement.fakeidcard.CropFile.EmployCropActivity;
import magic.movement.fakeidcard.R;

public class EmployBadgeActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int RE_GALLERY = 1;
    private static final int CAMERA_REQUEST = 3;
    private static final int ACT_FLAG = 110, REQ_CROP = 210;
    public static Bitmap realBitmap;
    EditText txtname, txtjobt, txtidno, txtadd;
    TextView txtbdate;
    ImageView choose, llcreate, icback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_employ_badge);
        bindview();
    }

    private void bindview() {
        choose = (ImageView) findViewById(R.id.choose);
        txtname = (EditText) findViewById(R.id.txtname);
        txtbdate = (TextView) findViewById(R.id.txtbdate);
        txtjobt = (EditText) findViewById(R.id.txtjobt);
        txtidno = (EditText) findViewById(R.id.txtidno);
        txtadd = (EditText) findViewById(R.id.txtadd);
        llcreate = (ImageView) findViewById(R.id.llcreate);
        icback = (ImageView) findViewById(R.id.icback);
        choose.setOnClickListener(this);
        txtbdate.setOnClickListener(this);
        llcreate.setOnClickListener(this);
        icback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icback:
                finish();
                break;
            case R.id.choose:
                pickImage();
                break;
            case R.id.txtbdate:
                ShowDatePickerDialog();
                break;
            case R.id.llcreate:
                if (realBitmap == null) {
                    Toast.makeText(this, "You Have Select Any Photo", Toast.LENGTH_LONG).show();
                } else if (txtname.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter Your Name", Toast.LENGTH_SHORT).show();
                } else if (txtbdate.getText().toString().equals("")) {
                    Toast.makeText(this, "Choose Your Birth Date", Toast.LENGTH_SHORT).show();
                } else if (txtjobt.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter Job Title", Toast.LENGTH_SHORT).show();
                } else if (txtidno.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter Id Number", Toast.LENGTH_SHORT).show();
                } else if (txtadd.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter Address", Toast.LENGTH_SHORT).show();
                } else {
                    createCard();
                }
                break;
        }
    }

    private void createCard() {
        Intent i = new Intent(this, EmployBadgeCreate.class);
        i.putExtra("name", txtname.getText().toString());
        i.putExtra("bdate", txtbdate.getText().toString());
        i.putExtra("txtjobt", txtjobt.getText().toString());
        i.putExtra("txtidno", txtidno.getText().toString());
        i.putExtra("txtadd", txtadd.getText().toString());
        startActivityForResult(i, ACT_FLAG);
    }

    private void ShowDatePickerDialog() {
        Calendar calender = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtbdate.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled crop leaves the new pick in the photo field too, so the preview shows it.
        if (resultCode == RESULT_OK || requestCode == REQ_CROP) {
            switch (requestCode) {
                case RE_GALLERY:
                    try {
                        realBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                        startActivityForResult(new Intent(this, EmployCropActivity.class), REQ_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case CAMERA_REQUEST:
                    try {
                        realBitmap = (Bitmap) data.getExtras().get("data");
                        startActivityForResult(new Intent(this, EmployCropActivity.class), REQ_CROP);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case REQ_CROP:
                    choose.setImageBitmap(realBitmap);
                    break;
                case ACT_FLAG:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    private void pickImage() {
        final CharSequence[] items = {"Take Photo", "Choose from Gallery", "Cancel"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Add Photo!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("Take Photo")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkAndRequestPermissions()) {
                        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA_REQUEST);
                    }
                } else if (items[item].equals("Choose from Gallery")) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), RE_GALLERY);
                    } else {
                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    }
                } else if (items[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private boolean checkAndRequestPermissions() {
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 4);
            return false;
        }
        return true;
    }
}
