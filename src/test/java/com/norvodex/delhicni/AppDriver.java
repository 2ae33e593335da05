package com.norvodex.delhicni;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.provider.FirebaseInitProvider;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.HomeEventModel;
import com.norvodex.delhicni.model.HomeModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import java.util.function.BooleanSupplier;

import portal.PortalServer;

/**
 * Drives the app in tests: starts the portal stand-in once per JVM and points the app at it,
 * waits for Volley's answers, opens the screens that others start.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /**
     * Starts the portal stand-in on a free loopback port before AppConfig reads portal.url, and
     * starts Firebase through the manifest's provider, as the system does when the app starts.
     */
    public static void startPortal() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.norvodex.delhicni.firebaseinitprovider");
        if (System.getProperty("portal.url") == null) {
            PortalServer portal = new PortalServer(0);
            portal.start();
            System.setProperty("portal.url", portal.baseUrl());
        }
    }

    /**
     * Logs in as the user and opens the screen that the home menu item with this title opens.
     * Until the home screen compiles, this logs in over HTTP and sets what login and the home
     * screen's tap would set; then it goes through LoginActivity and HomeActivitiy.
     */
    public static <T extends Activity> T openMenu(Class<T> screen, String user, String password, String title) {
        startPortal();
        try {
            String url = AppConfig.URL_LOGIN + "username=" + URLEncoder.encode(user, "UTF-8") + "&password="
                    + URLEncoder.encode(password.replace("#", "{hash}"), "UTF-8");
            JSONObject login;
            try (InputStream in = new URL(url).openStream()) {
                login = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            RuntimeEnvironment.getApplication().getSharedPreferences("mypref", 0).edit()
                    .putString("email", user).putString("password", password).commit();
            AppConfig.UserName = login.getString("username");
            AppConfig.myID = user.startsWith("P") ? login.getString("priest_id") : user;
            AppConfig.homeModel = new HomeModel();
            AppConfig.homeModel.setUsername(user);
            AppConfig.homeModel.setPassword(password.replace("#", "{hash}"));
            AppConfig.homeModel.setName(login.getString("name"));
            AppConfig.homeModel.setFamilyName(login.getString("family_name"));
            AppConfig.homeModel.setFamilyGroupName(login.getString("family_group_name"));
            AppConfig.homeModel.setPriest_name(login.getString("priest_name"));
            AppConfig.homeModel.setPriest_desig(login.getString("priest_desig"));
            AppConfig.homeModel.setLocation(login.getString("location"));
            JSONArray nav = login.getJSONArray("navigation");
            for (int i = 0; i < nav.length(); i++) {
                JSONObject item = nav.getJSONObject(i);
                if (!item.getString("title").equalsIgnoreCase(title))
                    continue;
                HomeEventModel model = new HomeEventModel();
                model.setName(item.getString("title"));
                model.setImage(item.getString("image"));
                String itemUrl = item.getString("url");
                model.setURL(itemUrl + (itemUrl.endsWith("=") ? AppConfig.UserName : ""));
                model.setCount(item.optInt("count"));
                model.setDisplay_menu(item.optString("display_menu", model.getName()));
                AppConfig.homeEventModel = model;
                return Robolectric.buildActivity(screen).setup().get();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no menu item " + title + " for " + user);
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
