package com.norvodex.delhicni.activity;

import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.adapters.FamilyDirectoryAdapter;
import com.norvodex.delhicni.model.FamilyCategoryModel;
import com.norvodex.delhicni.model.FamilyDirectoryModel;

import java.util.ArrayList;

/**
 * Families of the menu's URL with their members and contact buttons; the search box filters the
 * families by name.
 */
public class FamilyDirectoryActivity extends ContactSearchActivity<FamilyCategoryModel, FamilyDirectoryModel> {

    public FamilyDirectoryActivity() {
        super(new TypeToken<ArrayList<FamilyCategoryModel>>() {}.getType(), FamilyDirectoryModel::getPres_phone,
                FamilyDirectoryModel::getPres_email);
    }

    @Override
    protected FamilyDirectoryAdapter adapter(ArrayList<FamilyCategoryModel> list) {
        return new FamilyDirectoryAdapter(this, list);
    }
}
