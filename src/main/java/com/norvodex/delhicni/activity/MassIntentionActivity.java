/*
 * A form that posts a mass intention as JSON. onCreate reads the fund (or, in edit mode, the
 * booked intention) from the "data" extra. The "non_member" flag chooses which of two fields names
 * the person the intention is for, and "is_edit" decides whether the fields start prefilled. save
 * checks the required fields, builds the body from the form, the stored diocese and parish
 * settings and the login email, then posts to the add URL or to the email-filled edit URL.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.helper.FormHelper;
import com.norvodex.delhicni.model.Intention;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Books a mass intention in the fund of extra "data": mass date, donor, amount and notes, plus the
 * person it is intended for ("non_member" true) or the member family's login id (false). With
 * "is_edit" the form shows the booked intention "data" and saves it under its dc_id.
 */
public class MassIntentionActivity extends PlainHeaderActivity {

    private Intention data;
    /**
     * Both flags are fixed from the intent extras in onCreate and not changed afterwards.
     */
    private boolean nonMember, edit;
    private EditText etDate, etDonor, etAmount, etNotes, etIntendedFor, etFamily;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mass_intention);
        setUpHeader();
        data = getIntent().getParcelableExtra("data");
        nonMember = getIntent().getBooleanExtra("non_member", false);
        edit = getIntent().getBooleanExtra("is_edit", false);
        ((TextView) findViewById(R.id.tv_menu_name)).setText(data.getAc_title());
        etDate = findViewById(R.id.et_mass_date);
        etDonor = findViewById(R.id.et_donor_name);
        etAmount = findViewById(R.id.et_amount);
        etNotes = findViewById(R.id.et_notes);
        etIntendedFor = findViewById(R.id.et_non_member);
        etFamily = findViewById(R.id.et_family_id);
        FormHelper.datePicker(etDate);
        // Only one of the two fields is visible, and that visible field is the one save validates
        // and sends.
        etIntendedFor.setVisibility(nonMember ? View.VISIBLE : View.GONE);
        etFamily.setVisibility(nonMember ? View.GONE : View.VISIBLE);
        // The amount is prefilled from the fund's data in both modes, so a new booking starts with
        // the fund's amount.
        etAmount.setText(data.getAmount());
        // Edit mode restores date, donor, notes and the non-member name, but not the family id,
        // which stays empty.
        if (edit) {
            etDate.setText(data.getMass_date());
            etDonor.setText(data.getDonor_name());
            etNotes.setText(data.getNotes());
            etIntendedFor.setText(data.getNon_member());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // For a non-member booking, the person's name is required; for a member booking, the
        // family login id is required.
        EditText forWhom = nonMember ? etIntendedFor : etFamily;
        if (TextUtils.isEmpty(etDate.getText()) || TextUtils.isEmpty(etDonor.getText()) || TextUtils.isEmpty(forWhom.getText())) {
            Toast.makeText(this, "Please fill in the date, the donor and " + (nonMember ? "whom it is for" : "the family"), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("fund_id", data.getFund_id());
            body.put("ac_title", data.getAc_title());
            body.put("mass_date", etDate.getText().toString());
            body.put("donor_name", etDonor.getText().toString());
            body.put("amount", etAmount.getText().toString());
            body.put("notes", etNotes.getText().toString());
            if (nonMember) {
                body.put("non_member", etIntendedFor.getText().toString());
            } else {
                // The family id is trimmed; the other text fields are sent as typed.
                body.put("family_id", etFamily.getText().toString().trim());
                // The parish id comes from saved settings and is sent only with a family booking;
                // a missing setting sends an empty string.
                body.put("parish_id", settings.getString("family_parish_id", ""));
            }
            body.put("diocese_id", settings.getString("diocese_id", ""));
            body.put("user_id", email);
            // The dc_id identifies which booked intention the edit replaces.
            if (edit)
                body.put("dc_id", data.getDc_id());
        } catch (JSONException e) {
            // If building the JSON fails, nothing is posted and the user sees no message.
            return;
        }
        // An edit fills the edit URL with the login email; a new booking uses the fixed add URL.
        FormHelper.postJson(this, edit ? String.format(AppConfig.INTENTION_EDIT, email) : AppConfig.INTENTION_ADD, body, true);
    }
}
