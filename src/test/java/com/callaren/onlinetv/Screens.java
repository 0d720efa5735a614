package com.callaren.onlinetv;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helpers: start the main screen and read what a grid shows. */
class Screens {

    static MenuActivity menu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
        return menu;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid of the main screen's page at this position. */
    static RecyclerView grid(MenuActivity menu, int page) {
        return menu.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page)
                .getView().findViewById(R.id.listView);
    }

    /** A cell of the grid's adapter, made and bound at this position as the grid would. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static View cell(RecyclerView grid, int position) {
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++)
            names.add(((TextView) cell(grid, i).findViewById(R.id.txtListItem)).getText().toString());
        return names;
    }
}
