/*
 * Shows each saved image found under Glob.Edit_Folder_name on external storage as a grid cell.
 * Glob.IMAGEALLARY is a shared static list of file paths: it is refilled in onCreate, and the
 * adapter reads it by position, so cell count and content follow that list.
 */
package magic.movement.fakeidcard.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.views.Glob;

/**
 * Lists the cards saved in the save folder.
 */
public class MyCreationActivity extends AppCompatActivity {

    private GridView gridCreation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        // listAllImages appends, so the list is cleared before each listing.
        Glob.IMAGEALLARY.clear();
        Glob.listAllImages(new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name));

        gridCreation = (GridView) findViewById(R.id.gridCreation);
        gridCreation.setAdapter(new CreationAdapter());
    }

    class CreationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return Glob.IMAGEALLARY.size();
        }

        @Override
        public Object getItem(int position) {
            return Glob.IMAGEALLARY.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles the grid's previous cell when one is given, and only new cells get
            // adjustViewBounds.
            ImageView imageView = (ImageView) convertView;
            if (imageView == null) {
                imageView = new ImageView(MyCreationActivity.this);
                imageView.setAdjustViewBounds(true);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Each dimension is divided by 4, so a 1200x800 file decodes as 300x200, about a
            // sixteenth of the memory.
            options.inSampleSize = 4;
            // Decoding happens on every getView call, on the UI thread; if decodeFile returns
            // null, the cell shows no image.
            imageView.setImageBitmap(BitmapFactory.decodeFile(Glob.IMAGEALLARY.get(position), options));
            return imageView;
        }
    }
}
