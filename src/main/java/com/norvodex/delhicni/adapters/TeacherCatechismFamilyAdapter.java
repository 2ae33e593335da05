/*
 * Lists a teacher's catechism classes, one row per TeacherClass, showing class, section and
 * language, and makes three labels in each row open the roll, downloads and lesson screens.
 * getView builds each row from the shared list. Each click handler later reads the same list again
 * at the row's position and passes that TeacherClass to the chosen screen as a parcelable under
 * the key "extra_object".
 */
package com.norvodex.delhicni.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.TeacherCatechismDownloadsActivity;
import com.norvodex.delhicni.activity.TeacherCatechismFamilyActivity;
import com.norvodex.delhicni.activity.TeacherCatechismLessionActivity;
import com.norvodex.delhicni.activity.TeacherCatechismRollActivity;
import com.norvodex.delhicni.model.TeacherClass;

import java.util.ArrayList;

public class TeacherCatechismFamilyAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Stored by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged; getCount, getItem and the click handlers all index into this list.
     */
    ArrayList<TeacherClass> teacherClasses;

    public TeacherCatechismFamilyAdapter(Context context, ArrayList<TeacherClass> teacherClasses) {
        mContext = context;
        this.teacherClasses = teacherClasses;
    }

    @Override
    public int getCount() {
        return teacherClasses.size();
    }

    @Override
    public Object getItem(int position) {
        return teacherClasses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 for every row, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View v, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        TeacherClass teacherClass = teacherClasses.get(position);
        // A new row is inflated on each call and the recycled view v is not reused, so every row
        // starts from the layout's defaults.
        View rowView = mInflater.inflate(R.layout.item_teacher_catechism, null);

        TextView tv_class = (TextView) rowView.findViewById(R.id.tv_class);
        TextView tv_division = (TextView) rowView.findViewById(R.id.tv_division);
        TextView tv_medium = (TextView) rowView.findViewById(R.id.tv_medium);

        TextView tv_roll = (TextView) rowView.findViewById(R.id.tv_roll);
        TextView tv_download = (TextView) rowView.findViewById(R.id.tv_download);
        TextView tv_lession = (TextView) rowView.findViewById(R.id.tv_lession);

        tv_class.setText(teacherClass.getTeacherClass());
        tv_division.setText(teacherClass.getSection());
        tv_medium.setText(teacherClass.getLang());

        // The handler keeps only the position and looks the class up when tapped, so it opens
        // whichever class sits at that index in the list at click time.
        tv_roll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TeacherCatechismRollActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_object", teacherClasses.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        // Same hand-off as the roll label, but the class goes to the downloads screen under the
        // same key.
        tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TeacherCatechismDownloadsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_object", teacherClasses.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        tv_lession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, TeacherCatechismLessionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("extra_object", teacherClasses.get(position));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        return rowView;
    }

}
