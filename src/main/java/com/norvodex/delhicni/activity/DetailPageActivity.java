package com.norvodex.delhicni.activity;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.norvodex.delhicni.R;

/**
 * A menu item that has no screen of its own: the page the portal sends at the item's URL, shown
 * as HTML text with tappable links under the item's label.
 */
public class DetailPageActivity extends MenuListActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_detail_page;
    }

    @Override
    protected void showData(String response) {
        showEmpty(TextUtils.isEmpty(response));
        TextView tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvDetail.setText(Html.fromHtml(response));
        tvDetail.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
