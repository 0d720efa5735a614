/*
 * Drives the main screen's side drawer, which opens from the end edge: each row is tapped with the
 * drawer open, then the test checks that the drawer closed and which activity or link intent was
 * started. Drawer animation only advances when the main looper runs and the window is drawn, which
 * frames() does for about a second.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.net.Uri;
import android.view.Gravity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /**
     * Shared by frames() and tap(), so each test must assign it before calling either.
     */
    private MenuActivity menu;

    /** Lets a second of frames pass, drawing the window each time, so that the drawer slides. */
    private void frames() {
        // Sixty steps of 16 ms give about 960 ms; drawing the decor view on each step lets the
        // drawer's slide advance.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            menu.getWindow().getDecorView().draw(new Canvas());
        }
    }

    /** Opens the drawer from the toolbar's menu button, taps the row and checks that the drawer closed. */
    private void tap(int row) {
        // The drawer is already open on a first launch, so the toolbar button is pressed only when
        // it is closed.
        if (!menu.mDrawer_layout.isDrawerOpen(Gravity.END))
            menu.findViewById(R.id.mNavigation).performClick();
        frames();
        assertTrue(menu.mDrawer_layout.isDrawerOpen(Gravity.END));
        // The row is looked up in the drawer fragment's own view, not in the activity.
        menu.mNavigationDrawerFragment.getView().findViewById(row).performClick();
        frames();
        assertFalse(menu.mDrawer_layout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void eachRowClosesTheDrawerAndOpensItsScreenOrLink() {
        menu = Screens.menu();
        tap(R.id.two);
        assertEquals(TwoChannel.class.getName(), Screens.nextStarted().getComponent().getClassName());
        tap(R.id.four);
        assertEquals(FourChannel.class.getName(), Screens.nextStarted().getComponent().getClassName());

        tap(R.id.about);
        Intent privacy = Screens.nextStarted();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(menu.getString(R.string.privacy_link)), privacy.getData());

        tap(R.id.rate);
        assertEquals("https://play.google.com/store/apps/details?id=com.callaren.onlinetv", Screens.nextStarted().getDataString());

        // The apps row starts no activity; it requests an interstitial, checked through the log.
        tap(R.id.apps);
        assertTrue(Screens.logged("interstitial"));
    }

    @Test
    public void theMainScreensMenuButtonOpensTheDrawer() {
        // The first call uses up the first launch, so this second screen starts with its drawer
        // closed and the button must open it.
        Screens.menu();
        menu = Screens.menu();
        menu.findViewById(R.id.menuu).performClick();
        frames();
        assertTrue(menu.mDrawer_layout.isDrawerOpen(Gravity.END));
    }

    @Test
    public void theFavouritesRowOpensTheFavouritesScreenOnlyWhenThereIsAFavourite() {
        menu = Screens.menu();
        tap(R.id.like);
        // With no favourite the row only shows a toast and starts nothing.
        assertEquals("هیچ علاقه مندی وجود ندارد...", ShadowToast.getTextOfLatestToast());
        assertEquals(null, Screens.nextStarted());

        // Tapping the favourite icon of the first cell in tab 4 makes that channel a favourite,
        // after which the row opens the favourites screen.
        Screens.cell(Screens.grid(menu, 4), 0).findViewById(R.id.imgListItem).performClick();
        tap(R.id.like);
        assertEquals(FavListActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
    }
}
