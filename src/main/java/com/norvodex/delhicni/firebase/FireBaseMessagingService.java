/*
 * Turns incoming Firebase data messages into high-priority notifications that open LoginActivity
 * with a "push" extra. Only the "title" entry of the data map is used, and the body is always an
 * empty string. Before Android 8 the builder itself carries the sound. From Android 8 on, a
 * channel with sound, lights and vibration is created on each message before building. Each
 * notification is posted with id 0, so a new push replaces the previous one instead of stacking.
 */
package com.norvodex.delhicni.firebase;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.LoginActivity;

import java.util.Map;

public class FireBaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = "ekmdiocese_push";

    // Only needed for Android version 8 and above
    private static final String NOTIFICATION_CHANNEL_ID = "ekm_push_channel_id3";
    private static final String NOTIFICATION_CHANNEL_NAME = "ekm_push_channel3";

    private static int count;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

// Any exception while reading the data or building the notification is swallowed, so a bad message
// produces no notification and no crash.
try {
    Map<String,String> dataMap = remoteMessage.getData();
    // dataMap.get returns null for a missing "title" key, and that null is passed on as the title.
    String notificationTitle = dataMap.get("title");
    // sending this app specific data will create a notification

      sendNotification(notificationTitle, "");
  }
  catch (Exception e){}

    }
    private void sendNotification(String messageTitle,
                                  String messageBody) {
         // CLEAR_TOP brings back an existing LoginActivity and finishes the activities above it;
         // the "push" extra marks a launch that came from a notification.
         Intent intent = new Intent(this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("push", true);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels the previous PendingIntent and replaces
        // it each time. FLAG_IMMUTABLE is required for PendingIntents on apps targeting Android 12
        // and above.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

               // From Android 8, notifications must be posted to a NotificationChannel.
         NotificationCompat.Builder notificationBuilder;

        // Channels do not exist below Android 8, so the sound is set on the builder here;
        // setChannelId is ignored on these versions.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.O ) {
            notificationBuilder = new NotificationCompat.Builder(this);

             notificationBuilder.setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setSound(Settings.System.DEFAULT_NOTIFICATION_URI, AudioManager.STREAM_NOTIFICATION)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setPriority(4)
                    .setContentIntent(pendingIntent);

        } else {
             AudioAttributes audioAttributes = new AudioAttributes.Builder()
                     .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                     .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                     .build();

            // IMPORTANCE_HIGH allows heads-up display. A channel's sound, lights and vibration are
            // fixed when the channel is first created with its id. Later calls with the same id do
            // not change them, so changing them needs a new channel id.
            NotificationChannel notificationChannel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    NOTIFICATION_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, audioAttributes);

            notificationChannel.setVibrationPattern(
                    new long[]{100l, 200l, 300l, 400l, 500l, 400l, 300l, 200l, 400l}
            );
            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Called on every message; for a channel id that already exists, this only updates the
            // name and description.
            notificationManager.createNotificationChannel(notificationChannel);
             notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            notificationBuilder.setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher))
                    .setChannelId(NOTIFICATION_CHANNEL_ID)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setPriority(4)

                    .setContentIntent(pendingIntent);
        }

        //Here we create the notification
        notificationBuilder.setSmallIcon(getNotificationIcon(notificationBuilder), 1);
         // The fixed id 0 replaces whatever notification this service posted last.
         NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(0 , notificationBuilder.build());
    }

    /**
     * Returns the launcher icon on every version; on Lollipop and above it also sets the accent
     * color to the black color resource.
     */
    private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
        boolean useWhiteIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        if (useWhiteIcon) {
            notificationBuilder.setColor(ContextCompat.getColor(getApplicationContext(),R.color.black));
            return R.drawable.ic_launcher;
        }
        return R.drawable.ic_launcher;
	}
}
