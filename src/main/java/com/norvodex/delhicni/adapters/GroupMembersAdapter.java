/*
 * Shows the members of a group for GroupMembersActivity, one item_group_member row per Member,
 * with each name parsed as HTML and its links made tappable.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.GroupMembersActivity;
import com.norvodex.delhicni.model.Member;

import java.util.ArrayList;

public class GroupMembersAdapter extends BaseAdapter {
    private GroupMembersActivity mContext;
    private ArrayList<Member> members;

    /**
     * The list is kept by reference and must hold Member objects, because getView casts through
     * the typed field.
     */
    public GroupMembersAdapter(GroupMembersActivity mContext, ArrayList members) {
        this.mContext = mContext;
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // All rows share id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflaterService = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Member model = members.get(position);
        // Each call inflates a fresh row and ignores convertView, so no view state carries over
        // between positions.
        View itemView = inflaterService.inflate(R.layout.item_group_member, null);
        final TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        // Html.fromHtml(String, int) exists only from API 24 (N). Older devices use the
        // single-argument overload, which FROM_HTML_MODE_LEGACY matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tv_name.setText(Html.fromHtml(model.getName(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tv_name.setText(Html.fromHtml(model.getName()));
        }
        // Lets links inside the HTML name respond to taps.
        tv_name.setMovementMethod(LinkMovementMethod.getInstance());
        return itemView;
    }
}
