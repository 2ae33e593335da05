package com.norvodex.delhicni.activity;

import com.google.gson.Gson;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.PriestAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.Dob;
import com.norvodex.delhicni.model.PerishDetails;
import com.norvodex.delhicni.model.PriestCategoryModel;
import com.norvodex.delhicni.model.PriestModel;

import java.util.ArrayList;

/**
 * The member and priest birthday, wedding, ordination, feast day and death anniversary menus:
 * the people the portal lists for the menu (PerishDetails), each a group with one child that
 * shows the date and the contact buttons.
 */
public class WeddingAnniversaryActivity extends MenuScreenActivity {

    @Override
    protected boolean showReply(String response) {
        PerishDetails details = new Gson().fromJson(response, PerishDetails.class);
        ArrayList<PriestCategoryModel> groups = new ArrayList<>();
        if (details != null)
            for (Dob row : details.rows()) {
                PriestCategoryModel group = new PriestCategoryModel();
                group.setName(row.getPriestName());
                group.getItemDetail().add(new PriestModel(row.getPriestName(), row.getDob(), null, row.getPhone(), null));
                groups.add(group);
            }
        setExpandableAdapter(new PriestAdapter(this, groups));
        return !groups.isEmpty();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_portal_list;
    }
}
