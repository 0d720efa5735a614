/*
 * Tests the two-channel screen. Each of its panes has a WebView, a name, an overlay with a pick
 * button, and a close button. The helpers act as a user would: they open a screen from a drawer
 * row, tap a pane's pick button found by its label, search the picker dialog, and click a row of
 * its list. The tests cover three things: how the picker filters and loads a pane, what closing
 * one pane starts for the other pane's channel, and how the player's plus button and the back
 * button move between screens.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TwoChannelTest {

    /** Opens the screen from the drawer's row, as a user does. */
    static <T extends Activity> T fromDrawer(int row, Class<T> screen) {
        MenuActivity menu = Screens.menu();
        // The click records an intent, and the requested screen is built from it, so that intent's
        // extras reach the new screen.
        menu.mNavigationDrawerFragment.getView().findViewById(row).performClick();
        return Robolectric.buildActivity(screen, Screens.nextStarted()).setup().get();
    }

    /** Taps the pick button of a pane, searches when query is not null, and returns the picker. */
    static Dialog pick(Activity screen, int pane, String query) {
        // The pick button is found by its exact label inside the given pane. If the label is
        // absent, withText returns null and the click throws.
        Screens.withText(screen.findViewById(pane), "انتخاب کانال").performClick();
        // Takes the most recently shown dialog in the process and requires that it is showing.
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        if (query != null)
            ((SearchView) picker.findViewById(R.id.search)).setQuery(query, false);
        return picker;
    }

    static void choose(Dialog picker, int row) {
        // The row is made and bound fresh, and its lay view is clicked. Choosing must dismiss the
        // picker.
        Screens.cell((RecyclerView) picker.findViewById(R.id.listView), row).findViewById(R.id.lay).performClick();
        assertFalse(picker.isShowing());
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String loaded(Activity screen, int id) {
        // Gives null until the WebView has loaded a URL.
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void thePickerSearchesAndLoadsThePaneWhoseOverlayHidesAndComesBack() {
        TwoChannel two = fromDrawer(R.id.two, TwoChannel.class);
        // Before anything is chosen, the pane is empty: its name text is "" and nothing has been
        // loaded.
        assertEquals("", text(two, R.id.txt1));
        assertNull(loaded(two, R.id.webView1));

        Dialog picker = pick(two, R.id.lay1, null);
        RecyclerView list = picker.findViewById(R.id.listView);
        SearchView search = picker.findViewById(R.id.search);
        // The unfiltered list has 11 channels and "PERSIANA" leaves 2. No match makes the list
        // INVISIBLE, not GONE as on the search screen, and clearing the query brings back all 11.
        assertEquals(11, list.getAdapter().getItemCount());
        search.setQuery("PERSIANA", false);
        assertEquals(2, list.getAdapter().getItemCount());
        search.setQuery("zzz", false);
        assertEquals(View.INVISIBLE, list.getVisibility());
        search.setQuery("", false);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(11, list.getAdapter().getItemCount());

        // Row 0 of the unfiltered list is BBC Persian, which the pane then loads and names.
        choose(picker, 0);
        assertEquals("https://tv.example.com/world/bbcpersian", loaded(two, R.id.webView1));
        assertEquals("BBC Persian", text(two, R.id.txt1));
        View overlay = two.findViewById(R.id.lay1);
        // The overlay hides only after 5 seconds of looper time, and tapping the pane's main
        // layout shows it again.
        Screens.waitSeconds(5);
        assertEquals(View.GONE, overlay.getVisibility());
        two.findViewById(R.id.mainlay1).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
    }

    @Test
    public void closingOnePaneOpensTheOthersChannelAloneOnItsOwnPage() {
        TwoChannel two = fromDrawer(R.id.two, TwoChannel.class);
        // Pane 2 takes the first match for "farda", which is Radio Farda. Closing pane 1 then
        // opens pane 2's channel on its own page: a radio goes to WebViewRadio with "pos" 10.
        choose(pick(two, R.id.lay2, "farda"), 0);
        two.findViewById(R.id.close1).performClick();
        Intent radio = shadowOf(two).getNextStartedActivity();
        assertEquals(WebViewRadio.class.getName(), radio.getComponent().getClassName());
        assertEquals(10, radio.getIntExtra("pos", -1));
        WebViewRadio page = Robolectric.buildActivity(WebViewRadio.class, radio).setup().get();
        assertEquals("Radio Farda", text(page, R.id.nameradio));

        // The same screen is still used: pane 1 is filled with BBC Persian, and closing pane 2
        // opens it in the TV player with its link and name.
        choose(pick(two, R.id.lay1, null), 0);
        two.findViewById(R.id.close2).performClick();
        Intent player = shadowOf(two).getNextStartedActivity();
        assertEquals(mWebView.class.getName(), player.getComponent().getClassName());
        assertEquals("https://tv.example.com/world/bbcpersian", player.getStringExtra("link"));
        assertEquals("BBC Persian", player.getStringExtra("name"));
        mWebView alone = Robolectric.buildActivity(mWebView.class, player).setup().get();
        // The player's favourite button marks channel id 1, BBC Persian, in the database.
        alone.findViewById(R.id.fave).performClick();
        assertEquals(1, Screens.channel(1).getFave());
    }

    @Test
    public void fromThePlayersPlusButtonPaneOneShowsThatChannel() {
        MenuActivity menu = Screens.menu();
        // Row 1 of page 4 on the main screen is Manoto. Tapping it opens the player, whose plus
        // button is found by its label.
        Screens.cell(Screens.grid(menu, 4), 1).findViewById(R.id.lay).performClick();
        mWebView player = Robolectric.buildActivity(mWebView.class, Screens.nextStarted()).setup().get();
        Screens.withText(player.getWindow().getDecorView(), "+ دو کانال").performClick();
        TwoChannel two = Robolectric.buildActivity(TwoChannel.class, Screens.nextStarted()).setup().get();
        assertEquals("Manoto", text(two, R.id.txt1));
        assertEquals("https://tv.example.com/world/manoto", loaded(two, R.id.webView1));

        // Back starts MenuActivity and finishes the two-channel screen.
        two.onBackPressed();
        assertEquals(MenuActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(two.isFinishing());
    }
}
