/*
 * Lists every channel whose fave flag is 1 in a two-column grid inside the drawer layout provided
 * by MyActivity. onCreate builds mlist once from MenuActivity.mlistNameModel, warns when the
 * device is offline, and shows a toast instead of the grid when there are no favourites. Its
 * adapter works like AllFragment.MyAdapter: a toggle updates the row, the matching MenuActivity
 * entry and the database, then refreshes FavListFragment. A tap on a tile opens mWebView with that
 * row's link. Back, from either the toolbar button or the system key, opens MenuActivity.
 */
package com.callaren.onlinetv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FavListActivity  extends MyActivity {

    ImageView back;

    private ArrayList<Model> mlistRadio;

    public static ArrayList<Model> mlist;

    RecyclerView listView;
    MyCustomAdapter adAdapter;

    JCGSQLiteHelper db;

    /**
     * After the default back handling, MenuActivity is started explicitly, so leaving this screen
     * opens the menu.
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();

        Intent intent = new Intent(getApplicationContext(),MenuActivity.class);
        startActivity(intent);

    }

    /**
     * Returns true when an active network exists and is connected or connecting. With no active
     * network it returns false.
     */
    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater)this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.fav_activity, null, false);
        // The content is inserted at index 0 of the drawer layout from MyActivity, before that
        // layout's other children. The findViewById calls below depend on this inflation having
        // already happened.
        mDrawer_layout.addView(contentView, 0);

        PTAManager.getInstance(FavListActivity.this).showPTAManagerBannerAd(findViewById(R.id.Banner));


        Window window = getWindow();

        // set FLAG_TRANSLUCENT_STATUS flag:
        WindowManager.LayoutParams winParams = window.getAttributes();
        // The translucent status bar, combined with LAYOUT_STABLE and LAYOUT_FULLSCREEN, lets the
        // content draw behind the status bar.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);

        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        TextView txt = findViewById(R.id.txt);
        txt.setTypeface(App.type);

        mlist = new ArrayList<>();
        mlistRadio = new ArrayList<>();

        // Only entries with fave exactly 1 are collected. Which rows are listed is fixed here
        // until onCreate runs again.
        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
            if(MenuActivity.mlistNameModel.get(i).getFave() == 1) {
                mlist.add(MenuActivity.mlistNameModel.get(i));
            }
        }

        listView = findViewById(R.id.list);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        listView.setLayoutManager(gridLayoutManager);

        // The adapter is always created but is attached only when there is at least one favourite.
        // With none, the grid has no adapter and only the toast is shown.
        adAdapter = new MyCustomAdapter(getApplicationContext(), mlist);

        if(mlist.size() > 0) {
            if (!isConnected()) {
                Toast.makeText(getApplicationContext(), "لطفا اتصال به اینترنت را بررسی نمایید. در غیر اینصورت " +
                        "قادر به مشاهده کانال ها نخواهید بود...", Toast.LENGTH_LONG).show();
            }
            listView.setAdapter(adAdapter);
        }
        else
            Toast.makeText(getApplicationContext(),"هیچ علاقه مندی وجود ندارد...",Toast.LENGTH_LONG).show();

    }



    /**
     * An inner, non-static class, so it calls the activity's getResources, getApplicationContext
     * and startActivity directly.
     */
    private class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.ImageViewHolder> {


        private LayoutInflater mInflater;

        private List<Model> mData;

        Context mContext;
        Typeface mTypeface;


        public MyCustomAdapter(Context c, List<Model> mlistA) {
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mData = mlistA;
            this.mContext = c;
            mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");

        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int i) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_type1, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ImageViewHolder holder, final int position) {


            holder.textView.setText(mData.get(position).getName());
            holder.textView.setTypeface(mTypeface);


            if (mData.get(position).getFilter() == 0)
                holder.filter.setVisibility(View.VISIBLE);
            else
                holder.filter.setVisibility(View.INVISIBLE);


            if (mData.get(position).getFave() == 1) {
                holder.img.setImageResource(R.drawable.fave);
            } else {
                holder.img.setImageResource(R.drawable.unfave);
            }


            // Unfavouriting here sets fave to 0 and swaps the icon, but the row stays in mData. It
            // therefore remains on screen until the list is rebuilt.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mData.get(position).getFave() == 0) {
                        mData.get(position).setFave(1);
                        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
                            if (MenuActivity.mlistNameModel.get(i).getId() == mData.get(position).getId()) {
                                MenuActivity.mlistNameModel.get(i).setFave(1);
                                break;
                            }


                        }

                        holder.img.setImageResource(R.drawable.fave);
                        //add to Favorite
                        JCGSQLiteHelper data = new JCGSQLiteHelper(mContext);
                        data.updateDB(true, mData.get(position).getId());
                        Toast.makeText(mContext, "به علاقه مندی ها اضافه شد...", Toast.LENGTH_SHORT).show();
                    } else {
                        mData.get(position).setFave(0);
                        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
                            if (MenuActivity.mlistNameModel.get(i).getId() == mData.get(position).getId()) {
                                MenuActivity.mlistNameModel.get(i).setFave(0);
                                break;
                            }
                        }

                        holder.img.setImageResource(R.drawable.unfave);
                        JCGSQLiteHelper data = new JCGSQLiteHelper(mContext);
                        data.updateDB(false, mData.get(position).getId());
                        Toast.makeText(mContext, "از علاقه مندی ها حذف شد...", Toast.LENGTH_SHORT).show();

                    }


                    // Unlike AllFragment, this refreshes the favourites fragment after every
                    // toggle without checking MenuActivity.chooserFav.
                    FavListFragment.ref();
                }


            });

            holder.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The activity starts the player itself, so no FLAG_ACTIVITY_NEW_TASK is set,
                    // and no interstitial ad follows the tap on this screen.
                    Intent intent = new Intent(getApplicationContext(), mWebView.class);

                    intent.putExtra("link", mData.get(position).getLink());
                    intent.putExtra("name", mData.get(position).getName());
                    intent.putExtra("pos", mData.get(position).getId());
                    intent.putExtra("filter", mData.get(position).getFilter());


                    startActivity(intent);

                }
            });


            // A missing image name falls back to the placeholder background. An unreadable asset
            // leaves the logo empty.
            holder.logo.setImageDrawable(null);
            if (mData.get(position).getImg() == null)
                holder.logo.setBackgroundResource(R.drawable.playing);
            else {
                try {
                    InputStream inp = mContext.getAssets().open("photo/" + mData.get(position).getImg());
                    Drawable d = Drawable.createFromStream(inp, null);
                    inp.close();
                    holder.logo.setImageDrawable(d);
                } catch (IOException e) {

                }
            }

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }


        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;
            public ImageView img, logo, filter;
            LinearLayout lay;

            public ImageViewHolder(View itemView) {
                super(itemView);

                textView = itemView.findViewById(R.id.txtListItem);
                img = itemView.findViewById(R.id.imgListItem);
                filter = itemView.findViewById(R.id.filter);
                lay = itemView.findViewById(R.id.lay);
                logo = itemView.findViewById(R.id.logo);

            }

        }

    }

    public static class ViewHolder {
        public TextView textView;
    }


}
