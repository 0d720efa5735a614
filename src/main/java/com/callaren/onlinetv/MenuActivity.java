/*
 * Hosts the main screen: it adds its own layout under the navigation drawer that MyActivity
 * builds, starts the ad manager and loads every channel into the static mlistNameModel through
 * addList. It then builds a ViewPager whose tabs hold one AllFragment per category, plus a
 * favourites page when any channel has fave 1. The page count is fixed once in onCreate, while the
 * pager adapter rescans favourites whenever it builds a page or a title. addList is static and
 * FavListFragment.ref also calls it, so mlistNameModel and db are shared with the fragments. Back
 * presses are counted in the "show" preference to decide between a rating dialog and leaving the
 * app.
 */
package com.callaren.onlinetv;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;

public class MenuActivity extends MyActivity {
    private ArrayList<Model> mlist;
    public static ArrayList<Model> mlistNameModel;
    private ArrayList<String> mlistName;
    private ArrayList<Model> mlistFind;
    ImageView searchicon;
    public static SharedPreferences sp;
    Typeface mTypeface;
    String query;
    int i = 0;
    PendingIntent service;
    private AdView rateBanner;
    public static JCGSQLiteHelper db;
    /**
     * Returns false when there is no active network; a network that is still connecting counts as
     * connected.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting())
            return true;
        else return false;
    }

    /**
     * Its public void method(View) signature is the form that a layout's onClick attribute needs.
     */
    public void ads(View v) {
        PTAManager.getInstance(MenuActivity.this).showPTAManagerInterstitialAd();
    }

    public static ViewPager viewPager;
    TabLayout viewPagerTab;
    public static int chooser;
    public static int chooserFav;
    /**
     * Number of pager pages, fixed in onCreate: App.num_Cat - 1 category pages, plus one when a
     * favourite exists.
     */
    public int pageCount;
    /**
     * Category pages map to id pageCount - position, and favourites are rescanned on every call.
     * With num_Cat 4 and a favourite, pageCount is 4: page 0 is favourites and pages 1 to 3 are
     * ids 3, 2, 1. Without a favourite, pageCount is 3 and pages 0 to 2 are ids 3, 2, 1.
     */
    public class SimpleFragmentPagerAdapter extends FragmentPagerAdapter {


        private Context mContext;

        public SimpleFragmentPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;

        }

