/*
 * Base screen for logged-in activities. On creation it reads the stored email and password from
 * the "mypref" preferences and prepares a non-cancelable progress dialog. setUpHeader then wires a
 * shared header bar; it finds views with findViewById, so it only works once a subclass has set
 * its content view. Back, home and sync clicks go to the abstract onAppBack, onAppHomePressed and
 * onSync, while logout is handled here with a confirmation dialog. The header's titles and two
 * images come from the same preferences and can be redrawn later with invalidateHeaderData.
 */
package com.norvodex.delhicni.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.LoginActivity;

public abstract  class BaseLoginActivity extends AppCompatActivity {

  protected   Dialog dialog;
   protected String email;
    protected String password, titleLbOne,titleLbTwo,titleLbThree;
    protected SharedPreferences settings;
    protected ProgressDialog pDialog;




    protected ImageButton backbtn,   homeBtn,syncBtn,   logoutbtn;


    private View mHeaderView;

    private TextView tvLabOne, tvLabTwo,tvLbThree;


    private ImageView ivProfileFirst, ivProfileSecond;






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every read from this file in the class falls back to an empty string when a key is
        // missing, so these fields are never null from these reads.
        settings = getSharedPreferences("mypref", MODE_PRIVATE);
        email = settings.getString("email", "");
        // '#' would end a URL's query, so it goes out as "{hash}", as login sends it.
        password = settings.getString("password", "").replace("#", "{hash}");
        // Nothing in this class shows the dialog; it is left ready for subclasses.
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading...");
    }


    /**
     * Any button id missing from the current layout gives null, and that button is skipped, so a
     * layout may include any subset of the four.
     */
    protected void setUpHeader() {
        backbtn = findViewById(R.id.backbtn);
        homeBtn = findViewById(R.id.homebtn);
        syncBtn = findViewById(R.id.reloadData);
        logoutbtn = findViewById(R.id.logoutbtn);


        if (backbtn != null) {
            backbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAppBack();
                }
            });
        }

        if (homeBtn != null) {
            homeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAppHomePressed();
                }
            });
        }

        if (syncBtn != null) {
            syncBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSync();
                }
            });
        }
        if (logoutbtn != null) {
            logoutbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logout only navigates. Yes starts LoginActivity with
                    // FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above it if
                    // LoginActivity is already in the task. No just dismisses the dialog. Stored
                    // credentials are not changed here.
                    AlertDialog alertDialog = new AlertDialog.Builder(BaseLoginActivity.this).setTitle("")
                            .setMessage("Do you want to logout?")
                            .setCancelable(false)
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(getApplicationContext(), LoginActivity.class);
                                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .create();
                    alertDialog.show();

                }
            });
        }
        // Titles and images are wired only when a view with id header exists; otherwise
        // mHeaderView stays null and invalidateHeaderData does nothing.
        mHeaderView = findViewById(R.id.header);
        if (mHeaderView != null) {
            tvLabOne = (TextView) mHeaderView.findViewById(R.id.title_lbl);
            tvLabTwo = (TextView) mHeaderView.findViewById(R.id.title_lbla);
            tvLbThree = (TextView) mHeaderView.findViewById(R.id.title_lbl2);
            ivProfileFirst = (ImageView) mHeaderView.findViewById(R.id.iv_profile_first);
            ivProfileSecond = (ImageView) mHeaderView.findViewById(R.id.iv_profile_second);
            // getData must run before setData, because setData reads the fields that getData
            // fills.
            getData();
            setData();
        }

    }

    /**
     * Each subclass decides what back, home and sync mean; these are called from the header button
     * listeners.
     */
    public abstract void onAppBack();
    public abstract void onAppHomePressed();
    public abstract   void onSync();

    protected void showToast(String mgs) {
        Toast.makeText(this, mgs, Toast.LENGTH_LONG).show();
    }



    /**
     * Re-reads titles and image URLs from preferences and redraws them, for example after new
     * values have been saved.
     */
    protected void invalidateHeaderData() {
        if (mHeaderView != null) {
            getData();
            setData();
        }
    }


    /**
     * Image URLs from the last getData call, or an empty string when unset; protected so
     * subclasses can read them.
     */
    protected String leftImage, rightImage;


    private void getData() {
        leftImage = settings.getString("left_img", "");
        rightImage  = settings.getString("right_img", "");
        titleLbOne = settings.getString("login_title1", "");
        titleLbTwo = settings.getString("login_title2", "");
        titleLbThree= settings.getString("login_title1a", "");
    }

    /**
     * Requires that the header contains all five views looked up in setUpHeader.
     */
    private void setData() {
        tvLabOne.setText(titleLbOne);
        tvLabTwo.setText(titleLbTwo);
        tvLbThree.setText(titleLbThree);



        // A title is hidden with GONE, freeing its space, when it is empty or the literal text
        // "null" in any case. For example "NULL" hides the title, but " null" with a leading space
        // shows.
        tvLabOne.setVisibility(TextUtils.isEmpty(titleLbOne) || titleLbOne.equalsIgnoreCase("null") ? View.GONE : View.VISIBLE);
        tvLabTwo.setVisibility(TextUtils.isEmpty(titleLbTwo) || titleLbTwo.equalsIgnoreCase("null") ? View.GONE : View.VISIBLE);
        tvLbThree.setVisibility(TextUtils.isEmpty(titleLbThree) || titleLbThree.equalsIgnoreCase("null") ? View.GONE : View.VISIBLE);


        // An empty URL makes the image INVISIBLE rather than GONE, so it keeps its space and the
        // titles do not shift; a URL that arrives later (the login banner) shows it again.
        if (!TextUtils.isEmpty(leftImage)) {
            Picasso.with(this).load(leftImage).into(ivProfileFirst);
            ivProfileFirst.setVisibility(View.VISIBLE);
        } else {
            ivProfileFirst.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(rightImage)) {
            Picasso.with(this).load(rightImage).into(ivProfileSecond);
            ivProfileSecond.setVisibility(View.VISIBLE);
        } else {
            ivProfileSecond.setVisibility(View.INVISIBLE);
        }

    }


}
