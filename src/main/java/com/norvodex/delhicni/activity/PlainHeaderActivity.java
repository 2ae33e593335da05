package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.view.Menu;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.base.BaseLoginActivity;

/**
 * The header actions of the screens with the plain header (the menu screens, the catechism and
 * day-list screens, the collection and editing screens): back, home and the device's back close
 * the screen, unless a screen sends home to the home screen with openHomeScreen; sync does nothing
 * unless the screen reloads something. The action bar stays hidden.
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

    /** Returns to the home screen, closing the screens above it. */
    protected void openHomeScreen() {
        Intent intent = new Intent(getApplicationContext(), HomeActivitiy.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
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
