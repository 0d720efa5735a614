/*
 * Shows a search screen over the channel list. onCreate makes sure the bundled database file
 * exists, loads every channel once into mlistNameModel, and attaches a query listener. Each text
 * change filters that list with searchChannels and shows the matches in a two-column grid through
 * MyCustomAdapter, or hides the grid when nothing matches or the box is empty. Tapping a row's
 * star toggles its favourite state in the row model, in MenuActivity.mlistNameModel and in the
 * database. Tapping the row itself opens mWebView with the channel's link, name, id and filter.
 */
package com.callaren.onlinetv;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {
    RecyclerView listView;
    private ArrayList<Model> mlistFind;
    private ArrayList<Model> mlistNameModel;
    JCGSQLiteHelper db;
    Typeface mTypeface;
    String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        mlistFind = new ArrayList<>();
        mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");
        listView = findViewById(R.id.listView);
        SearchView simpleSearchView = findViewById(R.id.search);
        // The SearchView's inner text field has no id in the app's own resources, so its id is
        // looked up by name at run time to restyle its font and colour.
        int searchPlateId = simpleSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchPlate = simpleSearchView.findViewById(searchPlateId);
        searchPlate.setTypeface(mTypeface);
        searchPlate.setTextColor(getResources().getColor(R.color.black_20));
        simpleSearchView.setQueryHint("جستجو در تمامی کانال ها...");
        db = new JCGSQLiteHelper(this);
        File database = getApplicationContext().getDatabasePath(App.database_NAME);
        // When the database file is not yet on disk, a readable database is opened first and then
        // the bundled copy is made.
        if (!database.exists()) {
            db.getReadableDatabase();
            // When the copy fails, onCreate returns before the channels are loaded and before the
            // query listener is attached, so typing in the search box has no effect.
            if (!db.copyDatabase(this)) {
                return;
            }
        }

        mlistNameModel = db.getAllChannel();

        simpleSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView's default action, since
                // results already follow every keystroke.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Empty text is handled here rather than passed on, because searchChannels would
                // match every channel for an empty string.
                if (!newText.equals("")) {
                    query = newText;
                    //start searching
                    mlistFind.clear();
                    listView.setVisibility(View.VISIBLE);
                    // A new result list and a new adapter are made on every keystroke, instead of
                    // updating the old adapter in place.
                    mlistFind = searchChannels(query, mlistNameModel);
                    if (mlistFind.size() > 0) {
                        listView.setVisibility(View.VISIBLE);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
                        listView.setLayoutManager(gridLayoutManager);
                        listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlistFind));
                    } else {
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    mlistFind.clear();
                    listView.setVisibility(View.GONE);
                }

                return false;

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /*-----------------------------------------------------------------------------------------Search-Methods*/
    public static ArrayList<Model> searchChannels(String enteredText, List<Model> channels) {
        // Matching is a case-insensitive substring test on the channel name, and results keep the
        // input order. For example, "news" matches both "World News" and "NEWS 24". Uppercasing
        // uses the device's default locale.
        ArrayList<Model> foundChannels = new ArrayList<>();
        for (Model channel : channels) {
            if (channel.getName().toUpperCase().contains(enteredText.toUpperCase())) {
                foundChannels.add(channel);
            }
        }

        return foundChannels;

    }


    /**
     * Binds each Model to a list_item_type1 row showing its name, filter badge, favourite star and
     * logo, and wires the star and row click handlers.
     */
    private class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.ImageViewHolder> {
        private LayoutInflater mInflater;
        private List<Model> mData;
        Typeface mTypeface;
        Context mContext;

        public MyCustomAdapter(Context context, List<Model> mlistA) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mData = mlistA;
            mContext = context;
            // The adapter loads its own Typeface from Font.ttf, separate from the activity's
            // mTypeface.
            mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");
        }

        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate
                    (R.layout.list_item_type1, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ImageViewHolder holder, final int position) {
            holder.textView.setText(mData.get(position).getName());
            holder.textView.setTypeface(mTypeface);
            // A filter value of 0 shows the filter icon. Any other value hides it with INVISIBLE,
            // which keeps its space so the rows stay aligned.
            if (mData.get(position).getFilter() == 0) {
                holder.filter.setVisibility(View.VISIBLE);

            } else {
                holder.filter.setVisibility(View.INVISIBLE);

            }

            // Only a fave value of 1 shows the filled star, and every other value shows the empty
            // one.
            if (mData.get(position).getFave() == 1) {
                holder.img.setImageResource(R.drawable.fave);

            } else {
                holder.img.setImageResource(R.drawable.unfave);

            }

            // Both click handlers read mData through the position captured when this row was
            // bound.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only a fave value of 0 is switched on. Any other value, 1 included, is
                    // switched to 0.
                    if (mData.get(position).getFave() == 0) {
                        mData.get(position).setFave(1);
                        // The same channel is found by id in MenuActivity's shared list and
                        // updated, so that screen shows the same state. The loop stops at the
                        // first id match.
                        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++
                                ) {
                            if (MenuActivity.mlistNameModel.get(i).getId() == mData.get(position).getId()) {
                                MenuActivity.mlistNameModel.get(i).setFave(1);
                                break;
                            }
                        }
                        holder.img.setImageResource(R.drawable.fave);
                        JCGSQLiteHelper data = new JCGSQLiteHelper(mContext);
                        // The change is written through a new helper created on each click, so it
                        // persists after this screen closes.
                        data.updateDB(true, mData.get(position).getId());
                        Toast.makeText(mContext, "به علاقه مندی ها اضافه شد...", Toast.LENGTH_SHORT).show();
                    } else {
                        mData.get(position).setFave(0);
                        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++
                                ) {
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
                    // The favourites list fragment is refreshed unless MenuActivity.chooserFav is
                    // 1.
                    if (MenuActivity.chooserFav != 1) {
                        FavListFragment.ref();
                    }
                }
            });

            holder.lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the player screen with the extras "link", "name", "pos" and "filter".
                    // Note that "pos" carries the channel id, not the list position.
                    Intent intent = new Intent(getApplicationContext(), mWebView.class);
                    intent.putExtra("link", mData.get(position).getLink());
                    intent.putExtra("name", mData.get(position).getName());
                    intent.putExtra("pos", mData.get(position).getId());
                    intent.putExtra("filter", mData.get(position).getFilter());

                    startActivity(intent);
                }
            });

            // Channels without an image name get the "playing" background. Otherwise the name is
            // read as a file under the assets "photo/" folder. A recycled row drops its old logo.
            holder.logo.setImageDrawable(null);
            if (mData.get(position).getImg() == null) {
                holder.logo.setBackgroundResource(R.drawable.playing);

            } else {

                // If the asset cannot be opened, the IOException is ignored and the logo stays
                // cleared.
                try {
                    InputStream inp = mContext.getAssets().open("photo/"+mData.get(position).getImg());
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
         * Looks up the row's child views once, when the row is created, so binding can reuse them
         * without searching the layout again.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public ImageView img;
            public ImageView filter;
            public ImageView logo;
            LinearLayout lay;

            public ImageViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.txtListItem);
                img = itemView.findViewById(R.id.imgListItem);
                filter = itemView.findViewById(R.id.filter);
                logo = itemView.findViewById(R.id.logo);
                lay = itemView.findViewById(R.id.lay);

            }
        }
    }

}
