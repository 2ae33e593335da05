package com.norvodex.delhicni.listeners;

/**
 * Callback used to reload data.
 */
public interface ReloadData {
    //Reload
    void reload();
}
