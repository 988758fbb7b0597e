/*
 * Collects movie ticket details in a form and, once every field is filled, hands them as string
 * extras to MovieCreateActivity. The show date and purchase date come from date picker dialogs and
 * are written as day/month/year text. The show time comes from a managed time dialog and is
 * written as 12-hour text. Pressing create checks the fields in a fixed order and stops at the
 * first empty one with a toast. When the create screen returns RESULT_OK for request 12, this
 * screen passes RESULT_OK to its own caller and closes.
 */
package magic.movement.fakeidcard.Activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import magic.movement.fakeidcard.CreateActivity.MovieCreateActivity;
import magic.movement.fakeidcard.R;

public class MovieTicketActivity extends AppCompatActivity implements View.OnClickListener {

    private ImageView llcreate;
    private EditText txthallno,txtseatno,txttprice,txtname,txttitle;
    private TextView txttiming,txtsdate,txtpurchasedt;
    private ImageView icback;

    private SimpleDateFormat dateFormatter;
    private DatePickerDialog fromDatePickerDialog;
    private DatePickerDialog iDatePickerDialog;

    /**
     * Id passed to showDialog and matched in onCreateDialog; the framework builds that dialog once
     * and reuses it for later showDialog calls with the same id.
     */
    static final int TIME_DIALOG_ID = 1111;
    private int hour;
    private int minute;
    private TimePickerDialog mTimePicker;
    int mYear,mMonth,mDay,mHour,mMinute;
    TextView txtbdate;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView below, otherwise the window
        // setup throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_movie_ticket);

        dateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

