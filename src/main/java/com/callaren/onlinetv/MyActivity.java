/*
 * Base activity for screens with a fullscreen layout and an end-side navigation drawer. onCreate
 * inflates my_activity, hands the drawer and toolbar to the NavigationDrawerFragment declared in
 * that layout, and wires the navigation icon to toggle the drawer. Subclasses such as MenuActivity
 * call super.onCreate first and then add their own content into mDrawer_layout.
 */
package com.callaren.onlinetv;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class MyActivity extends AppCompatActivity {
    public DrawerLayout mDrawer_layout;
    TextView texttool;
    ImageView mNavigation;
    public NavigationDrawerFragment mNavigationDrawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.my_activity);


        Window window = getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        // Adds translucent status to the flags already set, FLAG_FULLSCREEN above included.
        winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        window.setAttributes(winParams);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        mNavigation = findViewById(R.id.mNavigation);
        mDrawer_layout = findViewById ( R.id.mDrawer_layout );
        Toolbar mToolbar = findViewById(R.id.toolbar);
        // The fragment is declared in my_activity, so it can be found only after setContentView;
        // the setUp call below needs it to be non-null.
        mNavigationDrawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(R.id.mNavigation_drawer_fragment);


        texttool=findViewById(R.id.titr_nav);
        // Font.ttf is loaded from the app's assets for the drawer title.
        Typeface khandBold = Typeface.createFromAsset(getApplication().getAssets(), "Font.ttf");
        texttool.setTypeface(khandBold);

        mNavigationDrawerFragment.setUp(mDrawer_layout,mToolbar);
        mNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDrawer(mDrawer_layout);
            }
        });

        // Open the drawer once on first launch
        if(PrefUtility.getLevelPref(getApplicationContext())==0){
            openDrawer(mDrawer_layout);
            PrefUtility.setLevelPref(getApplicationContext(),1);
        }
    }
    /**
     * Toggles the drawer on the END edge, which follows layout direction: the right edge in
     * left-to-right layouts and the left edge in right-to-left ones.
     */
    void openDrawer(DrawerLayout mDrawerLayout) {
        if(mDrawerLayout.isDrawerOpen(Gravity.END))
            mDrawerLayout.closeDrawer(Gravity.END);
        else
            mDrawerLayout.openDrawer(Gravity.END);
    }
}
