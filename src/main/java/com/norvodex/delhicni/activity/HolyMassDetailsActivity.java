package com.norvodex.delhicni.activity;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.helper.Utils;

import java.util.Map;

/**
 * The content of one mass type on one date (extras type, date as yyyy-MM-dd, and mode): the
 * reply's field named by mode ("matter" or "daily_reading") as HTML under the type's title and
 * the date.
 */
public class HolyMassDetailsActivity extends MenuScreenActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_holy_mass_details;
    }

    @Override
    protected String getUrl() {
        return String.format(AppConfig.MASS_DETAILS, getIntent().getStringExtra("type"), getIntent().getStringExtra("date"));
    }

    @Override
    protected boolean showReply(String response) {
        Map<String, String> reply = new Gson().fromJson(response, new TypeToken<Map<String, String>>() {
        }.getType());
        String content = reply.get(getIntent().getStringExtra("mode"));
        tvMenuName.setText(reply.get("title"));
        ((TextView) findViewById(R.id.tv_date)).setText(Utils.convertToFormat(reply.get("date"), "yyyy-MM-dd", "dd-MM-yyyy"));
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(TextUtils.isEmpty(content) ? "" : Html.fromHtml(content));
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        return !TextUtils.isEmpty(content);
    }
}
