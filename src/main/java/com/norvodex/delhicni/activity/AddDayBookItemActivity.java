package com.norvodex.delhicni.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.helper.FormHelper;
import com.norvodex.delhicni.model.DayBookModel;
import com.norvodex.delhicni.model.TodoModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds or edits a day book entry (type, amount, date, remarks) or, when the "item" extra is a
 * TodoModel, a to-do (title, date, remarks). An "item" with an id is edited, else one is added.
 * Save posts it, toasts the portal's status and returns RESULT_OK.
 */
public class AddDayBookItemActivity extends PlainHeaderActivity {

    /**
     * Spinner positions are 0 for Income and 1 for Expense; onCreate maps a stored type onto these
     * indexes, and save sends the selected text itself.
     */
    private static final String[] TYPES = {"Income", "Expense"};

    private DayBookModel item;
    private boolean todo;
    private Spinner spType;
    private EditText etTitle, etAmount, etDate, etRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_daybook_item);
        setUpHeader();
        item = getIntent().getParcelableExtra("item");
        // This runs before the null fallback below, and instanceof is false for null, so a missing
        // extra always gives the day book form.
        todo = item instanceof TodoModel;
        spType = findViewById(R.id.sp_type);
        etTitle = findViewById(R.id.et_title);
        etAmount = findViewById(R.id.et_amount);
        etDate = findViewById(R.id.et_date);
        etRemarks = findViewById(R.id.et_remarks);
        spType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, TYPES));
        FormHelper.datePicker(etDate);
        ((TextView) findViewById(R.id.tv_menu_name)).setText(todo ? "To-Do" : "Day Book Entry");
        spType.setVisibility(todo ? View.GONE : View.VISIBLE);
        etAmount.setVisibility(todo ? View.GONE : View.VISIBLE);
        etTitle.setVisibility(todo ? View.VISIBLE : View.GONE);
        // A missing extra is replaced with an empty DayBookModel, so the getters below and save's
        // getId calls have an object to read.
        if (item == null)
            item = new DayBookModel();
        etDate.setText(item.getDate());
        etRemarks.setText(item.getRemarks());
        if (todo) {
            etTitle.setText(((TodoModel) item).getTitle());
        } else {
            etAmount.setText(item.getAmount());
            // A normalised type of "Expense" selects position 1; any other value, null included,
            // selects Income at 0.
            spType.setSelection("Expense".equals(item.getNormalisedType()) ? 1 : 0);
        }
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // The required field is the title for a to-do and the amount otherwise; trimming makes
        // input of only spaces count as empty.
        String first = (todo ? etTitle : etAmount).getText().toString().trim();
        if (TextUtils.isEmpty(first) || TextUtils.isEmpty(etDate.getText())) {
            Toast.makeText(this, todo ? "Please enter the title and date" : getString(R.string.enter_valid_amount), Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // The id is sent only when present, and the URL below uses the same test, so an item
            // with an id is always posted as "edit" with its id.
            if (!TextUtils.isEmpty(item.getId()))
                body.put("id", item.getId());
            if (todo) {
                body.put("title", first);
            } else {
                body.put("type", spType.getSelectedItem().toString());
                body.put("amount", first);
            }
            body.put("date", etDate.getText().toString());
            body.put("remarks", etRemarks.getText().toString());
        } catch (JSONException e) {
            return;
        }
        String url = (todo ? AppConfig.TODO_URL : AppConfig.DAYBOOK_URL) + email
                + "&action_type=" + (TextUtils.isEmpty(item.getId()) ? "add" : "edit");
        FormHelper.postJson(this, url, body, true);
    }
}
