/*
 * Binds catechism data to a two-level expandable list: each group is a CatechismCategoryModel
 * showing a name and an optional student photo, and each child is a CatechismModel row with class,
 * medium, division, absences, marks and teacher details. The adapter keeps the list it is given
 * rather than copying it, so the owning CatechismActivity must call notifyDataSetChanged after
 * changing that list. Contact buttons in a child row call back into that activity to send an SMS,
 * place a call or send email. The lesson and download buttons open separate teacher screens,
 * passing a TeacherClass built from the row.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.CatechismActivity;
import com.norvodex.delhicni.activity.TeacherCatechismDownloadsActivity;
import com.norvodex.delhicni.activity.TeacherCatechismLessionActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.CatechismCategoryModel;
import com.norvodex.delhicni.model.CatechismModel;
import com.norvodex.delhicni.model.TeacherClass;

import java.util.ArrayList;

public class CatechismAdapter extends BaseExpandableListAdapter {
    private ArrayList<CatechismCategoryModel> group;
    /**
     * Kept as the concrete CatechismActivity rather than a plain Context because the child-row
     * buttons call its sendSMS, makeCall and SendMail methods.
     */
    private CatechismActivity context;


    public CatechismAdapter(CatechismActivity context, ArrayList<CatechismCategoryModel> group) {
        this.context = context;
        this.group = group;
    }

    @Override
    public int getGroupCount() {
        return group.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's getItemDetail list; for a group with three
        // details, getChild is asked for rows 0 to 2.
        return group.get(groupPosition).getItemDetail().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return group.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return group.get(groupPosition).getItemDetail().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its index within its own group, so the first child of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group row is inflated only when the list offers no recycled view; with a reused row,
        // every field below is overwritten, including the photo's visibility.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.list_group_catechism, parent, false);
        }

        CatechismCategoryModel item = (CatechismCategoryModel) getGroup(groupPosition);
        ((TextView) convertView.findViewById(R.id.listTitle)).setText(item.getName());

        ImageView ivProfile = (ImageView) convertView.findViewById(R.id.iv_profile);
        // The profile image is loaded only when a URL exists, and hidden otherwise. Spaces are
        // encoded as %20 so the URL Picasso gets is valid, and the default picture shows while it
        // loads.
        if (!TextUtils.isEmpty(item.getStudentImageUrl())) {
            ivProfile.setVisibility(View.VISIBLE);
            Picasso.with(context).load(item.getStudentImageUrl().replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(ivProfile);
        } else {
            ivProfile.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.catechismlistitem, parent, false);
        }

        // The model is final so the contact listeners below can capture it; each call replaces
        // those listeners, so a recycled row never acts on the child it showed before.
        final CatechismModel model = (CatechismModel) getChild(groupPosition, childPosition);
        ImageView ivProfile = (ImageView) convertView.findViewById(R.id.iv_profile);

        //set values
        TextView tvClass = (TextView) convertView.findViewById(R.id.tv_class);
        TextView tvMedium = (TextView) convertView.findViewById(R.id.tv_medium);
        TextView tvDivision = (TextView) convertView.findViewById(R.id.tv_division);
        TextView tvAbsent = (TextView) convertView.findViewById(R.id.tv_absent);
        TextView tvAbsent2 = (TextView) convertView.findViewById(R.id.tv_absent2);
        TextView tvTotalMarks = (TextView) convertView.findViewById(R.id.tv_totalmarks);
        TextView tvTeacherName = (TextView) convertView.findViewById(R.id.tv_teachername);
        TextView tvMarks = (TextView) convertView.findViewById(R.id.marks);
        final TextView tvLession = (TextView) convertView.findViewById(R.id.tv_lession);
        final TextView tvDownload = (TextView) convertView.findViewById(R.id.tv_download);

        tvClass.setText(model.getMclass());
        tvMedium.setText(model.getMedium());
        tvDivision.setText(model.getDivision());
        tvAbsent.setText(model.getAbsent());
        tvAbsent2.setText(model.getAbsent1());
        tvTotalMarks.setText(model.getTotalmarks());
        tvTeacherName.setText(model.getName());
        tvMarks.setText(model.getTermmarks());

        //set image
        Picasso.with(context).load(model.getTeacherImageUrl().replaceAll(" ", "%20")).placeholder(R.drawable.default_profile).into(ivProfile);

        //set buttons
        ImageView smsBtn = (ImageView) convertView.findViewById(R.id.smsBtn);
        ImageView phoneBtn = (ImageView) convertView.findViewById(R.id.phoneBtn);
        ImageView emailBtn = (ImageView) convertView.findViewById(R.id.emailBtn);
        ImageView whatsappBtn = (ImageView) convertView.findViewById(R.id.btnWhatsapp);

        // Empty contact fields dim their buttons to 20% opacity instead of hiding them; SMS, call
        // and WhatsApp depend on the phone number, and email depends only on the email address.
        emailBtn.setAlpha(TextUtils.isEmpty(model.getEmail()) ? 0.2f : 1.0f);
        phoneBtn.setAlpha(TextUtils.isEmpty(model.getPhone()) ? 0.2f : 1.0f);
        smsBtn.setAlpha(TextUtils.isEmpty(model.getPhone()) ? 0.2f : 1.0f);
        whatsappBtn.setAlpha(!TextUtils.isEmpty(model.getPhone()) ? 1.0f : 0.2f);

        // Each handler checks its field again, so tapping a dimmed button does nothing.
        smsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.getPhone()))
                    context.sendSMS(model);
            }
        });

        phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.getPhone()))
                    context.makeCall(model);
            }
        });

        emailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.getEmail()))
                    context.SendMail(model);
            }
        });

        // WhatsApp sharing goes through Utils, passing the phone number and the signature held by
        // AppController.
        whatsappBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.getPhone()))
                    Utils.shareToWhatsapp(context, model.getPhone(), AppController.getInstance().getSignature());
            }
        });


        ((CardView) tvLession.getParent()).setVisibility(model.getCount_lesson() > 0 ? View.VISIBLE : View.GONE);
        ((CardView) tvDownload.getParent()).setVisibility(model.getCount_dwl() > 0 ? View.VISIBLE : View.GONE);

        // Each button sits in a CardView that stays hidden unless its count is > 0. The child is
        // fetched again by position when clicked, not taken from the captured model.
        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download and lesson screens receive the same Parcelable TeacherClass under
                // the key extra_object; only the target activity differs.
                Intent intent = new Intent(context, TeacherCatechismDownloadsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_object", getTeacherClassFromCatechism(((CatechismModel) getChild(groupPosition, childPosition))));
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        tvLession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherCatechismLessionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_object", getTeacherClassFromCatechism(((CatechismModel) getChild(groupPosition, childPosition))));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * Copies only three values into a new TeacherClass: medium becomes lang, mclass becomes
     * teacherClass and division becomes section; no other CatechismModel field is carried over.
     */
    private TeacherClass getTeacherClassFromCatechism(CatechismModel catechismModel) {
        TeacherClass teacherClass = new TeacherClass();
        teacherClass.setLang(catechismModel.getMedium());
        teacherClass.setTeacherClass(catechismModel.getMclass());
        teacherClass.setSection(catechismModel.getDivision());
        return teacherClass;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report as selectable, while the actions themselves are handled by the row's
        // own buttons.
        return true;
    }
}
