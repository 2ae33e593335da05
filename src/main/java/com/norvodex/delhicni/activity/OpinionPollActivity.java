/*
 * Shows one poll and submits the chosen option. If the "poll" extra is present, onCreate shows it
 * at once and getUrl returns null, so the menu list is not used. Otherwise the inherited list load
 * calls showList, which picks the poll. showPoll stores the poll in the field that submitPoll
 * reads, so a submit before any poll is shown only raises a toast. A successful post sets
 * RESULT_OK and finishes the screen.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.PollModel;
import com.norvodex.delhicni.model.PollOptions;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Shows one opinion poll and submits the chosen option. The poll is the "poll" extra (from
 * FamilyPollsActivity, with "familyPoll" 1) or else the first unanswered poll of the menu's URL
 * (from the home menu). A submit sets RESULT_OK and finishes.
 */
public class OpinionPollActivity extends PortalListActivity<PollModel> {

    /**
     * Null while no poll is shown; submitPoll refuses to post until showPoll has set it.
     */
    private PollModel poll;
    private RadioGroup rgOptions;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rgOptions = (RadioGroup) findViewById(R.id.rg_options);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPoll();
            }
        });
        PollModel extra = getIntent().getParcelableExtra("poll");
        if (extra != null) {
            // The extra poll is shown as soon as the views are bound, without waiting for any
            // network answer.
            showPoll(extra);
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_opinion_poll;
    }

    /** The menu's URL, unless the poll came as the "poll" extra. */
    @Override
    protected String getUrl() {
        // Checks the same extra as onCreate, so the two paths stay mutually exclusive.
        return getIntent().getParcelableExtra("poll") != null ? null : AppConfig.homeEventModel.getURL();
    }

    @Override
    protected Type listType() {
        return new TypeToken<ArrayList<PollModel>>() {}.getType();
    }

    @Override
    protected void showList(ArrayList<PollModel> list) {
        for (PollModel p : list) {
            // Status "1" marks an answered poll; with statuses "1", "0", "1" the second poll is
            // shown.
            if (!"1".equals(p.getPoll_status())) {
                showPoll(p);
                return;
            }
        }
        // When every poll is answered, or the list is empty, the empty state is shown instead.
        showPoll(null);
    }

    private void showPoll(final PollModel p) {
        poll = p;
        // The empty state and the poll layout are toggled together, so exactly one of them is
        // visible.
        showEmpty(p == null);
        findViewById(R.id.ll_poll).setVisibility(p == null ? View.GONE : View.VISIBLE);
        if (p == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(Html.fromHtml(p.getTitle()));
        ((TextView) findViewById(R.id.tv_details)).setText(Html.fromHtml(p.getDetails() == null ? "" : p.getDetails()));
        ((TextView) findViewById(R.id.tv_dates)).setText(p.getFrom_date() + " - " + p.getTo_date());
        ((TextView) findViewById(R.id.tv_op_label)).setText(p.getOp_label());
        TextView tvDoc = (TextView) findViewById(R.id.tv_doc);
        // The document link is hidden when the poll has no document, so its click handler cannot
        // fire with an empty URI.
        tvDoc.setVisibility(TextUtils.isEmpty(p.getPoll_doc()) ? View.GONE : View.VISIBLE);
        tvDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(p.getPoll_doc())));
            }
        });
        // Clearing first keeps a second showPoll from adding options on top of the earlier ones.
        rgOptions.removeAllViews();
        if (p.getOption() == null) {
            // A poll without options gets an empty list, so the loop below and later calls can
            // read it safely.
            p.setOption(new ArrayList<PollOptions>());
        }
        PollOptions selected = p.getSelectedOption();
        for (int i = 0; i < p.getOption().size(); i++) {
            RadioButton rb = new RadioButton(this);
            // Generated ids let the RadioGroup track the checked button and let submitPoll find it
            // by id.
            rb.setId(View.generateViewId());
            rb.setText(p.getOption().get(i).getOption());
            // The option id stored as the tag is what submitPoll reads back and sends as op_id.
            rb.setTag(p.getOption().get(i).getOp_id());
            rgOptions.addView(rb);
            // Compared by identity, so a button is checked only if getSelectedOption returns the
            // very same object in the list.
            if (p.getOption().get(i) == selected) {
                rb.setChecked(true);
            }
        }
        // An answered poll can be seen but not answered again.
        btnSubmit.setEnabled(!"1".equals(p.getPoll_status()));
    }

    private void submitPoll() {
        // With nothing checked, the group reports -1 and findViewById finds no view, which leads
        // to the toast.
        View checked = rgOptions.findViewById(rgOptions.getCheckedRadioButtonId());
        if (poll == null || checked == null) {
            Toast.makeText(this, R.string.groups_choose_option, Toast.LENGTH_SHORT).show();
            return;
        }
        final String opId = (String) checked.getTag();
        // A family poll, which comes with "familyPoll" set to 1, posts to the family submit URL;
        // any other value uses the general URL.
        String url = getIntent().getIntExtra("familyPoll", 0) == 1 ? AppConfig.SUBMIT_FAMILY_POLL : AppConfig.SUBMIT_POLL;
        Map<String, String> params = new HashMap<>();
        params.put("poll_id", poll.getPoll_id());
        params.put("op_id", opId);
        params.put("username", email);
        params.put("parish_id", poll.getParish_id());
        params.put("diocese_id", poll.getDiocese_id());
        params.put("unit", poll.getUnit());
        params.put("family_name", poll.getFamily_name());
        params.put("first_name", poll.getFirst_name());
        // Volley refuses null values; a field the poll lacks is left out.
        params.values().removeIf(v -> v == null);
        // The runnable runs only after a successful post, so a failed submit leaves the screen
        // open with its result unset.
        post(url, params, null, new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
