/*
 * Shows two web channels side by side in two WebViews, each with an overlay bar (lay1, lay2) that
 * hides five seconds after it is shown. When a preference equals 1, the first slot is restored
 * from stored preferences; the channel list comes from the SQLite helper, whose database file is
 * copied in on first run. The more1 and more2 handlers fill one shared dialog with a searchable
 * two-column grid, and the adapter's chooser picks which WebView a tapped channel loads into,
 * recording that slot's id, link, name and table value. Closing one slot blanks both views and
 * opens a single-channel screen for the other slot, picking WebViewRadio when that slot's table
 * value is 5.
 */
package com.callaren.onlinetv;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TwoChannel extends AppCompatActivity
{
    ImageView close1;
    ImageView close2;
    ImageView filt1;
    ImageView filt2;
    /**
     * pos1, url1, name1 and radio1 describe the first slot's channel; they are set in onCreate
     * from preferences or in click1, and read by close2's handler.
     */
    int pos1;
    /**
     * pos2, url2, name2 and radio2 are set only in click2, so until a second channel is chosen
     * they keep their defaults, null and 0.
     */
    int pos2;
    String url1;
    String url2;
    String name1;
    String name2;
    /**
     * A table value of 5 makes the close handlers open WebViewRadio instead of mWebView.
     */
    int radio1;
    int radio2;
    ImageView p1;
    ImageView p2;
    TextView txt1;
    TextView txt2;
    JCGSQLiteHelper db;
    /**
     * Built once at the end of onCreate and reused by both more1 and more2, so only one picker
     * exists and the last call decides which slot it serves.
     */
    Dialog dialog;
    /**
     * Reset to empty on each more call and updated by the search listener as the user types.
     */
    String query;
    private ArrayList<Model> mlist;
    /**
     * click1 and click2 index into this list, so it must hold the same items, in the same order,
     * as the grid currently shows.
     */
    private ArrayList<Model> mlistFind;
    RelativeLayout lay1;
    RelativeLayout lay2;
    RelativeLayout main1;
    RelativeLayout main2;

    /**
     * Shared by both slots: each click replaces it, and both web clients dismiss whichever dialog
     * is current when a page finishes.
     */
    private ProgressDialog progressDialog;
    private WebView webView1;
    private WebView webView2;
    RecyclerView listView;

    /**
     * Returns true only when there is an active network that is connected or connecting; with no
     * active network at all, it returns false.
     */
    public boolean isConnected()
    {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

        NetworkInfo net = cm.getActiveNetworkInfo();
        if (net != null && net.isConnectedOrConnecting())
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_two);

        // Only warns; the screen still builds, and the channels simply fail to load.
        if (!isConnected())
            Toast.makeText(getApplicationContext(), "لطفا اتصال به اینترنت را بررسی نمایید. در غیر اینصورت قادر به مشاهده کانال ها نخواهید بود...", Toast.LENGTH_LONG).show();

        webView1 = findViewById(R.id.webView1);
        webView2 = findViewById(R.id.webView2);
        filt1 = findViewById(R.id.filter1);
        filt2 = findViewById(R.id.filter2);
        close1 = findViewById(R.id.close1);
        close2 = findViewById(R.id.close2);
        webView1.getSettings().setJavaScriptEnabled(true);
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        p1 = findViewById(R.id.p1);
        p2 = findViewById(R.id.p2);
        p1.setVisibility(View.GONE);
        p2.setVisibility(View.GONE);

        lay1 = findViewById(R.id.lay1);
        lay2 = findViewById(R.id.lay2);

        main1 = findViewById(R.id.mainlay1);
        main2 = findViewById(R.id.mainlay2);

        // The first slot is restored only when this preference is 1; the progress dialog shown
        // here is dismissed by MyWebViewClient1 once the page finishes.
        if (PrefUtility.gethisPref(getApplicationContext()) == 1)
        {
            progressDialog = ProgressDialog.show(TwoChannel.this, "", getString(R.string.progress), true);
            progressDialog.setCancelable(false);
            webView1.setWebViewClient(new MyWebViewClient1());
            WebSettings webSettings = webView1.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView1.getSettings().setLoadWithOverviewMode(true);
            webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView1.getSettings().setSupportZoom(true);
            webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView1.getSettings().setBuiltInZoomControls(true);
            webView1.getSettings().setLoadWithOverviewMode(true);
            webView1.getSettings().setDomStorageEnabled(true);
            webView1.loadUrl(PrefUtility.getURLPref(getApplicationContext()));
            txt1.setText(PrefUtility.getURLnamePref(getApplicationContext()));
            pos1 = PrefUtility.getposPref(getApplicationContext());
            url1 = PrefUtility.getURLPref(getApplicationContext());
            name1 = PrefUtility.getURLnamePref(getApplicationContext());
            radio1 = PrefUtility.getradioPref(getApplicationContext());
            // Hides the first overlay 5000 ms after start so it does not cover the video.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    lay1.setVisibility(View.GONE);
                }
            }, 5000L);
        }
        db = new JCGSQLiteHelper(this);
        File database = getApplicationContext().getDatabasePath(App.database_NAME);
        // On first run the file is missing: opening a readable database creates it, then
        // copyDatabase fills it.
        if (!database.exists())
        {
            db.getReadableDatabase();
            //Copy db
            if (!db.copyDatabase(this))
            {
                // Returning early skips the click listeners and the dialog creation below, so
                // dialog stays null.
                return;
            }
        }
        mlist = db.getAllChannel();
        // Each tap shows the overlay and posts its own hide; earlier hides are not cancelled, so a
        // tap at 0 s and another at 3 s hide it at 5 s, only 2 s after the second tap.
        main1.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                lay1.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        lay1.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
        });
        main2.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                lay2.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        lay2.setVisibility(View.GONE);
                    }
                }, 5000L);
            }
        });
        close1.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // closing the first channel opens the second one alone
                webView1.loadUrl("about:blank");
                // Both pages are replaced with an empty one before leaving; this activity is not
                // finished here.
                webView2.loadUrl("about:blank");
                Intent intent;
                // Opens the second slot alone, choosing the screen by its table value, and passes
                // filter 1 along with the link, id and name.
                if (radio2 == 5)
                {
                    intent = new Intent(getApplicationContext(), WebViewRadio.class);
                }
                else
                {
                    intent = new Intent(getApplicationContext(), mWebView.class);
                }
                intent.putExtra("link", url2);
                intent.putExtra("pos", pos2);
                intent.putExtra("name", name2);
                intent.putExtra("filter", 1);
                startActivity(intent);
            }
        });
        close2.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // closing the second channel opens the first one alone
                webView1.loadUrl("about:blank");
                webView2.loadUrl("about:blank");
                Intent intent;
                // Same as close1, but it reopens the first slot using pos1, url1, name1 and
                // radio1.
                if (radio1 == 5)
                {
                    intent = new Intent(getApplicationContext(), WebViewRadio.class);
                }
                else
                {
                    intent = new Intent(getApplicationContext(), mWebView.class);
                }
                intent.putExtra("link", url1);
                intent.putExtra("pos", pos1);
                intent.putExtra("name", name1);
                intent.putExtra("filter", 1);
                startActivity(intent);
            }
        });
        // Created after the listeners; more1 and more2 look up the list and search views inside
        // it.
        dialog = showSingleOptionTextDialogOption(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Blanks both pages before destroy() so each WebView releases its current page first.
        webView1.loadUrl("about:blank");
        webView2.loadUrl("about:blank");
        webView1.destroy();
        webView2.destroy();
    }

    /**
     * Binds the shared dialog to slot 1 by building every adapter with chooser 1, and replaces any
     * search listener left by more2.
     */
    public void more1(View view)
    {
        p1.setVisibility(View.GONE);
        listView = dialog.findViewById(R.id.listView);
        mlist = db.getAllChannel();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        listView.setLayoutManager(gridLayoutManager);
        listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlist, 1));
        SearchView simpleSearchView = dialog.findViewById(R.id.search);
        // Resetting query means the block below always runs, so the grid starts with the full
        // database list.
        query = "";
        mlistFind = new ArrayList<Model>();
        simpleSearchView.setOnQueryTextListener(new OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                if (!newText.equals(""))
                {
                    query = newText;
                    listView.setVisibility(View.VISIBLE);
                    // Searches MenuActivity.mlistNameModel rather than the database list; typing
                    // "news" matches a name such as "World NEWS".
                    mlistFind = searchChannels(query, MenuActivity.mlistNameModel);
                    if (mlistFind.size() > 0)
                    {
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlistFind, 1));
                    }
                    else
                    {
                        // No match hides the grid but keeps the search box, so the user can keep
                        // typing.
                        listView.setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    // Clearing the box reloads the full list; clear() empties the previous result
                    // object before mlistFind is pointed at the fresh list.
                    mlist = db.getAllChannel();
                    mlistFind.clear();
                    mlistFind = mlist;
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlist, 1));
                }
                return false;
            }
        });
        // Always true after the reset above, so mlistFind becomes the very list the adapter shows,
        // and taps then index the right channel.
        if (query.equals(""))
        {
            mlist = db.getAllChannel();
            mlistFind = mlist;
            listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlist, 1));
        }
        dialog.show();
    }

    /**
     * Mirror of more1 for the second slot: every adapter is built with chooser 2, so taps go to
     * click2.
     */
    public void more2(View view)
    {
        p2.setVisibility(View.GONE);
        listView = dialog.findViewById(R.id.listView);
        mlist = db.getAllChannel();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        listView.setLayoutManager(gridLayoutManager);
        listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlist, 2));
        SearchView simpleSearchView = dialog.findViewById(R.id.search);
        query = "";
        mlistFind = new ArrayList<Model>();
        simpleSearchView.setOnQueryTextListener(new OnQueryTextListener()
        {
            @Override
            public boolean onQueryTextSubmit(String query)
            {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText)
            {
                if (!newText.equals(""))
                {
                    query = newText;
                    listView.setVisibility(View.VISIBLE);
                    mlistFind = searchChannels(query, MenuActivity.mlistNameModel);
                    if (mlistFind.size() > 0)
                    {
                        listView.setVisibility(View.VISIBLE);
                        listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlistFind, 2));
                    }
                    else
                    {
                        listView.setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    mlist = db.getAllChannel();
                    Log.e("RRRRR", "3-" + mlist.size());
                    mlistFind.clear();
                    mlistFind = mlist;
                    listView.setVisibility(View.VISIBLE);
                    listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlist, 2));
                }
                return false;
            }
        });
        if (query.equals(""))
        {
            Log.e("RRRRR", "4-" + mlist.size());
            mlist = db.getAllChannel();
            mlistFind = mlist;
            listView.setAdapter(new MyCustomAdapter(getApplicationContext(), mlist, 2));
        }
        dialog.show();
    }

    /**
     * Binds channel names in an asset font; a tap calls click1 or click2 with the row position,
     * which those methods use as an index into mlistFind rather than mData.
     */
    private class MyCustomAdapter extends RecyclerView.Adapter<MyCustomAdapter.ImageViewHolder>
    {
        // 1 loads the chosen channel into the first view, otherwise into the second
        int chooser;
        Typeface mTypeface;
        private List<Model> mData;
        private LayoutInflater mInflater;
        Context mContext;

        public MyCustomAdapter(Context c, List<Model> mlistA, int v)
        {
            mInflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mData = mlistA;
            mContext = c;
            chooser = v;

            // The font is read from assets again each time an adapter is built, which happens on
            // every keystroke in the search box.
            mTypeface = Typeface.createFromAsset(getResources().getAssets(), "Font.ttf");
        }

        public class ImageViewHolder extends RecyclerView.ViewHolder
        {

            public TextView textView;
            ImageView img;
            LinearLayout lay;

            public ImageViewHolder(View itemView)
            {
                super(itemView);

                textView = itemView.findViewById(R.id.txtListItem);
                img = itemView.findViewById(R.id.imgListItem);
                lay = itemView.findViewById(R.id.lay);
            }

        }




        @Override
        public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
            return new ImageViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ImageViewHolder holder, final int position)
        {
            holder.textView.setText(mData.get(position).getName());
            holder.textView.setTypeface(mTypeface);
            // The position is captured when the row is bound, and the click handler uses it later.
            holder.lay.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if(chooser==1)
                    {
                        click1(position);
                    }
                    else
                    {
                        click2(position);
                    }

                }
            });
        }

        /**
         * Shows a blocking progress dialog, configures and loads the first WebView, records the
         * slot 1 fields, closes the picker and hides the first overlay after 5 s.
         */
        public void click1(final int i)
        {
            progressDialog = ProgressDialog.show(TwoChannel.this, "", getString(R.string.progress), true);
            progressDialog.setCancelable(false);
            webView1.setWebViewClient(new MyWebViewClient1());
            WebSettings webSettings = webView1.getSettings();
            webSettings.setDomStorageEnabled(true);
            webSettings.setJavaScriptEnabled(true);
            webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
            webView1.getSettings().setLoadWithOverviewMode(true);
            webView1.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView1.getSettings().setSupportZoom(true);
            webView1.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webView1.getSettings().setBuiltInZoomControls(true);
            webView1.getSettings().setLoadWithOverviewMode(true);
            webView1.getSettings().setDomStorageEnabled(true);
            webView1.loadUrl(mlistFind.get(i).getLink());  //link
            txt1.setText(mlistFind.get(i).getName());
            pos1 = mlistFind.get(i).getId();
            url1 = mlistFind.get(i).getLink();
            name1 = mlistFind.get(i).getName();
            // Stored so close2 can choose WebViewRadio when this value is 5.
            radio1 = mlistFind.get(i).getTable();
            dialog.dismiss();
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    lay1.setVisibility(View.GONE);
                }
            }, 5000L);
        }

        public void click2(final int i)
        {
            progressDialog = ProgressDialog.show(TwoChannel.this, "", getString(R.string.progress), true);
            progressDialog.setCancelable(false);
            // Called from a click on the UI thread, so runOnUiThread runs this block at once, and
            // the slot 2 fields are set before the lines below.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The second view uses its own client class, which also dismisses the shared
                    // progress dialog when the page finishes.
                    webView2.setWebViewClient(new MyWebViewClient());
                    webView2.getSettings().setJavaScriptEnabled(true);
                    WebSettings webSettings2 = webView2.getSettings();
                    webSettings2.setDomStorageEnabled(true);
                    webView2.getSettings().setLoadWithOverviewMode(true);
                    webView2.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                    webView2.getSettings().setSupportZoom(true);
                    webView2.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
                    webView2.getSettings().setBuiltInZoomControls(true);
                    webView2.getSettings().setLoadWithOverviewMode(true);
                    webView2.getSettings().setDomStorageEnabled(true);
                    webView2.loadUrl(mlistFind.get(i).getLink()); //link
                    pos2 = mlistFind.get(i).getId();
                    url2 = mlistFind.get(i).getLink();
                    name2 = mlistFind.get(i).getName();
                    radio2 = mlistFind.get(i).getTable();
                }
            });

            txt2.setText(mlistFind.get(i).getName());
            dialog.dismiss();
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    lay2.setVisibility(View.GONE);
                }
            }, 5000L);
        }

        @Override
        public int getItemCount()
        {
            return mData.size();
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }
    }

    /**
     * Keeps channels whose name contains the text, ignoring case: "tv" matches "Sport TV 1". An
     * empty text matches every channel, and the input list is left unchanged.
     */
    public static ArrayList<Model> searchChannels(String enteredText, List<Model> channels)
    {

        ArrayList<Model> foundChannels = new ArrayList<Model>();

        for (Model channel : channels)
        {
            // convert all letters to upper case
            if (channel.getName().toUpperCase().contains(enteredText.toUpperCase()))
            {
                foundChannels.add(channel);
            }
        }
        return foundChannels;
    }

    /**
     * Builds the picker dialog once with the animation style and its option layout; it stays
     * hidden until more1 or more2 calls show().
     */
    private Dialog showSingleOptionTextDialogOption(TwoChannel context)
    {
        Dialog textDialog = new Dialog(context, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent window background, so only the layout's own background shows.
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_singleoption_option);
        // Cancelable, so the back key closes the picker without changing either slot.
        textDialog.setCancelable(true);
        return textDialog;
    }

    @Override
    public void onBackPressed()
    {
        // finish() closes this screen, and onDestroy blanks both views.
        Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
        // Back does not return to the previous screen; it starts MenuActivity.
        startActivity(intent);
        finish();
    }

    /**
     * Keeps links in the first WebView by loading them itself, and closes the progress dialog once
     * the page has loaded.
     */
    private class MyWebViewClient1 extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Installs a fresh client and loads the URL in the same view; returning true tells
            // WebView the app has handled it.
            view.setWebViewClient(new MyWebViewClient1());
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            // Checks isShowing first, because a later page or the other view may already have
            // dismissed it.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Same behaviour as MyWebViewClient1, used by the second WebView in click2.
     */
    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            view.setWebViewClient(new MyWebViewClient());
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url)
        {
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            super.onPageFinished(view, url);
        }
    }
}
