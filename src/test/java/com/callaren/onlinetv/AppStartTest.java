/*
 * Robolectric tests of application start-up: which bundled database App chooses, that it ends up
 * in the databases folder, and how the main screen turns the loaded categories into tabs.
 */
package com.callaren.onlinetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void outsideIranTheForeignDatabaseIsCopiedAndEachCategoryGetsATab() {
        assertEquals("TVKharej.db", App.database_NAME);
        assertTrue(App.context.getDatabasePath("TVKharej.db").exists());
        // Six categories are loaded but the menu shows five tabs; a favourites tab is added only
        // once a channel is a favourite, as MainScreenTest checks.
        assertEquals(6, App.num_Cat);

        MenuActivity menu = Screens.menu();
        TabLayout tab = menu.findViewById(R.id.tab);
        assertEquals(5, tab.getTabCount());
        assertEquals("رادیو", tab.getTabAt(0).getText().toString());
        assertEquals("شبکه های فارسی زبان", tab.getTabAt(4).getText().toString());
        // The last tab, index 4, is selected when the screen opens.
        assertEquals(4, tab.getSelectedTabPosition());
        assertEquals(Arrays.asList("BBC Persian", "Manoto", "شبکه افق"), Screens.names(Screens.grid(menu, 4)));
    }

    @Test
    public void anIranianOperatorPicksTheIranianDatabase() {
        Context app = RuntimeEnvironment.getApplication();
        // Setting the SIM operator name and running onCreate again makes App choose and copy
        // "TV.db", so the choice is made on each onCreate from the operator name.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperatorName("MCI");
        ((App) app).onCreate();
        assertEquals("TV.db", App.database_NAME);
        assertTrue(app.getDatabasePath("TV.db").exists());
        assertEquals("شبکه های سراسری", App.CatName.get(0).getName());
    }
}
