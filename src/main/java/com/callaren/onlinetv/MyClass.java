package com.callaren.onlinetv;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;

/**
 * Service that posts a reminder notification for each channel whose stored preference is on.
 * onBind returns null, so it can only be started.
 */
public class MyClass extends Service {

    public ArrayList<Model> mlistNameModel = new ArrayList<>();
    JCGSQLiteHelper db;

    @Override
    public void onCreate() {
        super.onCreate();
        db = new JCGSQLiteHelper(this);
        File database = getApplicationContext().getDatabasePath(App.database_NAME);
        // On first run the database file does not exist yet, so it is opened once and then filled
        // by copyDatabase. If the copy fails, onCreate returns and the channel list stays empty.
        if (!database.exists()) {

            db.getReadableDatabase();
            if (!db.copyDatabase(this)) {
                return;
            }
        }
        mlistNameModel = db.getAllChannel();


    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each channel's id (1 to the channel count) is its preference key in PrefUtility.
        for (int i=1; i<=mlistNameModel.size();i++){
            if (PrefUtility.getChannelPref(getApplicationContext(),i)) {
               buildUpdate(i);
            }
        }


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void buildUpdate(int id) {

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        RemoteViews bcv = new RemoteViews(getApplicationContext().getPackageName(), R.layout.custom_notification);

        bcv.setTextViewText(R.id.txt, "زمان پخش برنامه " + PrefUtility.getChannelnamePref(getApplicationContext(),id) + " فرا رسیده است...");
        bcv.setTextColor(R.id.txt, Color.BLACK);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(getApplicationContext())
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContent(bcv);

        Intent intentR = new Intent(getApplicationContext(), MenuActivity.class);
        // Request code 0 with the same Intent each time, so every notification opens MenuActivity
        // through the same PendingIntent.
        PendingIntent pIntent = PendingIntent.getActivity(getApplicationContext(), 0, intentR, 0);
        mBuilder.setContentIntent(pIntent);

        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        mBuilder.setSound(alarmSound);

        Notification notification = mBuilder.build();
        // The channel id is the notification id, so each enabled channel keeps its own reminder.
        notificationManager.notify(id, notification);
    }

}
