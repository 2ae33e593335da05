package com.norvodex.delhicni.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.norvodex.delhicni.app.AppController;

/**
 * Call, SMS and e-mail to a person of a list row, each ending with the user's signature. The
 * screens that list teachers, children's classes and quiz winners share these.
 */
public class ContactActions {

    /** Opens the dialer with the number filled in; ACTION_DIAL needs no permission. */
    public static void dial(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void sms(Activity activity, String phone, String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        sendIntent.putExtra("sms_body", text + AppController.getInstance().getSignature());
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "SMS App not found", Toast.LENGTH_LONG).show();
        }
    }

    public static void mail(Activity activity, String address, String subject, String text) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, text + AppController.getInstance().getSignature());
        activity.startActivity(Intent.createChooser(email, "Send mail..."));
    }
}
