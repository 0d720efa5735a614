/*
 * Builds the navigation drawer's menu view and ties each entry to an action: the two- and
 * four-channel screens, a privacy link, the store page, an interstitial ad, a favourites list and
 * a dialog of active reminders. The host must call setUp with its DrawerLayout before any entry is
 * tapped, because each entry's handler first calls mDrawerLayout.closeDrawers(). The reminder
 * dialog reads and writes the same per-channel preference flags, keyed by channel id, that MyClass
 * checks before notifying, so unchecking a row stops that channel's notification on later service
 * starts. initView fills the view fields, then setFont styles them, then the listeners are
 * attached.
 */
package com.callaren.onlinetv;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.balysv.materialripple.MaterialRippleLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment {
    MaterialRippleLayout rippleLayout;
    static String TAG = "NavigationDrawerFragment";
    static int CAMERA_RQ = 6969;
    protected static final int SELECT_FILE = 222;
    public DrawerLayout mDrawerLayout;
    private Typeface mTypeface;
    ListView listView;
    JCGSQLiteHelper db;
    private ActionBarDrawerToggle mDrawerToggle;
    private TextView
            txt1,
            txt10,
            txt2,
            txt3,
            txt5,
            txt6,
            txt8,
            txt7,
            txtnav;
    private LinearLayout
            two,
            four,
            like,
            pri,
            adm,
            apps,
            timer,
            rate;
    /**
     * Channel ids of enabled reminders, kept index-for-index with mlist. Both lists are rebuilt
     * each time the timer entry opens the dialog.
     */
    private ArrayList<Integer> mlistpos;
    private ArrayList<String> mlist;
    LinearLayout lay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        // Must run before setFont and the listener setup, which dereference the fields it assigns.
        initView(layout);
        setFont();
        two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                Intent in = new Intent(getContext(), TwoChannel.class);
                startActivity(in);
            }
        });
        four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                Intent in = new Intent(getContext(), FourChannel.class);
                startActivity(in);

            }
        });
        pri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = getString(R.string.privacy_link);
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                mDrawerLayout.closeDrawers();
            }
        });
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mDrawerLayout.closeDrawers();
                // Makes sure the database file exists, copying it on first run the same way
                // MyClass does. If the copy fails the handler returns with no toast.
                db = new JCGSQLiteHelper(getContext());
                File database = getContext().getDatabasePath(App.database_NAME);
                if (!database.exists()) {
                    db.getReadableDatabase();
                    if (!db.copyDatabase(getContext())) {
                        return;
                    }
                }
                boolean ok=false;

                // Favourites are read from MenuActivity.mlistNameModel, not from the helper just
                // opened. The loop stops at the first entry with fave 1. For fave values 0, 1, 0,
                // FavListActivity opens once, at index 1, and the toast is skipped.
                for (int i=0;i<MenuActivity.mlistNameModel.size();i++){
                    if (MenuActivity.mlistNameModel.get(i).getFave()==1){
                        ok=true;
                        Intent in = new Intent(getContext(), FavListActivity.class);
                        startActivity(in);
                        break;
                    }
                }

                if (!ok){
                    Toast.makeText(getContext(), "هیچ علاقه مندی وجود ندارد...", Toast.LENGTH_LONG).show();
                }

            }
        });
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                // The store link is built from this app's package name, so it points at the
                // installed app's own listing.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+getContext().getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goMarket);

            }
        });

        apps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                PTAManager.getInstance(getContext()).showPTAManagerInterstitialAd();
            }
        });
        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawers();
                // The reminders that are on, under the keys MyClass reads: channel ids 1 to n.
                mlist = new ArrayList<>();
                mlistpos = new ArrayList<>();
                for (int i = 1; i <= MenuActivity.mlistNameModel.size(); i++) {
                    if (PrefUtility.getChannelPref(getContext(), i)) {
                        mlist.add(PrefUtility.getChannelnamePref(getContext(), i));
                        mlistpos.add(i);
                    }
                }
                // The helper only builds the dialog. The list view is looked up from the content
                // view it set, and the dialog is shown after the adapter is attached.
                Dialog dialog = showSingleOptionTextDialogOption(getContext());
                listView = dialog.findViewById(R.id.listView);
                // The adapter reports one view type per row, and a ListView needs at least one.
                if (!mlist.isEmpty())
                    listView.setAdapter(new MyCustomAdapter(getContext(), mlist, mlistpos));
                dialog.show();
            }
        });
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the apps entry is visible whenever the drawer returns to the
        // foreground.
        checkBtnAds();


    }

    public void checkBtnAds() {
        apps.setVisibility(View.VISIBLE);
    }

    private Dialog showSingleOptionTextDialogOption(Context context) {
        Dialog textDialog = new Dialog(context, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background leaves only the layout's own drawn shape visible.
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_singleoption_timer);
        // Lets the back key dismiss the dialog. Preference changes already made in it are kept,
        // since each checkbox tap writes at once.
        textDialog.setCancelable(true);
        return textDialog;
    }

    private void initView(View layout) {
        mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");
        lay = layout.findViewById(R.id.lay);

        txt1 = layout.findViewById(R.id.txt1);
        txt10 = layout.findViewById(R.id.txt10);
        txt2 = layout.findViewById(R.id.txt2);
        txt3 = layout.findViewById(R.id.txt3);
        txt5 = layout.findViewById(R.id.txt5);
        txt6 = layout.findViewById(R.id.txt6);
        txt8 = layout.findViewById(R.id.txt8);
        txt7 = layout.findViewById(R.id.txt7);
        txtnav = layout.findViewById(R.id.textnav);

        two = layout.findViewById(R.id.two);
        four = layout.findViewById(R.id.four);
        like = layout.findViewById(R.id.like);
        adm = layout.findViewById(R.id.adm);
        // The entry with id about is the one wired to the privacy link.
        pri = layout.findViewById(R.id.about);
        apps = layout.findViewById(R.id.apps);
        rate = layout.findViewById(R.id.rate);
        timer = layout.findViewById(R.id.timer);

    }

    private void setFont() {
        txt1.setTypeface(mTypeface);
        txt10.setTypeface(mTypeface);
        txt2.setTypeface(mTypeface);
        txt3.setTypeface(mTypeface);
        txt5.setTypeface(mTypeface);
        txt6.setTypeface(mTypeface);
        txt7.setTypeface(mTypeface);
        txt8.setTypeface(mTypeface);
        txtnav.setTypeface(mTypeface);
    }

    public void setUp(DrawerLayout drawerLayout, Toolbar toolbar) {
        mDrawerLayout = drawerLayout;
        // The toggle keeps the toolbar's drawer icon in step with the drawer. Each open and close
        // invalidates the options menu so the host activity rebuilds it for the new state.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().invalidateOptionsMenu();
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().invalidateOptionsMenu();

            }
        };
        // Registers the toggle with the drawer. Without this, the toggle receives no open or close
        // events and its overrides never run.
        mDrawerLayout.setDrawerListener(mDrawerToggle);
    }

    /**
     * Caches a row's text view and checkbox in the recycled view's tag, so findViewById runs only
     * when a row is first inflated.
     */
    public static class ViewHolder {
        public TextView textView;
        public CheckBox img;
    }

    /**
     * Lists the names of enabled reminders, one checkbox per row. The positions of mData line up
     * with mDatap and with the fragment's mlistpos.
     */
    private class MyCustomAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> mData;
        private List<Integer> mDatap;
        Typeface mTypeface;
        Context mContext;

        public MyCustomAdapter(Context c, List<String> mlistA, List<Integer> mlistp) {
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mData = mlistA;
            mDatap = mlistp;
            mContext = c;
            // Loads its own copy of the asset font rather than reusing the fragment's field.
            mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");

        }

        @Override
        public int getViewTypeCount() {
            return mData.size();
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public String getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // A new row is inflated only when there is no recycled view to reuse.
                convertView = mInflater.inflate(R.layout.list_item_type_timer, null);
                holder.textView = convertView
                        .findViewById(R.id.txtListItem);
                holder.img = convertView
                        .findViewById(R.id.imgListItem);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            holder.textView.setText(mData.get(position));
            holder.textView.setTypeface(mTypeface);
            // Every row starts checked, because the list holds only channels whose reminder was on
            // when the dialog opened.
            holder.img.setChecked(true);
            // A new listener is set on each bind, so it always captures the row's current
            // position. It maps that position through mlistpos to a channel id. With mlistpos [3,
            // 7], tapping row 1 writes the flag for channel 7.
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checkbox has already toggled when onClick runs, so isChecked() is the
                    // new state. Unchecking turns that channel's reminder off.
                    if (holder.img.isChecked()) {
                        PrefUtility.setChannelPref(getContext(),mlistpos.get(position),true);
                    } else {
                        PrefUtility.setChannelPref(getContext(),mlistpos.get(position),false);
                    }

                }
            });
            return convertView;
        }

    }

}
