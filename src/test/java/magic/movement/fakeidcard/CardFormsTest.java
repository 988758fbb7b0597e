/*
 * Robolectric tests drive every ID form of the app end to end. SelectIdActivity opens each form.
 * Helpers then type text and pick dates, run the camera and crop screens, draw a signature, open
 * the card screen and compare texts, then save, share, return and reopen. Forms and cards pass
 * photos and signatures through static Bitmap fields, so each test starts by clearing those fields
 * and the save folder. Results are fed back by hand with receiveResult, so each helper's steps run
 * in the order the screens expect.
 */
package magic.movement.fakeidcard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import magic.movement.fakeidcard.Activity.AadharCardActivity;
import magic.movement.fakeidcard.Activity.CollegeIdActivity;
import magic.movement.fakeidcard.Activity.CreditCardActivity;
import magic.movement.fakeidcard.Activity.EmployBadgeActivity;
import magic.movement.fakeidcard.Activity.LicenseActivity;
import magic.movement.fakeidcard.Activity.MovieTicketActivity;
import magic.movement.fakeidcard.Activity.PassportActivity;
import magic.movement.fakeidcard.Activity.SelectIdActivity;
import magic.movement.fakeidcard.Activity.VoterIdActivity;
import magic.movement.fakeidcard.CreateActivity.AadharActivityCreate;
import magic.movement.fakeidcard.CreateActivity.CollegeIdCreate;
import magic.movement.fakeidcard.CreateActivity.CreditCardCreate;
import magic.movement.fakeidcard.CreateActivity.EmployBadgeCreate;
import magic.movement.fakeidcard.CreateActivity.LicenseCreateActivity;
import magic.movement.fakeidcard.CreateActivity.MovieCreateActivity;
import magic.movement.fakeidcard.CreateActivity.PassportCreate;
import magic.movement.fakeidcard.CreateActivity.VoterIdCreate;
import magic.movement.fakeidcard.CropFile.CollegeCropActivity;
import magic.movement.fakeidcard.CropFile.CropActivity;
import magic.movement.fakeidcard.CropFile.EmployCropActivity;
import magic.movement.fakeidcard.CropFile.LicenseCropActivity;
import magic.movement.fakeidcard.CropFile.PassportCropActivity;
import magic.movement.fakeidcard.CropFile.VoterCropActivity;
import magic.movement.fakeidcard.Paint.DrawView;
import magic.movement.fakeidcard.views.DrawSign;
import magic.movement.fakeidcard.views.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardFormsTest {
    private Application app;
    /**
     * The external-storage folder where card screens write images; savedCount and savedJpeg
     * inspect it.
     */
    private File folder;

    /**
     * Static bitmaps and DrawView.touch outlive any one activity, so without this a photo or
     * signature from one test would still be set in the next.
     */
    @Before
    public void reset() {
        app = RuntimeEnvironment.getApplication();
        AadharCardActivity.bitmap = null;
        PassportActivity.realBitmap = null;
        VoterIdActivity.vBitmap = null;
        EmployBadgeActivity.realBitmap = null;
        LicenseActivity.realBitmap = null;
        CollegeIdActivity.realBitmap = null;
        DrawSign.bitmap = null;
        DrawView.touch = false;
        folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // listFiles is null when the folder is absent or is a plain file, and the loop then does
        // nothing. Only direct children are deleted.
        File[] old = folder.listFiles();
        for (int n = 0; old != null && n < old.length; n++) {
            old[n].delete();
        }
    }

    /**
     * For each of the eight rows, a fresh selector must start the matching form with its request
     * code, and an OK result from that form must finish the selector with OK too.
     */
    @Test
    public void selectIdOpensEachFormAndPassesItsResultUp() {
        int[] rows = {R.id.llAadhar, R.id.llVoter, R.id.llPassport, R.id.llLicense, R.id.llCollege, R.id.llEmployee, R.id.llMovie, R.id.llCredit};
        Class<?>[] forms = {AadharCardActivity.class, VoterIdActivity.class, PassportActivity.class, LicenseActivity.class,
                CollegeIdActivity.class, EmployBadgeActivity.class, MovieTicketActivity.class, CreditCardActivity.class};
        // Kept in the same order as rows and forms; for example, the third row, llPassport, must
        // start PassportActivity with code 44.
        int[] codes = {11, 22, 44, 55, 66, 77, 88, 99};
        for (int n = 0; n < rows.length; n++) {
            // A new selector for each row, because the previous one is already finishing after
            // receiving its result.
            SelectIdActivity select = Robolectric.buildActivity(SelectIdActivity.class).setup().get();
            select.findViewById(rows[n]).performClick();
            ShadowActivity.IntentForResult started = shadowOf(select).getNextStartedActivityForResult();
            assertEquals(forms[n].getName(), started.intent.getComponent().getClassName());
            assertEquals(codes[n], started.requestCode);
            shadowOf(select).receiveResult(started.intent, Activity.RESULT_OK, null);
            assertTrue(select.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        }
    }

    /**
     * The cropped photo becomes AadharCardActivity.bitmap, the card shows that very object, the
     * object survives save, share and home, and only makeNew clears it.
     */
    @Test
    public void aadharCard() throws IOException {
        AadharCardActivity form = start(AadharCardActivity.class);
        int[] fields = fill(form, new int[]{R.id.txtname, R.id.txtadd}, R.id.txtbdate);
        Bitmap photo = takePhoto(form, CropActivity.class);
        assertSame(photo, AadharCardActivity.bitmap);
        Activity card = create(form, AadharActivityCreate.class, fields);
        assertSame(photo, shown(card, R.id.choose));
        saveShareHome(form, card, R.id.share, R.id.home);
        assertSame(photo, AadharCardActivity.bitmap);
        makeNew(card);
        assertNull(AadharCardActivity.bitmap);
    }

    @Test
    public void passportCard() throws IOException {
        PassportActivity form = start(PassportActivity.class);
        int[] fields = fill(form, new int[]{R.id.txttype, R.id.txtccode, R.id.txtpno, R.id.txtsurname, R.id.txtname,
                R.id.txtnationality, R.id.txtpbirth, R.id.txtpissue}, R.id.txtdob, R.id.txtdissue, R.id.txtdespi);
        assertSame(takePhoto(form, PassportCropActivity.class), PassportActivity.realBitmap);
        // After a signature is drawn, signclose must take it away again, so create only toasts and
        // starts nothing.
        sign(form);
        form.findViewById(R.id.signclose).performClick();
        // Drops intents still queued from the photo and signature steps, so the peek below can
        // only see something started by llcreate.
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.llcreate).performClick();
        assertEquals("Draw Signature", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());
        sign(form);
        Activity card = create(form, PassportCreate.class, fields);
        assertSame(PassportActivity.realBitmap, shown(card, R.id.choose));
        assertSame(DrawSign.bitmap, shown(card, R.id.txtsign));
        saveShareHome(form, card, R.id.icshare, R.id.ichome);
        makeNew(card);
        assertNull(PassportActivity.realBitmap);
        assertNull(DrawSign.bitmap);
    }

    @Test
    public void voterIdCard() throws IOException {
        VoterIdActivity form = start(VoterIdActivity.class);
        int[] fields = fill(form, new int[]{R.id.txtname, R.id.txtfname, R.id.txtIdno, R.id.txtadd}, R.id.txtdob);
        Bitmap photo = takePhoto(form, VoterCropActivity.class);
        assertSame(photo, VoterIdActivity.vBitmap);
        Activity card = create(form, VoterIdCreate.class, fields);
        assertSame(photo, shown(card, R.id.choose));
        saveShareHome(form, card, R.id.icshare, R.id.ichome);
        assertSame(photo, VoterIdActivity.vBitmap);
        makeNew(card);
        assertNull(VoterIdActivity.vBitmap);
    }

    @Test
    public void creditCard() throws IOException {
        CreditCardActivity form = start(CreditCardActivity.class);
        fill(form, new int[]{R.id.txtname, R.id.txtbname, R.id.txtcardno}, R.id.txtvalid);
        // The card number is not compared by id: the card shows it in txtaccno, which must match
        // the form's txtcardno.
        Activity card = create(form, CreditCardCreate.class, R.id.txtname, R.id.txtbname, R.id.txtvalid);
        assertEquals(text(form, R.id.txtcardno), text(card, R.id.txtaccno));
        saveShareHome(form, card, R.id.share11, R.id.home);
        makeNew(card);
    }

    @Test
    public void employeeBadge() throws IOException {
        EmployBadgeActivity form = start(EmployBadgeActivity.class);
        int[] fields = fill(form, new int[]{R.id.txtname, R.id.txtjobt, R.id.txtidno, R.id.txtadd}, R.id.txtbdate);
        assertSame(takePhoto(form, EmployCropActivity.class), EmployBadgeActivity.realBitmap);
        Activity card = create(form, EmployBadgeCreate.class, fields);
        assertSame(EmployBadgeActivity.realBitmap, shown(card, R.id.choose));
        saveShareHome(form, card, R.id.share, R.id.home);
        makeNew(card);
        assertNull(EmployBadgeActivity.realBitmap);
    }

    @Test
    public void movieTicket() throws IOException {
        MovieTicketActivity form = start(MovieTicketActivity.class);
        int[] fields = fill(form, new int[]{R.id.txtname, R.id.txttitle, R.id.txthallno, R.id.txtseatno, R.id.txttprice},
                R.id.txtsdate, R.id.txtpurchasedt);
        // 19:45 in the picker must read back as 7:45 PM. The timing field is then appended to the
        // ids whose text the card has to repeat.
        assertEquals("7:45 PM", pickTime(form, 19, 45));
        fields = Arrays.copyOf(fields, fields.length + 1);
        fields[fields.length - 1] = R.id.txttiming;
        Activity card = create(form, MovieCreateActivity.class, fields);
        saveShareHome(form, card, R.id.icshare, R.id.ichome);
        makeNew(card);
    }

    @Test
    public void drivingLicence() throws IOException {
        LicenseActivity form = start(LicenseActivity.class);
        int[] fields = fill(form, new int[]{R.id.txtname, R.id.txtadd, R.id.txtmno, R.id.txtcountry},
                R.id.txtbdate, R.id.txtidate, R.id.txtedate);
        assertSame(takePhoto(form, LicenseCropActivity.class), LicenseActivity.realBitmap);
        sign(form);
        Activity card = create(form, LicenseCreateActivity.class, fields);
        assertSame(LicenseActivity.realBitmap, shown(card, R.id.choose));
        assertSame(DrawSign.bitmap, shown(card, R.id.txtsign));
        saveShareHome(form, card, R.id.share, R.id.home);
        makeNew(card);
        assertNull(LicenseActivity.realBitmap);
        assertNull(DrawSign.bitmap);
    }

    @Test
    public void collegeId() throws IOException {
        CollegeIdActivity form = start(CollegeIdActivity.class);
        int[] fields = fill(form, new int[]{R.id.txtsname, R.id.txtsid, R.id.txtclass, R.id.txtadd, R.id.txtbg}, R.id.txtbdate);
        assertSame(takePhoto(form, CollegeCropActivity.class), CollegeIdActivity.realBitmap);
        Activity card = create(form, CollegeIdCreate.class, fields);
        assertSame(CollegeIdActivity.realBitmap, shown(card, R.id.choose));
        saveShareHome(form, card, R.id.share, R.id.home);
        makeNew(card);
        assertNull(CollegeIdActivity.realBitmap);
    }

    @Test
    public void createNamesTheFirstEmptyFieldAndStartsNothing() {
        Class<?>[] forms = {AadharCardActivity.class, PassportActivity.class, VoterIdActivity.class, CreditCardActivity.class,
                EmployBadgeActivity.class, MovieTicketActivity.class, LicenseActivity.class, CollegeIdActivity.class};
        String[] toasts = {"You Have Select Any Photo", "You Have Select Any Photo", "You Have Select Any Photo", "Enter Card Holder Name",
                "You Have Select Any Photo", "TheatreName Required", "You Have Select Any Photo", "You Have Select Any Photo"};
        for (int n = 0; n < forms.length; n++) {
            Activity form = start(forms[n].asSubclass(Activity.class));
            form.findViewById(R.id.llcreate).performClick();
            assertEquals(toasts[n], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(form).peekNextStartedActivity());
        }
        // With a photo present but the name empty, the Aadhar form moves on to the name check.
        AadharCardActivity form = start(AadharCardActivity.class);
        takePhoto(form, CropActivity.class);
        shadowOf(form).clearNextStartedActivities();
        form.findViewById(R.id.llcreate).performClick();
        assertEquals("Enter Your Name", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).peekNextStartedActivity());
    }

    @Test
    public void movieTimeLabelIsTwelveHour() {
        MovieTicketActivity form = start(MovieTicketActivity.class);
        assertEquals("12:30 AM", pickTime(form, 0, 30));
        assertEquals("12:00 PM", pickTime(form, 12, 0));
        assertEquals("1:05 PM", pickTime(form, 13, 5));
        assertEquals("9:07 AM", pickTime(form, 9, 7));
    }

    @Test
    public void eachCardSavesOnceAndSharesOnlyAfterAWrittenSave() throws IOException {
        // Granted up front, so the only cause of a failed write below is the blocking file.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Class<?>[] cards = {AadharActivityCreate.class, PassportCreate.class, VoterIdCreate.class, CreditCardCreate.class,
                EmployBadgeCreate.class, MovieCreateActivity.class, LicenseCreateActivity.class, CollegeIdCreate.class};
        int[] shares = {R.id.share, R.id.icshare, R.id.icshare, R.id.share11, R.id.share, R.id.icshare, R.id.share, R.id.share};
        for (int n = 0; n < cards.length; n++) {
            Activity card = start(cards[n].asSubclass(Activity.class));
            card.findViewById(shares[n]).performClick();
            assertEquals("Image not Saved", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(card).peekNextStartedActivity());
            // A file where the folder belongs makes the write fail: no success, no share, and a retry.
            folder.delete();
            // createNewFile returns true only if it made the file, which confirms the folder path
            // is now a plain file.
            assertTrue(folder.createNewFile());
            card.findViewById(R.id.imgsave).performClick();
            assertEquals("Image not Saved", ShadowToast.getTextOfLatestToast());
            card.findViewById(shares[n]).performClick();
            assertEquals("Image not Saved", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(card).peekNextStartedActivity());
            assertTrue(folder.delete());
            card.findViewById(R.id.imgsave).performClick();
            assertEquals("Image is saved", ShadowToast.getTextOfLatestToast());
            File saved = savedJpeg();
            List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
            // The media-scan request must be the latest broadcast and must name the saved file's
            // absolute path.
            Intent scan = broadcasts.get(broadcasts.size() - 1);
            assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
            assertEquals(saved.getAbsolutePath(), scan.getData().getPath());
            // The JPEG is deleted before saving again, so "already saved" and the empty folder
            // show the card remembers its earlier save rather than checking the disk.
            assertTrue(saved.delete());
            card.findViewById(R.id.imgsave).performClick();
            assertEquals("Image already saved", ShadowToast.getTextOfLatestToast().trim());
            assertEquals(0, savedCount());
        }
    }

    @Test
    public void licenceSaveWaitsForTheStoragePermission() throws IOException {
        LicenseCreateActivity card = start(LicenseCreateActivity.class);
        card.findViewById(R.id.imgsave).performClick();
        assertEquals(0, savedCount());
        ShadowActivity.PermissionsRequest request = shadowOf(card).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Clears anything queued so far, so the peek below sees only what share starts.
        shadowOf(card).clearNextStartedActivities();
        card.findViewById(R.id.share).performClick();
        assertEquals("Image not Saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(card).peekNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.imgsave).performClick();
        assertNotNull(savedJpeg());
    }

    /**
     * Launches cls with a plain intent carrying no extras.
     */
    private <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(app, cls));
    }

    /**
     * setup runs the activity through create, start and resume. Idling afterwards lets work it
     * posted to the main looper, such as loads or dialogs, finish before any assertion.
     */
    private <T extends Activity> T start(Class<T> cls, Intent intent) {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Under Robolectric's paused looper, posted tasks run only when the main looper is idled like
     * this.
     */
    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Assumes the ImageView holds a BitmapDrawable. It returns that drawable's own Bitmap, so
     * assertSame checks identity, not pixels.
     */
    private Bitmap shown(Activity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    // Types each field's own id name into it and picks 5/3/1990 in each date field; returns all their ids.
    private int[] fill(Activity form, int[] typed, int... dates) {
        for (int id : typed) {
            ((TextView) form.findViewById(id)).setText(form.getResources().getResourceEntryName(id));
        }
        for (int id : dates) {
            form.findViewById(id).performClick();
            DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
            // updateDate takes a zero-based month, so month 2 is March. The field must then read
            // day/month/year without padding, which is 5/3/1990.
            dialog.updateDate(1990, 2, 5);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals("5/3/1990", text(form, id));
        }
        // Typed ids come first, then date ids; for example, typed {a, b} and dates {c} give {a, b,
        // c}.
        int[] all = Arrays.copyOf(typed, typed.length + dates.length);
        System.arraycopy(dates, 0, all, typed.length, dates.length);
        return all;
    }

    /**
     * Opens the time picker from txttiming, sets hour and minute, confirms, and returns the label
     * the form then shows.
     */
    private String pickTime(MovieTicketActivity form, int hour, int minute) {
        form.findViewById(R.id.txttiming).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return text(form, R.id.txttiming);
    }

    // Takes Photo with the camera, passes the crop screen and returns the photo the form shows.
    private Bitmap takePhoto(Activity form, Class<? extends Activity> cropClass) {
        // Both permissions are granted first, so choosing the camera goes ahead without a
        // permission request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        form.findViewById(R.id.choose).performClick();
        // Item 0 of the source dialog must be the camera, since the next started intent has to be
        // ACTION_IMAGE_CAPTURE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A 40 by 30 solid-blue bitmap is returned in the "data" extra, where ACTION_IMAGE_CAPTURE
        // places its thumbnail.
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent crop = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(cropClass.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the intent the form started, so it gets exactly the extras
        // the form sent.
        Activity cropScreen = start(cropClass, crop);
        assertSame(photo, shown(cropScreen, R.id.cropimageview));
        cropScreen.findViewById(R.id.buttonDone).performClick();
        assertTrue(cropScreen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen).getResultCode());
        // The form gets OK with no data, so what it shows cannot come from this result intent. The
        // checks only ask for width 40 and blue at the centre pixel (20, 15), so a copy is
        // accepted.
        shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
        Bitmap shown = shown(form, R.id.choose);
        assertEquals(40, shown.getWidth());
        assertEquals(Color.BLUE, shown.getPixel(20, 15));
        return shown;
    }

    /**
     * Opens the pad from txtsign and draws one stroke on the static DrawSign.image view: down at
     * (20, 20), move to (120, 60), up at (200, 40). It then confirms with txtdone, which must
     * finish the pad and leave DrawSign.bitmap set.
     */
    private void sign(Activity form) {
        form.findViewById(R.id.txtsign).performClick();
        DrawSign pad = start(DrawSign.class, shadowOf(form).getNextStartedActivity());
        DrawSign.image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        DrawSign.image.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 120, 60, 0));
        DrawSign.image.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 200, 40, 0));
        pad.findViewById(R.id.txtdone).performClick();
        assertTrue(pad.isFinishing());
        assertNotNull(DrawSign.bitmap);
    }

    /**
     * Create must start cls for a result. The card is built from that same intent, and each id in
     * sameText must show the same text on the form and the card.
     */
    private Activity create(Activity form, Class<? extends Activity> cls, int... sameText) {
        form.findViewById(R.id.llcreate).performClick();
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        Activity card = start(cls, intent);
        for (int id : sameText) {
            assertEquals(text(form, id), text(card, id));
        }
        return card;
    }

    private int savedCount() {
        File[] saved = folder.listFiles();
        // A missing folder, where listFiles returns null, counts as zero saved files.
        return saved == null ? 0 : saved.length;
    }

    private File savedJpeg() throws IOException {
        // Requires exactly one file: its name ends in .jpg, it is over 1024 bytes, and it starts
        // with FF D8, the JPEG start-of-image marker.
        assertEquals(1, savedCount());
        File saved = folder.listFiles()[0];
        byte[] bytes = Files.readAllBytes(saved.toPath());
        assertTrue(saved.getName().endsWith(".jpg") && bytes.length > 1024 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
        return saved;
    }

    /**
     * Saves, then share must start a chooser wrapping ACTION_SEND whose stream is the saved file's
     * Uri. Home must finish the card with OK, and feeding that result back must finish the form
     * with OK as well.
     */
    private void saveShareHome(Activity form, Activity card, int shareId, int homeId) throws IOException {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.findViewById(R.id.imgsave).performClick();
        File saved = savedJpeg();
        card.findViewById(shareId).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
        card.findViewById(homeId).performClick();
        assertTrue(card.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        shadowOf(form).receiveResult(card.getIntent(), Activity.RESULT_OK, null);
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    /**
     * Builds a second card screen from the first one's intent, because every caller has already
     * finished the first through home. makenew must then start SelectIdActivity.
     */
    private void makeNew(Activity card) {
        Activity again = start(card.getClass(), card.getIntent());
        again.findViewById(R.id.makenew).performClick();
        assertEquals(SelectIdActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
