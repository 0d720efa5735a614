/*
 * Tests the channel player activity mWebView, opened the way a user does from a grid cell so that
 * it receives the real intent extras. Covers loading and storing the link, the progress dialog,
 * the auto-hiding control bar, sharing, the favourite toggle that updates both the static channel
 * list and the database, pull-to-refresh online and offline, and the buttons that leave the
 * screen.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The link stored for channel id 2 in the test database.
     */
    private static final String MANOTO = "https://tv.example.com/world/manoto";

    /** Opens Manoto (id 2) from the main screen's grid, as a user does. */
    private mWebView openManoto() {
        MenuActivity menu = Screens.menu();
        Screens.cell(Screens.grid(menu, 4), 1).findViewById(R.id.lay).performClick();
        // Robolectric records started intents without launching them, so the captured intent is
        // used to build the player directly.
        return Robolectric.buildActivity(mWebView.class, Screens.nextStarted()).setup().get();
    }

    @Test
    public void thePageLoadsAndStoresTheLinkAndTheProgressDialogClosesWhenItFinishes() {
        mWebView player = openManoto();
        WebView web = player.findViewById(R.id.webView);
        assertEquals(MANOTO, shadowOf(web).getLastLoadedUrl());
        // Loading also stores the link under PrefUtility's "url" key.
        assertEquals(MANOTO, PrefUtility.getURLPref(player));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Robolectric's WebView loads nothing, so the page finish is signalled by calling the
        // client's onPageFinished directly; that closes the progress dialog.
        shadowOf(web).getWebViewClient().onPageFinished(web, MANOTO);
        assertFalse(progress.isShowing());
    }

    @Test
    public void theControlBarHidesAfterFiveSecondsAndComesBackOnATap() {
        mWebView player = openManoto();
        View bar = player.findViewById(R.id.button);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The five-second hide timer runs on the main looper, so waitSeconds moves it on; a tap on
        // the main layout shows the bar again and starts a new countdown.
        Screens.waitSeconds(5);
        assertEquals(View.GONE, bar.getVisibility());
        player.findViewById(R.id.mainlay).performClick();
        assertEquals(View.VISIBLE, bar.getVisibility());
        Screens.waitSeconds(5);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void shareSendsTheAppNameTheLinkAndTheStoreLink() {
        mWebView player = openManoto();
        player.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the app name, the link and the store link on separate lines; only its
        // start and end are checked.
        assertTrue(text.startsWith("تلویزیون آنلاین\n" + MANOTO + "\n"));
        assertTrue(text.endsWith("\nhttps://play.google.com/store/apps/details?id=com.callaren.onlinetv"));
    }

    @Test
    public void theFavouriteToggleUpdatesTheChannelInTheListAndTheDatabase() {
        mWebView player = openManoto();
        ToggleButton fave = player.findViewById(R.id.fave);
        fave.performClick();
        // Index 1 of MenuActivity.mlistNameModel is channel id 2, because the list is read in id
        // order starting from id 1.
        assertEquals(1, MenuActivity.mlistNameModel.get(1).getFave());
        assertEquals(1, Screens.channel(2).getFave());
        assertEquals(R.drawable.fave, Screens.resourceOf(fave.getBackground()));

        fave.performClick();
        assertEquals(0, MenuActivity.mlistNameModel.get(1).getFave());
        assertEquals(0, Screens.channel(2).getFave());
        assertEquals("از علاقه مندی ها حذف شد...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pullToRefreshReloadsOnlineAndWarnsOffline() {
        mWebView player = openManoto();
        SwipeRefreshLayout pull = player.findViewById(R.id.container_items);
        // Refreshing is forced on first so the test can see onRefresh turn it off.
        pull.setRefreshing(true);
        player.onRefresh();
        assertFalse(pull.isRefreshing());
        // When online, the refresh loads the same link again.
        assertEquals(MANOTO, shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());

        // With no active network the refresh still stops the spinner but shows the offline toast
        // instead.
        shadowOf((ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        pull.setRefreshing(true);
        player.onRefresh();
        assertFalse(pull.isRefreshing());
        assertEquals("لطفا اتصال به اینترنت را بررسی نمایید. در غیر اینصورت قادر به مشاهده کانال ها نخواهید بود...",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backReturnsToTheMainScreenAndPlusHandsTheChannelToTheTwoChannelScreen() {
        mWebView player = openManoto();
        player.findViewById(R.id.back).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // Back starts the main screen and finishes the player.
        assertTrue(player.isFinishing());

        player = openManoto();
        Screens.withText(player.getWindow().getDecorView(), "+ دو کانال").performClick();
        // Leaving for the two-channel screen blanks the web view and writes the handover values:
        // "his" 1, the channel name, its id 2 as "pos", and "radio" 1.
        assertEquals("about:blank", shadowOf((WebView) player.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(1, PrefUtility.gethisPref(player));
        assertEquals("Manoto", PrefUtility.getURLnamePref(player));
        assertEquals(2, PrefUtility.getposPref(player));
        assertEquals(1, PrefUtility.getradioPref(player));
        assertEquals(TwoChannel.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
