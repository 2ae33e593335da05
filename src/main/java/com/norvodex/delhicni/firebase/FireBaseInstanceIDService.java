/*
 * Reacts to a refreshed Firebase instance ID token by fetching the new token; the returned value
 * is not stored or sent anywhere here.
 */
package com.norvodex.delhicni.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FireBaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
    }
}
