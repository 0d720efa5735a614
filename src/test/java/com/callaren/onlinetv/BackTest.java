/*
 * Tests the main screen's back press, which counts presses in the "show" value of the "setting"
 * preferences and on some counts shows a rating dialog instead of leaving.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackTest {

    /**
     * The same preferences file the activity writes, so the test reads the counter directly.
     */
    private final SharedPreferences setting = RuntimeEnvironment.getApplication().getSharedPreferences("setting", Context.MODE_PRIVATE);

    @Test
    public void backLeavesTheAppExceptEveryThirdPressWhichAsksForARatingUntilFiveStars() {
        MenuActivity menu = Screens.menu();
        // After this press the counter reads 2 and the activity finishes with no dialog.
        menu.onBackPressed();
        assertEquals(2, setting.getInt("show", 0));
        assertTrue(menu.isFinishing());
        assertTrue(Screens.logged("end splash"));
        assertNull(ShadowDialog.getLatestDialog());

        menu = Screens.menu();
        // At 3 the activity stays open and shows the rating dialog.
        menu.onBackPressed();
        assertEquals(3, setting.getInt("show", 0));
        assertFalse(menu.isFinishing());
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        ((RatingBar) rating.findViewById(R.id.ratee)).setRating(5);
        // A five-star rating closes the dialog and opens the store page.
        assertFalse(rating.isShowing());
        assertEquals("https://play.google.com/store/apps/details?id=com.callaren.onlinetv", Screens.nextStarted().getDataString());

        // The next press makes -9999, a multiple of three: the dialog stays off.
        menu = Screens.menu();
        menu.onBackPressed();
        assertSame(rating, ShadowDialog.getLatestDialog());
        assertTrue(menu.isFinishing());
    }

    @Test
    public void aRatingBelowFiveStarsThanksTheUser() {
        // Starting from 5, the next press makes 6, so the rating dialog shows.
        setting.edit().putInt("show", 5).apply();
        MenuActivity menu = Screens.menu();
        menu.onBackPressed();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratee)).setRating(3);
        assertEquals("نظر شما با موفقیت ثبت شد", ShadowToast.getTextOfLatestToast());
        // A rating below five pushes the counter to -10000, the value from which the first test's
        // later press reaches -9999.
        assertEquals(-10000, setting.getInt("show", 0));
    }
}
