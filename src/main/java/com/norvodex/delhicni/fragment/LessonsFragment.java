/*
 * Shows one lesson passed in the "lesson" argument: its title, a date line, the description, a
 * header photo, and a YouTube player that cues the lesson's video. The host activity must
 * implement OnFragmentInteractionListener, or onAttach throws. onAttach also stores the context
 * that is later used for dialogs and colors. onCreateView reads the API key from "mypref", wires
 * header buttons much like BaseLoginActivity's header, and then fills the views through
 * LoadNewsDetails and LoadDetails. A play button appears only for some lesson types and hands the
 * lesson URL to any app that can view it.
 */
package com.norvodex.delhicni.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.activity.DownloadAsyncTask;
import com.norvodex.delhicni.activity.GridHolder;
import com.norvodex.delhicni.activity.HomeActivitiy;
import com.norvodex.delhicni.activity.LessonDetailsActivity;
import com.norvodex.delhicni.activity.LoginActivity;
import com.norvodex.delhicni.model.StudentLession;

public class LessonsFragment extends Fragment implements View.OnClickListener {


    private OnFragmentInteractionListener mListener;
    private ImageButton backBtn;
    ImageButton homeBtn, syncBtn, logoutBtn;
    private ProgressDialog pDialog;
    ActionBar mActionBar;
    String bannerURL = "";
    TextView titleTxt;
    TextView dateTxt;
    TextView detailsTxt;
    TextView headerText;
    ImageView headerImage, detailImage, detailImage1;

    private ImageView play;

    /**
     * API key for the YouTube player, read from "gcp_key"; it is empty if the key was never
     * stored.
     */
    private String gcpKey;
    private Context mContext;
    /**
     * Set only on a fresh initialization, not when the player restores its state.
     */
    private YouTubePlayer YPlayer;

    /**
     * Read from the arguments. Every step that fills the views dereferences it, so a "lesson"
     * Parcelable must be supplied.
     */
    private StudentLession lesson;

    public LessonsFragment() {


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_lessons, container, false);
        // Mode 0 is MODE_PRIVATE; this is the same preference file that BaseLoginActivity reads.
        SharedPreferences settings = getActivity().getSharedPreferences("mypref", 0);
        gcpKey = settings.getString("gcp_key", "");
        Bundle b = getArguments();
        if (b != null) {
            lesson = b.getParcelable("lesson");
        }

