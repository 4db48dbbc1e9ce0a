// Stand-in for firebase-messaging's FirebaseMessagingService (FCM needs Google's servers).
// The host hands a message over as a MESSAGING_EVENT intent whose extras are the message data;
// it reaches onMessageReceived on a worker thread, as with FCM.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public abstract class FirebaseMessagingService extends Service {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            RemoteMessage message = new RemoteMessage(intent.getExtras());
            WORKER.execute(() -> onMessageReceived(message));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
