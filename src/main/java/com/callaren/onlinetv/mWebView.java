/*
 * Shows one channel's page in a full-screen WebView with a banner, a self-hiding control bar,
 * share and favourite buttons, and pull-to-refresh. onCreate reads link, name, pos and filter from
 * the launching Intent and saves link in PrefUtility. It then sets the WebView to a desktop user
 * agent with zoom and DOM storage and loads the page, while a progress dialog waits for
 * MyWebViewClient.onPageFinished. The hide Handler drives the control bar: each tap on mainlay
 * shows it and restarts a five-second timer. Favourite changes go both to
 * MenuActivity.mlistNameModel and to the database. pluss stores the current channel in PrefUtility
 * before opening TwoChannel.
 */
package com.callaren.onlinetv;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * A plain Activity; it registers itself with the SwipeRefreshLayout in onCreate so a pull calls
 * onRefresh.
 */
public class mWebView extends Activity implements SwipeRefreshLayout.OnRefreshListener{

    ImageView back;
    ImageView share;
    ToggleButton fave ;
     RelativeLayout mainlay,button;
    SwipeRefreshLayout mItemsContainer;
    private WebView webView;
    private String link;
    String name;  private ProgressDialog progressDialog;
    int pos;
    int filter;
    /**
     * Returns true while a network is connected or still connecting, and false when there is no
     * active network.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }
    int hour=1000 , minute=1000;
      




    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

        }
    }
    /**
     * Makes the progress dialog cancelable, finishes this activity and opens a new MenuActivity
     * instead of the previous screen.
     */
    @Override
    public void onBackPressed() {
        progressDialog.setCancelable(true);
        finish();
        Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
        startActivity(intent);
    }
    PendingIntent service;
    /**
     * Built with the activity on the UI thread, so its runnables run there and may change views.
     * Every hide timer shares it, so removeCallbacksAndMessages(null) drops them all at once.
     */
    Handler hide = new Handler();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Replaces the page with about:blank, which ends its playback, before the WebView is
        // destroyed.
        webView.loadUrl("about:blank");
        webView.destroy();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, or Android throws because content has already been
        // added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web);
        // Runs after setContentView so the Banner view exists when it is passed to PTAManager.
        PTAManager.getInstance(this).showPTAManagerBannerAd(findViewById(R.id.Banner));
        // Offline only shows a toast; loading continues below.
        if (!isConnected()) {

            Toast toast = Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f. \u062f\u0631 \u063a\u06cc\u0631 \u0627\u06cc\u0646\u0635\u0648\u0631\u062a \u0642\u0627\u062f\u0631 \u0628\u0647 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627 \u0646\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0648\u062f...", Toast.LENGTH_LONG);
            toast.show();
        }
        mItemsContainer = findViewById(R.id.container_items);
        mItemsContainer.setOnRefreshListener(this);








        // Neither initView nor listener uses webView, so both may run before webView is looked up
        // below.
        initView();
        listener();

