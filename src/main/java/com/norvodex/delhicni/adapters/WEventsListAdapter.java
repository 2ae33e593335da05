/*
 * Backs an expandable list of event groups (WEvent), each holding detail rows (WEventDetails).
 * Each row is drawn according to the name of the section currently held in
 * AppConfig.homeEventModel. The section can yield a contact card with call, SMS, WhatsApp and mail
 * buttons, a parish-timings row that can open a seat and vehicle booking popup, or a
 * calendar-style row with HTML text, a media thumbnail, an attachment link and edit or delete
 * actions. Booking, cancelling a booking and deleting a calendar entry each run in their own
 * AsyncTask, which performs a blocking HTTP POST in the background and shares the pDialog progress
 * field with the other tasks. The MainActivity given to the constructor serves as the context, the
 * delete listener and the reload manager: dismissing the booking popup triggers a reload, and a
 * successful calendar delete removes the group locally before notifying the activity.
 */
package com.norvodex.delhicni.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.AddCalendarEntryActivity;
import com.norvodex.delhicni.activity.MainActivity;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.UiDialog;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.listeners.AdapterCommunication;
import com.norvodex.delhicni.listeners.ReloadData;
import com.norvodex.delhicni.model.WEvent;
import com.norvodex.delhicni.model.WEventDetails;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Group and child positions index straight into the event list, so that list and each group's
 * detail list must not change behind the adapter without notifyDataSetChanged.
 */
public class WEventsListAdapter extends BaseExpandableListAdapter {

    /**
     * Private "mypref" preferences, read only in the constructor for the signed-in email and
     * family group.
     */
    private final SharedPreferences settings;
    /**
     * The hosting activity; its makeCall, sendSMS, SendMail and startActivityForResult are called
     * directly from row buttons.
     */
    private MainActivity context;
    /**
     * Groups shown by the list; DeleteHttpAsyncTask removes entries from this same list, so the
     * caller's list is changed too.
     */
    private ArrayList<WEvent> event;
    /**
     * The progress dialog of whichever task started last, shown in onPreExecute and dismissed in
     * onPostExecute.
     */
    private ProgressDialog pDialog;
    /**
     * The row whose booking is being submitted or cancelled; set on the UI thread just before a
     * task starts and read in doInBackground.
     */
    private WEventDetails selectedChild;
    /**
     * The seat popup most recently built by showPopup; showMessage dismisses it when its OK button
     * is pressed.
     */
    private Dialog dialog;
    private Dialog dialogYouTube;
    /**
     * When true, timing rows never show the booking link, whatever the row's unit ids.
     */
    private boolean otherParish;
    /**
     * Signed-in email, or "" when none is stored; its first letter selects which booking and
     * calendar controls appear.
     */
    private final String username;
    /**
     * Family group id compared with a row's unit ids to decide whether that row can be booked.
     */
    private final String familyGroup;
    /**
     * Told the group position after a calendar entry is deleted.
     */
    private AdapterCommunication listener;
    /**
     * Asked to reload each time the booking popup is dismissed.
     */
    private final ReloadData reloadManager;


    /**
     * The activity must implement both AdapterCommunication and ReloadData, because it is stored
     * in both fields. Preferences are read once here, so a later change of user needs a new
     * adapter.
     */
    public WEventsListAdapter(MainActivity context, ArrayList<WEvent> event) {
        this.context = context;
        this.event = event;
        this.settings = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
        this.username = settings.getString("email", "");
        this.familyGroup = settings.getString("familyGroup", "");
        this.listener = context;
        this.reloadManager = context;
    }

