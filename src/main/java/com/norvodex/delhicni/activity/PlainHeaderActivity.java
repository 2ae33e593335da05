package com.norvodex.delhicni.activity;

import android.view.Menu;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.base.BaseLoginActivity;

/**
 * A header screen of the collections and notices menus that back, home and the device's back
 * close; sync does nothing unless the screen reloads something. The action bar stays hidden.
 */
public abstract class PlainHeaderActivity extends BaseLoginActivity {

    @Override
    public void onSync() {
    }

    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        getSupportActionBar().hide();
        return true;
    }
}
