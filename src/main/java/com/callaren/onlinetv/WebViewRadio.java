/*
 * Plays one channel's page in a full-screen WebView, with a media volume bar, a play/pause toggle,
 * a favourite toggle and a dialog that sets a daily alarm. onCreate reads link, name, pos and
 * filter from the launching Intent and restores the favourite state from the shared
 * MenuActivity.mlistNameModel list. It then loads the page and only after that wires the
 * listeners. A favourite change is written both to that list and to the database through
 * JCGSQLiteHelper. The alarm dialog stores a name and a flag for pos in PrefUtility and schedules
 * MyClass through AlarmManager. Pull-to-refresh reloads the page with extra WebView settings, and
 * back always opens MenuActivity.
 */
package com.callaren.onlinetv;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Calendar;

/**
 * Implements OnRefreshListener so the SwipeRefreshLayout found in onCreate calls onRefresh on a
 * pull.
 */
public class WebViewRadio extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * Returns true while a network is connected or still connecting, and false when
     * getActiveNetworkInfo gives null because there is no active network.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());}
    SeekBar system;
    SwipeRefreshLayout mItemsContainer;
    ToggleButton fave ,play;
    ImageView back,timer;
    TextView radioname;
    private WebView webView;
    /**
     * Zero hides the filter icon in onCreate; any other value shows it.
     */
    int filter;
    private String link;
    /**
     * mgr is set in initView and read by initBar and the seek listener, so initView must run
     * before initBar.
     */
    String name;  private ProgressDialog progressDialog; AudioManager mgr=null;
    // 1000 marks a value the user has not entered yet
    int pos; int hour=1000 , minute=1000;
    /**
     * Created by the first ServiceNotification call and reused by every later call from this
     * activity instance.
     */
    PendingIntent service;
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), MenuActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_web_radio);
        // Must run before anything below that touches the views or mgr.
        initView();
        mItemsContainer = findViewById(R.id.container_items);
        mItemsContainer.setOnRefreshListener(this);
        // Offline only shows a toast; the page load below is still attempted.
        if (!isConnected()) {

            Toast toast = Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f. \u062f\u0631 \u063a\u06cc\u0631 \u0627\u06cc\u0646\u0635\u0648\u0631\u062a \u0642\u0627\u062f\u0631 \u0628\u0647 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627 \u0646\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0648\u062f...", Toast.LENGTH_LONG);
            toast.show();
        }
        // The spinner cannot be dismissed by the user and stays until
        // MyWebViewClient.onPageFinished closes it.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.progress), true);
        progressDialog.setCancelable(false);
        // The bar controls media volume.
        initBar(system, AudioManager.STREAM_MUSIC);
        // The launching Intent must carry these extras; pos is the channel id used as the list id,
        // the pos - 1 index, the database key and the preference key.
        Bundle bundle = getIntent().getExtras();
        link = bundle.getString("link");
        name = bundle.getString("name");
        pos = bundle.getInt("pos");
        filter = bundle.getInt("filter");
        // Restores the favourite toggle for the entry whose id equals pos. This runs before
        // listener() attaches the checked-change listener, so setChecked(true) here writes nothing
        // to the database and shows no toast.
        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
            if (MenuActivity.mlistNameModel.get(i).getId() == pos) {

                if (MenuActivity.mlistNameModel.get(i).getFave() == 1) {
                    fave.setBackgroundResource(R.drawable.fave);

                    fave.setChecked(true);
                }
            }
        }
        ImageView f = findViewById(R.id.filter);
        if (filter == 0) {

            f.setVisibility(View.GONE);
        } else {

            f.setVisibility(View.VISIBLE);
        }
        // Reads by index pos - 1, which assumes ids start at 1 and follow list order: pos 3 reads
        // index 2.
        radioname.setText(MenuActivity.mlistNameModel.get(pos - 1).getName());
        // Only JavaScript is enabled here; the desktop user agent, zoom and DOM storage settings
        // are applied only by onRefresh.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(link);
        // Listeners are attached only after the favourite state above is set, so restoring it does
        // not count as a user toggle.
        listener();
        for (int i = 0; i < MenuActivity.mlistNameModel.size(); i++) {
            if (MenuActivity.mlistNameModel.get(i).getId() == pos) {

                if (MenuActivity.mlistNameModel.get(i).getFave() == 1) {
                    fave.setBackgroundResource(R.drawable.fave);
                    Log.e("SAm", "s");

                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading about:blank first replaces the page, which ends its playback, before the WebView
        // is torn down.
        webView.loadUrl("about:blank");
        webView.destroy();
    }
    /**
     * Schedules MyClass at hour:min on today's date, then repeats every day. Calendar is lenient,
     * so out-of-range values roll over: hour 25 becomes 01:00 the next day. A time already past
     * fires at once. RTC does not wake the device. Milliseconds keep their current value.
     */
    private void ServiceNotification(int hour , int min) {
        AlarmManager m = (AlarmManager) getSystemService(ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);

        Intent i = new Intent(getApplicationContext(), MyClass.class);
        // Only the first call builds the PendingIntent, with request code 0. Later calls reuse it,
        // so AlarmManager treats a new time as a replacement for the earlier alarm on the same
        // intent.
        if(service == null)
        {
            service= PendingIntent.getService(getApplicationContext(), 0, i, PendingIntent.FLAG_CANCEL_CURRENT);}
        // On KitKat and later an exact alarm is set first, then the daily repeating alarm with the
        // same PendingIntent; older versions set only the repeating alarm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            m.setExact(AlarmManager.RTC, calendar.getTime().getTime(), service);
            m.setRepeating(AlarmManager.RTC , calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, service);

        } else {
            m.setRepeating(AlarmManager.RTC , calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, service);

        }
    }
    /**
     * Builds the time-setting dialog without showing it. The transparent window background leaves
     * only dialog_time_set's own drawing visible, and back cancels the dialog.
     */
    private Dialog showSingleOptionTextDialogOption(WebViewRadio context) {
        Dialog textDialog = new Dialog(context,R.style.DialogAnimation);
        textDialog.getWindow().setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textDialog.setContentView(R.layout.dialog_time_set);
        textDialog.setCancelable(true);
        return textDialog;
    }
    /**
     * Wires timer, back, play and fave, and is called once from onCreate after the favourite state
     * has been restored.
     */
    public void listener() {
        timer.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // A fresh dialog is built on each tap, so its three fields start empty.
                final Dialog dialog = showSingleOptionTextDialogOption(WebViewRadio.this);
                final EditText hour = dialog.findViewById(R.id.hour);
                final EditText min = dialog.findViewById(R.id.min);
                final EditText name = dialog.findViewById(R.id.name_prog);
                TextView save = dialog.findViewById(R.id.save);
                save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // An empty field leaves the activity's stored value as it is: at first it
                        // stays 1000, later it keeps an earlier save, so hour 7 saved once and
                        // left blank next time still counts as 7.
                        if ( ! (hour.getText().toString()).equals("")) {
                            WebViewRadio.this.hour = Integer.parseInt(hour.getText().toString());
                        }
                        if ( ! (min.getText().toString()).equals("")) {
                            WebViewRadio.this.minute = Integer.parseInt(min.getText().toString());
                        }
                        // Both time parts must be set before the name is checked. Only when all
                        // three pass is the alarm scheduled and the dialog closed; otherwise a
                        // toast appears and the dialog stays open.
                        if (WebViewRadio.this.hour == 1000 || WebViewRadio.this.minute == 1000) {
                            Toast toast = Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0632\u0645\u0627\u0646 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f...", Toast.LENGTH_LONG);
                            toast.show();
                        } else {
                            if (!(name.getText().toString()).equals("")) {
                                ServiceNotification(WebViewRadio.this.hour, WebViewRadio.this.minute);
                                // The programme name and a true flag are stored under this
                                // channel's pos.
                                PrefUtility.setChannelnamePref(getApplicationContext(), pos, name.getText().toString());
                                PrefUtility.setChannelPref(getApplicationContext(), pos, true);
                                dialog.dismiss();
                            } else {
                                Toast toast = Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0646\u0627\u0645 \u0628\u0631\u0646\u0627\u0645\u0647 \u0631\u0627 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f...", Toast.LENGTH_LONG);
                                toast.show();
                            }
                        }
                    }
                });

                dialog.show();
            }

        });


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The on-screen back button behaves exactly like the system back key.
                onBackPressed();
            }
        });
        // Only swaps the button image, play when checked and pause when unchecked; nothing here
        // acts on the WebView.
        play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {


                    play.setBackgroundResource(R.drawable.play);

                } else {

                    play.setBackgroundResource(R.drawable.pause);
                }
            }
        });
        fave.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Keeps the list entry at pos - 1 and the database row for pos in step, then shows
                // a short toast; a new JCGSQLiteHelper is created on each toggle.
                if (isChecked) {

                    MenuActivity.mlistNameModel.get(pos - 1).setFave(1);
                    fave.setBackgroundResource(R.drawable.fave);
                    JCGSQLiteHelper data = new JCGSQLiteHelper(getApplicationContext());
                    data.updateDB(true, pos);
                    Toast toast = Toast.makeText(getApplicationContext(), "\u0628\u0647 \u0639\u0644\u0627\u0642\u0647 \u0645\u0646\u062f\u06cc \u0647\u0627 \u0627\u0636\u0627\u0641\u0647 \u0634\u062f...", Toast.LENGTH_SHORT);
                    toast.show();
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
    /**
     * Looks up the views and the AudioManager. Clearing all three toggle texts leaves only the
     * background drawables visible on play and fave.
     */
    public void initView() {

        mgr=(AudioManager)getSystemService(AUDIO_SERVICE);
        webView = findViewById(R.id.webView);
        system = findViewById(R.id.seek);
        play=findViewById(R.id.playpause);
        fave = findViewById(R.id.fave);
        back = findViewById(R.id.back);
        timer = findViewById(R.id.timer);
        radioname = findViewById(R.id.nameradio);
        play.setText(null);
        play.setTextOn(null);
        play.setTextOff(null);
        fave.setText(null);
        fave.setTextOn(null);
        fave.setTextOff(null);
    }
    /**
     * Returning false from shouldOverrideUrlLoading lets the WebView load each clicked URL itself
     * instead of passing it to another app.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressDialog.dismiss();
            super.onPageFinished(view, url);
        }
    }
    /**
     * Sets the range to the stream's maximum and the position to its current volume before the
     * listener exists, so this initial setProgress does not change the volume.
     */
    private void initBar(SeekBar bar, final int stream) {
        bar.setMax(mgr.getStreamMaxVolume(stream));
        bar.setProgress(mgr.getStreamVolume(stream));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar bar) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {


            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress,
                                          boolean fromUser) {


                // Called for every change, including changes made from code, and FLAG_PLAY_SOUND
                // plays a feedback sound; for example, dragging to 7 of a maximum of 15 sets media
                // volume to 7.
                mgr.setStreamVolume(stream, progress, AudioManager.FLAG_PLAY_SOUND);
            }

        });
    }
    @Override
    public void onRefresh() {
        if (isConnected()) {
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
        } else {
            Toast toast = Toast.makeText(getApplicationContext(), "\u0644\u0637\u0641\u0627 \u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u0646\u0645\u0627\u06cc\u06cc\u062f. \u062f\u0631 \u063a\u06cc\u0631 \u0627\u06cc\u0646\u0635\u0648\u0631\u062a \u0642\u0627\u062f\u0631 \u0628\u0647 \u0645\u0634\u0627\u0647\u062f\u0647 \u06a9\u0627\u0646\u0627\u0644 \u0647\u0627 \u0646\u062e\u0648\u0627\u0647\u06cc\u062f \u0628\u0648\u062f...", Toast.LENGTH_LONG);
            toast.show();
            mItemsContainer.setRefreshing(false);
        }
    }
}
