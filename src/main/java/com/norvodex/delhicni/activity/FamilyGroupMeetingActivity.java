/*
 * Lists one family group's meetings. onCreate copies the group's extras into fields and sets the
 * title. showList later hands those fields, plus the session login, to FamilyGroupMeetingAdapter
 * along with the list. The contact methods reach a meeting's phone and email through ContactRow.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.FamilyGroupMeetingAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.model.FamilyMeeting;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Meetings of one family group with the host's contact buttons and the attendance button. Extras
 * "id", "username", "login", "family_group" and "sub_cat_name" (the title) come from
 * FamilyGroupAdapter.
 */
public class FamilyGroupMeetingActivity extends PortalListActivity<FamilyMeeting> {

    private ListView mListView;
    private String id, username, login, familyGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read once here and kept in fields, because showList runs later and needs
        // them; family_group is only passed on to the adapter.
        Bundle extras = getIntent().getExtras();
        id = extras.getString("id");
        username = extras.getString("username");
        login = extras.getString("login");
        familyGroup = extras.getString("family_group");
        String name = extras.getString("sub_cat_name");
        ((TextView) findViewById(R.id.tv_title)).setText(name != null ? Html.fromHtml(name) : "");
        mListView = findViewById(R.id.lv_detail);
    }

    @Override
    protected String getUrl() {
        return groupUrl(AppConfig.FAMILY_MEETING_URL);
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<FamilyMeeting>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<FamilyMeeting> list) {
        FamilyGroupMeetingAdapter adapter = new FamilyGroupMeetingAdapter(this, list);
        // The session login stands in when the "login" extra is missing.
        adapter.setOtherApiData(id, username, login, familyGroup, email);
        mListView.setAdapter(adapter);
    }

    /**
     * Call and SMS both use the meeting's phone field; SendMail uses its email with the
     * AppController signature.
     */
    public void makeCall(FamilyMeeting meeting) {
        ContactRow.call(this, meeting.getPhone());
    }

    public void sendSMS(FamilyMeeting meeting) {
        ContactRow.signatureSms(this, meeting.getPhone());
    }

    public void SendMail(FamilyMeeting meeting) {
        ContactRow.mail(this, meeting.getEmail(), " ", AppController.getInstance().getSignature());
    }
}
