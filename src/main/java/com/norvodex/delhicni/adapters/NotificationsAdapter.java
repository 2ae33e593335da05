/*
 * Expandable list adapter in which each Notification group holds a list of Notification details as
 * its children. Group rows show the HTML title and, when present, the date; group views are reused
 * through convertView. Child rows are inflated fresh each time and show the HTML message with
 * tappable links. When a child has documents, a button on it opens NotificationCircularActivity,
 * passing the group title and the child id as extras. The stored email is read from the "mypref"
 * preferences once, at construction.
 */
package com.norvodex.delhicni.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.NotificationCircularActivity;
import com.norvodex.delhicni.activity.NotificationsActivity;
import com.norvodex.delhicni.model.Notification;

import java.util.ArrayList;

public class NotificationsAdapter extends BaseExpandableListAdapter {

    private final SharedPreferences settings;
    private final String username;
    private NotificationsActivity context;
    private ArrayList<Notification> notifications;

    public NotificationsAdapter(NotificationsActivity context,
                                ArrayList<Notification> notifications) {
        this.context = context;
        this.notifications = notifications;
        // Reads the "mypref" preferences once; a missing "email" entry gives an empty username.
        settings = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        username = settings.getString("email", "");
    }

    public Object getChild(int groupPosition, int childPosititon) {

        // Reads straight from the group's detail list, with no null check.
        return notifications.get(groupPosition).getNotificationDetails().get(childPosititon);
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(final int listPosition, final int expandedListPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Notification child = (Notification) getChild(listPosition, expandedListPosition);

        LayoutInflater mInflator = LayoutInflater
                .from(context);

        // Child rows are inflated anew on every call, so nothing from a recycled view is carried
        // over.
        convertView = mInflator.inflate(R.layout.item_notification_child, null);

        TextView textView = (TextView) convertView.findViewById(R.id.tv_description);
        textView.setText(Html.fromHtml(child.getMsg()));
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        Button button = (Button) convertView.findViewById(R.id.btn_document);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The circular screen gets the group title under "alert_name" and the child id
                // under "id". Both are looked up again at tap time from the captured positions.
                Intent intent = new Intent(context, NotificationCircularActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("alert_name", ((Notification) getGroup(listPosition)).getTitle());
                bundle.putString("id", ((Notification) getChild(listPosition, expandedListPosition)).getId());
                intent.putExtras(bundle);
                context.startActivity(intent);

            }
        });
        // The document button is hidden when the child reports zero documents.
        button.setVisibility(child.getDoc_count() == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    public int getChildrenCount(int groupPosition) {

        // A null detail list counts as zero children, so that group expands to nothing.
        return notifications.get(groupPosition).getNotificationDetails() != null ? notifications.get(groupPosition).getNotificationDetails().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return notifications.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return notifications.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are their positions, and hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        Notification notification = (Notification) getGroup(groupPosition);
        // Group rows are inflated only when no recycled view is given.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(
                    R.layout.item_notification_group, null);
        }
        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_outer);
        ImageView upDownImage = (ImageView) convertView
                .findViewById(R.id.dropDownImage);

        TextView txt = (TextView) convertView
                .findViewById(R.id.listTitle);

        // Background, arrow image and gravity are reset on every bind, so a recycled row looks the
        // same as a new one.
        ll.setBackgroundColor(context.getResources().getColor(R.color.main));
        upDownImage.setImageResource(R.drawable.down);
        txt.setGravity(Gravity.LEFT);

        // Both branches set bold text, and the arrow is always the down image, so expanding a
        // group does not change its look.
        if (isExpanded) {

            txt.setTypeface(null, Typeface.BOLD);

        } else {
            txt.setTypeface(null, Typeface.BOLD);

        }
        // A null or empty title shows as empty text.
        String html = !TextUtils.isEmpty(notification.getTitle()) ? notification.getTitle() : "";
        txt.setText(!TextUtils.isEmpty(notification
                .getTitle()) ? Html.fromHtml(html) : "");

        TextView date = (TextView) convertView.findViewById(R.id.listDate);
        TextView time = (TextView) convertView.findViewById(R.id.listTime);

        // getDate must not return null. An empty date hides only the date view, and the time view
        // keeps whatever visibility it had before.
        if (notification.getDate().length() > 0) {
            date.setText(Html.fromHtml(notification.getDate()));
            date.setVisibility(View.VISIBLE);
            time.setVisibility(View.VISIBLE);
        } else
            date.setVisibility(View.GONE);

        return convertView;
    }

    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every child can be selected.
     */
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
