/*
 * Shows a list of AppList entries as rows with a name and a Glide-loaded icon, and opens an
 * entry's URL with an ACTION_VIEW intent when its icon is tapped. The caller's list is kept by
 * reference and read on every bind and every click, so rows follow its contents at the time of
 * each call. The int passed to the constructor picks the branch in onCreateViewHolder.
 */
package magic.movement.fakeidcard.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import magic.movement.fakeidcard.R;
import magic.movement.fakeidcard.model.AppList;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppListViewHolder> {

    Context context;
    ArrayList<AppList> appLists = new ArrayList<>();
    LayoutInflater layoutInflater;
    View view;
    /**
     * Chooses the branch in onCreateViewHolder; 1 and every other value both inflate list_appstore
     * rows.
     */
    int type;

    public AppListAdapter(Context context, ArrayList<AppList> appLists, int i) {
        this.context=context;
        this.appLists=appLists;
        this.type = i;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (type == 1){
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the row's layout params from XML apply.
            view = layoutInflater.inflate(R.layout.list_appstore,parent,false);
        }
        else {
            view = layoutInflater.inflate(R.layout.list_appstore,parent,false);
        }
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtName.setText(appLists.get(position).getAppName());
        // The app icon placeholder shows until Glide delivers the image, and centerCrop fills the
        // ImageView while keeping the image's aspect ratio.
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.appicon).into(holder.imgLogo);

    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder{
        TextView txtName;
        ImageView imgLogo;
        CardView card_view;
        public AppListViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView)itemView.findViewById(R.id.txtname);
            imgLogo = (ImageView)itemView.findViewById(R.id.imglogo);

            imgLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The position is read at tap time, not fixed at bind, so a holder
                        // recycled for another row opens that row's URL; if no app handles the URI
                        // the catch shows a toast instead of crashing.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
