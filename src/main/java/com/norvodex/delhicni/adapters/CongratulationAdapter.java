/*
 * Shows a list of congratulation cards, each with a banner, texts, contact buttons, an audio
 * toggle and, for some logins, live-status, edit and delete controls. getView binds each row
 * through a cached MyViewHolder and attaches listeners that look up the card by position when
 * tapped. Actions go back to CongratulationsActivity: sendSMS, makeCall, SendMail, updateStatus,
 * editCongratulation, deleteCongrat and toggleAudio. The audio taps share the fields lastPosition
 * and refresh, and call notifyDataSetChanged so every row redraws its icon. setLogin has to be
 * called before the first row is drawn.
 */
package com.norvodex.delhicni.adapters;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.CongratulationsActivity;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.helper.Utils;
import com.norvodex.delhicni.model.Congratulation;

import java.util.ArrayList;

public class CongratulationAdapter extends BaseAdapter {

    /**
     * Position of the card whose audio is on, or -1 when none is. Only the audio click listener
     * changes it.
     */
    private int lastPosition = -1;
    private CongratulationsActivity mContext;
    private ArrayList<Congratulation> congratulations;
    /**
     * Starts false. The first audio tap sets it true and nothing here clears it, so after that a
     * row keeps its banner and only a row reused for another card loads that card's.
     */
    private boolean refresh;
    /**
     * Set through setLogin. getView calls startsWith on it, so it must be non-null before any row
     * is bound.
     */
    private String login;

    public CongratulationAdapter(CongratulationsActivity context,
                                 ArrayList<Congratulation> congratulations) {
        this.mContext = context;
        this.congratulations = congratulations;
    }

    @Override
    public int getCount() {
        return congratulations.size();
    }

    @Override
    public Object getItem(int position) {
        return congratulations.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the list cannot tell rows apart by id.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated only when there is no recycled view. A recycled view carries its
        // holder in its tag, so findViewById runs once per inflated row.
        MyViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(mContext);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_congratulation,
                    parent, false);
            holder = new MyViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        Congratulation congratulation = (Congratulation) getItem(position);

        holder.tvTitle.setText(Html.fromHtml(congratulation.getTitle()));
        holder.tvDescription.setText(Html.fromHtml(congratulation.getDesc()));

        // Banners load while refresh is false, or into a row that showed another photo, so the
        // redraws that audio taps trigger do not fetch images again. Spaces in the photo URL are
        // sent as %20.
        if (!refresh || !congratulation.getPhoto().equals(holder.photo)) {
            holder.photo = congratulation.getPhoto();
            Picasso.with(mContext)
                    .load(congratulation.getPhoto().replaceAll(" ", "%20"))
                    .error(R.drawable.ic_launcher).into(holder.ivBanner);
        }


