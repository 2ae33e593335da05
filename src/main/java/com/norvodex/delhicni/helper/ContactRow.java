package com.norvodex.delhicni.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppController;
import com.squareup.picasso.Picasso;

/**
 * Fills a person row (layout item_contact_row): photo, name, HTML detail with tappable links, and
 * the call, SMS, e-mail and WhatsApp buttons. A button is dimmed to 0.2 when its phone or address
 * is empty, and then does nothing.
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
                context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            }

            @Override
            public void sms() {
                Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
                sms.putExtra("sms_body", AppController.getInstance().getSignature());
                context.startActivity(sms);
            }

            @Override
            public void mail() {
                Intent mail = new Intent(Intent.ACTION_SEND);
                mail.setType("message/rfc822");
                mail.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                mail.putExtra(Intent.EXTRA_TEXT, AppController.getInstance().getSignature());
                context.startActivity(Intent.createChooser(mail, "Send mail..."));
            }
        };
    }
}
