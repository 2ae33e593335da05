/*
 * Shows one lesson taken from a list passed in the intent extras, and either embeds it in a
 * YouTube player or opens its link outside the app. onCreate reads the player key from the
 * inherited settings, picks the lesson at the given position and binds the views. It then branches
 * on the lesson URL. YouTube-like links show the player fragment, which cues the id that
 * getYoutubeVideoIDfromUrl pulls out. Any other non-empty link is launched at once, and
 * LoadDetails adds the photo and play button. The text fields are filled by LoadNewsDetails in
 * both branches. The header image and the play button both reopen the same URL through
 * ACTION_VIEW.
 */
package com.norvodex.delhicni.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.base.BaseLoginActivity;
import com.norvodex.delhicni.fragment.LessonsFragment;
import com.norvodex.delhicni.model.StudentLession;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LessonDetailsActivity extends BaseLoginActivity implements View.OnClickListener, LessonsFragment.OnFragmentInteractionListener {

    TextView titleTxt, dateTxt, detailsTxt, headerText;
    ImageView detailImage, detailImage1;
    ImageView headerImage;
    private int position;
    private ArrayList<StudentLession> studentLession = new ArrayList<StudentLession>();
    private StudentLession lesson;
    private ImageView play;
    private FrameLayout flYoutube, flOther;

   @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lesson_details);

        setUpHeader();

        // The key must be read before the player fragment is initialized with it further down in
        // this method.
        gcpKey = settings.getString("gcp_key", "");

        // Both extras are optional. A missing "position" leaves it at 0, which selects the first
        // lesson; without a list there is no lesson to show, so the screen closes.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("lesson_list"))
            studentLession = bundle.getParcelableArrayList("lesson_list");

        if (bundle != null && bundle.containsKey("position"))
            position = bundle.getInt("position");

        if (studentLession.isEmpty()) {
            finish();
            return;
        }
        // Every later step, including both click handlers and the two loaders, reads this one
        // lesson field, so it must be set before any of them run.
        lesson = studentLession.get(position);


        flYoutube = (FrameLayout) findViewById(R.id.fl_youtube);
        flOther = (FrameLayout) findViewById(R.id.fl_other);

        titleTxt = (TextView) findViewById(R.id.newsDetailTitle);
        dateTxt = (TextView) findViewById(R.id.newsDetailDate);
        detailsTxt = (TextView) findViewById(R.id.newsDetailText);
        headerText = (TextView) findViewById(R.id.newsHeaderTitle);
        detailImage = (ImageView) findViewById(R.id.newsdetailImage);
        detailImage1 = (ImageView) findViewById(R.id.newsdetailImage1);
        play = (ImageView) findViewById(R.id.play);
        play.setOnClickListener(this);
        headerImage = (ImageView) findViewById(R.id.newsheaderImage);
        headerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-empty URL is opened; the tap does nothing otherwise.
                if (lesson.getLesson_url().length() > 0) {
                    Uri uri = Uri.parse(lesson.getLesson_url());
                    Intent starIntent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(starIntent);
                }
            }
        });
        // The fragment comes from the layout and is only used in the YouTube branch below.
        YouTubePlayerSupportFragment youTubePlayerFragment = (YouTubePlayerSupportFragment) getSupportFragmentManager().findFragmentById(R.id.youtube_fragment);


        if (lesson.getLesson_url().contains("youtube") || lesson.getLesson_url().contains("youtu.be")) {
            flYoutube.setVisibility(View.VISIBLE);
            youTubePlayerFragment.initialize(gcpKey, new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
                    // On a restored player the video state is already back, so cueing again is
                    // skipped; cueVideo loads the video without starting it.
                    if (!wasRestored) {
                        String videoId = getYoutubeVideoIDfromUrl(lesson.getLesson_url());
                        YPlayer = youTubePlayer;
                        YPlayer.cueVideo(videoId);

                    }
                }

                @Override
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

                }
            });

            // This branch fills only the text, so the photo and play button keep their layout
            // defaults.
            LoadNewsDetails();
        } else {

            // A non-YouTube link is launched straight away, before the text is filled, so this
            // screen stays underneath the external viewer.
            if (!lesson.getLesson_url().isEmpty()) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(lesson.getLesson_url()));
                startActivity(i);
            }

            flOther.setVisibility(View.GONE);
            flYoutube.setVisibility(View.GONE);
            LoadNewsDetails();
            LoadDetails();


        }

    }

    private YouTubePlayer YPlayer;
    private String gcpKey;

    public static String getYoutubeVideoIDfromUrl(String inUrl) {
        String pattern = "http(?:s)?:\\/\\/(?:m.)?(?:www\\.)?youtu(?:\\.be\\/|be\\.com\\/(?:watch\\?(?:feature=youtu.be\\&)?v=|v\\/|embed\\/|user\\/(?:[\\w#]+\\/)+))([^&#?\\n]+)";
        Pattern compiledPattern = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.matches()) {
            return matcher.group(1);
        } else {

            return null;
        }
    }


    @Override
    public void onAppBack() {
        finish();
    }

    @Override
    public void onAppHomePressed() {
        // CLEAR_TOP goes back to the existing home instance and removes the activities above it.
        Intent intent = new Intent(this, HomeActivitiy.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    private void LoadNewsDetails() {

        // Passed through Html.fromHtml, so the title may carry markup.
        titleTxt.setText(Html.fromHtml(lesson.getH_title()));
        // For date "12", class "5", language "English" and writer "Ann", the first line reads
        // "No.:12, 5, English" and the <br/> puts "By: Ann" on the next line.
        dateTxt.setText(Html.fromHtml("No.:" + lesson.getH_date() + ", " + lesson.getTeacherClass() + ", " + lesson.getLang() + "<br/>By: " + lesson.getH_writer()));
        // An empty description leaves the layout's text in place. LinkMovementMethod makes the
        // links inside the HTML tappable.
        if (!TextUtils.isEmpty(lesson.getDesc())) {
            detailsTxt.setText(Html.fromHtml(lesson.getDesc()));
            detailsTxt.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onSync() {

    }

    private void LoadDetails() {

        // The photo is fetched in the background by DownloadAsyncTask, and the holder carries the
        // target view (headerImage) with the URL.
        if (!TextUtils.isEmpty(lesson.getLesson_photo())) {
            GridHolder holder = new GridHolder();
            String url = lesson.getLesson_photo();
            holder.iconImage = headerImage;
            holder.ImageURL = url;
            Log.v("Image URL", url);
            if (url == null || url.length() == 0) {
                detailImage.setVisibility(View.GONE);
            }
            new DownloadAsyncTask().execute(holder);
        }


        // The play button appears only for lesson types "2" or "3", compared ignoring case; a null
        // or any other type hides it.
        if (lesson.getLesson_type() != null && (lesson.getLesson_type().equalsIgnoreCase("3") || lesson.getLesson_type().equalsIgnoreCase("2"))) {
            play.setVisibility(View.VISIBLE);
        } else {
            play.setVisibility(View.GONE);
        }


    }

    private void hideDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The menu is inflated, but the action bar is then hidden, so it never shows.
        getSupportActionBar().hide();
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {


            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            case R.id.play:

                if (TextUtils.isEmpty(lesson.getLesson_url())) {
                    Toast.makeText(this, "Url not found.", Toast.LENGTH_SHORT).show();
                } else {

                    // The play button opens the URL outside the app. Any exception from
                    // startActivity, such as no app handling the link, ends in a toast.
                    try {
                        String videoUrl = lesson.getLesson_url();

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                        startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(this, "No app found to play video", Toast.LENGTH_SHORT).show();
                    }

                }

                break;

        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }
}
