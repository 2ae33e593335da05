/*
 * Lists a teacher's classes as single-line rows and opens TeacherCatechismRollActivity for the
 * class that is tapped. That activity is started for a result with request code 105, so
 * ClassListActivity receives the outcome in its onActivityResult.
 */
package com.norvodex.delhicni.adapters;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.ClassListActivity;
import com.norvodex.delhicni.activity.TeacherCatechismRollActivity;
import com.norvodex.delhicni.model.MyClass;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter {
    private ArrayList<MyClass> classLists;
    private ClassListActivity mContext;

    public ClassListAdapter(ClassListActivity context, ArrayList classLists) {
        this.mContext = context;
        this.classLists = classLists;
    }

    @Override
    public int getCount() {
        return classLists.size();
    }

    @Override
    public Object getItem(int position) {
        return classLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is not used: a fresh row is inflated on every call, so each row's listeners
        // and captured class match its position.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        final MyClass mc = classLists.get(position);
        View rowView = inflater.inflate(R.layout.item_poll, null);

        TextView tvTitle = (TextView) rowView.findViewById(R.id.tv_title);
        final LinearLayout llMain = (LinearLayout) rowView.findViewById(R.id.ll_main);

        // On API 24 and later, the flag form of Html.fromHtml is called with 0, the legacy mode.
        // The parsed class text is then joined to the section as a plain String, which drops any
        // formatting spans; for example, classp "5" with section "A" gives "5 A".
        String title = ""+((Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)?Html.fromHtml(mc.getClassp(),0):Html.fromHtml(mc.getClassp())) + " " + mc.getSection();
        tvTitle.setText(title);
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        // Taps on the title are forwarded to the row layout, so both open the same screen even
        // though LinkMovementMethod makes the title consume touches.
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMain.performClick();
            }
        });

        llMain.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          Intent intent = new Intent(mContext, TeacherCatechismRollActivity.class);
                                          // The class is sent as a Parcelable under the key
                                          // myclass; the cast succeeds only if MyClass implements
                                          // Parcelable.
                                          intent.putExtra("myclass", (Parcelable) classLists.get(position));
                                          mContext.startActivityForResult(intent, 105);
                                      }
                                  });

        return rowView;
    }
}
