package com.norvodex.delhicni.listeners;

import android.view.View;

/**
 * This is a Listener used to handle various click events in a list
 *
 */
public interface AdapterCommunication {
    /**
     * objClass is typed Object, so implementers must cast it to the row's own model type before
     * use.
     */
    void onViewClicked(View view, Object objClass, int position);
    void onItemDelete(int position);
}
