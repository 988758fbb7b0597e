/*
 * Lets the user draw a signature on a DrawView placed inside a frame, then captures it as a
 * cropped bitmap. Done is accepted only after DrawView.touch has been set; the retry button clears
 * that flag along with the drawn points. On acceptance it sets the static fromDrawSign fields of
 * LicenseActivity and PassportActivity, leaves the trimmed image in the static bitmap field, and
 * finishes. The result is handed over through these statics rather than through an Intent.
 */
package magic.movement.fakeidcard.views;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import magic.movement.fakeidcard.Activity.LicenseActivity;
import magic.movement.fakeidcard.Activity.PassportActivity;
import magic.movement.fakeidcard.Paint.DrawView;
import magic.movement.fakeidcard.R;

public class DrawSign extends AppCompatActivity implements View.OnClickListener {
	private Paint mPaint;
	public static DrawView image;
	private ImageView ivbback, txttry, txtdone, drawsign;
	private FrameLayout frmsign;
	/**
	 * After Done this holds the trimmed signature. getMainFrameBitmap briefly stores the untrimmed
	 * capture here before returning the crop.
	 */
	public static Bitmap bitmap = null;
	public static String _url;
	private Bitmap finalEditedBitmapImage;
	private boolean isAlreadySave = false;
	private Bitmap myBitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.draw_sign);
		bindView();
		image = new DrawView(DrawSign.this);
		// setPaint adds the DrawView to frmsign, so bindView must run first to look up the frame.
		setPaint();
	}

	protected void bindView() {
		frmsign = (FrameLayout) findViewById(R.id.frmsign);
		drawsign = (ImageView) findViewById(R.id.drawsign);
		txttry = (ImageView) findViewById(R.id.txttry);
		txtdone = (ImageView) findViewById(R.id.txtdone);
		ivbback = (ImageView) findViewById(R.id.ivbback);

		ivbback.setOnClickListener(this);
		frmsign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		txttry.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				image.clearPoints();
				// Clearing touch makes Done refuse until the user draws again.
				DrawView.touch = false;
			}
		});

		txtdone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				if (DrawView.touch == true) {

					create_Save_Image();

				} else {
					Toast.makeText(DrawSign.this, "Signature Required", Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	private void setPaint() {

		image.changeColour(7);
		image.changeWidth(5);
		frmsign.addView(image);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivbback:
			finish();
			break;

		}
	}

	private void create_Save_Image() {
		Log.v("TAG", "saveImageInCache is called");
		LicenseActivity.fromDrawSign = true;
		PassportActivity.fromDrawSign = true;
		// This assignment replaces the untrimmed capture that getMainFrameBitmap left in bitmap
		// with the cropped result.
		bitmap = getMainFrameBitmap();
		finish();

	}

	// Captures the signature frame and trims the transparent border around the drawing.
	private Bitmap getMainFrameBitmap() {
		// The drawing cache must be on to read the frame's current pixels; it is copied with
		// createBitmap and then turned off again.
		frmsign.setDrawingCacheEnabled(true);
		bitmap = Bitmap.createBitmap(frmsign.getDrawingCache());
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// setConfig is only available from KitKat, hence the version check.
			bitmap.setConfig(Bitmap.Config.ARGB_8888);
		}
		frmsign.setDrawingCacheEnabled(false);
		
		Bitmap bmp = bitmap;
		int bmp_height = bmp.getHeight();
		int bmp_width = bmp.getWidth();
		Log.i("==vb==", bmp_height + "and" + bmp_width);
		int x = 0;
		// Each bound starts at the full dimension, so any inked pixel can only lower it.
		int left = bmp_width;
		int right = bmp_width;
		int bottom = bmp_height;
		int top = bmp_height;

		// left and top keep the smallest x and y of any drawn pixel, while right and bottom keep
		// the distance to the far edge. Example: a 100-wide frame with ink at x 10..59 gives left
		// 10, right 41 and width 100-10-41+1 = 50. If nothing is drawn, width and height go negative
		// and createBitmap throws.
		for (x = 0; x < bmp_width; x++) {
			int y = 0;
			for (y = 0; y < bmp_height; y++) {
				// Any pixel that is not fully transparent black counts as ink.
				if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
					if (x < left)
						left = x;
					if (bmp_width - x < right)
						right = bmp_width - x;
					if (y < top)
						top = y;
					if (bmp_height - y < bottom)
						bottom = bmp_height - y;
				}

			}
		}

		Log.d("Trimed bitmap", "left:" + left + " right:" + right + " top:" + top + " bottom:" + bottom);

		// Left and top are the crop origin. The +1 adds back the last column and row, which right
		// and bottom, counted as distances from the far edge, leave out.
		return Bitmap.createBitmap(bmp, left, top, bmp_width - left - right + 1, bmp_height - top - bottom + 1);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}
}
