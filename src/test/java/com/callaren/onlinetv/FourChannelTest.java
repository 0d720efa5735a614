/*
 * Checks the four-pane screen reached from the drawer: each pane opens its own picker dialog,
 * optionally filtered by a search term, and the chosen channel is loaded into that pane's web view
 * with its name as the pane title.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FourChannelTest {

    @Test
    public void eachPanePicksWithSearchLoadsAndTitlesItsOwnView() {
        FourChannel four = TwoChannelTest.fromDrawer(R.id.four, FourChannel.class);
        int[] lay = {R.id.lay1, R.id.lay2, R.id.lay3, R.id.lay4};
        int[] web = {R.id.webView1, R.id.webView2, R.id.webView3, R.id.webView4};
        int[] txt = {R.id.txt1, R.id.txt2, R.id.txt3, R.id.txt4};
        for (int pane = 0; pane < 4; pane++) {
            // Picking entry `pane` in an unfiltered picker gives channel id pane + 1, so pane 0
            // gets id 1 and pane 3 gets id 4.
            TwoChannelTest.choose(TwoChannelTest.pick(four, lay[pane], null), pane);
            Model channel = Screens.channel(pane + 1);
            assertEquals(channel.getLink(), TwoChannelTest.loaded(four, web[pane]));
            assertEquals(channel.getName(), TwoChannelTest.text(four, txt[pane]));
        }

        // A search term narrows the picker to a single match.
        Dialog picker = TwoChannelTest.pick(four, R.id.lay3, "gem");
        assertEquals(1, ((RecyclerView) picker.findViewById(R.id.listView)).getAdapter().getItemCount());
        TwoChannelTest.choose(picker, 0);
        assertEquals("https://tv.example.com/world/gemtv", TwoChannelTest.loaded(four, R.id.webView3));
        assertEquals("GEM TV", TwoChannelTest.text(four, R.id.txt3));

        // Five seconds on, the third pane's controls are GONE; tapping the pane's outer layout
        // makes them VISIBLE again.
        Screens.waitSeconds(5);
        assertEquals(View.GONE, four.findViewById(R.id.lay3).getVisibility());
        four.findViewById(R.id.mainlay3).performClick();
        assertEquals(View.VISIBLE, four.findViewById(R.id.lay3).getVisibility());
    }
}
