package com.callaren.onlinetv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric (README: the start command). The Application and the
 * launcher activity come from the manifest; it prints what the main screen shows and writes
 * target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MenuActivity menu = (MenuActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        Screens.idle();

        System.out.println("Application: " + app.getClass().getName() + ", database " + App.database_NAME);
        System.out.println("Launcher: " + launcher.getName());
        TabLayout tab = menu.findViewById(R.id.tab);
        for (int i = 0; i < tab.getTabCount(); i++)
            System.out.println("Tab " + i + (i == tab.getSelectedTabPosition() ? " (selected)" : "") + ": " + tab.getTabAt(i).getText());
        System.out.println("Channels: " + Screens.names(Screens.grid(menu, tab.getSelectedTabPosition())));

        // The drawer opens by itself on the first launch; it is closed, as a user would, for the picture.
        menu.mDrawer_layout.closeDrawer(GravityCompat.END, false);
        Screens.idle();
        View screen = menu.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: target/main-screen.png");
    }
}