        // Stays up, and cannot be cancelled by the user, until onPageFinished or onBackPressed.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.progress), true);
        progressDialog.setCancelable(false);
        webView = findViewById(R.id.webView);
        // The launching Intent must carry these extras; pos indexes the list as pos - 1 and keys
        // the database and preferences.
        Bundle bundle = getIntent().getExtras();
        link = bundle.getString("link");
        name = bundle.getString("name");
        pos = bundle.getInt("pos");
        filter = bundle.getInt("filter");


        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        // onRefresh re-applies the same settings, so a change here needs the matching change
        // there.
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUserAgentString("Desktop");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);


        webView.loadUrl(link);
        // The link of every opened page is saved, each new one overwriting the last.
        PrefUtility.setURLPref(getApplicationContext(), link);

        // show the control bar for five seconds
        button.setVisibility(View.VISIBLE);
        // The first hide is posted on the same handler, so an early tap on mainlay cancels it and
        // restarts the five seconds.
        hide.postDelayed(new Runnable() {
            @Override
            public void run() {
                button.setVisibility(View.GONE);
            }
        }, 5000);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

    }

    /**
     * Looks up the controls; clearing fave's texts leaves only its background drawable visible.
     */
    public void initView() {

        back = findViewById(R.id.back);
        share = findViewById(R.id.share);
        fave = findViewById(R.id.fave);
        button = findViewById(R.id.button);
        mainlay = findViewById(R.id.mainlay);

        fave.setText(null);
        fave.setTextOn(null);
        fave.setTextOff(null);

    }
    /**
     * Wires back, the mainlay tap, share and fave; called once from onCreate.
     */
    public void listener() {

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });

        // Tapping the page area brings the control bar back.
        mainlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                button.setVisibility(View.VISIBLE);
                // An earlier pending hide is removed, so the bar stays 5 s after the latest tap.
                hide.removeCallbacksAndMessages(null);
                hide.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setVisibility(View.GONE);
                    }
                }, 5000);

            }
        });
        // Shares plain text through a chooser: the app name, link, a fixed line and a store link
        // built from getPackageName(), each on its own line.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name )+ "\n" + link + "\n\u062f\u0631\u06cc\u0627\u0641\u062a \u0627\u067e\u0644\u06cc\u06a9\u06cc\u0634\u0646 \u0627\u0632 \u0644\u06cc\u0646\u06a9\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0644\u06cc\u0646\u06a9 \u0628\u0627..."));

            }
        });

        // Keeps the list entry at pos - 1 and the database row for pos in step. Only the unchecked
        // branch shows a toast.
        fave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    MenuActivity.mlistNameModel.get(pos - 1).setFave(1);
                    fave.setBackgroundResource(R.drawable.fave);
                    JCGSQLiteHelper data = new JCGSQLiteHelper(getApplicationContext());
                    data.updateDB(true, pos);



                } else {

                    MenuActivity.mlistNameModel.get(pos - 1).setFave(0);

                    fave.setBackgroundResource(R.drawable.unfave);
                    JCGSQLiteHelper data = new JCGSQLiteHelper(getApplicationContext());
                    data.updateDB(false, pos);
                    Toast toast = Toast.makeText(getApplicationContext(), "\u0627\u0632 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u062d\u0630\u0641 \u0634\u062f...", Toast.LENGTH_SHORT);
                    toast.show();

                }
            }
        });
    }
    private Dialog showSingleOptionTextDialogOption(mWebView context) {
        Dialog textDialog = new Dialog(context, R.style.DialogAnimation);
        textDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_time_set);
        textDialog.setCancelable(true);
        return textDialog;
    }


    /**
     * Loads every navigated URL in this same view and returns true, so navigation stays inside the
     * WebView.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Also runs after the about:blank loads from onRefresh and pluss, not only after the
            // first page.
            progressDialog.dismiss();
            super.onPageFinished(view, url);
        }
    }

    /**
     * Its View parameter fits a layout onClick handler. It blanks the page, stores 1 for the his
     * and radio preferences along with name and pos, then opens TwoChannel without finishing this
     * activity.
     */
    public void pluss(View  view) {


        webView.loadUrl("about:blank");
        PrefUtility.sethisPref(getApplicationContext(), 1);
        PrefUtility.setURLnamePref(getApplicationContext(), name);
        PrefUtility.setposPref(getApplicationContext(), pos);
        PrefUtility.setradioPref(getApplicationContext(), 1);
        Intent intent = new Intent(getApplicationContext(), TwoChannel.class);
        startActivity(intent);
    }



    /**
     * Blanks the page, applies the same settings as onCreate, then reloads link. Offline it only
     * warns and clears the refresh spinner.
     */
    @Override
    public void onRefresh() {
        if (isConnected()){
        webView.loadUrl("about:blank");
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);
        webView.getSettings().setUserAgentString("Desktop");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(link);
        mItemsContainer.setRefreshing(false);
    }
        else
        {  Toast toast = Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f. \u062f\u0631 \u063a\u06cc\u0631 \u0627\u06cc\u0646\u0635\u0648\u0631\u062a \u0642\u0627\u062f\u0631 \u0628\u0647 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627 \u0646\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0648\u062f...", Toast.LENGTH_LONG);
           toast.show();
           mItemsContainer.setRefreshing(false);
        }
    }
}