        /**
         * Builds a new fragment for the position; each category page gets its category id as a
         * string, so with pageCount 3, position 0 gets "3".
         */
        @Override
        public Fragment getItem(int position) {
            int s=0;
            // Stops at the first favourite, since one is enough to make page 0 the favourites
            // page.
            for(int i=0;i<mlistNameModel.size();i++) {
                if (mlistNameModel.get(i).getFave() == 1) {
                    s=1;
                    break;
                }
            }

            if(s==0) {
                return AllFragment.newInstance("" + (pageCount - position));
            }
            else {
                if (position == 0)
                    return FavListFragment.newInstance("" + position);
                return AllFragment.newInstance("" + (pageCount - position));
            }
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Repeats the favourites scan from getItem, so each title matches the fragment built
            // for the same position.
            int s=0;
            for(int i=0;i<mlistNameModel.size();i++) {
                if (mlistNameModel.get(i).getFave() == 1) {
                    s=1;
                    break;
                }
            }

            if(s==0) {
                return categoryName(pageCount - position );
            }
            else {
                if (position == 0)
                    return mContext.getString(R.string.fav);
                return categoryName(pageCount - position);
            }
        }
    }



    RecyclerView listView;

    @Override
    public void onBackPressed() {
        // With no stored value the first press writes 2, so on a fresh install the first press
        // leaves the app and the dialog appears when the count reaches 3, then 6, and so on.
        sp.edit().putInt("show", sp.getInt("show", 1) + 1).apply();
        // Every third back press shows the rating dialog instead of leaving
        if (sp.getInt("show", 0) %3== 0&&sp.getInt("show", 0)>0) {
            final Dialog dialog = showSingleOptionTextDialogOption(MenuActivity.this);
            final RatingBar rate = dialog.findViewById(R.id.ratee);
            TextView desc = dialog.findViewById(R.id.desc);
            TextView t = dialog.findViewById(R.id.titr);
            t.setTypeface(mTypeface);
            rate.setNumStars(5);
            desc.setTypeface(mTypeface);

            rate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

                @Override
                public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                    // Five stars opens this app's store page; any lower rating only shows a
                    // confirmation toast. Both paths write -10000, and the > 0 check rules out
                    // negative multiples of 3 such as -9999, so the dialog returns only after
                    // 10003 more presses.
                    if (v == 5) {
                        dialog.dismiss();
                        sp.edit().putInt("show", -10000).apply();
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(goMarket);

                    } else {
                        sp.edit().putInt("show", -10000).apply();
                        Toast.makeText(getApplicationContext(), "نظر شما با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();

        } else {
            // Otherwise the end splash is requested and every activity in this task is finished.
            PTAManager.getInstance(MenuActivity.this).showPandoraEndSplash();
            finishAffinity();
            super.onBackPressed();
        }
    }


    /**
     * Builds but does not show a cancelable dialog from dialog_final with a transparent window
     * background; the caller fills in ratee, desc and titr and calls show().
     */
    private Dialog showSingleOptionTextDialogOption(MenuActivity context) {

        Dialog textDialog = new Dialog(context, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_final);
        textDialog.setCancelable(true);
        return textDialog;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // MyActivity.onCreate runs first and sets up mDrawer_layout, which the following lines
        // need.
        super.onCreate(savedInstanceState);


        final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.activity_menu, null, false);
        // Index 0 makes this content the DrawerLayout's first child, the position DrawerLayout
        // treats as the main content beneath the drawer.
        mDrawer_layout.addView(contentView, 0);
        // The ad manager is initialised before the banner is requested.
        PTAManager.getInstance(this).initializePTAAds();
        PTAManager.getInstance(MenuActivity.this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        sp = getSharedPreferences("setting", Context.MODE_PRIVATE);

        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        searchicon = findViewById(R.id.searchicon);

        final ImageView menuu = findViewById(R.id.menuu);
        menuu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer(mDrawer_layout);
            }
        });

        mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");

        TextView apptxt = findViewById(R.id.apptxt);
        apptxt.setTypeface(mTypeface);


        SearchView simpleSearchView = findViewById(R.id.search);
        // SearchView has no font setter, so its inner text field is found through the framework id
        // search_src_text and given the app font.
        int id = simpleSearchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = simpleSearchView.findViewById(id);
        textView.setTypeface(mTypeface);
        searchicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SearchActivity.class);
                startActivity(intent);
            }
        });
        listView = findViewById(R.id.listView);
        viewPager = findViewById(R.id.viewpager);

        viewPagerTab = findViewById(R.id.tab);


        simpleSearchView.setQueryHint("جستجو در تمامی کانال ها...");

        // mlistNameModel must be non-null before addList runs, because addList calls clear() on
        // it.
        mlist = new ArrayList<>();
        mlistNameModel = new ArrayList<>();
        mlistName = new ArrayList<>();
        mlistFind = new ArrayList<>();

        if (!isConnected())
            Toast.makeText(getApplicationContext(), "لطفا اتصال به اینترنت را بررسی نمایید. در غیر اینصورت قادر به مشاهده کانال ها نخواهید بود...", Toast.LENGTH_LONG).show();
        // If the database copy fails, addList returns early and the list stays empty, so no
        // favourites page is made.
        addList();
        for (int i = 0; i < mlistNameModel.size(); i++) {
            mlistName.add(mlistNameModel.get(i).getName());

        }
        int s=0;
        for (int i = 0; i < mlistNameModel.size(); i++) {
            if (mlistNameModel.get(i).getFave() == 1) {
                s=1;
                break;
            }
        }

        // Without favourites there is no favourites tab
        if (s==0){
            // With no favourites, App.num_Cat below 3 gives at most one category page, so the tab
            // strip is hidden; with num_Cat 2 that is one page, id 1.
            if(App.num_Cat<3)
                viewPagerTab.setVisibility(View.GONE);
            else
                viewPagerTab.setVisibility(View.VISIBLE);


            viewPagerTab.setTabGravity(TabLayout.GRAVITY_FILL);
            chooserFav = App.num_Cat-1;
            pageCount = App.num_Cat-1;

        }

        else {
            // With a favourite, the extra page 0 raises the count to App.num_Cat; with num_Cat 2
            // that gives the favourites page and category id 1.
            chooserFav = App.num_Cat;
            pageCount = App.num_Cat;
        }

        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(MenuActivity.this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPagerTab.setupWithViewPager(viewPager);
        // The last page always maps to category id 1, because pageCount - (pageCount - 1) is 1;
        // index num_Cat - 1 is that last page when a favourites page exists.
        viewPager.setCurrentItem(App.num_Cat-1);
        // Tab views exist only after setupWithViewPager, so the font is applied afterwards.
        changeTabsFont();

        // More than five categories make the tabs scroll; with five or fewer, the tabs share the
        // width evenly.
        if (App.num_Cat > 5)
            viewPagerTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        else {
            viewPagerTab.setTabGravity(TabLayout.GRAVITY_FILL);
            viewPagerTab.setTabMode(TabLayout.MODE_FIXED);
        }

    }

    /**
     * Creates a new JCGSQLiteHelper on every call and keeps it in db. When the database file is
     * missing, it first opens a readable database and then calls copyDatabase; if that copy fails,
     * it returns without touching mlistNameModel.
     */
    public static void addList() {
        db = new JCGSQLiteHelper(App.context);
        File dbFile = App.context.getDatabasePath(App.database_NAME);
        if (!dbFile.exists()) {
            db.getReadableDatabase();
            if (!db.copyDatabase(App.context)) {
                return;
            }
        }
        // clear() empties the old list object for every holder of that reference, and then the
        // field is pointed at the new list from getAllChannel.
        mlistNameModel.clear();
        mlistNameModel = db.getAllChannel();
    }

    /**
     * Walks the TabLayout's internal views: child 0 holds one ViewGroup per tab, and each TextView
     * inside gets App.type. Tabs created after this call keep the default font.
     */
    private void changeTabsFont() {

        ViewGroup vg = (ViewGroup) viewPagerTab.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);

                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(App.type);

                }
            }
        }
    }

    /**
     * Scans the first App.num_Cat - 1 entries of App.CatName for a matching id; a later match
     * overwrites an earlier one, and no match returns an empty string.
     */
    public String categoryName(int num) {
        String nameCat = "";
        for (int i = 0; i < App.num_Cat-1; i++)
            if (App.CatName.get(i).getId() == num)
                nameCat = App.CatName.get(i).getName();

        return nameCat;
    }
}
