/*
 * Collects a holder name, bank name, valid-thru date and card number, checks that each is filled
 * in, and passes them to CreditCardCreate as intent extras. Unlike the photo forms, there is no
 * image step, so the only sub-screen is the create screen. When that screen returns OK, this one
 * also finishes with RESULT_OK.
 */
package magic.movement.fakeidcard.Activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

import magic.movement.fakeidcard.CreateActivity.CreditCardCreate;
import magic.movement.fakeidcard.R;

public class CreditCardActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code for the create screen, matched again in onActivityResult.
     */
    private static final int ACT_FLAG = 110;
    EditText txtname, txtbname, txtcardno;
    TextView txtvalid;
    ImageView llcreate, icback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_credit_card);
        bindview();
    }

    private void bindview() {
        txtname = (EditText) findViewById(R.id.txtname);
        txtbname = (EditText) findViewById(R.id.txtbname);
        txtvalid = (TextView) findViewById(R.id.txtvalid);
        txtcardno = (EditText) findViewById(R.id.txtcardno);
        llcreate = (ImageView) findViewById(R.id.llcreate);
        icback = (ImageView) findViewById(R.id.icback);
        txtvalid.setOnClickListener(this);
        llcreate.setOnClickListener(this);
        icback.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icback:
                finish();
                break;
            case R.id.txtvalid:
                ShowDatePickerDialog();
                break;
            case R.id.llcreate:
                // Only the first empty field is reported, in the order name, bank, date, number.
                // The test is equality with "", so spaces alone pass.
                if (txtname.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter Card Holder Name", Toast.LENGTH_SHORT).show();
                } else if (txtbname.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter Bank Name", Toast.LENGTH_SHORT).show();
                } else if (txtvalid.getText().toString().equals("")) {
                    Toast.makeText(this, "Choose Valid Thru Date", Toast.LENGTH_SHORT).show();
                } else if (txtcardno.getText().toString().equals("")) {
                    Toast.makeText(this, "Enter Card Number", Toast.LENGTH_SHORT).show();
                } else {
                    createCard();
                }
                break;
        }
    }

    private void createCard() {
        Intent i = new Intent(this, CreditCardCreate.class);
        i.putExtra("Name", txtname.getText().toString());
        i.putExtra("bankName", txtbname.getText().toString());
        // Extra keys are case-sensitive ("Name" vs "bankName") and must match what
        // CreditCardCreate reads.
        i.putExtra("Validdt", txtvalid.getText().toString());
        i.putExtra("cardno", txtcardno.getText().toString());
        startActivityForResult(i, ACT_FLAG);
    }

    private void ShowDatePickerDialog() {
        // A full day/month/year picker opening on today; the zero-based month gets +1, so 1
        // January 2030 is written "1/1/2030".
        Calendar calender = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                txtvalid.setText(dayOfMonth + "/" + (month + 1) + "/" + year);
            }
        }, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns are ignored and the form stays open with its input intact.
        if (requestCode == ACT_FLAG && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
