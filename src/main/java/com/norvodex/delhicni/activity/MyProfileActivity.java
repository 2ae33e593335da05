package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.MembersAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.model.MemberModel;

import java.util.ArrayList;

/**
 * The profiles of the "QR Code", "Priest QR" and "QR Code Reader" menus: the members the portal
 * sends at the menu's URL, each with a QR button that opens QRActivity with that member.
 */
public class MyProfileActivity extends MenuListActivity implements AdapterCommunication {

    @Override
    protected int getLayout() {
        return R.layout.activity_menu_list;
    }

    @Override
    protected void showData(String response) {
        ArrayList<MemberModel> members = parseList(response, new TypeToken<ArrayList<MemberModel>>() {
        }.getType());
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new MembersAdapter(this, members, false, true, this));
    }

    @Override
    public void onViewClicked(View view, Object objClass, int position) {
        if (view.getId() == R.id.tv_qrcode) {
            Intent intent = new Intent(this, QRActivity.class);
            intent.putExtra(AppConfig.EXTRA_PROFILE, (MemberModel) objClass);
            startActivity(intent);
        }
    }

    @Override
    public void onItemDelete(int position) {
    }
}
