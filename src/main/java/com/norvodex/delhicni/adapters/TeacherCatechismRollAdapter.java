/*
 * Shows the roll for one catechism class: each row has a student's name, photo, a checkbox for the
 * mark and buttons for SMS, call, email and WhatsApp. Checking a box writes "1" or "0" into that
 * student's model, so the list itself holds the current marks, which getIds and getValues later
 * read out as two parallel lists in row order. The contact buttons call methods on the owning
 * TeacherCatechismRollActivity, which is why the adapter takes that activity type rather than a
 * plain Context.
 */
package com.norvodex.delhicni.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.TeacherCatechismRollActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.TeacherRollClass;

import java.util.ArrayList;

public class TeacherCatechismRollAdapter extends BaseAdapter {
    TeacherCatechismRollActivity mContext;
    ArrayList<TeacherRollClass> students;
    /**
     * When false, every checkbox is drawn disabled, so the roll can be viewed but not changed.
     */
    private boolean active;

    /**
     * Reassigned on every getView call; each checkbox keeps the listener made for it, which refers
     * to that row's model.
     */
    private CompoundButton.OnCheckedChangeListener listener;

    public TeacherCatechismRollAdapter(TeacherCatechismRollActivity context, ArrayList<TeacherRollClass> students, boolean active) {
        mContext = context;
        this.students = students;
        this.active = active;
    }

    @Override
    public int getCount() {
        return students.size();
    }

    @Override
    public Object getItem(int position) {
        return students.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        final TeacherRollClass model = students.get(position);
        // A new row is inflated per call instead of reusing v, so no checkbox state carries over
        // between rows.
        View rowView = mInflater.inflate(R.layout.item_teacher_catechism_roll, null);

        TextView tv_name = (TextView) rowView.findViewById(R.id.tv_name);
        ImageView iv_profile = (ImageView) rowView.findViewById(R.id.iv_profile);
        final CheckBox cb_mark = (CheckBox) rowView.findViewById(R.id.cb_mark);
        listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked is stored as "1" and unchecked as "0"; notifyDataSetChanged then
                // rebuilds the rows from the models.
                model.setValue(isChecked == true ? "1" : "0");
                notifyDataSetChanged();
            }
        };
        // The listener is removed before the box is set from the model and added back after, so
        // loading the stored mark doesn't fire onCheckedChanged, write the same value back and
        // trigger another redraw.
        cb_mark.setOnCheckedChangeListener(null);
        // Only the value "1", in any letter case, shows as marked; "0" or any other text shows
        // unchecked.
        cb_mark.setChecked(model.getValue().equalsIgnoreCase("1"));
        cb_mark.setOnCheckedChangeListener(listener);
        cb_mark.setEnabled(active);
        tv_name.setText(model.getName());
        // With no photo the bundled default picture is loaded; otherwise the URL is used with
        // spaces escaped, e.g. "a b.jpg" becomes "a%20b.jpg", and NO_CACHE makes Picasso skip its
        // disk cache for that load.
        if (TextUtils.isEmpty(model.getPhoto())) {
            Picasso.with(mContext)
                    .load(R.drawable.default_profile)
                    .placeholder(R.drawable.default_profile)
                    .into(iv_profile);
        } else {
            Picasso.with(mContext)
                    .load(model.getPhoto().replaceAll(" ", "%20"))
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.default_profile)
                    .into(iv_profile);
        }

        ImageView btnSms = (ImageView) rowView.findViewById(R.id.smsBtn);
        ImageView btnPhone = (ImageView) rowView.findViewById(R.id.phoneBtn);
        ImageView btnEmail = (ImageView) rowView.findViewById(R.id.emailBtn);
        ImageView btnWhatsapp = (ImageView) rowView.findViewById(R.id.btnWhatsapp);

        // A missing email or phone dims the matching button to 20% opacity; the click handlers
        // check the same fields again, so a dimmed button does nothing when tapped.
        btnEmail.setAlpha((TextUtils.isEmpty(model.getEmail())) ? 0.2f : 1f);
        btnPhone.setAlpha((TextUtils.isEmpty(model.getPhone())) ? 0.2f : 1f);
        btnSms.setAlpha((TextUtils.isEmpty(model.getPhone())) ? 0.2f : 1f);
        btnWhatsapp.setAlpha((TextUtils.isEmpty(model.getPhone()) ? 0.2f : 1f));

        btnSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.getPhone())) {
                    mContext.sendSMS(model);
                }
            }
        });

        btnPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.getPhone())) {
                    mContext.makeCall(model);
                }
            }
        });

        btnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(model.getEmail())) {
                    mContext.SendMail(model);
                }
            }
        });

        btnWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(model.getPhone())) {
                    // The text is a fixed absence notice built around the student's name, with the
                    // app's signature appended after it.
                    String msg = "Dear Parents,\n" + model.getName() + " is absent today.";
                    Utils.shareToWhatsapp(mContext, model.getPhone(), msg + AppController.getInstance().getSignature());
                }
            }
        });

        return rowView;
    }

    /**
     * Returns student ids in row order, so index i here lines up with index i of getValues; e.g.
     * student A marked and B unmarked give ids [A's id, B's id] and values ["1", "0"].
     */
    public ArrayList<String> getIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (int i = 0; i < students.size(); i++) {
            ids.add(students.get(i).getStudent_id());
        }
        return ids;
    }

    public ArrayList<String> getValues() {
        ArrayList<String> values = new ArrayList<>();
        for (int i = 0; i < students.size(); i++) {
            values.add(students.get(i).getValue());
        }
        return values;
    }

    /**
     * Returns the adapter's own list, not a copy, so edits to it change what the rows show.
     */
    public ArrayList<TeacherRollClass> getData() {
        return students;
    }
}