    /**
     * Assumes the group has a non-null detail list; the list only asks for children of groups
     * whose count is above zero.
     */
    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.event.get(groupPosition).getEventDetails().get(childPosititon);
    }

    /**
     * The child position doubles as its id, so ids shift when rows are removed, which matches
     * hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Chooses one of three layouts by the trimmed section name: contact sections, "Parish Timings
     * & Locations", and everything else. Visibility, text and listeners are set on a freshly
     * inflated row.
     */
    @Override
    public View getChildView(final int listPosition, final int expandedListPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final WEventDetails data = (WEventDetails) getChild(listPosition, expandedListPosition);
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // A new row is inflated on every call and convertView is ignored, so each branch starts
        // from the layout's defaults and needs no reset of what an earlier row set.
        convertView = inflater.inflate(R.layout.list_item, null);
        TextView time_title = (TextView) convertView.findViewById(R.id.time_title);
        TextView attachment = (TextView) convertView.findViewById(R.id.attachment);
        // Time label and attachment link start hidden; only the timings branch re-shows the time
        // label and only the calendar branch re-shows the attachment.
        time_title.setVisibility(View.GONE);
        attachment.setVisibility(View.GONE);


        // Contact sections are matched by exact name, ignoring case, after trimming; the calendar
        // branch below matches by substring instead.
        if (AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("List of Functionaries") ||
                AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("Help and Advice") ||
                AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("Parish Functionaries") ||
                AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("Diocese Functionaries")) {

            // For "Help and Advice" only the profile card stays visible.
            if (AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("Help and Advice"))
                convertView.findViewById(R.id.cv_Event).setVisibility(View.GONE);

            TextView eventTitleTxt = (TextView) convertView.findViewById(R.id.title);
            TextView eventDescription = (TextView) convertView.findViewById(R.id.descEvent);
            TextView emailTxt = (TextView) convertView.findViewById(R.id.email);
            TextView dateTime = (TextView) convertView.findViewById(R.id.time);
            final ImageButton phoneBtn = (ImageButton) convertView.findViewById(R.id.phoneBtn);
            final ImageButton smsBtn = (ImageButton) convertView.findViewById(R.id.smsBtn);
            final ImageButton mailBtn = (ImageButton) convertView.findViewById(R.id.emailBtn);
            final ImageButton whatsappBtn = (ImageButton) convertView.findViewById(R.id.btnWhatsapp);

            // Buttons whose data is missing are drawn at 0.2 alpha instead of full opacity;
            // whether they are visible is decided separately by the pattern checks below.
            mailBtn.setAlpha(TextUtils.isEmpty(data.getEmail()) ? 0.2f : 1.0f);
            phoneBtn.setAlpha(TextUtils.isEmpty(data.getPhone()) ? 0.2f : 1.0f);
            smsBtn.setAlpha(TextUtils.isEmpty(data.getPhone()) ? 0.2f : 1.0f);
            whatsappBtn.setAlpha(TextUtils.isEmpty(data.getPhone()) ? 0.2f : 1.0f);

            // Parish and diocese functionaries also hide the event card, so within this branch
            // only "List of Functionaries" keeps it.
            if (AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("Parish Functionaries") ||
                    AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("Diocese Functionaries")) {
                convertView.findViewById(R.id.cv_Event).setVisibility(View.GONE);


            }

            // The profile image loads only when a URL exists. Spaces are encoded first, so "a
            // b.jpg" is requested as "a%20b.jpg", and the placeholder shows until the image
            // arrives.
            if (!TextUtils.isEmpty(data.getImageUrl())) {

                ImageView imgLogo = (ImageView) convertView.findViewById(R.id.iv_profile);
                imgLogo.setVisibility(View.VISIBLE);

                Picasso.with(context)
                        .load(data.getImageUrl().replaceAll(" ", "%20"))
                        .placeholder(R.drawable.default_profile)   // optional
                        .into(imgLogo);
            }

            // In contact rows the name line is filled from getTime, parsed as HTML; the movement
            // method makes any anchors in it clickable.
            eventTitleTxt.setText(Html.fromHtml(
                    data.getTime()
            ));
            eventTitleTxt.setMovementMethod(LinkMovementMethod.getInstance());

            // Selected rows get the same highlight colour that the call, SMS and mail buttons
            // apply when tapped. Because rows are re-inflated, a tap's highlight lasts across
            // redraws only if getSelected reports it.
            if (data.getSelected()) {
                eventTitleTxt.setTextColor(Color.parseColor("#E14508"));
            }
            // The phone number must be non-null, because the PHONE matcher below is given it
            // directly.
            final String phoneNumber = data.getPhone();

            // A designation is shown in brackets, for example "Treasurer" becomes "[Treasurer]".
            if (!TextUtils.isEmpty(data.getDesignation())) {
                final TextView desig = (TextView) convertView.findViewById(R.id.tv_desig);
                desig.setVisibility(View.VISIBLE);
                desig.setText("[" + data.getDesignation() + "]");
            }

            // Only when the whole number matches Patterns.PHONE are the call, SMS and WhatsApp
            // buttons made visible and given listeners.
            if (android.util.Patterns.PHONE.matcher(phoneNumber).matches()) {

                phoneBtn.setVisibility(View.VISIBLE);
                smsBtn.setVisibility(View.VISIBLE);
                whatsappBtn.setVisibility(View.VISIBLE);
                phoneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The empty check is repeated at tap time, even though the pattern match
                        // above has already accepted the number.
                        if (!TextUtils.isEmpty(data.getPhone())) {
                            context.makeCall(data);
                            eventTitleTxt.setTextColor(Color.parseColor("#E14508"));
                        }
                    }
                });

                smsBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.getPhone())) {
                            context.sendSMS(data);
                            eventTitleTxt.setTextColor(Color.parseColor("#E14508"));
                        }
                    }
                });

                whatsappBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(data.getPhone())) {

                            // WhatsApp gets the number and the app signature from AppController;
                            // unlike call and SMS, this tap does not highlight the row.
                            Utils.shareToWhatsapp(context,data.getPhone(), AppController.getInstance().getSignature());

                        }
                    }
                });

            }
            // The email is trimmed before matching and must be non-null. Only a valid address
            // shows the mail button and wires it to the activity's SendMail.
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(data.getEmail().trim()).matches()) {

                mailBtn.setVisibility(View.VISIBLE);

                mailBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        context.SendMail(data);
                        eventTitleTxt.setTextColor(Color.parseColor("#E14508"));
                    }
                });
                eventDescription.setVisibility(View.GONE);
            }

            // A background colour of 0 is fully transparent, so whatever is behind these views
            // shows through.
            eventTitleTxt.setBackgroundColor(0);
            dateTime.setBackgroundColor(0);
            eventDescription.setBackgroundColor(0);
            // In contact rows the description is always hidden, whether or not the email check
            // above already hid it.
            eventDescription.setVisibility(View.GONE);

        } else if (AppConfig.homeEventModel.getName().toString().trim().equalsIgnoreCase("Parish Timings & Locations")) {

            convertView.findViewById(R.id.cv_profile).setVisibility(View.GONE);

            TextView eventTitleTxt = (TextView) convertView.findViewById(R.id.title);
            LinearLayout llChair = (LinearLayout) convertView.findViewById(R.id.ll_chair);
            // The booking link appears only when no other parish is shown, the row has a title,
            // and the unit list is empty or contains the user's family group. With units
            // ["12","14"], family "14" shows it, family "15" hides it, and an empty unit list
            // shows it to everyone.
            llChair.setVisibility((otherParish || TextUtils.isEmpty(data.getTitle()) || (data.getUnit_id().size() != 0 && !data.getUnit_id().contains(familyGroup)) ? View.GONE : View.VISIBLE));


            llChair.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is fetched again by position when the link is tapped, and showPopup
                    // reads its counts and booking from it.
                    showPopup((WEventDetails) getChild(listPosition, expandedListPosition));

                }
            });
            time_title.setVisibility(View.VISIBLE);

            String title = data.getTitle();
            // The time appears twice here: as plain text in the time label and as HTML in the time
            // field below.
            time_title.setText(data.getTime());
            if (!TextUtils.isEmpty(title))
                eventTitleTxt.setText(Html.fromHtml(title.replaceAll("\\n", "")));
            else {
                eventTitleTxt.setVisibility(View.GONE);
            }

            TextView dateTime = (TextView) convertView.findViewById(R.id.time);
            if (!TextUtils.isEmpty(data.getTime()))
                dateTime.setText(Html.fromHtml(
                        data.getTime()
                ));
            else
                dateTime.setVisibility(View.GONE);


            TextView eventDescription = (TextView) convertView.findViewById(R.id.descEvent);


            TextView emailTxt = (TextView) convertView.findViewById(R.id.email);
            emailTxt.setVisibility(View.GONE);

            // A description is shown only when there is no spouse name. A non-empty description
            // always takes this path, so the family card is reached only for rows with no
            // description.
            if (!TextUtils.isEmpty(data.getDesc())) {
                if (TextUtils.isEmpty(data.getSpouseName())) {

                    eventDescription.setVisibility(View.VISIBLE);
                    eventDescription.setText(Html.fromHtml(
                            data.getDesc()));

                    // Linkify adds tappable email and phone links found in the text after HTML
                    // parsing.
                    Linkify.addLinks(eventDescription, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);


                }
            } else if (!TextUtils.isEmpty(data.getFamilyName())) {
                convertView.findViewById(R.id.cv_fam_detail).setVisibility(View.VISIBLE);

                ((TextView) convertView.findViewById(R.id.tv_fam_na)).setText(Html.fromHtml(data.getFamilyName()));


                ((TextView) convertView.findViewById(R.id.tv_fir_na)).setText(Html.fromHtml(data.getFirstName()));

                ((TextView) convertView.findViewById(R.id.tv_fa_na)).setText(Html.fromHtml(data.getFatherName()));

                ((TextView) convertView.findViewById(R.id.tv_mo_na)).setText(Html.fromHtml(data.getMotherName()));

                ((TextView) convertView.findViewById(R.id.tv_pre_add)).setText(Html.fromHtml(data.getPresAdr()));

                ((TextView) convertView.findViewById(R.id.pa_na)).setText(data.getParishName());

                ((TextView) convertView.findViewById(R.id.di_na)).setText(Html.fromHtml(data.getDiocName()));

                ((TextView) convertView.findViewById(R.id.sp_na)).setText(Html.fromHtml(data.getSpouseName()));

                ((TextView) convertView.findViewById(R.id.sp_fam_na)).setText(Html.fromHtml(data.getFamilySpName()));

                ((TextView) convertView.findViewById(R.id.sp_fa_na)).setText(data.getSpFatherName());

                ((TextView) convertView.findViewById(R.id.sp_mo_na)).setText(Html.fromHtml(data.getSpMotherName()));

                ((TextView) convertView.findViewById(R.id.tv_sp_add)).setText(Html.fromHtml(data.getSpAddr()));

                ((TextView) convertView.findViewById(R.id.tv_sp_na_pa)).setText(Html.fromHtml(data.getSpNatPar()));

                ((TextView) convertView.findViewById(R.id.tv_sp_di_ad)).setText(Html.fromHtml(data.getSpDio()));

            } else
                eventDescription.setVisibility(View.GONE);

            // Transparent backgrounds, as in the contact branch.
            eventTitleTxt.setBackgroundColor(0);
            dateTime.setBackgroundColor(0);
            eventDescription.setBackgroundColor(0);

        } else {


            // The profile card is hidden for these calendar-style sections. Matching is a
            // case-sensitive substring test, so a name such as "Parish Announcements" also matches
            // "Parish Announcement".
            if (AppConfig.homeEventModel.getName().toString().trim()
                    .contains("Parish Announcement") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Parish Calendar") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Liturgical Calendar") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Daily Prayers") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Homilies") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Pastoral Calendar") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Personal Calendar") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Parish Calendar") ||
                    AppConfig.homeEventModel.getName().toString().trim()
                            .contains("Liturgy Services")
                    ) {

                convertView.findViewById(R.id.cv_profile).setVisibility(View.GONE);

            }

            // Edit and delete controls are enabled for "Personal Calendar", and for "Parish
            // Calendar" only when the username starts with "P".
            TextView eventEditTxt = (TextView) convertView.findViewById(R.id.tv_edit_calendar_entry);
            TextView eventDeleteTxt = (TextView) convertView.findViewById(R.id.tv_delete_calendar_entry);
            if (AppConfig.homeEventModel.getName().toString().trim().contains("Personal Calendar") ||
                    (username.startsWith("P") &&
                            AppConfig.homeEventModel.getName().toString().trim().contains("Parish Calendar"))
                    ) {
                // Their container is shown unless the row's category is "0"; an empty category
                // also shows it. The listeners below are attached even when the container stays
                // hidden.
                if (TextUtils.isEmpty(data.getC_cat()) || !data.getC_cat().equalsIgnoreCase("0"))
                    ((FrameLayout) eventEditTxt.getParent()).setVisibility(View.VISIBLE);
                eventEditTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The calendar id travels as "extra_string" in a Bundle, and the
                        // activity's result handler receives ADD_CALENDAR_ENTRY when the editor
                        // returns.
                        Intent intent = new Intent(context, AddCalendarEntryActivity.class);
                        Bundle b = new Bundle();
                        b.putString("extra_string", ((WEventDetails) getChild(listPosition, expandedListPosition)).getCal_id());
                        intent.putExtras(b); //Put your id to your next Intent
                        context.startActivityForResult(intent, AppConfig.RequestCode.ADD_CALENDAR_ENTRY);
                    }
                });

                eventDeleteTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The group position is passed along because a successful delete removes
                        // the whole group, not just this child.
                        deleteCalendarEntry((WEventDetails) getChild(listPosition, expandedListPosition), listPosition);

                    }
                });
            }


            // The event card is forced visible here; the family-detail case further down hides it
            // again.
            convertView.findViewById(R.id.cv_Event).setVisibility(View.VISIBLE);
            TextView eventTitleTxt2 = (TextView) convertView.findViewById(R.id.title);


            String title2 = data.getTitle();
            if (!TextUtils.isEmpty(title2))
                eventTitleTxt2.setText(Html.fromHtml(title2.replaceAll("\\n", "<br>")));
            else {
                eventTitleTxt2.setVisibility(View.GONE);
            }

            TextView dateTime2 = (TextView) convertView.findViewById(R.id.time);
            if (!TextUtils.isEmpty(data.getTime()))
                dateTime2.setText(Html.fromHtml(
                        data.getTime()
                ));
            else
                dateTime2.setVisibility(View.GONE);


            TextView eventDescription2 = (TextView) convertView.findViewById(R.id.descEvent);

            TextView emailTxt2 = (TextView) convertView.findViewById(R.id.email);
            emailTxt2.setVisibility(View.GONE);

            // A media thumbnail frame that is used instead of the description for media rows.
            final FrameLayout videoView = (FrameLayout) convertView.findViewById(R.id.video_view);
            final ImageView himage = (ImageView) convertView.findViewById(R.id.himage);
            if (!TextUtils.isEmpty(data.getDesc())) {
                if (TextUtils.isEmpty(data.getSpouseName())) {
                    // When htype is "1" or "2", the thumbnail replaces the description and a tap
                    // opens getHurl. getHImage must then be non-null, since it is encoded and
                    // loaded directly.
                    if (data.getHtype() != null && (data.getHtype().equalsIgnoreCase("1") || data.getHtype().equalsIgnoreCase("2"))) {
                        // show image here
                        videoView.setVisibility(View.VISIBLE);
                        videoView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                openFIle(data);
                            }
                        });
                        eventDescription2.setVisibility(View.GONE);

                        Picasso.with(context)
                                .load(data.getHImage().replaceAll(" ", "%20"))
                                .placeholder(R.drawable.dummyimage1)   // optional
                                .into(himage);

                    } else {

                        videoView.setVisibility(View.GONE);

                        eventDescription2.setVisibility(View.VISIBLE);
                        eventDescription2.setText(Html.fromHtml(
                                data.getDesc()));

                        // The link movement method lets anchors in the HTML description open when
                        // tapped.
                        eventDescription2.setMovementMethod(LinkMovementMethod.getInstance());
                    }


                    // An attachment link appears only for a non-empty path that does not end in
                    // "/". For example ".../files/" is hidden and ".../files/a.pdf" is shown as a
                    // "Download" anchor.
                    if (!TextUtils.isEmpty(data.getAttachment()) && data.getAttachment().lastIndexOf("/") != data.getAttachment().length() - 1) {
                        attachment.setVisibility(View.VISIBLE);
                        attachment.setText(Html.fromHtml("<a href='" + data.getAttachment() + "'>" + "Download" + "</a>"));
                        attachment.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                } else {
                    // A description together with a spouse name shows the services card. A null
                    // non-member text becomes "" so that Html.fromHtml always gets a string.
                    convertView.findViewById(R.id.cv_fam_services).setVisibility(View.VISIBLE);

                    TextView memberDetail = (TextView) convertView.findViewById(R.id.tv_member_detail);
                    TextView nonmember = (TextView) convertView.findViewById(R.id.tv_nonmember);

                    nonmember.setText(Html.fromHtml(data.getNonMember() != null ? data.getNonMember() : ""));

                    memberDetail.setText(Html.fromHtml(data.getDesc()));

                    Linkify.addLinks(memberDetail, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);
                    Linkify.addLinks(nonmember, Linkify.EMAIL_ADDRESSES | Linkify.PHONE_NUMBERS);

                }
            } else if (!TextUtils.isEmpty(data.getFamilyName())) {
                // With no description but a family name, the family card replaces the event card
                // entirely.
                convertView.findViewById(R.id.cv_fam_detail).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.cv_Event).setVisibility(View.GONE);
                ((TextView) convertView.findViewById(R.id.tv_fam_na)).setText(Html.fromHtml(data.getFamilyName()));

                ((TextView) convertView.findViewById(R.id.tv_fir_na)).setText(Html.fromHtml(data.getFirstName()));

                ((TextView) convertView.findViewById(R.id.tv_fa_na)).setText(Html.fromHtml(data.getFatherName()));

                ((TextView) convertView.findViewById(R.id.tv_mo_na)).setText(Html.fromHtml(data.getMotherName()));

                ((TextView) convertView.findViewById(R.id.tv_pre_add)).setText(Html.fromHtml(data.getPresAdr()));

                ((TextView) convertView.findViewById(R.id.pa_na)).setText(data.getParishName());

                ((TextView) convertView.findViewById(R.id.di_na)).setText(Html.fromHtml(data.getDiocName()));

                ((TextView) convertView.findViewById(R.id.sp_na)).setText(Html.fromHtml(data.getSpouseName()));

                ((TextView) convertView.findViewById(R.id.sp_fam_na)).setText(Html.fromHtml(data.getFamilySpName()));

                ((TextView) convertView.findViewById(R.id.sp_fa_na)).setText(data.getSpFatherName());

                ((TextView) convertView.findViewById(R.id.sp_mo_na)).setText(Html.fromHtml(data.getSpMotherName()));

                ((TextView) convertView.findViewById(R.id.tv_sp_add)).setText(Html.fromHtml(data.getSpAddr()));

                ((TextView) convertView.findViewById(R.id.tv_sp_na_pa)).setText(Html.fromHtml(data.getSpNatPar()));

                ((TextView) convertView.findViewById(R.id.tv_sp_di_ad)).setText(Html.fromHtml(data.getSpDio()));

            } else
                eventDescription2.setVisibility(View.GONE);

            eventTitleTxt2.setBackgroundColor(0);
            dateTime2.setBackgroundColor(0);
            eventDescription2.setBackgroundColor(0);
        }

        // The returned row is always the one inflated at the top of this method.
        return convertView;

    }

    /**
     * Opens the row's media URL with ACTION_VIEW. If no installed app handles the URI,
     * startActivity throws ActivityNotFoundException.
     */
    private void openFIle(WEventDetails data) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(data.getHurl()));
        context.startActivity(i);
    }

    /**
     * Deletion always goes through the confirmation dialog, which starts the request only on OK.
     */
    private void deleteCalendarEntry(WEventDetails item, int listPosition) {

        showDeleteConfirmation("Delete?", item, listPosition);

    }

    /**
     * Builds the seat and vehicle booking popup for one timing row. The a_ values are counts still
     * available, m_ values are the user's current booking and t_ values are totals. All available
     * counts are parsed with Integer.parseInt, so they must be integer strings.
     */
    private void showPopup(final WEventDetails child) {

        dialog = UiDialog.getDialogFixed(context, R.layout.dialog_seats);
        TextView tvTime = (TextView) dialog.findViewById(R.id.tv_time);
        TextView tvEventName = (TextView) dialog.findViewById(R.id.tv_event_name);


        final TextView tvSeanAvailale = (TextView) dialog.findViewById(R.id.tv_seat_available);
        final EditText etSeatRequireed = (EditText) dialog.findViewById(R.id.et_seat_required);

        final TextView tvTWheelerAvaiable = (TextView) dialog.findViewById(R.id.tv_t_wheeler_available);
        final EditText etTWheelerRequired = (EditText) dialog.findViewById(R.id.et_t_wheelers_required);

        TextView tvFWheelerAvaiable = (TextView) dialog.findViewById(R.id.tv_f_wheelerss_available);
        final EditText etFWheelerRequired = (EditText) dialog.findViewById(R.id.et_f_wheelers_required);

        TextView tvRequired1 = (TextView) dialog.findViewById(R.id.tv_required_one);
        TextView tvRequired2 = (TextView) dialog.findViewById(R.id.tv_required_two);
        TextView tvRequired3 = (TextView) dialog.findViewById(R.id.tv_required_three);
        Button btnSub = (Button) dialog.findViewById(R.id.btn_submit);

        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancle_booking);
        TextView tvTotal = (TextView) dialog.findViewById(R.id.tv_total_label);
        TextView tvTTotal = (TextView) dialog.findViewById(R.id.tv_t_label);
        TextView tvFTTotal = (TextView) dialog.findViewById(R.id.tv_f_total_label);

        TextView tvSeanTotal = (TextView) dialog.findViewById(R.id.tv_seat_total);
        TextView tvTWheelerTotal = (TextView) dialog.findViewById(R.id.tv_t_wheeler_total);
        TextView tvFWheelerTotal = (TextView) dialog.findViewById(R.id.tv_f_wheeler_total);


        tvTime.setText(child.getTime());
        // The event label joins the plain text of the HTML description with the event date.
        tvEventName.setText(Html.fromHtml(child.getDesc()) + " " + child.getEvent_date());

        tvSeanAvailale.setText(child.getA_seating());
        tvTWheelerAvaiable.setText(child.getA_t_wheeler());
        tvFWheelerAvaiable.setText(child.getA_f_wheeler());

        // A negative available count is shown on the orange background and zero or more on cyan,
        // the same rule the text watchers apply as the user types.
        tvSeanAvailale.setBackgroundColor(context.getResources().getColor(Integer.parseInt(child.getA_seating()) < 0 ? R.color.orange_seat : R.color.cyan));
        tvTWheelerAvaiable.setBackgroundColor(context.getResources().getColor(Integer.parseInt(child.getA_t_wheeler()) < 0 ? R.color.orange_seat : R.color.cyan));
        tvFWheelerAvaiable.setBackgroundColor(context.getResources().getColor(Integer.parseInt(child.getA_f_wheeler()) < 0 ? R.color.orange_seat : R.color.cyan));


        // A stored booking of "0" is shown as an empty field, so it counts as no booking and also
        // hides the cancel button below.
        etSeatRequireed.setText(child.getM_seating().equalsIgnoreCase("0") ? "" : child.getM_seating());
        etTWheelerRequired.setText(child.getM_t_wheeler().equalsIgnoreCase("0") ? "" : child.getM_t_wheeler());
        etFWheelerRequired.setText(child.getM_f_wheeler().equalsIgnoreCase("0") ? "" : child.getM_f_wheeler());


        // Usernames starting with P, R, C or S get a read-only view with totals shown and the
        // inputs, labels and submit button hidden.
        if (username.startsWith("P") || username.startsWith("R") || username.startsWith("C") || username.startsWith("S")) {

            tvTotal.setVisibility(View.VISIBLE);
            tvTTotal.setVisibility(View.VISIBLE);
            tvFTTotal.setVisibility(View.VISIBLE);

            ((CardView) tvSeanTotal.getParent()).setVisibility(View.VISIBLE);
            ((CardView) tvTWheelerTotal.getParent()).setVisibility(View.VISIBLE);
            ((CardView) tvFWheelerTotal.getParent()).setVisibility(View.VISIBLE);

            tvSeanTotal.setText(child.getT_seating());
            tvTWheelerTotal.setText(child.getT_t_wheeler());
            tvFWheelerTotal.setText(child.getT_f_wheeler());

            etSeatRequireed.setVisibility(View.GONE);
            etTWheelerRequired.setVisibility(View.GONE);
            etFWheelerRequired.setVisibility(View.GONE);

            tvRequired1.setVisibility(View.GONE);
            tvRequired2.setVisibility(View.GONE);
            tvRequired3.setVisibility(View.GONE);


            btnSub.setVisibility(View.GONE);


        }

        // The cancel button is decided once, from the prefilled seat count, before the watchers
        // are attached, so typing a number later does not reveal it.
        if (etSeatRequireed.getText().toString().trim().length() == 0) {
            btnCancel.setVisibility(View.GONE);
        }
        btnCancel.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // 1. Instantiate an AlertDialog.Builder with its constructor
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