        // The player fragment is declared in fragment_lessons and found through the child fragment
        // manager. initialize reports its result later through the listener.
        YouTubePlayerSupportFragment youTubeFragment = (YouTubePlayerSupportFragment)
                getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        youTubeFragment.initialize(gcpKey, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // wasRestored is true when the player restored its own state, for example after
                // rotation, so the video is cued only on a fresh start and a restored player keeps
                // its position.
                if (!wasRestored) {

                    // setFullScreen makes the video always starts with full screen
                    YPlayer = player;
                    YPlayer.setFullscreen(true);
                    // cueVideo loads the video without starting playback; LessonDetailsActivity's
                    // helper extracts the video id from the full lesson URL.
                    YPlayer.cueVideo(LessonDetailsActivity.getYoutubeVideoIDfromUrl(lesson.getLesson_url()));
                }
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

            }
        });
        titleTxt = (TextView) fragmentView.findViewById(R.id.newsDetailTitle);
        dateTxt = (TextView) fragmentView.findViewById(R.id.newsDetailDate);
        detailsTxt = (TextView) fragmentView.findViewById(R.id.newsDetailText);
        headerText = (TextView) fragmentView.findViewById(R.id.newsHeaderTitle);

        detailImage = (ImageView) fragmentView.findViewById(R.id.newsdetailImage);
        detailImage1 = (ImageView) fragmentView.findViewById(R.id.newsdetailImage1);
        play = (ImageView) fragmentView.findViewById(R.id.play);
        play.setOnClickListener(this);

        headerImage = (ImageView) fragmentView.findViewById(R.id.newsheaderImage);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens bannerURL in a viewer app only when it is non-empty.
                if (bannerURL.length() > 0) {
                    Uri uri = Uri.parse(bannerURL);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });
        backBtn = (ImageButton) fragmentView.findViewById(R.id.backbtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes the host activity rather than popping this fragment.
                getActivity().finish();


            }
        });
        homeBtn = (ImageButton) fragmentView.findViewById(R.id.homebtn);
        syncBtn = (ImageButton) fragmentView.findViewById(R.id.reloadData);
        logoutBtn = (ImageButton) fragmentView.findViewById(R.id.logoutbtn);


        homeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // CLEAR_TOP returns to an existing HomeActivitiy in the task and finishes the
                // activities above it.
                Intent intent = new Intent(getContext(), HomeActivitiy.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);


            }
        });
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses mContext from onAttach as the dialog context; the Yes and No flow matches
                // BaseLoginActivity's logout.
                AlertDialog alertDialog = new AlertDialog.Builder(mContext).setTitle("")
                        .setMessage("Do you want to logout?")
                        .setCancelable(false)
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent i = new Intent(mContext, LoginActivity.class);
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
        pDialog = new ProgressDialog(mContext);
        pDialog.setCancelable(false);
        pDialog.setMessage("Loading...");
        // Runs at the end of onCreateView, so every view field above must be assigned before this
        // call.
        LoadNewsDetails();
        return fragmentView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for dialogs and resources; a host without the listener interface
        // fails here with a RuntimeException.
        this.mContext = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that onButtonPressed does nothing after detach.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        // Only the play button is registered with this listener.
        switch (v.getId()) {
            case R.id.play:
                // A null or empty URL shows "Url not found.". Otherwise, any exception while
                // starting the view intent, such as no app handling that URI, shows the other
                // toast.
                if (TextUtils.isEmpty(lesson.getLesson_url())) {
                    Toast.makeText(getContext(), "Url not found.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(lesson.getLesson_url()));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(getContext(), "No app found to play video", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void LoadNewsDetails() {

        titleTxt.setText(Html.fromHtml(lesson.getH_title()));
        // Date, class, language and writer are joined into one HTML string, and <br/> puts the
        // writer on a second line. For example, date D, class 5, language EN and writer W give
        // "Lesson:D, 5, EN" and then "By: W". A null part appears as the text "null".
        dateTxt.setText(Html.fromHtml("Lesson:" + lesson.getH_date() + ", " + lesson.getTeacherClass() + ", " + lesson.getLang() + "<br/>By: " + lesson.getH_writer()));
        if (!TextUtils.isEmpty(lesson.getDesc())) {
            // The HTML is reduced to plain text, and then each run of three newlines is shortened
            // to two, twice over. For example, four newlines become three after the first pass and
            // two after the second.
            String desc = String.valueOf(Html.fromHtml(lesson.getDesc())).replaceAll("\n\n\n", "\n\n").replaceAll("\n\n\n", "\n\n");
            detailsTxt.setText(desc);
            detailsTxt.setTextColor(mContext.getResources().getColor(R.color.black));
            detailsTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }
        if (!TextUtils.isEmpty(lesson.getLesson_photo())) {
            // The photo is downloaded in the background by DownloadAsyncTask into headerImage,
            // through a GridHolder that carries the view and the URL.
            GridHolder holder = new GridHolder();
            String imageURL = lesson.getLesson_photo();
            holder.iconImage = headerImage;
            holder.ImageURL = imageURL;
            Log.v("Image URL", imageURL);
            if (imageURL == null || imageURL.length() == 0) {
                detailImage.setVisibility(View.GONE);
            }
            new DownloadAsyncTask().execute(holder);
        }

        hideDialog();
        LoadDetails();
    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    private void LoadDetails() {
        // Play is shown only when lesson_type is "2" or "3"; a null type or any other value hides
        // it with GONE.
        if (lesson.getLesson_type() != null && (lesson.getLesson_type().equalsIgnoreCase("3") || lesson.getLesson_type().equalsIgnoreCase("2"))) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }
    }

    /**
     * Host activities implement this to receive URIs from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
