package com.norvodex.delhicni.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyGroupAttendanceAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.FamilyMeeting;
import com.norvodex.delhicni.model.Member;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Ticks the members present at one family group meeting and submits them. Extras "id",
 * "username", "login" and "family" (the FamilyMeeting, whose memberIds are pre-ticked) come from
 * FamilyGroupMeetingAdapter; a submit sets RESULT_OK so the meeting list reloads.
 */
public class FamilyGroupAttendanceActivity extends PortalListActivity<Member> {

    private ListView mListView;
    private FamilyMeeting meeting;
    private FamilyGroupAttendanceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meeting = getIntent().getParcelableExtra("family");
        ((TextView) findViewById(R.id.tv_title)).setText(meeting.getDate() + " " + meeting.getTime());
        mListView = findViewById(R.id.lv_detail);
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    submitAttendance(adapter.getMemberIds());
                }
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_family_group_attendance;
    }

    @Override
    protected String getUrl() {
        return AppConfig.FAMILY_MEMBERS_LIST_URL + getIntent().getStringExtra("id") + "&username=" + Uri.encode(email) + "&pwd=" + Uri.encode(password);
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<Member>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<Member> list) {
        adapter = new FamilyGroupAttendanceAdapter(this, list, meeting.getMemberIds());
        mListView.setAdapter(adapter);
    }

    /**
     * POSTs the ticked ids, comma-joined without the trailing comma, as a JSON body. The reply's
     * status is shown, and the meeting keeps the new ids for a later reopening.
     */
    private void submitAttendance(final String memberIds) {
        Bundle extras = getIntent().getExtras();
        JSONObject json = new JSONObject();
        try {
            json.put("username", extras.getString("username"));
            json.put("login", extras.getString("login"));
            json.put("sub_cat_id", extras.getString("id"));
            json.put("m_id", meeting.getM_id());
            json.put("diocese_id", meeting.getDiocese_id());
            json.put("attendance", TextUtils.isEmpty(memberIds) ? "" : memberIds.substring(0, memberIds.lastIndexOf(",")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(AppConfig.FAMILY_MEMBERS_ATTENDANCE_SUBMIT_URL, null, json.toString(), new Runnable() {
            @Override
            public void run() {
                meeting.setMemberIds(Arrays.asList(memberIds.split(",")));
                setResult(RESULT_OK);
            }
        });
    }
}
