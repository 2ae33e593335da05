/*
 * Lists the members of one family group, each with a photo, an HTML title that can hold links, and
 * buttons for SMS, call, email and WhatsApp. Each button is dimmed and does nothing when the
 * contact detail it needs is blank. Otherwise it hands the row's model to the owning activity's
 * sendSMS, makeCall or SendMail, or passes the mobile number to Utils.shareToWhatsapp along with
 * the AppController signature. Rows are rebuilt from scratch for every position.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.FamilyGroupDetailActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.FamilyDetailModel;

import java.util.ArrayList;

public class FamilyDetailAdapter extends BaseAdapter {

    /**
     * The raw ArrayList must contain only FamilyDetailModel elements, or reading one in getView
     * fails.
     */
    public FamilyDetailAdapter(FamilyGroupDetailActivity context, ArrayList members) {
        super();
        this.members = members;
        this.mContext = context;

    }

    FamilyGroupDetailActivity mContext;
    ArrayList<FamilyDetailModel> members;

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final FamilyDetailModel familyModel = members.get(position);
        View v;

        // A new row is inflated on each call, so listeners and image requests are set up fresh for
        // every position.
        v = li.inflate(R.layout.listitemforfamilygroup, null);

        TextView title = (TextView) v.findViewById(R.id.title);

        ImageView smsBtn = (ImageView) v.findViewById(R.id.smsBtn);
        ImageView phoneBtn = (ImageView) v.findViewById(R.id.phoneBtn);
        ImageView ivEmail = (ImageView) v.findViewById(R.id.emailBtn);
        ImageView ivWhatsapp = (ImageView) v.findViewById(R.id.btnWhatsapp);


        // Alpha 0.2 marks an action that has no email or mobile to use. The click handlers below
        // check the same field, so a dimmed button ignores taps.
        ivEmail.setAlpha(TextUtils.isEmpty(familyModel.getEmail()) ? 0.2f : 1.0f);
        phoneBtn.setAlpha(TextUtils.isEmpty(familyModel.getMobile()) ? 0.2f : 1.0f);
        smsBtn.setAlpha(TextUtils.isEmpty(familyModel.getMobile()) ? 0.2f : 1.0f);
        ivWhatsapp.setAlpha(TextUtils.isEmpty(familyModel.getMobile()) ? 0.2f : 1.0f);
        smsBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(familyModel.getMobile()))
                    mContext.sendSMS(familyModel);
            }
        });
        phoneBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(familyModel.getMobile()))
                    mContext.makeCall(familyModel);


            }
        });
        // Html.fromHtml with a mode flag exists from API 24 (N) on; older versions only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            title.setText(Html.fromHtml(familyModel.getTitle(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            title.setText(Html.fromHtml(familyModel.getTitle()));
        }
        // LinkMovementMethod makes links inside the HTML title respond to taps.
        title.setMovementMethod(LinkMovementMethod.getInstance());

        ivEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(familyModel.getEmail()))
                    mContext.SendMail(familyModel);
            }
        });

        ivWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(familyModel.getMobile()))
                    Utils.shareToWhatsapp(mContext, familyModel.getMobile(), AppController.getInstance().getSignature());
            }
        });

        ImageView ivProfile = (ImageView) v.findViewById(R.id.iv_profile);
        // A blank photo URL shows the bundled default image. Otherwise spaces in the URL become
        // %20 before loading, and NO_CACHE makes Picasso skip its cache lookup and fetch the image
        // again. The default image shows while the request runs.
        if (TextUtils.isEmpty(familyModel.getPhotoUrl())) {
            Picasso.with(mContext).load(R.drawable.default_profile).placeholder(R.drawable.default_profile).into(ivProfile);
        } else {
            Picasso.with(mContext).load(familyModel.getPhotoUrl().replaceAll(" ", "%20")).networkPolicy(NetworkPolicy.NO_CACHE).placeholder(R.drawable.default_profile).into(ivProfile);
        }

        return v;
    }
}
