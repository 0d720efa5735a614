/*
 * Tests the main screen's launch state and grid cells: the drawer opens only on the first launch,
 * a favourites tab is inserted at index 0 once a favourite exists, each cell shows a logo or
 * placeholder, a filter badge and a favourite icon, and an offline start shows a warning.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void aFavouriteAddsTheFavouritesTabFirstAndTheDrawerOpensOnTheFirstLaunchOnly() {
        MenuActivity first = Screens.menu();
        assertTrue(first.mDrawer_layout.isDrawerOpen(Gravity.END));
        assertEquals(5, ((TabLayout) first.findViewById(R.id.tab)).getTabCount());

        // The favourite is written between the two launches, so the second screen reads it and
        // shows six tabs.
        Screens.db().updateDB(true, 2);
        MenuActivity second = Screens.menu();
        assertFalse(second.mDrawer_layout.isDrawerOpen(Gravity.END));
        TabLayout tab = second.findViewById(R.id.tab);
        assertEquals(6, tab.getTabCount());
        assertEquals("علاقه مندی ها", tab.getTabAt(0).getText().toString());
        assertEquals("شبکه های فارسی زبان", tab.getTabAt(5).getText().toString());
        // The default category tab moves from index 4 to 5 because the favourites tab now comes
        // first.
        assertEquals(5, tab.getSelectedTabPosition());
    }

    @Test
    public void gridCellsShowTheLogoOrPlaceholderTheFilterBadgeAndTheFavouriteIcon() {
        MenuActivity menu = Screens.menu();
        View bbc = Screens.cell(Screens.grid(menu, 4), 0);
        assertNotNull(((ImageView) bbc.findViewById(R.id.logo)).getDrawable());
        // The first cell's badge is INVISIBLE, which keeps its layout space, while the third
        // cell's badge is VISIBLE.
        assertEquals(View.INVISIBLE, bbc.findViewById(R.id.filter).getVisibility());
        // A channel that is not a favourite shows the unfave drawable.
        assertEquals(R.drawable.unfave, Screens.resourceOf(((ImageView) bbc.findViewById(R.id.imgListItem)).getDrawable()));

        View manoto = Screens.cell(Screens.grid(menu, 4), 1);
        // A channel with no logo has no image drawable and shows the playing drawable as its
        // background.
        assertNull(((ImageView) manoto.findViewById(R.id.logo)).getDrawable());
        assertEquals(R.drawable.playing, Screens.resourceOf(manoto.findViewById(R.id.logo).getBackground()));

        View ofogh = Screens.cell(Screens.grid(menu, 4), 2);
        assertEquals(View.VISIBLE, ofogh.findViewById(R.id.filter).getVisibility());
    }

    @Test
    public void offlineTheMainScreenWarnsAndItsAdsHookAsksForAnInterstitial() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes the screen treat itself as offline at creation, which gives
        // the warning toast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MenuActivity menu = Screens.menu();
        assertEquals("لطفا اتصال به اینترنت را بررسی نمایید. در غیر اینصورت قادر به مشاهده کانال ها نخواهید بود...",
                ShadowToast.getTextOfLatestToast());

        // The button is found by its label text; tapping it requests an interstitial.
        Screens.withText(menu.getWindow().getDecorView(), "برنامه ها").performClick();
        assertTrue(Screens.logged("interstitial"));
    }
}
