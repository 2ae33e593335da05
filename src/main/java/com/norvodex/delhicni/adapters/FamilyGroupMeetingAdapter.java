/*
 * Lists family meetings with the member's names, address, date and time, a note and profile as
 * clickable HTML, contact icons, and an attendance button. setOtherApiData must be called before
 * the first row is drawn, because getView and the attendance listener read login. The first letter
 * of login decides the button: "P" relabels it and opens the meeting's link, "R" or "C" hides its
 * card, and any other value starts the attendance screen for a result. Contact icons are dimmed,
 * and their clicks ignored, when the field they need is empty.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.FamilyGroupAttendanceActivity;
import com.norvodex.delhicni.activity.FamilyGroupMeetingActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.FamilyMeeting;

import java.util.ArrayList;

public class FamilyGroupMeetingAdapter extends BaseAdapter {

    ArrayList<FamilyMeeting> meetings;
    FamilyGroupMeetingActivity mContext;
    /**
     * These four fields are set only through setOtherApiData and are forwarded as extras to the
     * attendance screen.
     */
    private String id;
    private String username;
    private String login;
    private String familyGroup;

    @SuppressWarnings("unchecked")
	public FamilyGroupMeetingAdapter(FamilyGroupMeetingActivity context, ArrayList meetings) {
        mContext = context;
        this.meetings = meetings;
    }

    @Override
    public int getCount() {
        return meetings.size();
    }

    @Override
    public Object getItem(int position) {
        return meetings.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final FamilyMeeting meeting = meetings.get(position);

        view = mInflater.inflate(R.layout.item_family_meeting, null);

        TextView tv_name = (TextView) view.findViewById(R.id.name);
        TextView tv_family_name = (TextView) view.findViewById(R.id.family_name);
        TextView tv_address = (TextView) view.findViewById(R.id.address);
        TextView tv_date_time = (TextView) view.findViewById(R.id.date_time);
        TextView tv_note = (TextView) view.findViewById(R.id.tv_note);
        TextView tv_view_profile = (TextView) view.findViewById(R.id.tv_view_profile);
        Button btn_attendance = view.findViewById(R.id.btn_attendance);

        // Both the note and the profile are parsed with the legacy HTML mode on N and later, and
        // with the one-argument call below that.
        Spanned note;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            note = Html.fromHtml(meeting.getNote(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            note = Html.fromHtml(meeting.getNote());
        }

        Spanned profile;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            profile = Html.fromHtml(meeting.getProfile(), Html.FROM_HTML_MODE_LEGACY);
        } else {
            profile = Html.fromHtml(meeting.getProfile());
        }

        tv_view_profile.setText(profile);
        tv_view_profile.setMovementMethod(LinkMovementMethod.getInstance());

        tv_name.setText(meeting.getFirst_name());
        tv_family_name.setText(meeting.getFamily_name());
        tv_address.setText(meeting.getAddress());
        // Date and time are joined with a single space.
        tv_date_time.setText(meeting.getDate() + " " + meeting.getTime());
        // login must be non-null at this point, which setOtherApiData guarantees by falling back
        // to sessionLogin.
        if (login.startsWith("P")) {
            btn_attendance.setText("Meetings & Attendance");
        }
        ((CardView) btn_attendance.getParent()).setVisibility(login.startsWith("R") || login.startsWith("C") ? View.GONE : View.VISIBLE);
        tv_note.setText(note);
        tv_note.setMovementMethod(LinkMovementMethod.getInstance());

        ImageView smsIcon = (ImageView) view.findViewById(R.id.smsBtn);
        ImageView phoneIcon = (ImageView) view.findViewById(R.id.phoneBtn);
        ImageView emailIcon = (ImageView) view.findViewById(R.id.emailBtn);
        ImageView shareIcon = (ImageView) view.findViewById(R.id.btnWhatsapp);

        // Dimming follows the same empty checks that the click listeners use, so a dimmed icon
        // does nothing when tapped.
        emailIcon.setAlpha(TextUtils.isEmpty(meeting.getEmail()) ? 0.2f : 1);
        phoneIcon.setAlpha(TextUtils.isEmpty(meeting.getPhone()) ? 0.2f : 1);
        smsIcon.setAlpha(TextUtils.isEmpty(meeting.getPhone()) ? 0.2f : 1);
        shareIcon.setAlpha(TextUtils.isEmpty(meeting.getPhone()) ? 0.2f : 1f);

        smsIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(meeting.getPhone())) {
                    mContext.sendSMS(meeting);
                }
            }
        });

        phoneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(meeting.getPhone())) {
                    mContext.makeCall(meeting);
                }
            }
        });

        emailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(meeting.getEmail())) {
                    mContext.SendMail(meeting);
                }
            }
        });

        shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!TextUtils.isEmpty(meeting.getPhone())) {
                    String signature = AppController.getInstance().getSignature();
                    String phone = meeting.getPhone();
                    Utils.shareToWhatsapp(mContext, phone, signature);
                }
            }
        });

        btn_attendance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For a "P" login the meeting's Fgalogin string is opened as a URI by any app that
                // handles ACTION_VIEW.
                if (login.startsWith("P")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(meeting.getFgalogin()));
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, FamilyGroupAttendanceActivity.class);
                    intent.putExtra("id", id);
                    intent.putExtra("username", username);
                    intent.putExtra("login", login);
                    intent.putExtra("family_group", familyGroup);
                    // The meeting object itself is passed as an extra, which requires
                    // FamilyMeeting to be Serializable or Parcelable.
                    intent.putExtra("family", meetings.get(position));
                    // The meeting screen reloads when the attendance was submitted.
                    mContext.startActivityForResult(intent, AppConfig.RequestCode.UPDATE_MEETING_MEMBER);
                }
            }
        });

        return view;
    }

    /**
     * A null login, or the text "null" in any case, is replaced by sessionLogin, e.g. login "NULL"
     * stores sessionLogin. The other arguments are stored as given.
     */
    public void setOtherApiData(String id, String username, String login, String familyGroup, String sessionLogin) {
        this.id = id;
        this.username = username;
        // getView's prefix checks read this stored value, so the fallback keeps them from seeing
        // null.
        this.login = login == null || login.equalsIgnoreCase("null") ? sessionLogin : login;
        this.familyGroup = familyGroup;
    }
}
