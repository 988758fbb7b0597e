/*
 * Binds each AppList's name and Glide-loaded icon into list_splash rows, and a tap on the icon
 * opens the entry's URL through an ACTION_VIEW intent. The adapter keeps the caller's list by
 * reference and has no type switch, unlike AppListAdapter.
 */
package magic.movement.fakeidcard.Adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class AppListAdapter1 extends RecyclerView.Adapter<AppListAdapter1.AppListViewHolder> {

    Context context;
    ArrayList<AppList> appLists = new ArrayList<>();
    LayoutInflater layoutInflater;
    View view;

    public AppListAdapter1(Context context, ArrayList<AppList> appLists) {
        this.context=context;
        this.appLists=appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public AppListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        view = layoutInflater.inflate(R.layout.list_splash,parent,false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AppListViewHolder holder, int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());
        Glide.with(context).load(appLists.get(position).getAppImage()).asBitmap().centerCrop().placeholder(R.mipmap.appicon).into(holder.ivApp);
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in; since the adapter keeps the caller's list, the
        // caller has to call a notify method after changing it for RecyclerView to redraw.
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder{
        TextView txtAppName;
        ImageView ivApp;
        public AppListViewHolder(View itemView) {
            super(itemView);
            // Uses the ids txtname and imglogo, so list_splash must define both; findViewById
            // returns null otherwise and setOnClickListener below would throw.
            txtAppName = (TextView)itemView.findViewById(R.id.txtname);
            ivApp = (ImageView)itemView.findViewById(R.id.imglogo);

            ivApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // getAdapterPosition gives the row's current position at tap time; an
                        // ActivityNotFoundException, thrown when nothing can handle the URI,
                        // becomes a toast.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
