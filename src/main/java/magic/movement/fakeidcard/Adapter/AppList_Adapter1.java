/*
 * Adapts a list of AppList entries to grid cells that show each entry's name and image, using the
 * list_splash layout. The list is held by reference, so the caller's list decides count and
 * contents.
 */
package magic.movement.fakeidcard.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.model.AppList;

/**
 * Grid adapter with the list_splash cell. Item clicks are left to the GridView's listener.
 */
public class AppList_Adapter1 extends BaseAdapter {

    Context context;
    ArrayList<AppList> appLists;
    LayoutInflater layoutInflater;

    public AppList_Adapter1(Context context, ArrayList<AppList> appLists) {
        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return appLists.size();
    }

    @Override
    public Object getItem(int position) {
        return appLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when no recycled cell is offered; the views are looked up again on every
        // call.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.list_splash, parent, false);
        }
        TextView txtAppName = (TextView) convertView.findViewById(R.id.txtname);
        ImageView ivApp = (ImageView) convertView.findViewById(R.id.imglogo);
        txtAppName.setText(appLists.get(position).getAppName());
        // Glide loads the image asynchronously, decodes it as a bitmap and crops it to fill,
        // showing R.mipmap.appicon until it arrives.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.appicon).into(ivApp);
        return convertView;
    }
}
