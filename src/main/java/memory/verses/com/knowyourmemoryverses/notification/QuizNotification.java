/*
 * On each alarm broadcast, makes sure the reminder channel exists, then posts a notification whose
 * tap restarts MainActivity with the alarm's notifi_type value.
 */
package memory.verses.com.knowyourmemoryverses.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import memory.verses.com.knowyourmemoryverses.MainActivity;
import memory.verses.com.knowyourmemoryverses.R;

/**
 * Fired by the daily quiz alarms that the settings screen sets; posts a reminder whose tap opens
 * the start with the quiz choice.
 */
public class QuizNotification extends BroadcastReceiver {
    static final String CHANNEL_ID = "quiz_reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android 8.0 and posting there needs one; creating an existing
        // channel again does not add a second.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.quiz_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The value, 0 if absent, is also the PendingIntent request code and the notification id,
        // so each distinct value keeps its own reminder and a repeat replaces the earlier one.
        int hour = intent.getIntExtra("notifi_type", 0);
        // NEW_TASK is needed to start an activity from a receiver; CLEAR_TASK makes the start a
        // fresh MainActivity, so onCreate sees the extra.
        Intent startIntent = new Intent(context, MainActivity.class).putExtra("notifi_type", hour)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT refreshes the extras of a pending intent already held under the same
        // code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, hour, startIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.quiz_reminder))
                .setContentText(context.getString(R.string.quiz_reminder_text))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(hour, builder.build());
    }
}
