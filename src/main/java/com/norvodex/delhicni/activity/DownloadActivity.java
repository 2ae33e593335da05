package com.norvodex.delhicni.activity;

/**
 * "Useful Downloads": the same screen as the guidelines, a list of titled descriptions with a
 * download button, from the menu's URL.
 */
public class DownloadActivity extends GuideLinesActivity {
}
