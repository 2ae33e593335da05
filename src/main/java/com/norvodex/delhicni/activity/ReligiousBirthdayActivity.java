package com.norvodex.delhicni.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.PriestAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.PriestCategoryModel;
import com.norvodex.delhicni.model.PriestModel;
import com.norvodex.delhicni.model.Religious;
import com.norvodex.delhicni.model.ReligiousCategory;

import java.util.ArrayList;

/**
 * The "Religious Birthday" and "Religious Feast" menus: one group per house (c_home) with its
 * religious as children (photo, name, designation, contact buttons). An entry without a
 * "religious" list is its own single child.
 */
public class ReligiousBirthdayActivity extends MenuScreenActivity {

    @Override
    protected boolean showReply(String response) {
        ArrayList<ReligiousCategory> list = new Gson().fromJson(response, new TypeToken<ArrayList<ReligiousCategory>>() {
        }.getType());
        ArrayList<PriestCategoryModel> groups = new ArrayList<>();
        if (list != null)
            for (ReligiousCategory house : list) {
                PriestCategoryModel group = new PriestCategoryModel();
                group.setName(house.getC_home());
                if (house.getReligious() == null)
                    group.getItemDetail().add(new PriestModel(house.getM_name(), house.getM_desig(), photo(house.getC_photo()), null, null));
                else
                    for (Religious r : house.getReligious())
                        group.getItemDetail().add(new PriestModel(r.getM_name(), r.getM_desig(), photo(r.getC_photo()), r.getM_phone(), r.getM_email()));
                groups.add(group);
            }
        setExpandableAdapter(new PriestAdapter(this, groups));
        return !groups.isEmpty();
    }

    /** Every religious row shows a photo, the default one when there is none. */
    private static String photo(String url) {
        return url == null ? "" : url;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_portal_list;
    }
}
