/*
 * Lists polls for FamilyPollsActivity, one item_poll row per PollModel, with the title rendered
 * from HTML. Tapping a row or its title checks the poll's status. A status of "1" only shows a
 * dialog saying the poll is completed, and any other status opens OpinionPollActivity for that
 * poll. That activity is started for a result from FamilyPollsActivity, so the outcome comes back
 * there under the GIVE_POLL request code.
 */
package com.norvodex.delhicni.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.norvodex.delhicni.activity.FamilyPollsActivity;
import com.norvodex.delhicni.activity.OpinionPollActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.model.PollModel;

import java.util.ArrayList;

public class FamilyPollsAdapter extends BaseAdapter {

    private FamilyPollsActivity mContext;
    private ArrayList<PollModel> polls;

    /**
     * The raw list is kept by reference, so its elements must be PollModel instances, and later
     * changes to it show after notifyDataSetChanged.
     */
    public FamilyPollsAdapter(FamilyPollsActivity familyPollsActivity, ArrayList polls) {

        this.mContext = familyPollsActivity;
        this.polls = polls;
    }

    public int getCount() {
        return polls.size();
    }

    public Object getItem(int position) {
        return polls.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public View getView(final int position, View view, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PollModel poll = polls.get(position);
        // A new row is inflated on each call, and the recycled view passed in is not used.
        View row = inflater.inflate(R.layout.item_poll, null);
        TextView tvTitle = (TextView) row.findViewById(R.id.tv_title);
        final LinearLayout llMain = (LinearLayout) row.findViewById(R.id.ll_main);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvTitle.setText(Html.fromHtml(poll.getTitle(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvTitle.setText(Html.fromHtml(poll.getTitle()));
        }
        // The link movement method makes the title handle its own touches, so the listener below
        // forwards taps to llMain to keep the whole row clickable.
        tvTitle.setMovementMethod(LinkMovementMethod.getInstance());
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llMain.performClick();
            }
        });
        llMain.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Only a status of "1", in any letter case, counts as completed, and every other
                // value lets the user answer the poll.
                if (polls.get(position).getPoll_status().equalsIgnoreCase("1")) {
                    new AlertDialog.Builder(mContext)
                            .setTitle("")
                            .setMessage("Your Poll Completed")
                            .setCancelable(false)
                            .setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }

                                    }).show();
                } else {
                    Intent intent = new Intent(mContext,
                            OpinionPollActivity.class);
                    // The cast needs PollModel to implement Parcelable, or it throws
                    // ClassCastException when the row is tapped.
                    intent.putExtra("poll", (Parcelable) polls.get(position));
                    intent.putExtra("familyPoll", 1);
                    // The call is made on the activity rather than a plain Context, so
                    // FamilyPollsActivity receives the result under GIVE_POLL.
                    mContext.startActivityForResult(intent, AppConfig.RequestCode.GIVE_POLL);
                }
            }
        });
        return row;
    }

}
