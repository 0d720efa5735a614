/*
 * Tests how a channel becomes a favourite and back: the toggle icon on grid cells, the fave column
 * written through updateDB, the favourites tab at index 0 backed by the static
 * FavListFragment.mlist, and FavListActivity. Favourites are seeded in the database before the
 * main screen is built, because the tabs and lists are read when it is created.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Test
    public void theGridToggleSwapsTheIconStoresTheRowAndRefreshesTheFavouritesTab() {
        MenuActivity menu = Screens.menu();
        // Cell 1 of tab 4 is the channel with id 2, as the Screens.channel(2) checks below
        // confirm.
        View manoto = Screens.cell(Screens.grid(menu, 4), 1);
        ImageView icon = manoto.findViewById(R.id.imgListItem);

        // One click sets fave to 1 in the database, swaps the icon to the fave drawable, shows a
        // toast and adds the channel to the list behind the favourites tab; a second click undoes
        // all of these.
        icon.performClick();
        assertEquals(R.drawable.fave, Screens.resourceOf(icon.getDrawable()));
        assertEquals("به علاقه مندی ها اضافه شد...", ShadowToast.getTextOfLatestToast());
        assertEquals(1, Screens.channel(2).getFave());
        assertEquals(1, FavListFragment.mlist.size());
        assertEquals("Manoto", FavListFragment.mlist.get(0).getName());

        icon.performClick();
        assertEquals(R.drawable.unfave, Screens.resourceOf(icon.getDrawable()));
        assertEquals("از علاقه مندی ها حذف شد...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, Screens.channel(2).getFave());
        assertTrue(FavListFragment.mlist.isEmpty());
    }

    @Test
    public void theFavouritesTabListsFavouritesAndUnfavouritingRemovesThem() {
        // Written before the screen is made, so the favourites tab exists at index 0 and lists
        // channels 2 and 5 in id order.
        Screens.db().updateDB(true, 2);
        Screens.db().updateDB(true, 5);
        MenuActivity menu = Screens.menu();
        menu.viewPager.setCurrentItem(0);
        Screens.idle();
        RecyclerView favourites = Screens.grid(menu, 0);
        assertEquals(Arrays.asList("Manoto", "VOA Farsi"), Screens.names(favourites));
        // While the list has items, the empty-state text is GONE.
        assertEquals(View.GONE, ((View) favourites.getParent()).findViewById(R.id.text_fav).getVisibility());

        // Unfavouriting from inside the favourites tab removes that row at once.
        Screens.cell(favourites, 0).findViewById(R.id.imgListItem).performClick();
        assertEquals(Collections.singletonList("VOA Farsi"), Screens.names(favourites));
        assertEquals(0, Screens.channel(2).getFave());
    }

    @Test
    public void theFavouritesTabSaysSoWhenNoneAreLeft() {
        Screens.db().updateDB(true, 2);
        MenuActivity menu = Screens.menu();
        // Switches without animation, first to the favourites tab, then to index 5, where the
        // category tab moved once the favourites tab was inserted; cell 1 there is channel 2, the
        // only favourite.
        menu.viewPager.setCurrentItem(0, false);
        Screens.idle();
        menu.viewPager.setCurrentItem(5, false);
        Screens.idle();
        Screens.cell(Screens.grid(menu, 5), 1).findViewById(R.id.imgListItem).performClick();
        menu.viewPager.setCurrentItem(0, false);
        Screens.idle();
        RecyclerView favourites = Screens.grid(menu, 0);
        // Back on the favourites tab the adapter is empty and the empty-state text is VISIBLE.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, ((View) favourites.getParent()).findViewById(R.id.text_fav).getVisibility());
    }

    @Test
    public void aGridCellOpensThePlayerWithTheChannel() {
        MenuActivity menu = Screens.menu();
        // The "lay" view of a cell opens the player, while its "imgListItem" icon toggles the
        // favourite.
        Screens.cell(Screens.grid(menu, 4), 2).findViewById(R.id.lay).performClick();
        Intent player = Screens.nextStarted();
        assertEquals(mWebView.class.getName(), player.getComponent().getClassName());
        assertEquals("https://tv.example.com/world/ofogh", player.getStringExtra("link"));
        assertEquals("شبکه افق", player.getStringExtra("name"));
        // The "pos" extra carries the channel id, 3 for this third cell, not the cell index 2.
        assertEquals(3, player.getIntExtra("pos", -1));
        assertEquals(0, player.getIntExtra("filter", -1));
        // Opening a channel also requests an interstitial.
        assertTrue(Screens.logged("interstitial"));
    }

    @Test
    public void theFavouritesScreenListsTogglesOpensAndGoesBack() {
        Screens.db().updateDB(true, 4);
        Screens.menu();
        FavListActivity screen = Robolectric.buildActivity(FavListActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list);
        assertEquals(Collections.singletonList("Euronews Persian"), Screens.names(list));

        View cell = Screens.cell(list, 0);
        // Unfavouriting here writes 0 to the database; the same cell reference is then clicked and
        // still opens the player with id 4.
        cell.findViewById(R.id.imgListItem).performClick();
        assertEquals(0, Screens.channel(4).getFave());
        assertEquals("از علاقه مندی ها حذف شد...", ShadowToast.getTextOfLatestToast());

        cell.findViewById(R.id.lay).performClick();
        Intent player = Screens.nextStarted();
        assertEquals(mWebView.class.getName(), player.getComponent().getClassName());
        assertEquals(4, player.getIntExtra("pos", -1));

        screen.findViewById(R.id.back).performClick();
        // The back button starts the main screen.
        assertEquals(MenuActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
