/*
 * Shows greeting cards from the menu's URL through MenuScreenActivity's show hook, and adds an add
 * button for logins starting with P. The adapter calls back the public methods with a card:
 * contact actions, a status post, an edit screen, a delete, and play/stop of the tune. list and
 * adapter are set in show and then changed in place by deleteCongrat and releaseAudio. A single
 * MediaPlayer serves every card and is released when the screen pauses or is destroyed.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.CongratulationAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.MenuScreenActivity;
import com.norvodex.delhicni.helper.ContactRow;
import com.norvodex.delhicni.helper.FormHelper;
import com.norvodex.delhicni.model.Congratulation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * "Congratulations": greeting cards with SMS, call, mail and WhatsApp buttons and a tune to play.
 * Priests (P logins) also add cards, edit them, put them live or off and delete them.
 */
public class CongratulationsActivity extends MenuScreenActivity {

    /**
     * The SMS and mail texts put this word in front of the app signature.
     */
    private static final String GREETING = "Congratulations";

    private ArrayList<Congratulation> list;
    private CongratulationAdapter adapter;
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (email.startsWith("P"))
            showAddButton(new Intent(this, CongratulationEditActivity.class), AppConfig.RequestCode.ADD_CONGRATS);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_notice_list;
    }

    @Override
    protected int show(String response) {
        list = parse(response, new TypeToken<List<Congratulation>>() {
        }.getType());
        adapter = new CongratulationAdapter(this, list);
        // list and adapter are kept in fields so that later deletes and the audio reset can change
        // the rows already shown.
        adapter.setLogin(email);
        detailList.setAdapter(adapter);
        return list.size();
    }

    public void sendSMS(Congratulation c) {
        ContactRow.sms(this, c.getPhone(), GREETING + AppController.getInstance().getSignature());
    }

    public void makeCall(Congratulation c) {
        ContactRow.call(this, c.getPhone());
    }

    public void SendMail(Congratulation c) {
        ContactRow.mail(this, c.getEmail(), " ", GREETING + AppController.getInstance().getSignature());
    }

    /** Puts the card live (status "0") or takes it off (status "1") on the portal. */
    public void updateStatus(Congratulation c, boolean live) {
        JSONObject body = new JSONObject();
        try {
            body.put("username", email);
            body.put("sponser_id", c.getSponser_id());
            body.put("status", live ? "0" : "1");
        } catch (JSONException e) {
            return;
        }
        FormHelper.postJson(this, AppConfig.CONGRATULATION_SUBMIT, body, false);
    }

    public void editCongratulation(Congratulation c) {
        // The card goes to the editor as its "data" extra, which switches that screen into edit
        // mode.
        startActivityForResult(new Intent(this, CongratulationEditActivity.class).putExtra("data", c),
                AppConfig.RequestCode.EDIT_CONGRATS);
    }

    /** Deletes the card on the portal, then removes it from the list. */
    public void deleteCongrat(final Congratulation c) {
        StringRequest req = new StringRequest(Request.Method.GET, AppConfig.CONGRATULATION_DELETE + c.getSponser_id(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The card is removed only after the portal answers; on an error it stays
                        // in the list and a toast shows.
                        list.remove(c);
                        adapter.notifyDataSetChanged();
                        // Deleting the last card brings back the no-entry view.
                        cvNoEntry.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(), error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
        AppController.getInstance().addToRequestQueue(req, "req_delete_item");
    }

    /** Starts the greeting tune from its beginning, or stops it. */
    public void toggleAudio(boolean play) {
        if (play) {
            // The player is created once and reused; seekTo(0) makes every play start from the
            // beginning, even after a pause partway through.
            if (player == null)
                player = MediaPlayer.create(this, R.raw.congratulations);
            player.seekTo(0);
            player.start();
        } else if (player != null) {
            // The player is paused rather than stopped, so the next play can restart it with
            // seekTo without preparing it again.
            player.pause();
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    private void releaseAudio() {
        if (player != null) {
            player.release();
            player = null;
        }
        // list is null until the first show, and show sets the adapter at the same time, so the
        // adapter is non-null whenever list is.
        if (list != null) {
            for (Congratulation c : list)
                c.setPlaying(false);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen silences the tune and clears every card's playing flag, so no row
        // shows as playing when the user comes back.
        releaseAudio();
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the adapter can still redraw its
        // rows.
        releaseAudio();
        super.onDestroy();
    }
}