        Glide.with(mContext)
                .load(R.drawable.congrat_back)
                .centerInside()
                .into(holder.ivBackground);
        // Buttons for a missing email or phone stay visible but are dimmed to 0.2 alpha. Their
        // click listeners below also do nothing in that case.
        holder.btnEmail.setAlpha(TextUtils.isEmpty(congratulation.getEmail()) ? 0.2f : 1f);
        holder.btnTel.setAlpha(TextUtils.isEmpty(congratulation.getPhone()) ? 0.2f : 1f);
        holder.btnSms.setAlpha(TextUtils.isEmpty(congratulation.getPhone()) ? 0.2f : 1f);
        holder.btnWhatsapp.setAlpha(TextUtils.isEmpty(congratulation.getPhone()) ? 0.2f : 1f);
        // The listeners capture position and read congratulations.get(position) when tapped. A tap
        // therefore acts on whatever card is at that index at that moment.
        holder.btnSms.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(congratulations.get(position).getPhone()))
                    mContext.sendSMS(congratulations.get(position));

            }
        });
        holder.btnTel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(congratulations.get(position).getPhone()))
                    mContext.makeCall(congratulations.get(position));

            }
        });
        holder.btnEmail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(congratulations.get(position).getEmail()))
                    mContext.SendMail(congratulations.get(position));

            }
        });
        holder.btnWhatsapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Congratulation c = congratulations.get(position);
                if (TextUtils.isEmpty(c.getPhone()))
                    return;
                // The WhatsApp message is the fixed word "Congratulations" followed directly by
                // the app-wide signature, sent to the card's phone.
                String signature = AppController.getInstance().getSignature();
                Utils.shareToWhatsapp(mContext, c.getPhone(), "Congratulations" + signature);

            }
        });

        // The status switch, edit and delete panel (the parent of tvEdit) is made visible only for
        // logins starting with "P". No other branch sets its visibility here.
        if (login.startsWith("P")) {
            ((LinearLayout) holder.tvEdit.getParent()).setVisibility(View.VISIBLE);
            // The old listener is removed first. Otherwise setting the checked state on a recycled
            // row would fire the previous card's listener and send a status update.
            holder.switchStatus.setOnCheckedChangeListener(null);
            // Status "0" is shown as checked (live). Any other value is shown as unchecked.
            holder.switchStatus.setChecked(
                    congratulation.getStatus().equalsIgnoreCase ("0"));
            holder.switchStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton view, boolean isChecked) {
                    // Switching on only asks for confirmation; the status is changed in the
                    // dialog. Switching off updates the server at once and marks the local card
                    // "1".
                    if (isChecked)
                        showOnlineConfirmationAlert(view, congratulations.get(position));
                    else {
                        mContext.updateStatus(congratulations.get(position), false);
                        congratulations.get(position).setStatus("1");

                    }

                }
            });

            holder.tvEdit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mContext.editCongratulation(congratulations.get(position));


                }
            });
        }
        // The icon follows the card's playing flag, which the audio listener sets before it
        // redraws the list.
        holder.ivAudio.setImageResource(congratulations.get(position).isPlaying() ? R.drawable.sound :
                R.drawable.mute);
        holder.ivAudio.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // For example, with card 2 playing, tapping card 5 clears all flags, stops the
                // audio, plays 5 and sets lastPosition to 5. Tapping 5 again clears everything and
                // sets lastPosition back to -1, so a second tap on the same row acts as a stop.
                refresh = true;
                resetPlaying();

                if (lastPosition == position) {
                    congratulations.get(position).setPlaying(false);

                    lastPosition = -1;
                } else {
                    congratulations.get(position).setPlaying(true);
                    mContext.toggleAudio(true);
                    lastPosition = position;

                }
                // Redraws all rows so that each audio icon matches the reset flags. Because
                // refresh is now true, the banners are not fetched again.
                notifyDataSetChanged();

            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeleteConfirmationAlert(congratulations.get(position));

            }
        });
        return convertView;
    }

    /**
     * Clears the playing flag on every card. Audio is stopped only if the activity reports that it
     * is playing.
     */
    private void resetPlaying() {
        for (int i = 0; i < congratulations.size(); i++) {
            congratulations.get(i).setPlaying(false);
        }

        if (mContext.isPlaying())
            mContext.toggleAudio(false);

    }

    // Show alert dialog
    private void showOnlineConfirmationAlert(final CompoundButton switchStatus,
                                             final Congratulation congratulation) {
        // The dialog cannot be cancelled, so the switch ends in a state the user chose. Yes makes
        // the card live both on the server and locally.
        new AlertDialog.Builder(mContext)
                .setTitle("")
                .setTitle("")
                .setMessage("Go Live?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                mContext.updateStatus(congratulation, true);
                                congratulation.setStatus("0");
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                // Unchecking here fires the row's listener with false. That
                                // listener calls updateStatus(false) and sets the status to "1".
                                switchStatus.setChecked(false);

                            }
                        })

                .create().show();
    }

    /**
     * Only Yes calls deleteCongrat. Removing the card from the list is left to the activity.
     */
    private void showDeleteConfirmationAlert(final Congratulation congratulation) {
        new AlertDialog.Builder(mContext)
                .setTitle("")
                .setTitle("")
                .setMessage("Delete?")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                mContext.deleteCongrat(congratulation);

                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface,
                                                int which) {
                                dialogInterface.dismiss();

                            }
                        })

                .create().show();
    }

    /**
     * The login decides whether rows show the status and edit panel. It takes effect on rows bound
     * after this call.
     */
    public void setLogin(String login) {
        this.login = login;
    }


    private class MyViewHolder {
        private TextView tvTitle;
        private TextView tvDescription;
        private ImageView ivBanner;
        private ImageView ivBackground;
        private ImageView ivAudio;
        private ImageButton btnTel;
        private ImageButton btnSms;
        private ImageButton btnEmail;
        private ImageButton btnWhatsapp;
        private SwitchCompat switchStatus;
        private TextView tvEdit;
        private TextView tvDelete;
        /**
         * URL of the banner last loaded into this row. getView compares it with the card's photo
         * to decide whether to load again once refresh is true.
         */
        private String photo;

        public MyViewHolder(View convertView) {
            tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            tvDescription = (TextView) convertView.findViewById(R.id.tv_desc);
            ivBanner = (ImageView) convertView.findViewById(R.id.ivBanner);
            ivBackground = (ImageView) convertView.findViewById(R.id.ivBackground);
            ivAudio = (ImageView) convertView.findViewById(R.id.ivAudio);
            btnTel = (ImageButton) convertView.findViewById(R.id.phoneBtn);
            btnSms = (ImageButton) convertView.findViewById(R.id.smsBtn);
            btnEmail = (ImageButton) convertView.findViewById(R.id.emailBtn);
            btnWhatsapp = (ImageButton) convertView.findViewById(R.id.btnWhatsapp);
            switchStatus = (SwitchCompat) convertView.findViewById(R.id.switchStatus);
            tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            tvDelete = (TextView) convertView.findViewById(R.id.tv_delete);
        }

    }
}
