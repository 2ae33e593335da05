package com.norvodex.delhicni.helper;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppController;
import com.squareup.picasso.Picasso;

/**
 * Fills a person row (layout item_contact_row): photo, name, HTML detail with tappable links, and
 * the call, SMS, e-mail and WhatsApp buttons. A button is dimmed to 0.2 when its phone or address
 * is empty, and then does nothing. Also the dial, SMS and mail intents every screen with a
 * person to contact uses; WhatsApp goes through Utils.shareToWhatsapp.
 */
public class ContactRow {

    /** What the call, SMS and e-mail buttons do. */
    public interface Actions {
        void call();

        void sms();

        void mail();
    }

    /**
     * A null photo or name hides its view; an empty photo shows default_profile. The context must
     * be an Activity, since the buttons start other apps.
     */
    public static void bind(final Context context, View row, String photo, String name, String detail,
                            final String phone, final String email, final Actions actions) {
        ImageView ivPhoto = (ImageView) row.findViewById(R.id.iv_photo);
        ivPhoto.setVisibility(photo == null ? View.GONE : View.VISIBLE);
        if (TextUtils.isEmpty(photo))
            ivPhoto.setImageResource(R.drawable.default_profile);
        else
            Picasso.with(context).load(photo.replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(ivPhoto);
        TextView tvName = (TextView) row.findViewById(R.id.tv_name);
        tvName.setVisibility(name == null ? View.GONE : View.VISIBLE);
        tvName.setText(name);
        TextView tvDetail = (TextView) row.findViewById(R.id.tv_detail);
        tvDetail.setVisibility(TextUtils.isEmpty(detail) ? View.GONE : View.VISIBLE);
        tvDetail.setText(TextUtils.isEmpty(detail) ? "" : Html.fromHtml(detail));
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());

        final boolean noPhone = TextUtils.isEmpty(phone), noEmail = TextUtils.isEmpty(email);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.emailBtn) {
                    if (!noEmail)
                        actions.mail();
                } else if (noPhone) {
                    return;
                } else if (v.getId() == R.id.phoneBtn) {
                    actions.call();
                } else if (v.getId() == R.id.smsBtn) {
                    actions.sms();
                } else {
                    Utils.shareToWhatsapp(context, phone, AppController.getInstance().getSignature());
                }
            }
        };
        for (int id : new int[]{R.id.phoneBtn, R.id.smsBtn, R.id.btnWhatsapp, R.id.emailBtn}) {
            View button = row.findViewById(id);
            button.setAlpha((id == R.id.emailBtn ? noEmail : noPhone) ? 0.2f : 1f);
            button.setOnClickListener(listener);
        }
    }

    /**
     * The plain actions: the dialer with the number, an SMS and a mail chooser, both with the
     * app's signature as text.
     */
    public static Actions intents(final Context context, final String phone, final String email) {
        return new Actions() {
            @Override
            public void call() {
                dial(context, phone);
            }

            @Override
            public void sms() {
                ContactRow.sms(context, phone, AppController.getInstance().getSignature());
            }

            @Override
            public void mail() {
                ContactRow.mail(context, email, null, AppController.getInstance().getSignature());
            }
        };
    }

    /** Opens the dialer with the number filled in; ACTION_DIAL needs no permission. */
    public static void dial(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /** Opens the dialer; without CALL_PHONE it also asks for the permission (request code 1). */
    public static void call(Activity activity, String phone) {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 1);
        }
        dial(activity, phone);
    }

    /** An SMS to phone with body as its text; a toast when no app can send it. */
    public static void sms(Context context, String phone, String body) {
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        sms.putExtra("sms_body", body);
        try {
            context.startActivity(sms);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "SMS App not found", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * An SMS with the app's signature as text, as the calendar and family group screens send it:
     * API 26 and up sends to an "smsto:" URI after checking that an app can take it; older
     * versions pass the number in the "address" extra.
     */
    public static void signatureSms(Context context, String phone) {
        String smsText = AppController.getInstance().getSignature();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
            smsIntent.putExtra("sms_body", smsText);
            if (smsIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(smsIntent);
            } else {
                Toast.makeText(context, "SMS App not found", Toast.LENGTH_LONG).show();
            }
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("smsto:"));
            i.setType("vnd.android-dir/mms-sms");
            i.putExtra("address", phone);
            i.putExtra("sms_body", smsText);
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "SMS faild. Please try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * A mail chooser (message/rfc822 narrows it to mail apps) for one address; a null subject is
     * left out.
     */
    public static void mail(Context context, String address, String subject, String text) {
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("message/rfc822");
        mail.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        if (subject != null) {
            mail.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        mail.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(mail, "Send mail..."));
    }

    /** A mail with the app's signature as text; does nothing unless the address is valid. */
    public static void signatureMailIfValid(Context context, String email) {
        if (Utils.isValidEmail(email)) {
            try {
                mail(context, email, "", AppController.getInstance().getSignature());
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(context, "No email client installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
