package com.norvodex.delhicni.helper;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Small helpers shared by the screens: portal reply text, e-mail check, dates and WhatsApp.
 */
public class Utils {

    /** The portal answers actions with {"status": "..."}; that text is shown, else the reply as it is. */
    public static String formattedResponseStatus(String rawResponse) {
        String status = fetchValueByKey(rawResponse, "status");
        return TextUtils.isEmpty(status) ? rawResponse : status;
    }

    /** The value of a top-level key of a JSON object reply, or "" when the reply has none. */
    public static String fetchValueByKey(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /** Rewrites a date from one pattern to another; a date that does not parse stays as it is. */
    public static String convertToFormat(String date, String fromFormat, String toFormat) {
        try {
            return new SimpleDateFormat(toFormat, Locale.US).format(new SimpleDateFormat(fromFormat, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /** Opens a WhatsApp chat with the number, the text filled in. */
    public static void shareToWhatsapp(Context context, String phone, String text) {
        String number = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://api.whatsapp.com/send?phone=" + number + "&text=" + Uri.encode(text)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "WhatsApp not installed", Toast.LENGTH_SHORT).show();
        }
    }
}
