/*
 * Shows the channels of one category as a two-column grid where each tile can toggle a favourite
 * flag or open a player screen. newInstance stores the category number in the arguments and in
 * MenuActivity.chooser. onViewCreated then binds the grid and calls showCategory, which filters
 * MenuActivity.mlistNameModel by getTable. The static mlist, adAdapter and listView are shared by
 * every instance, so the static ref can rebuild the rows for MenuActivity.chooser from outside and
 * acts on whichever grid was bound last. A favourite toggle writes to the tile's model, to the
 * matching MenuActivity entry and to the database through JCGSQLiteHelper.updateDB.
 */
package com.callaren.onlinetv;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AllFragment extends Fragment {

    /**
     * Rows shown in the grid. onViewCreated and ref replace it, and showCategory clears and
     * refills it. Because it is static, it holds only the rows of the most recent instance.
     */
    public static ArrayList<Model> mlist;

    public static SharedPreferences sp;

    public static MyAdapter adAdapter;
    /**
     * Static so that ref can reach it. It points at the grid of the last fragment whose view was
     * created.
     */
    public static RecyclerView listView;

    JCGSQLiteHelper db;
    TextView txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragments, container, false);

    }

    /**
     * The text is parsed as an int, so a non-numeric text throws NumberFormatException here.
     * Example: newInstance("3") sets MenuActivity.chooser to 3, and onViewCreated later shows the
     * rows whose getTable() is 3. The last instance created decides which category ref rebuilds.
     */
    public static AllFragment newInstance(String text) {
        AllFragment f = new AllFragment();
        Bundle b = new Bundle();
        b.putString("msg", text);
        //from str int
        MenuActivity.chooser = Integer.parseInt(text);
        f.setArguments(b);
        return f;
    }


    public void onViewCreated(View view,  Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.listView);
        mlist = new ArrayList<>();
        sp = getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        listView.setLayoutManager(gridLayoutManager);

        txt = view.findViewById(R.id.text_fav);

        // txt and listView must be assigned before this call because showCategory uses both. The
        // category comes back from the "msg" argument that newInstance set.
        showCategory(Integer.parseInt(getArguments().getString("msg")));

    }

    /**
     * Refills mlist in place with the entries whose getTable() equals num, and hides the text_fav
     * label. It installs a fresh adapter even when no row matches, which leaves the grid empty.
     */
    public void showCategory(int num){
        mlist.clear();
        txt.setVisibility(View.GONE);

        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
            // keep only the items of the chosen category
            if(MenuActivity.mlistNameModel.get(i).getTable() == num) {
                    mlist.add(MenuActivity.mlistNameModel.get(i));
                }
            }

        adAdapter = new MyAdapter(getContext(),mlist);
        Log.e("RTYU","mar"+mlist.size());
            listView.setAdapter(adAdapter);

    }

    /**
     * Reloads MenuActivity.mlistNameModel through addList, then filters it by MenuActivity.chooser
     * into a new mlist. The grid gets a new adapter only if at least one row matched and
     * App.num_Cat is at most 2. Since num_Cat is the category count plus one, one category gives 2
     * and passes, while two categories give 3 and the grid keeps its old adapter.
     */
    public static void ref() {

        mlist = new ArrayList<>();

        MenuActivity.addList();

        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
            if(MenuActivity.mlistNameModel.get(i).getTable() == MenuActivity.chooser)
                mlist.add(MenuActivity.mlistNameModel.get(i));
            }

        if(mlist.size() > 0) {

            // Uses the application context because ref is static and has no fragment context.
            adAdapter = new MyAdapter(App.context, mlist);

            if(App.num_Cat <= 2){
                listView.setAdapter(adAdapter);
            }
        }

    }

    /**
     * Binds each Model to a list_item_type1 tile. mData is the list passed in, not a copy.
     */
    public static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ImageViewHolder>{


        private LayoutInflater mInflater;

        private List<Model> mData;

        Context mContext;
        Typeface mTypeface;


        public MyAdapter(Context c, List<Model> mlistA){
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.mData = mlistA;
            this.mContext = c;
            mTypeface = Typeface.createFromAsset(App.context.getResources().getAssets(), "Font.ttf");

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


            // A filter value of 0 shows the filter badge. Any other value hides it but keeps its
            // space, because it uses INVISIBLE rather than GONE.
            if(mData.get(position).getFilter() == 0)
                holder.filter.setVisibility(View.VISIBLE);
            else
                holder.filter.setVisibility(View.INVISIBLE);



            if (mData.get(position).getFave() == 1) {
                holder.img.setImageResource(R.drawable.fave);
            } else {
                holder.img.setImageResource(R.drawable.unfave);
            }


            // Flips the favourite flag. It sets the tile's model, sets the first
            // MenuActivity.mlistNameModel entry with the same id, swaps the icon and persists the
            // change with updateDB(true or false, id). Any fave value other than 0 is treated as
            // set and is cleared to 0.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if(mData.get(position).getFave() == 0) {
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
                        data.updateDB(true ,mData.get(position).getId());
                        Toast.makeText(mContext,"به علاقه مندی ها اضافه شد...",Toast.LENGTH_SHORT).show();
                    }
                    else{
                        mData.get(position).setFave(0);
                        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
                            if (MenuActivity.mlistNameModel.get(i).getId() == mData.get(position).getId()) {
                                MenuActivity.mlistNameModel.get(i).setFave(0);
                                break;
                            }
                        }

                        holder.img.setImageResource(R.drawable.unfave);
                        JCGSQLiteHelper data = new JCGSQLiteHelper(mContext);
                        data.updateDB(false,mData.get(position).getId());
                        Toast.makeText(mContext,"از علاقه مندی ها حذف شد...",Toast.LENGTH_SHORT).show();

                    }
                    // The favourites screen is refreshed unless MenuActivity.chooserFav is 1.
                    if(MenuActivity.chooserFav != 1)
                        FavListFragment.ref();
                }


            });

            holder.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The activity is started from the application context, which is why
                    // FLAG_ACTIVITY_NEW_TASK is set: Android requires that flag when a
                    // non-activity context starts an activity. The id travels as the "pos" extra.
                    Intent intent = new Intent(App.context, mWebView.class);
                    intent.putExtra("link", mData.get(position).getLink());
                    intent.putExtra("name", mData.get(position).getName());
                    intent.putExtra("pos", mData.get(position).getId());
                    intent.putExtra("filter", mData.get(position).getFilter());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    App.context.startActivity(intent);

                    // The interstitial ad is requested after the player activity has been started.
                    PTAManager.getInstance(mContext).showPTAManagerInterstitialAd();
                }
            });


            // With no image name the placeholder is set as background; otherwise the logo is read
            // from assets/photo/<name>. On IOException the logo is left empty.
            holder.logo.setImageDrawable(null);
            if(mData.get(position).getImg() == null)
                holder.logo.setBackgroundResource(R.drawable.playing);
            else{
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


        /**
         * Looks up the five views of a tile once per inflated item, so binding does not repeat
         * findViewById.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {

            public TextView textView;
            public ImageView img, logo,filter;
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
}