        bindView();
    }
    /**
     * Binds each view and attaches click handlers; the two date fields, create and back are acted
     * on in onClick, while clicks on the EditTexts reach onClick but match no case there.
     */
    private void bindView() {
        llcreate = (ImageView) findViewById(R.id.llcreate);
        txtname=(EditText) findViewById(R.id.txtname);
        txttitle=(EditText) findViewById(R.id.txttitle);
        txttiming=(TextView) findViewById(R.id.txttiming);
        txtsdate=(TextView) findViewById(R.id.txtsdate);
        txthallno=(EditText) findViewById(R.id.txthallno);
        txtseatno=(EditText) findViewById(R.id.txtseatno);
        txttprice=(EditText) findViewById(R.id.txttprice);
        txtpurchasedt=(TextView) findViewById(R.id.txtpurchasedt);

        icback=(ImageView) findViewById(R.id.icback);

        llcreate.setOnClickListener(this);
        txtname.setOnClickListener(this);
        txttiming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("timing", "onClick: " );
                showDialog(TIME_DIALOG_ID);
                // The old time is cleared as the dialog opens, so if the dialog is dismissed
                // without a pick the field stays empty and create stops at Select Time.
                txttiming.setText("");
            }
        });
        txttitle.setOnClickListener(this);
        txtsdate.setOnClickListener(this);
        txthallno.setOnClickListener(this);
        txtseatno.setOnClickListener(this);
        txttprice.setOnClickListener(this);
        txtpurchasedt.setOnClickListener(this);
        icback.setOnClickListener(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        TimePickerDialog tpd = null;
        switch (id) {
            case TIME_DIALOG_ID:
                // time picker starts at the last chosen hour and minute
                tpd =new TimePickerDialog(this,timePickerListener,hour,minute,false);

                break;
        }
        return tpd;
    }

    private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
        // Stores the picked 24-hour values, which a newly built dialog starts from, then writes
        // them to the timing field as 12-hour text.
        public void onTimeSet(TimePicker view, int hourOfDay, int minutes) {
            hour = hourOfDay;
            minute = minutes;
            updateTime(hour, minute);
        }
    };
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.txtsdate:
                ShowDatePickerDialog();
                break;
            case R.id.txtpurchasedt:
                ShowPurchaseDatePickerDialog();
                break;

            case R.id.llcreate:

                // Fields are checked in this order, each only against an exactly empty string:
                // theatre name, time, movie title, show date, hall, seat, price, purchase date;
                // text of only spaces passes.
                if (txtname.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "TheatreName Required", Toast.LENGTH_SHORT).show();

                } else  if (txttiming.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "Select Time", Toast.LENGTH_SHORT).show();

                } else  if (txttitle.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "MovieName Required", Toast.LENGTH_SHORT).show();

                }else  if (txtsdate.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "Enter Show Date", Toast.LENGTH_SHORT).show();

                }else  if (txthallno.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "Enter HallNo", Toast.LENGTH_SHORT).show();

                }else  if (txtseatno.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "Enter Seat No", Toast.LENGTH_SHORT).show();

                }else  if (txttprice.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "Enter Price", Toast.LENGTH_SHORT).show();

                }else  if (txtpurchasedt.getText().toString().equals("")){
                    Toast.makeText(MovieTicketActivity.this, "Enter Purchase Date", Toast.LENGTH_SHORT).show();

                }
                else {
                    createCard();
                }
                break;

            case R.id.icback:
                finish();
                break;
        }
    }
    private void createCard() {
        // Every value is sent as a String under a fixed key, including hall, seat and price, which
        // are not parsed as numbers here.
        Intent i =new Intent(this,MovieCreateActivity.class);
        i.putExtra("TheatreName",txtname.getText().toString());
        i.putExtra("MovieName",txttitle.getText().toString());
        i.putExtra("SelectTime",txttiming.getText().toString());
        i.putExtra("ShowDate",txtsdate.getText().toString());
        i.putExtra("HallNo",txthallno.getText().toString());
        i.putExtra("SeatNo",txtseatno.getText().toString());
        i.putExtra("Price",txttprice.getText().toString());
        i.putExtra("PurchaseDate",txtpurchasedt.getText().toString());
        startActivityForResult(i,12);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed create leaves the form filled so it can be edited and submitted
        // again; only OK for request 12 closes this screen.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 12:{
                    setResult(RESULT_OK);
                    finish();
                    break;}
            }
        }
    }
    /**
     * Opens a picker preset to today; the chosen date replaces any earlier text in the show date
     * field.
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
                // The callback's month is zero-based, hence the +1, and no part is zero-padded:
                // day 7 with month index 0 becomes "7/1/" followed by the year.
                String date = String.valueOf(dayOfMonth)+"/"+String.valueOf(month + 1)+"/"+String.valueOf(year);
                txtsdate.setText(date);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    /**
     * Same as ShowDatePickerDialog but writes to the purchase date field; both overwrite the
     * shared mYear, mMonth and mDay.
     */
    private void ShowPurchaseDatePickerDialog() {

        // Initialize
        Calendar calender = Calendar.getInstance();
        mYear = calender.get(Calendar.YEAR);
        mDay = calender.get(Calendar.DAY_OF_MONTH);
        mMonth = calender.get(Calendar.MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String date = String.valueOf(dayOfMonth)+"/"+String.valueOf(month + 1)+"/"+String.valueOf(year);
                txtpurchasedt.setText(date);
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.show();
    }
    /**
     * Converts the 24-hour picker values to 12-hour text: 0 becomes 12 AM, 1 to 11 stay AM, 12
     * stays 12 PM, and 13 to 23 drop 12 and become PM, so hour 13 with minute 5 gives "1:05 PM".
     */
    private void updateTime(int hours, int mins) {
        String timeSet = "";
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12){
            timeSet = "PM";
        }else{
            timeSet = "AM";
        }

        String minutes = "";
        // Minutes below 10 get a leading zero so 5 shows as 05; hours are never padded.
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);

          txttiming.setText(hours + ":" + minutes +" "+ timeSet);

        Log.e("Timing", "updateTime: "+hours+" "+minutes);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes this activity; the intent below then relaunches
        // SelectIdActivity.
        super.onBackPressed();

        Intent i=new Intent(MovieTicketActivity.this,SelectIdActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task before SelectIdActivity
        // starts, so back from there does not return here.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra("ToHome",true);
        startActivity(i);
 finish();
    }
}
