// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService, which the firebase-iid
// versions on the class path no longer have. This is a small stand-in written for this project,
// not the real library. It is never triggered: onTokenRefresh is only called if app code calls it.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base service whose subclasses override {@link #onTokenRefresh()}. */
public abstract class FirebaseInstanceIdService extends Service {

    /** Called when the instance ID token changes. Does nothing here. */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
