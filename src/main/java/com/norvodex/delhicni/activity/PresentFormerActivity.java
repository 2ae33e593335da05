package com.norvodex.delhicni.activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.PriestAdapter;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.model.PriestCategoryModel;
import com.norvodex.delhicni.model.PriestModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The "Present-Former Parish Priests" menu. The portal answers with one key per section (e.g.
 * "Present Parish Priest", "Former Parish Priests"), each holding its priests; a section is a
 * group, and each priest a child with photo, profile, obituary and contact buttons.
 */
public class PresentFormerActivity extends MenuScreenActivity {

    @Override
    protected boolean showReply(String response) {
        LinkedHashMap<String, ArrayList<PriestModel>> sections = new Gson().fromJson(response,
                new TypeToken<LinkedHashMap<String, ArrayList<PriestModel>>>() {
                }.getType());
        ArrayList<PriestCategoryModel> groups = new ArrayList<>();
        if (sections != null)
            for (Map.Entry<String, ArrayList<PriestModel>> section : sections.entrySet()) {
                PriestCategoryModel group = new PriestCategoryModel();
                group.setName(section.getKey());
                group.setItemDetail(section.getValue());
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
