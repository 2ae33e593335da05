/*
 * Shows a plain list of family groups, one text row per FamilyModel showing its title. The adapter
 * keeps the activity and the list it is given and reads the list by position.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.FamilyGroupActivity;
import com.norvodex.delhicni.model.FamilyModel;

import java.util.ArrayList;

class FamilyAdapter extends BaseAdapter {

    public FamilyAdapter(FamilyGroupActivity context, ArrayList<FamilyModel> families) {
        super();
        this.families = families;
        this.mContext = context;

    }


    FamilyGroupActivity mContext;
    ArrayList<FamilyModel> families;


    @Override
    public int getCount() {
        return families.size();
    }

    @Override
    public Object getItem(int position) {
        return families.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        LayoutInflater li = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final FamilyModel item = families.get(position);
        View v;

        // A new row is inflated for every position and convertView is not reused. Passing null as
        // the parent means the layout's root parameters are not resolved against the list.
        v = li.inflate(R.layout.familygrouplist, null);

        TextView text = (TextView) v.findViewById(R.id.tv_member);
        text.setText(item.getTitle());

        return v;
    }


}
