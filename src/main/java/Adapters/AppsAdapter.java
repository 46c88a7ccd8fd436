/*
 * A RecyclerView adapter that shows a list of AppModel entries as rows with an icon and a title,
 * and opens the store page of the tapped app. onCreateViewHolder inflates app_layout, MyViewHolder
 * keeps the image and title views, and onBindViewHolder fills them from the model at that position
 * and attaches the click handler. The adapter keeps the list reference it was given, so changes to
 * that list show up after the adapter is notified.
 */
package Adapters;

import Config.Config;

import Models.AppModel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.soko.art.R;

import java.util.List;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {
    public boolean fileTypeCheck = false;
    public boolean allowDownload = false;
    public boolean allowDelete = false;
    public List<AppModel> list;
    Activity activity;

    public AppsAdapter(List<AppModel> row, Activity a) {
        list = row;
        activity = a;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_layout, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final AppModel appModel = list.get(position);
        // The icon URL is Config.SERVER with appModel.icon appended, so icon must be a path
        // relative to the server base.
        Glide.with(activity).load(Config.SERVER + appModel.icon).into(holder.image);
        holder.title.setText(appModel.title);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openApp(appModel);
            }
        });


    }

    /**
     * First tries the market: scheme. If no installed activity can handle it, startActivity throws
     * ActivityNotFoundException and the same package is opened through the web store URL instead.
     */
    private void openApp(AppModel appModel) {


        Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appModel.packageName));
        // The store opens in its own task rather than on top of this activity's back stack.
        rateIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + appModel.packageName)));
        }
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built before data arrives, for
        // example when getMoreApps delivers null after a failure.
        if (list == null) return 0;
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {


        public View bottomButtons, parent;
        ImageView image;
        public TextView title;


        public MyViewHolder(View view) {
            super(view);
            parent = view;
            image = view.findViewById(R.id.image);
            title = parent.findViewById(R.id.title);

        }
    }

}