// 2. Chain together various setter methods to set the dialog characteristics
                        builder.setMessage("Cancel Booking?");
                        builder.setCancelable(true);

// Add the buttons
                        builder.setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User clicked OK button
                                        child.setA_seating(tvSeanAvailale.getText().toString().trim());

                                        child.setM_seating(etSeatRequireed.getText().toString().trim());
                                        selectedChild = child;
                                        // The task reads selectedChild in the background, so it is
                                        // assigned before execute.
                                        new HttpAsyncDeleteTask().execute(AppConfig.DELETE_SEAT_DETAILS);

                                        // This cancels the confirmation dialog, since the
                                        // parameter hides the popup field; the popup itself closes
                                        // later from showMessage.
                                        dialog.cancel();


                                    }
                                });
                        builder.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // User cancelled the dialog
                                        dialog.cancel();

                                    }
                                });

// 3. Get the AlertDialog from create()
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                });

        btnSub.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {

                        // A seat count is required before submitting; the two vehicle fields may
                        // stay empty and are then stored and sent as "".
                        if (etSeatRequireed.getText().toString().trim().length() == 0) {
                            new AlertDialog.Builder(context)
                                    .setTitle("Error")
                                    .setMessage("Please Enter Seat")
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert).show();
                        } else {
                            // The displayed available counts and the typed amounts are stored into
                            // the child only once the seat check passes: an empty seat count kept
                            // in the child would break the counts' arithmetic as the user types on.
                            child.setA_seating(tvSeanAvailale.getText().toString().trim());
                            child.setA_t_wheeler(tvTWheelerAvaiable.getText().toString().trim());
                            child.setA_f_wheeler(tvFWheelerAvaiable.getText().toString().trim());

                            child.setM_seating(etSeatRequireed.getText().toString().trim());
                            child.setM_t_wheeler(etTWheelerRequired.getText().toString().trim());
                            child.setM_f_wheeler(etFWheelerRequired.getText().toString().trim());
                            selectedChild = child;

                            // The popup stays open while the request runs; the OK of the result
                            // message dismisses it, which triggers the reload.
                            new HttpAsyncTask().execute(AppConfig.SUBMIT_SEAT_DETAILS);
                        }
                    }
                });

        etSeatRequireed.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The ceiling is available plus already booked, read from the row on each
                // keystroke; the row changes only on submit or cancel, so the base stays fixed
                // while typing. With 10 available and 2 booked, typing 5 shows 7 and typing 13
                // clears the field.
                int totalSeat = Integer.parseInt(child.getA_seating()) + Integer.parseInt(child.getM_seating());
                if (s.length() > 0) {
                    int input = Integer.parseInt(s.toString());

                    if (input > totalSeat) {
                        // Clearing the text fires this watcher again with an empty value, which
                        // restores the full ceiling as the available count.
                        etSeatRequireed.setText("");
                    } else {
                        tvSeanAvailale.setText("" + (totalSeat - input));
                        tvSeanAvailale.setBackgroundColor(context.getResources().getColor(((totalSeat - input) < 0 ? R.color.orange_seat : R.color.cyan)));
                    }
                } else
                    tvSeanAvailale.setText("" + totalSeat);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etFWheelerRequired.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The four-wheeler count has no ceiling check: with 3 available and 0 booked,
                // typing 5 shows "-2" on the orange background.
                int totalSeat = Integer.parseInt(child.getA_f_wheeler()) + Integer.parseInt(child.getM_f_wheeler());
                if (s.length() > 0) {

                    int input = Integer.parseInt(s.toString());

                    tvFWheelerAvaiable.setText("" + (totalSeat - input));

                    tvFWheelerAvaiable.setBackgroundColor(context.getResources().getColor(((totalSeat - input) < 0 ? R.color.orange_seat : R.color.cyan)));

                } else
                    tvFWheelerAvaiable.setText("" + totalSeat);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etTWheelerRequired.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two-wheeler counts follow the same rule as four-wheelers, with no clearing when
                // the input exceeds the ceiling.
                int totalSeat = Integer.parseInt(child.getA_t_wheeler()) + Integer.parseInt(child.getM_t_wheeler());
                if (s.length() > 0) {

                    int input = Integer.parseInt(s.toString());


                    tvTWheelerAvaiable.setText("" + (totalSeat - input));

                    tvTWheelerAvaiable.setBackgroundColor(context.getResources().getColor(((totalSeat - input) < 0 ? R.color.orange_seat : R.color.cyan)));

                } else
                    tvTWheelerAvaiable.setText("" + totalSeat);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The dismiss listener is attached after show, and it applies to every way the popup
        // closes: the OK after a submit or cancel, or dismissal by the user.
        dialog.show();
        dialog.setOnDismissListener(
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                        reloadManager.reload();
                    }
                });

    }

    /**
     * A group whose detail list is null reports zero children instead of failing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return this.event.get(groupPosition).getEventDetails() != null ? this.event.get(groupPosition).getEventDetails().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.event.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.event.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Unlike child rows, group rows reuse convertView, so every visual property set here is set on
     * both sides of each condition.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        WEvent eventGroup = (WEvent) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.ll_outer);
        ImageView imgSelect = (ImageView) convertView.findViewById(R.id.dropDownImage);
        TextView lblListHeader = (TextView) convertView.findViewById(R.id.listTitle);
        // Groups titled with "Other Parish Timings" use the cyan background, a right arrow and
        // centred text; all others use the main colour, a down arrow and left alignment.
        if (eventGroup.getTitle().contains("Other Parish Timings")) {
            ll.setBackgroundColor(context.getResources().getColor(R.color.cyan));
            imgSelect.setImageResource(R.drawable.rightarrow);
            lblListHeader.setGravity(Gravity.CENTER_HORIZONTAL);
        } else {
            ll.setBackgroundColor(context.getResources().getColor(R.color.main));
            imgSelect.setImageResource(R.drawable.down);
            lblListHeader.setGravity(Gravity.LEFT);

        }


        lblListHeader.setTypeface(null, Typeface.BOLD);

        String title = eventGroup.getTitle();
        // A null title becomes an empty header instead of failing in Html.fromHtml.
        lblListHeader.setText(title != null ? Html.fromHtml(title) : "");


        TextView eventDate = (TextView) convertView.findViewById(R.id.listDate);
        TextView eventTime = (TextView) convertView.findViewById(R.id.listTime);
        TextView eventTo = (TextView) convertView.findViewById(R.id.tv_to);

        // getEventDate must be non-null. When it is non-empty the header reads "fdate start", then
        // the "to" label, then "eventDate end"; otherwise all three views are hidden.
        if (eventGroup.getEventDate().length() > 0) {
            eventDate.setText(Html.fromHtml(
                            eventGroup.getFdate() + " " + eventGroup.getStartTime()
                    )
            );


            eventDate.setVisibility(View.VISIBLE);
            eventTime.setVisibility(View.VISIBLE);
            eventTo.setVisibility(View.VISIBLE);
            eventTime.setText(eventGroup.getEventDate() + " " + eventGroup.getEndTime());
        } else {
            eventDate.setVisibility(View.GONE);
            eventTime.setVisibility(View.GONE);
            eventTo.setVisibility(View.GONE);
        }

        // Category "0" hides the date range, overriding the step above.
        if (!TextUtils.isEmpty(eventGroup.getC_cat()) && eventGroup.getC_cat().equalsIgnoreCase("0")) {
            eventDate.setVisibility(View.GONE);
            eventTime.setVisibility(View.GONE);
            eventTo.setVisibility(View.GONE);
        }
        // Parish announcements show only the event date in the first field. When the date was
        // empty that field stays hidden, because only its text changes here.
        if (AppConfig.homeEventModel.getName().contains("Parish Announcements")) {
            eventTo.setVisibility(View.GONE);
            eventTime.setVisibility(View.GONE);
            eventDate.setText(eventGroup.getEventDate());
        }

        // Homilies swap the two fields: the time field shows the event date and the date field
        // shows the event time, with the "to" label hidden.
        if (AppConfig.homeEventModel.getName().toString().trim()
                .contains("Homilies")) {
            eventTo.setVisibility(View.GONE);
            eventTime.setText(eventGroup.getEventDate());
            eventDate.setText(eventGroup.getEventTime());
        }

        return convertView;
    }

    /**
     * Ids are positions, which change when DeleteHttpAsyncTask removes a group, so they cannot be
     * stable.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Turns HTML into text whose anchors stay tappable while plain email, phone or web text (per
     * linkifyMask) also becomes links. Linkify.addLinks removes URL spans already on the text, so
     * the spans parsed from the HTML are collected first and put back afterwards.
     */
    public static Spannable linkifyHtml(String html, int linkifyMask) {
        Spanned text = Html.fromHtml(html);
        URLSpan[] currentSpans = text.getSpans(0, text.length(), URLSpan.class);

        SpannableString buffer = new SpannableString(text);
        Linkify.addLinks(buffer, linkifyMask);

        // keep the links that were already present in the HTML
        for (URLSpan span : currentSpans) {
            // Each saved span is placed again at its original start and end with no flags.
            int end = text.getSpanEnd(span);
            int start = text.getSpanStart(span);
            buffer.setSpan(span, start, end, 0);
        }

        return buffer;
    }

    /**
     * Every child reports itself selectable, so taps reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Read by getChildView when a row is drawn, so rows already on screen change only when the
     * list next redraws them.
     */
    public void setOtherParish(boolean otherParish) {
        this.otherParish = otherParish;
    }

    public boolean isOtherParish() {
        return otherParish;
    }

    /**
     * Sends the booking cancellation as JSON holding the row's family and calendar ids. It blocks
     * on network I/O, so it must run off the main thread, as HttpAsyncDeleteTask does. Any
     * exception is logged and yields "", which the task reports as not cancelled.
     */
    public static String POST_Delete(String url, String username, WEventDetails p) {
        InputStream inputStream = null;
        String result = "";
        try {

            // 1. create HttpClient
            HttpClient httpclient = new DefaultHttpClient();
            // Spaces in the URL are encoded because HttpPost rejects a URI containing them.
            url = url.replace(" ", "%20");
            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);

            String json = "";

            // 3. build jsonObject
            JSONObject jsonObject = new JSONObject();
            // On a fresh JSONObject, accumulate stores a single value for each key, just as put
            // would.
            jsonObject.accumulate("family_id", p.getFamily_id());
            jsonObject.accumulate("cal_id", p.getCal_id());


            // 4. convert JSONObject to JSON to String
            json = jsonObject.toString();

            // 5. set json to StringEntity
            StringEntity se = new StringEntity(json);
            se.setContentType("application/json");

            // 6. set httpPost Entity
            httpPost.setEntity(se);

            // 7. Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // 8. Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // 9. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // 10. convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            // String.valueOf prevents a null message from breaking the log call.
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }

        // 11. return result
        return result;
    }


    /**
     * Submits the booking as JSON. The "username" key is filled from the row's parish id, and the
     * seat and vehicle values are the m_ counts copied from the popup fields. It blocks on I/O,
     * and failures are logged and return "", which HttpAsyncTask shows as "Seats not booked".
     */
    public static String POST(String url, String username, WEventDetails p) {
        InputStream inputStream = null;
        String result = "";
        try {

            // 1. create HttpClient
            HttpClient httpclient = new DefaultHttpClient();
            url = url.replace(" ", "%20");
            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);

            String json = "";

            // 3. build jsonObject
            JSONObject jsonObject = new JSONObject();
            // Values come from selectedChild, so the popup must have copied the typed counts into
            // it before the task started.
            jsonObject.accumulate("username", p.getParish_id());
            jsonObject.accumulate("family_id", p.getFamily_id());
            jsonObject.accumulate("cal_id", p.getCal_id());
            jsonObject.accumulate("diocese_id", p.getDiocese_id());
            jsonObject.accumulate("seating", p.getM_seating());
            jsonObject.accumulate("f_wheeler", p.getM_f_wheeler());
            jsonObject.accumulate("t_wheeler", p.getM_t_wheeler());


            // 4. convert JSONObject to JSON to String
            json = jsonObject.toString();

            // 5. set json to StringEntity
            StringEntity se = new StringEntity(json);
            se.setContentType("application/json");

            // 6. set httpPost Entity
            httpPost.setEntity(se);

            // 7. Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // 8. Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // 9. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // 10. convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }

        // 11. return result
        return result;
    }

    /**
     * Calendar entry deletion, where every parameter is already in the URL query. The body is an
     * empty string labelled as JSON, and failures return "" after logging.
     */
    public static String POSTDelete(String url) {
        InputStream inputStream = null;
        String result = "";
        try {

            // 1. create HttpClient
            HttpClient httpclient = new DefaultHttpClient();
            url = url.replace(" ", "%20");
            // 2. make POST request to the given URL
            HttpPost httpPost = new HttpPost(url);

            // An empty entity still sends a body with the JSON content type that the headers below
            // also declare.
            StringEntity se = new StringEntity("");
            se.setContentType("application/json");

            // 6. set httpPost Entity
            httpPost.setEntity(se);

            // 7. Set some headers to inform server about the type of the content
            httpPost.setHeader("Accept", "application/json");
            httpPost.setHeader("Content-type", "application/json");

            // 8. Execute POST request to the given URL
            HttpResponse httpResponse = httpclient.execute(httpPost);

            // 9. receive response as inputStream
            inputStream = httpResponse.getEntity().getContent();

            // 10. convert inputstream to string
            if (inputStream != null)
                result = convertInputStreamToString(inputStream);
            else
                result = "Did not work!";

        } catch (Exception e) {
            Log.d("InputStream", String.valueOf(e.getLocalizedMessage()));
        }

        // 11. return result
        return result;
    }

    /**
     * Reads the whole response with the platform default charset and joins lines without
     * separators, so a body of "a\nb" comes back as "ab". It closes the stream once reading ends.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line = "";
        String result = "";
        while ((line = bufferedReader.readLine()) != null)
            result += line;

        inputStream.close();
        return result;

    }

    /**
     * Non-cancellable result message. Its OK dismisses the booking popup held in the dialog field,
     * which in turn fires that popup's reload listener.
     */
    public void showMessage(String msg) {
        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int whichButton) {
                        if (WEventsListAdapter.this.dialog != null)
                            WEventsListAdapter.this.dialog.dismiss();

                    }
                })
                .show();
    }

    /**
     * Asks before deleting a calendar entry; only OK starts the request and CANCEL just closes the
     * prompt.
     */
    public void showDeleteConfirmation(String msg, final WEventDetails p, final int listPosition) {
        new AlertDialog.Builder(context)
                .setTitle("")
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The base URL depends on whether the section name contains "Parish
                        // Calendar", and the calendar id is appended straight after it. With id 42
                        // and parent 7 the URL ends "42&parent_id=7", so the base must already end
                        // with the query key for the id.
                        new DeleteHttpAsyncTask(listPosition).execute((AppConfig.homeEventModel.getName().contains("Parish Calendar")
                                ? AppConfig.PARISH_DELETE_CALENDAR_ENTRY_URL : AppConfig.DELETE_CALENDAR_ENTRY_URL) + p.getCal_id() + "&parent_id=" + p.getParentId());


                    }
                })
                .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // this is for cancel
                        dialog.dismiss();

                    }
                })


                .show();
    }

    /**
     * pDialog is one shared field. A second task started before the first finishes replaces it,
     * and only the newest dialog gets dismissed.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A non-cancellable progress dialog keeps the user from tapping the popup again while
            // the request runs.
            pDialog = new ProgressDialog(context);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading...");
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {

            // selectedChild was set on the UI thread just before execute and is only read here.
            return POST(urls[0], username, selectedChild);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // The response is passed through Utils.formattedResponseStatus before display. An
            // exception inside POST reaches here as "", and the seats are not booked.
            showMessage(TextUtils.isEmpty(result) ? "Seats not booked" : Utils.formattedResponseStatus(result));
            // The message is shown before the progress dialog is dismissed; both are dialogs, so
            // the message remains above whatever lies underneath.
            pDialog.dismiss();

        }
    }


    /**
     * Cancels the user's booking for selectedChild through POST_Delete and then reports the
     * outcome in the same message dialog.
     */
    private class HttpAsyncDeleteTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reassigns the shared pDialog field, just as the booking task does.
            pDialog = new ProgressDialog(context);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading...");
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {

            // Runs in the background with the row set by the cancel confirmation.
            return POST_Delete(urls[0], username, selectedChild);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // An empty result means the request failed, and nothing was cancelled.
            showMessage(TextUtils.isEmpty(result) ? "Booking not cancelled" : "Booking Cancelled");
            // After the message's OK the booking popup is dismissed, and that dismissal triggers
            // the reload.
            pDialog.dismiss();

        }
    }

    /**
     * Deletes one calendar entry by URL and, if the server replied, removes its whole group from
     * the list.
     */
    private class DeleteHttpAsyncTask extends AsyncTask<String, Void, String> {
        /**
         * Captured when the task is created, so it refers to the group position at the time the
         * delete was confirmed.
         */
        private int listPosition;

        public DeleteHttpAsyncTask(int listPosition) {
            this.listPosition = listPosition;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Non-cancellable progress, so no second delete can be confirmed while this one runs.
            pDialog = new ProgressDialog(context);
            pDialog.setCancelable(false);
            pDialog.setMessage("Loading...");
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... urls) {

            // The URL already holds every parameter, so only urls[0] is sent.
            return POSTDelete(urls[0]);
        }

        // onPostExecute displays the results of the AsyncTask.
        @Override
        protected void onPostExecute(String result) {
            // The toast is shown before the empty check, so a failed request still produces a
            // toast built from "".
            Toast.makeText(context, Utils.formattedResponseStatus(result), Toast.LENGTH_LONG).show();
            pDialog.dismiss();
            // Once the server has replied, removes the whole group at listPosition, then redraws
            // before telling the activity. The group index comes from the row that was tapped.
            if (TextUtils.isEmpty(result))
                return;
            event.remove(listPosition);
            notifyDataSetChanged();
            listener.onItemDelete(listPosition);

        }
    }


}
