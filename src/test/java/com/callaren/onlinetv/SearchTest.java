/*
 * Tests the search screen. It checks that the search is reached from the main screen's icon, that
 * it filters channels by name in any case, and that it hides the results when the query is empty
 * or nothing matches. It also checks that a result's star sets the favourite in both the database
 * and MenuActivity's static list, and that tapping the row opens the player. Each test starts the
 * main screen first, so the database and the static list exist before the search screen is built.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void theSearchIconOpensASearchThatFiltersByNameInAnyCase() {
        MenuActivity menu = Screens.menu();
        menu.findViewById(R.id.searchicon).performClick();
        // The click only records the intent. The search screen is then built from that same intent
        // so it gets what the menu sent.
        Intent open = Screens.nextStarted();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        SearchView box = search.findViewById(R.id.search);
        RecyclerView results = search.findViewById(R.id.listView);

        // The upper-case query still matches mixed-case names. The expected order is the order the
        // matches keep in the adapter.
        box.setQuery("PERSIA", false);
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(Arrays.asList("BBC Persian", "Euronews Persian", "Persiana Sport", "Persiana Family"), Screens.names(results));

        // One holder is bound to position 0 and then to position 1. Row 1 has no logo, so binding
        // it must clear the logo left from row 0.
        RecyclerView.ViewHolder row = results.getAdapter().createViewHolder(results, 0);
        results.getAdapter().bindViewHolder(row, 0);
        assertNotNull(((ImageView) row.itemView.findViewById(R.id.logo)).getDrawable());
        results.getAdapter().bindViewHolder(row, 1);
        assertNull(((ImageView) row.itemView.findViewById(R.id.logo)).getDrawable());

        // The three states are: no match gives GONE, a match gives VISIBLE, and an empty query
        // gives GONE rather than the full list.
        box.setQuery("zzz", false);
        assertEquals(View.GONE, results.getVisibility());
        box.setQuery("voa", false);
        assertEquals(View.VISIBLE, results.getVisibility());
        box.setQuery("", false);
        assertEquals(View.GONE, results.getVisibility());
    }

    @Test
    public void aResultTogglesItsFavouriteAndOpensThePlayer() {
        Screens.menu();
        // Built without an intent, so the screen works from the data the main screen loaded.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((SearchView) search.findViewById(R.id.search)).setQuery("gem", false);
        View gem = Screens.cell((RecyclerView) search.findViewById(R.id.listView), 0);

        // The star's click sets fave to 1 in two places: the database row for channel id 8 and the
        // 0-based static list at index 7.
        gem.findViewById(R.id.imgListItem).performClick();
        assertEquals(1, Screens.channel(8).getFave());
        assertEquals(1, MenuActivity.mlistNameModel.get(7).getFave());

        gem.findViewById(R.id.lay).performClick();
        Intent player = shadowOf(search).getNextStartedActivity();
        assertEquals(mWebView.class.getName(), player.getComponent().getClassName());
        assertEquals("https://tv.example.com/world/gemtv", player.getStringExtra("link"));
        // The "pos" extra carries 8, the channel id, not its list index of 7.
        assertEquals(8, player.getIntExtra("pos", -1));
    }
}
