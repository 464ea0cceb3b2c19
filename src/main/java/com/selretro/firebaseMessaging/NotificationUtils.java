/*
 * Builds and posts a high-importance notification that opens SplashActivity when tapped.
 * showChatRequest wraps the splash screen in an Intent and hands it, with the title and message,
 * to generateNotification. That method derives one integer from the clock and uses it both as the
 * PendingIntent request code and as the notification id. It then builds the notification on the
 * "homefit-rl" channel, makes sure that channel exists on Android O and later, and posts it.
 */
package com.selretro.firebaseMessaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.selretro.Activity.SplashActivity;
import com.selretro.R;

public class NotificationUtils {
    public static String str_sync_details_receiver = "com.syncdetails.receiver";
    static Intent detailIntent;

    /**
     * Title and message are shown as given, with the message also used for the ticker and the
     * expanded big-text view.
     */
    public static void showChatRequest(Context context, String message, String title, String extra) {
        Intent intent = new Intent(context, SplashActivity.class);
        generateNotification(context, title, message, intent);
    }


    /**
     * Takes the epoch millis modulo Integer.MAX_VALUE before the int cast, so the result stays
     * between 0 and Integer.MAX_VALUE - 1 and is never negative; for example, a millis value of
     * Integer.MAX_VALUE + 5 gives 5.
     */
    public static int currentTimeMillis() {
        return (int) (System.currentTimeMillis() % Integer.MAX_VALUE);
    }

    private static void generateNotification(Context context, String title, String message, Intent intent) {
        // When user taps on notification.
        int requestID = currentTimeMillis();
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code. The intent names the app's own start screen, and the PendingIntent is
        // immutable where the platform allows it, so no other app can change what it opens.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestID,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        // The channel id here must match the one created below for the notification to be shown on
        // Android O and later.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "homefit-rl")
                .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
                .setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP? R.drawable.app_icon:R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true).setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setDefaults(NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_VIBRATE)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating a channel that already exists with this id
        // does not reset settings the user changed, such as its importance, so running this on
        // every call is fine.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("homefit-rl",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // Because requestID is reused as the notification id, each call posts a separate
        // notification. Two calls in the same millisecond get the same id, so the later one
        // replaces the earlier.
        notificationManager.notify(requestID, builder.build());
    }


}
