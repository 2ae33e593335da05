package com.norvodex.delhicni.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import com.norvodex.delhicni.app.AppController;

/**
 * Dialer, SMS and mail for the contact rows of the calendar screens; the app signature is the
 * message text.
 */
public class ContactIntents {

    /** ACTION_DIAL only fills in the number, so no call permission is needed. */
    public static void dial(Activity activity, String phone) {
        Intent call = new Intent(Intent.ACTION_DIAL);
        call.setData(Uri.parse("tel:" + phone));
        activity.startActivity(call);
    }

    public static void sms(Activity activity, String phone) {
        String smsText = AppController.getInstance().getSignature();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto: " + phone));
            smsIntent.putExtra("sms_body", smsText);
            if (smsIntent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(smsIntent);
            } else {
                Toast.makeText(activity, "SMS App not found", Toast.LENGTH_LONG).show();
            }
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("smsto:"));
            i.setType("vnd.android-dir/mms-sms");
            i.putExtra("address", phone);
            i.putExtra("sms_body", smsText);
            try {
                activity.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "SMS faild. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** Does nothing unless the address is valid. */
    public static void mail(Activity activity, String email) {
        if (Utils.isValidEmail(email)) {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("message/rfc822");
            i.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            i.putExtra(Intent.EXTRA_SUBJECT, "");
            i.putExtra(Intent.EXTRA_TEXT, AppController.getInstance().getSignature());
            try {
                activity.startActivity(Intent.createChooser(i, "Send mail..."));
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(activity, "No email client installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
