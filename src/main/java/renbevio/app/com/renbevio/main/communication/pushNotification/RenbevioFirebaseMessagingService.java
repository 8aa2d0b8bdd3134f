/*
 * Handles Firebase Cloud Messaging callbacks: incoming messages are turned into a tap target and
 * an optional system notification, and refreshed tokens are saved locally. onMessageReceived first
 * reads the data payload to choose a PendingIntent, optionally starting the urgent-objects sync,
 * then hands the notification payload and that intent to sendNotification. sendNotification builds
 * the notification, ensures the channel exists on Android O and later, and posts it under a fixed
 * id. onNewToken stores the token in SharedStorage and resets the is_token_register flag to false.
 */
package renbevio.app.com.renbevio.main.communication.pushNotification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.urgent.UrgentActivity;
import renbevio.app.com.renbevio.main.activities.urgent.sync.UrgSyncGet;
import renbevio.app.com.renbevio.main.utils.SharedStorage;

import java.io.IOException;
import java.util.Map;

public class RenbevioFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Every notification is posted with this same id, so a new push replaces the one already shown
     * by this service instead of stacking.
     */
    public static final int NOTIFY_ID = 1000;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // The whole handler is wrapped so any exception, including one from the sync call or the
        // notification build, is only printed and the message is dropped without a notification.
        try {
            Log.d("RENBEVIO_FB_notify", "From: " + remoteMessage.getFrom());
            // Stays null when a data payload exists but has no NotificationType key; the
            // notification is then shown with no content intent, so tapping it opens nothing.
            PendingIntent pendingIntent = null;
            // Check if message contains a data payload.
            if (remoteMessage.getData().size() > 0) {
                Map<String, String> data = remoteMessage.getData();
                String notifyType = data.get("NotificationType");

                if (notifyType != null) {
                    // The type is compared case-insensitively, and only "UrgentActivity" triggers
                    // the sync; any other non-null type still routes the tap to UrgentActivity
                    // below.
                    if (notifyType.equalsIgnoreCase("UrgentActivity")) {
                        // Called before the notification is built, so an exception thrown here
                        // skips the notification entirely through the outer catch.
                        UrgSyncGet.getObjectsUrgAndInsertInDb();
                    }

                    Intent intent = new Intent(this, UrgentActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Request code 0 with FLAG_ONE_SHOT means the intent can be sent only once;
                    // CLEAR_TOP brings an existing UrgentActivity to the top instead of stacking a
                    // new copy.
                    pendingIntent = PendingIntent.getActivity(this, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT);
                }
            } else {
                // With no data payload the tap target is an empty Intent with flags 0, so the
                // notification still gets a content intent.
                Intent intent = new Intent();
                pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
            }

            // Data-only messages stop here without any notification, although the urgent sync
            // above may already have run.
            if (remoteMessage.getNotification() != null) {
                Log.d("RENBEVIO_FB_notify", "Message Notification Body: " + remoteMessage.getNotification().getBody());

                sendNotification(remoteMessage.getNotification().getTitle(),
                        remoteMessage.getNotification().getBody(),
                        remoteMessage.getNotification().getIcon(),
                        remoteMessage.getNotification().getImageUrl(),
                        pendingIntent);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d("RENBEVIO_FB_notify", "Refreshed token: " + token);
        SharedStorage.setString(this, "fore_base_token", token);
        // Pairs with the stored token: a new token is recorded as not yet registered.
        SharedStorage.setBoolean(this, "is_token_register", false);
    }

    private void sendNotification(String title, String body, String icon, Uri imageUrl, PendingIntent
            pendingIntent){
        // The same channel id is used for the builder and for the channel created below on Android
        // O and later, so both must match.
        String channelId = getString(R.string.firebase_notification_channel_id);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, channelId)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        // The icon string is loaded through Picasso's blocking get(); only IOException is caught
        // here, so other load errors propagate to onMessageReceived's catch and no notification is
        // posted.
        if(!TextUtils.isEmpty(icon)){
            try {
                notificationBuilder.setLargeIcon(Picasso.get().load(icon).get());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The small icon is always the app drawable, whatever icon the payload carries.
        notificationBuilder.setSmallIcon(R.drawable.ic_notifications);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification is shown only on an existing channel; creating a channel
        // whose id already exists does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "Renbevio message notifications", NotificationManager.IMPORTANCE_DEFAULT);
            if (notificationManager != null ) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        if (notificationManager != null ) {
            notificationManager.notify(NOTIFY_ID, notificationBuilder.build());
        }
    }
}
