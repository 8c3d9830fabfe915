/*
 * Receives Firebase Cloud Messaging messages while the app process is running. On Android O and
 * later, each incoming message (re)creates the "id_product" channel and stores the payload's
 * "Productos" value under "firebasem" in the "Modelo" preferences that Utils.Objeto opens. After
 * that, the data payload and the notification body are logged. sendNotification is a separate
 * public entry point that takes an Activity, builds a launch intent for Principal and registers
 * the "holamundo" channel. Nothing in this class posts a notification.
 */
package com.valmelor.chmodelo.Config;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.valmelor.chmodelo.Activity.Principal;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Log tag used by the Log.d calls in this class.
     */
    private static final String TAG = "MyFirebaseMsgService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Utils utils=new Utils();

        // The channel setup and the storing of "firebasem" sit inside this version check. Below
        // Android O, the preference is therefore never written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does not reset the importance or the
            // settings the user has changed. Repeating this on every message is therefore
            // harmless.
            NotificationChannel notificationChannel = new NotificationChannel("id_product", "Product",
                    NotificationManager.IMPORTANCE_MAX);

            notificationChannel.setDescription("Notifications regarding our products");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationManager.createNotificationChannel(notificationChannel);
            System.out.println("Mensaje: "+remoteMessage.getData().get("Productos"));
            // If the data payload has no "Productos" key, get returns null. Putting a null string
            // acts as a remove, so an older stored value is cleared. commit writes synchronously
            // on the calling thread.
            SharedPreferences.Editor editor=utils.Objeto(getApplicationContext()).edit();
            editor.putString("firebasem",remoteMessage.getData().get("Productos"));
            editor.commit();
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            // Logs the whole data map, so every key of the payload appears in the log.
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            System.out.println("Message data payload: " + remoteMessage.getData());
        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void handleNow() {
        Log.d(TAG, "Short lived task is done.");
    }

    private void sendRegistrationToServer(String token) {
    }

    /**
     * Prepares the launch intent and the notification channel for a notification.
     *
     * @param messageBody FCM message body received.
     */
    public void sendNotification(String messageBody, Activity activity) {
        // FLAG_ACTIVITY_CLEAR_TOP makes an existing Principal in the task come to the front, and
        // the activities above it are closed instead of a second copy being stacked.
        Intent intent = new Intent(activity, Principal.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the PendingIntent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        String channelId = "holamundo";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Since android Oreo notification channel is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The "holamundo" channel has default importance, while onMessageReceived uses
            // "id_product" with IMPORTANCE_MAX. Messages routed to each channel therefore alert
            // differently.
            NotificationChannel channel = new NotificationChannel(channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
