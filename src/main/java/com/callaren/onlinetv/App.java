/*
 * Runs at process start and keeps the application context, the shared typeface and the category
 * list in static fields used by other screens. It picks the database file name from the SIM
 * operator name and copies the bundled database when no file of that name exists yet. It then
 * loads the categories and derives num_Cat from them.
 */
package com.callaren.onlinetv;

import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.ArrayList;

public class App extends Application {

    public static String database_NAME;
    public static Context context;
    public static Typeface type;
    public static int num_Cat;
    public static ArrayList<Model> CatName = new ArrayList<>();

    JCGSQLiteHelper db;

    @Override
    public void onCreate() {
        super.onCreate();

        context = this;
        type = Typeface.createFromAsset(this.getResources().getAssets(), "Font.ttf");

        // isIranSim reads context, so it must run after context is assigned above.
        if(isIranSim())
            database_NAME = "TV.db";
        else
            database_NAME = "TVKharej.db";

        db = new JCGSQLiteHelper(this);
        File database = getApplicationContext().getDatabasePath(database_NAME);
        if (!database.exists()) {
            db.getReadableDatabase();
            // If the copy fails, onCreate returns early, which leaves CatName empty and num_Cat at
            // 0.
            if (!db.copyDatabase(this)) {
                return;
            }
        }

        CatName = db.getCat();

        // For example, 4 categories give 5. AllFragment.ref compares this value with 2.
        num_Cat = CatName.size() + 1;
    }



    /**
     * Lower-cases the operator name and returns true if it contains any of five fixed substrings.
     * Any exception thrown while reading the name yields false.
     */
    public static boolean isIranSim() {
        boolean output = false;

        try {
            String carrier = carrier(context);
            carrier = carrier.toLowerCase();
            output = carrier.contains("ir-") ||
                    carrier.contains("ir+") ||
                    carrier.contains("mci") ||
                    carrier.contains("irancell") ||
                    carrier.contains("rightel");
        } catch (Exception ex) {


        }
        return output;
    }

    public static String carrier(Context current) {

        TelephonyManager telephonyManager = ((TelephonyManager) current.getSystemService(Context.TELEPHONY_SERVICE));

        String operatorName = telephonyManager.getSimOperatorName();

        // An empty name becomes "null", which matches none of the substrings checked in isIranSim.
        if(operatorName.equals(""))
            operatorName = "null";

        return operatorName;
    }




}
