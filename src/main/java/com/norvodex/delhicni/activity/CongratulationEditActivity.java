/*
 * Fills the fields from the "data" card when one is given, then fetches the template list for the
 * spinner and selects the card's template by temp_id. Save checks that templates exist and a title
 * is set, then posts a JSON body to CONGRATULATION_SUBMIT with the chosen template's id, name and
 * photo plus the field texts. templates is shared between loadTemplates and save: save indexes it
 * by the spinner position. Saving therefore works only after a template load has succeeded.
 */
package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.FormHelper;
import com.norvodex.delhicni.model.Congratulation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A priest's congratulation card editor: a template (its banner), title, text, the person's phone
 * and e-mail and the dates it shows. Extra "data" is the card being edited; without it a new card
 * is added. Save posts it and returns RESULT_OK.
 */
public class CongratulationEditActivity extends PlainHeaderActivity {

    private Congratulation card;
    /**
     * The list starts empty, so save refuses while templates are still loading or after a failed
     * load.
     */
    private ArrayList<Congratulation> templates = new ArrayList<>();
    private Spinner spTemplate;
    private EditText etTitle, etDesc, etPhone, etEmail, etFrom, etTo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratulation_edit);
        setUpHeader();
        card = getIntent().getParcelableExtra("data");
        spTemplate = findViewById(R.id.sp_template);
        etTitle = findViewById(R.id.et_title);
        etDesc = findViewById(R.id.et_desc);
        etPhone = findViewById(R.id.et_phone);
        etEmail = findViewById(R.id.et_email);
        etFrom = findViewById(R.id.et_from_date);
        etTo = findViewById(R.id.et_to_date);
        FormHelper.datePicker(etFrom);
        FormHelper.datePicker(etTo);
        ((TextView) findViewById(R.id.tv_menu_name)).setText(card == null ? "Add Congratulation" : "Edit Congratulation");
        if (card != null) {
            etTitle.setText(card.getTitle());
            etDesc.setText(card.getDesc());
            etPhone.setText(card.getPhone());
            etEmail.setText(card.getEmail());
            etFrom.setText(card.getFrom_date());
            etTo.setText(card.getTo_date());
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        loadTemplates();
    }

    private void loadTemplates() {
        StringRequest req = new StringRequest(Request.Method.GET, AppConfig.FETCH_CONGRATS_TEMPLATES, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Gson returns null for an empty body; the next line turns that into an empty list
                // so the loop and save see no templates.
                List<Congratulation> answer = new Gson().fromJson(response, new TypeToken<List<Congratulation>>() {
                }.getType());
                templates = answer == null ? new ArrayList<Congratulation>() : new ArrayList<>(answer);
                List<String> names = new ArrayList<>();
                int selected = 0;
                for (Congratulation t : templates) {
                    // selected is read before the name is added, so it is the index the match will
                    // get; for example, a card using the third template gives 2. With no match,
                    // the first template stays selected.
                    if (card != null && TextUtils.equals(card.getTemp_id(), t.getTemp_id()))
                        selected = names.size();
                    names.add(t.getTemp1());
                }
                spTemplate.setAdapter(new ArrayAdapter<>(CongratulationEditActivity.this, android.R.layout.simple_spinner_dropdown_item, names));
                spTemplate.setSelection(selected);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed load leaves the earlier templates and spinner as they were.
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req, "req_templates");
    }

    private void save() {
        if (templates.isEmpty() || TextUtils.isEmpty(etTitle.getText())) {
            Toast.makeText(this, "Please choose a template and enter the title", Toast.LENGTH_SHORT).show();
            return;
        }
        // Spinner positions match template indexes because names was built in the same order as
        // templates.
        Congratulation template = templates.get(spTemplate.getSelectedItemPosition());
        JSONObject body = new JSONObject();
        try {
            body.put("username", email);
            // The diocese id comes from the stored settings, or an empty string if none is stored.
            body.put("diocese_id", settings.getString("diocese_id", ""));
            // Only an edit sends the card's sponser_id; otherwise the body of an edit and an add
            // are the same.
            if (card != null)
                body.put("sponser_id", card.getSponser_id());
            body.put("temp_id", template.getTemp_id());
            body.put("temp1", template.getTemp1());
            body.put("photo", template.getPhoto());
            body.put("title", etTitle.getText().toString());
            body.put("desc", etDesc.getText().toString());
            body.put("phone", etPhone.getText().toString());
            body.put("email", etEmail.getText().toString());
            body.put("from_date", etFrom.getText().toString());
            body.put("to_date", etTo.getText().toString());
        } catch (JSONException e) {
            // A JSON failure ends the save silently, with nothing posted.
            return;
        }
        FormHelper.postJson(this, AppConfig.CONGRATULATION_SUBMIT, body, true);
    }

    @Override
    public void onSync() {
        // A sync reloads only the templates; the typed text stays, and the selection goes back to
        // the card's template or the first one.
        loadTemplates();
    }
}
