/*
 * Binds a list of MemberModel entries to item_member rows, reusing recycled rows through a
 * MyViewHolder stored as the view's tag. getView builds the name from profile HTML or the plain
 * name, adds a relation suffix, and fills email and phone. It loads the photo with Picasso,
 * skipping any cached copy. When the list is not the user's own profile, it also sets up the
 * details button, QR code and UID views. Taps on the edit and QR views are passed to the
 * AdapterCommunication delegate with the member and its position.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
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
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.MemberModel;

import java.util.ArrayList;

public class MembersAdapter extends BaseAdapter {

    /**
     * Receives every tap on a row's edit or QR view, along with the tapped view, the member and
     * the row position.
     */
    private final AdapterCommunication delegate;
    /**
     * When true, getView does not change the visibility or text of the edit, QR and UID views.
     */
    private final boolean ownProfile;
    /**
     * Read only when ownProfile is false; it hides the edit view, which is labelled "Dates" in
     * that mode.
     */
    private final boolean hideDetailsButton;
    private Context mContext;
    private ArrayList<MemberModel> members;

    public MembersAdapter(Context context, ArrayList<MemberModel> members, boolean ownProfile, boolean hideDetailsButton, AdapterCommunication delegate) {

        this.mContext = context;
        this.members = members;
        this.ownProfile = ownProfile;
        this.hideDetailsButton = hideDetailsButton;
        this.delegate = delegate;

    }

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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        final MyViewHolder mViewHolder;

        // A row is inflated only when no recycled view is passed in, and its holder is stored as
        // the tag so later binds can skip the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_member, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        final MemberModel mMember = (MemberModel) getItem(position);

        // Profile HTML is used when it is non-empty, otherwise the name, and a relation id is
        // added in parentheses when present: name "Anna" with relation "Son" gives "Anna (Son)".
        // In the name branch a null name yields empty text and also drops the suffix, because the
        // null check covers the whole concatenation.
        if (!TextUtils.isEmpty(mMember.getProfile()))
            mViewHolder.tvName.setText(Html.fromHtml(mMember.getProfile() + (TextUtils.isEmpty(mMember.getRelation_id()) ? "" : (" (" + mMember.getRelation_id() + ")"))));
        else
            mViewHolder.tvName.setText(Html.fromHtml(mMember.getName() == null ? "" : mMember.getName() + (TextUtils.isEmpty(mMember.getRelation_id()) ? "" : (" (" + mMember.getRelation_id() + ")"))));

        // Makes links inside the HTML name tappable.
        mViewHolder.tvName.setMovementMethod(LinkMovementMethod.getInstance());


        mViewHolder.tvEail.setText(mMember.getEmail());
        mViewHolder.tvPhone.setText(mMember.getPhone());


        if (TextUtils.isEmpty(mMember.getPhoto())) {

            // The default drawable is set explicitly, so a recycled row does not keep showing the
            // previous member's photo.
            mViewHolder.ivProfile.setImageResource(R.drawable.default_profile);

        } else {

            // drop any cached copy so the photo is always fetched fresh
            Picasso.with(mContext).invalidate(mMember.getPhoto());

            // NO_CACHE makes Picasso skip its disk cache for this request, and a failed load falls
            // back to the default drawable.
            Picasso.with(mContext).
                    load(mMember.getPhoto()).networkPolicy(NetworkPolicy.NO_CACHE).
                    error(R.drawable.default_profile).
                    into(mViewHolder.ivProfile);

        }


        // Branch for other members' rows: the edit view is shown unless hideDetailsButton is set,
        // and the QR view is shown.
        if (!ownProfile) {

            if (hideDetailsButton) {
                mViewHolder.tvEdit.setVisibility(View.GONE);
            } else {
                mViewHolder.tvEdit.setVisibility(View.VISIBLE);
            }
            mViewHolder.tvEdit.setText("Dates");
            mViewHolder.tvQrCode.setVisibility(View.VISIBLE);

            mViewHolder.tvUid.setVisibility(View.VISIBLE);
            // The UID text is always written, but the visibility set just above is then overridden
            // so an empty UID hides the view.
            mViewHolder.tvUid.setText(String.format("UID: %s", mMember.getUid()));

            mViewHolder.tvUid.setVisibility(TextUtils.isEmpty(mMember.getUid()) ? View.GONE : View.VISIBLE);

        }

        // Listeners are attached on every bind, so on a recycled row they capture the current
        // position rather than the one the row was first built for.
        mViewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The member is looked up again at click time through getItem with the captured
                // position.
                delegate.onViewClicked(mViewHolder.tvEdit, (MemberModel) getItem(position), position);
            }
        });

        mViewHolder.tvQrCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delegate.onViewClicked(mViewHolder.tvQrCode, (MemberModel) getItem(position), position);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's child views once per inflated row; tvEail holds the email text.
     */
    private class MyViewHolder {

        TextView tvEdit, tvQrCode;
        TextView tvName, tvEail, tvUid, tvPhone;
        ImageView ivProfile;

        public MyViewHolder(View v) {

            tvEdit = (TextView) v.findViewById(R.id.tv_edit);
            tvQrCode = (TextView) v.findViewById(R.id.tv_qrcode);

            tvName = (TextView) v.findViewById(R.id.tv_name);
            tvEail = (TextView) v.findViewById(R.id.tv_email);
            tvUid = (TextView) v.findViewById(R.id.tv_uid);
            tvPhone = (TextView) v.findViewById(R.id.tv_phone);
            ivProfile = (ImageView) v.findViewById(R.id.iv_profile);

        }

    }
}
