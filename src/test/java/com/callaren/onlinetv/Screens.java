/*
 * Drives the app under Robolectric for the tests: it starts the main screen, runs the main looper
 * until idle, opens the app's database, and pops the intents the app has started. It also finds
 * views by their text, checks the "PTAManager" log, and reads a grid by making and binding adapter
 * cells directly instead of through layout. Everything goes through the shared test application
 * and the main looper.
 */
package com.callaren.onlinetv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helpers: start the main screen and read what a grid shows. */
class Screens {

    /**
     * setup() runs create, start and resume. idle() then runs the tasks those steps posted, so the
     * screen is settled before a test asserts on it.
     */
    static MenuActivity menu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
        return menu;
    }

    static JCGSQLiteHelper db() {
        return new JCGSQLiteHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Treats list position id - 1 as the channel with that id. For example, id 8 reads index 7, so
     * the list must hold the channels in id order with no gaps.
     */
    static Model channel(int id) {
        return db().getAllChannel().get(id - 1);
    }

    /**
     * Each call removes one recorded intent from the queue and returns null once the queue is
     * empty.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static int resourceOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Only an exact match on the whole message counts. The result is false when nothing under the
     * tag matches.
     */
    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PTAManager"))
            if (item.msg.equals(message))
                return true;
        return false;
    }

    /** The first view under root that shows this text. */
    static View withText(View root, String text) {
        // The search is depth-first and pre-order: a matching view wins before any of its children
        // are looked at.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        // Returns null when no view in the tree shows exactly this text.
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike idle(), this moves the main looper's clock forward, so delayed posts that fall due
     * within the span run as well.
     */
    static void waitSeconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The grid of the main screen's page at this position. */
    static RecyclerView grid(MenuActivity menu, int page) {
        // The tag follows the ViewPager fragment-adapter format "android:switcher:<pager
        // id>:<position>". If no fragment with that tag has been added, findFragmentByTag gives
        // null and this line throws.
        return menu.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page)
                .getView().findViewById(R.id.listView);
    }

    /** A cell of the grid's adapter, made and bound at this position as the grid would. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View cell(RecyclerView grid, int position) {
        // Each call makes a fresh holder that is never attached to the grid, so any position can
        // be read even when it is off screen.
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * The names come back in adapter order, read from each cell's txtListItem.
     */
    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            names.add(((TextView) cell(grid, i).findViewById(R.id.txtListItem)).getText().toString());
        return names;
    }
}
