/*
 * Tests the radio activity WebViewRadio: the name, filter badge and favourite state it shows from
 * its extras and the database, the volume bar bound to the music stream, play and pause, the
 * favourite toggle, offline refresh and the back button.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RadioTest {

    /** The radio page for a channel, started with the extras every opener hands on. */
    static WebViewRadio open(int id) {
        // The main screen is created first so that MenuActivity.mlistNameModel is populated; it is
        // read at id minus one, so id 10 is index 9.
        Screens.menu();
        Model channel = MenuActivity.mlistNameModel.get(id - 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewRadio.class)
                .putExtra("link", channel.getLink()).putExtra("name", channel.getName())
                .putExtra("pos", channel.getId()).putExtra("filter", channel.getFilter());
        return Robolectric.buildActivity(WebViewRadio.class, intent).setup().get();
    }

    @Test
    public void thePageShowsTheNameTheFilterIconAndTheFavouriteStateAndLoadsTheLink() {
        // The favourite is written before the page opens, so its fave toggle starts checked.
        Screens.db().updateDB(true, 10);
        WebViewRadio farda = open(10);
        assertEquals("Radio Farda", ((TextView) farda.findViewById(R.id.nameradio)).getText().toString());
        // Channel 10 shows the filter icon, while channel 11 hides it with GONE.
        assertEquals(View.VISIBLE, farda.findViewById(R.id.filter).getVisibility());
        assertTrue(((ToggleButton) farda.findViewById(R.id.fave)).isChecked());
        assertEquals("https://radio.example.com/world/farda", shadowOf((WebView) farda.findViewById(R.id.webView)).getLastLoadedUrl());

        WebViewRadio iran = open(11);
        assertEquals(View.GONE, iran.findViewById(R.id.filter).getVisibility());
        assertFalse(((ToggleButton) iran.findViewById(R.id.fave)).isChecked());
    }

    @Test
    public void theVolumeBarSetsTheMusicStream() {
        WebViewRadio radio = open(10);
        AudioManager audio = (AudioManager) radio.getSystemService(Context.AUDIO_SERVICE);
        SeekBar bar = radio.findViewById(R.id.seek);
        // The bar's maximum equals the stream's maximum volume, so each progress step is one
        // volume step and progress 2 sets volume 2.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        bar.setProgress(2);
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void playFavouriteRefreshAndBackAct() {
        WebViewRadio radio = open(11);
        ToggleButton play = radio.findViewById(R.id.playpause);
        // The first click shows the play drawable, the second the pause drawable.
        play.performClick();
        assertEquals(R.drawable.play, Screens.resourceOf(play.getBackground()));
        play.performClick();
        assertEquals(R.drawable.pause, Screens.resourceOf(play.getBackground()));

        ToggleButton fave = radio.findViewById(R.id.fave);
        fave.performClick();
        assertEquals(1, Screens.channel(11).getFave());
        // The toggle also updates index 10 of the static list, the entry for id 11.
        assertEquals(1, MenuActivity.mlistNameModel.get(10).getFave());
        assertEquals("به علاقه مندی ها اضافه شد...", ShadowToast.getTextOfLatestToast());
        fave.performClick();
        assertEquals(0, Screens.channel(11).getFave());
        assertEquals("از علاقه مندی ها حذف شد...", ShadowToast.getTextOfLatestToast());

        // With no active network, refresh stops at once and shows the offline toast.
        shadowOf((ConnectivityManager) radio.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SwipeRefreshLayout pull = radio.findViewById(R.id.container_items);
        pull.setRefreshing(true);
        radio.onRefresh();
        assertFalse(pull.isRefreshing());
        assertEquals("لطفا اتصال به اینترنت را بررسی نمایید. در غیر اینصورت قادر به مشاهده کانال ها نخواهید بود...",
                ShadowToast.getTextOfLatestToast());

        radio.findViewById(R.id.back).performClick();
        assertEquals(MenuActivity.class.getName(), shadowOf(radio).getNextStartedActivity().getComponent().getClassName());
        // Back starts the main screen and finishes the radio page.
        assertTrue(radio.isFinishing());
    }
}
