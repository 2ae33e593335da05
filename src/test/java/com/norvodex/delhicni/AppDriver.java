package com.norvodex.delhicni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonArray;
import com.norvodex.delhicni.activity.HomeActivitiy;
import com.norvodex.delhicni.activity.LoginActivity;
import com.norvodex.delhicni.adapters.HomePageAdapter;
import com.norvodex.delhicni.model.HomeEventModel;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Drives the app in tests: starts the portal stand-in once per JVM and points the app at it,
 * waits for Volley's answers, opens the screens that others start.
 */
public final class AppDriver {
    private static PortalServer portal;

    private AppDriver() {
    }

    /**
     * Starts the portal stand-in on a free loopback port before AppConfig reads portal.url, and
     * starts Firebase through the manifest's provider, as the system does when the app starts.
     */
    public static void startPortal() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.norvodex.delhicni.firebaseinitprovider");
        if (System.getProperty("portal.url") == null) {
            portal = new PortalServer(0);
            portal.start();
            System.setProperty("portal.url", portal.baseUrl());
        }
    }

    /** The portal stand-in that the app talks to in this JVM. */
    public static PortalServer portal() {
        return portal;
    }

    /** Runs step while the stand-in's list holds nothing, then puts its entries back. */
    public static void withEmpty(String name, Runnable step) {
        JsonArray entries = portal.list(name);
        JsonArray kept = entries.deepCopy();
        while (entries.size() > 0)
            entries.remove(0);
        try {
            step.run();
        } finally {
            entries.addAll(kept);
        }
    }

    /** Opens the launcher screen and waits for the portal's banner. */
    public static LoginActivity openLogin() {
        startPortal();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idleUntil(() -> ((TextView) login.findViewById(R.id.copyrightslbl)).length() > 0);
        return login;
    }

    /** Logs in on the login screen and opens the home screen that the login starts. */
    public static HomeActivitiy login(String user, String password, boolean rememberMe) {
        LoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.email)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        ((Switch) login.findViewById(R.id.rememberMe)).setChecked(rememberMe);
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return launch(nextStarted(login));
    }

    /** Taps the home grid's item with this title. */
    public static void tapMenu(HomeActivitiy home, String title) {
        GridView grid = home.findViewById(R.id.homelistview);
        ArrayList<HomeEventModel> items = ((HomePageAdapter) grid.getAdapter()).getFinalNavigationList();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getName().equalsIgnoreCase(title)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /** Logs in as the user, taps the home menu item with this title and opens the screen it starts. */
    public static <T extends Activity> T openMenu(Class<T> screen, String user, String password, String title) {
        HomeActivitiy home = login(user, password, false);
        tapMenu(home, title);
        Intent started = nextStarted(home);
        if (started == null || !started.getComponent().getClassName().equals(screen.getName()))
            throw new AssertionError(title + " opened " + started);
        return launch(started);
    }

    /**
     * Lets the screens of a test take the portal's last answers before the test ends: Robolectric
     * resets the main looper between tests, and an answer that reaches a screen of the test
     * before would fail the next one. Each test class holds it as a {@code @Rule}.
     */
    public static TestRule settle() {
        return new ExternalResource() {
            @Override
            protected void after() {
                if (portal == null)
                    return;
                long end = System.currentTimeMillis() + 5000;
                while (!portal.quietFor(300) && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle();
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
                shadowOf(Looper.getMainLooper()).idle();
            }
        };
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity that the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the activity that an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
