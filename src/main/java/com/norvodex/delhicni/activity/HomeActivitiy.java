/*
 * Runs the home screen: a grid of menu tiles built from the shared static navigationList, a
 * sponsor image slider that moves on every three seconds, a search box that filters the grid, and
 * a notification card showing the first tile's label and count. On creation it starts getData,
 * which fetches the user's profile, saves its fields to the mypref preferences and fills the
 * slider. onSync calls checkLogin, which refetches the menu and rebuilds the grid adapter. A grid
 * tap picks a target screen from the tile's name and first stores the tile in
 * AppConfig.homeEventModel, which updateApp also reads for its URL. Back presses clear a non-empty
 * search before offering logout, and onResume reacts to the static isLogoutClick flag and to
 * AppConfig.needMenuRefresh.
 */
package com.norvodex.delhicni.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvodex.delhicni.R;
import com.norvodex.delhicni.adapters.HomePageAdapter;
import com.norvodex.delhicni.adapters.SlidingImage_Adapter;
import com.norvodex.delhicni.adapters.TeacherCatechismFamilyAdapter;
import com.norvodex.delhicni.app.AppConfig;
import com.norvodex.delhicni.app.AppController;
import com.norvodex.delhicni.base.BaseActivity;
import com.norvodex.delhicni.customviews.ScrollableGridView;
import com.norvodex.delhicni.model.HomeEventModel;
import com.norvodex.delhicni.model.QRProfile;
import com.norvodex.delhicni.model.SponsorImage;
import com.norvodex.delhicni.model.TeacherClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * email, password, pDialog, syncBtn and the teacher_* fields are not declared in this class, so
 * they come from BaseActivity or its ancestors. The first letter of email steers several branches
 * below.
 */
public class HomeActivitiy extends BaseActivity {

    private ViewPager slider;
    private View viewOffset;
    int offset = 230;
    private TextView tvTitle;
    private CardView cardSlider;
    private EditText etSearch;
    private CardView cvNotification;
    /**
     * Rebuilt from scratch on each getData response. It holds up to five sponsor slides, or the
     * single placeholder that showSlides adds when none arrive.
     */
    private ArrayList<SponsorImage> arrSponsorList;
    /**
     * Index of the slide the timer shows next. It wraps to 0 once it equals the slide count and is
     * not reset when a new slide list is loaded.
     */
    private int currentPage;
    /**
     * Holds the timer most recently started by showSlides, so onDestroy can cancel it.
     */
    private Timer swipeTimer;
    /**
     * Download link taken from the update response. Because it is a field, a link from an earlier
     * response stays here if a later response has none.
     */
    String urlapp;
    private String mainName;
    /**
     * Static flag read in onResume. When it is true, the stored password is blanked and the
     * back/logout flow runs. Nothing in this class sets it.
     */
    public static boolean isLogoutClick;
    /**
     * Static menu list shared across instances of this activity and handed to AppConfig.homeModel.
     * checkLogin clears and refills it in place rather than replacing the object.
     */
    public static ArrayList<HomeEventModel> navigationList;
    ScrollableGridView homeList;
    /**
     * Backs the grid and its search filter. It is replaced whenever checkLogin receives a
     * non-empty menu. loadData can put a different adapter on the grid without touching this
     * field.
     */
    private HomePageAdapter homePageAdapter;
    /**
     * Filled from teacher_parish_id in the profile response and saved back to preferences under
     * the same key.
     */
    private String teacher_parishId;
    private TextView tvCount;
    ScrollView scview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_activitiy);
        setUpHeader();
        getSupportActionBar().hide();
        viewOffset = findViewById(R.id.viewOffset);
        cvNotification = (CardView) findViewById(R.id.cv_notification);
        tvTitle = (TextView) findViewById(R.id.title_lbl);
        tvCount = (TextView) findViewById(R.id.tv_count);
        homeList = (ScrollableGridView) findViewById(R.id.homelistview);
        cardSlider = (CardView) findViewById(R.id.card_view_image);
        slider = (ViewPager) findViewById(R.id.slider);
        etSearch = (EditText) findViewById(R.id.et_search);
        scview = (ScrollView) findViewById(R.id.scview);
        // With the scroll view focusable in touch mode and taking focus before its children, the
        // first focus lands on the scroll view instead of the search field.
        scview.setFocusableInTouchMode(true);
        scview.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        // Must exist before getData runs, because getData queues its request here and not on the
        // AppController queue that the other requests use.
        requestQueue = Volley.newRequestQueue(this);
        // Asynchronous: the profile response arrives later. The code below works with whatever
        // navigationList already holds from an earlier instance or sync.
        getData();

        // The list is static and outlives a single activity instance, so it is created only when
        // no earlier run has made one.
        if (navigationList == null)
            navigationList = new ArrayList<>();
        homePageAdapter = new HomePageAdapter(getApplicationContext(), navigationList);
        homeList.setAdapter(homePageAdapter);
        // showNotificationCard reads item 0, so it runs only for a non-empty list.
        if (navigationList.size() > 0)
            showNotificationCard();
        cvNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing while the menu is empty. Otherwise the first menu item is
                // handed to NotificationsActivity, whatever its name is.
                if (navigationList.size() == 0)
                    return;
                Intent intent = new Intent(HomeActivitiy.this, NotificationsActivity.class);
                AppConfig.homeEventModel = navigationList.get(0);
                startActivity(intent);
            }
        });

        // Each item whose URL contains updateavailable opens its own update prompt, so two such
        // items stack two dialogs.
        for (int i = 0; i < navigationList.size(); i++) {
            if (navigationList.get(i).getURL().contains("updateavailable")) {
                showUpdateAlert(navigationList.get(i));
            }
        }
        homeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {


                // position indexes the adapter's filtered list, not navigationList. With a search
                // active, position 0 is the first matching tile.
                HomeEventModel homeEventModel = homePageAdapter.getFinalNavigationList().get(position);
                // Branches are tested top to bottom and the first match wins. Some compare the
                // whole name ignoring case; others look for a case-sensitive substring, so order
                // matters. For example, Departed Beloveds is tested before the plain Departed
                // check and reaches DepartedBelovedActivity. Every branch stores the tapped tile
                // in AppConfig.homeEventModel before starting its screen or action.
                if (homeEventModel.getName().equalsIgnoreCase("Liturgical Calendar") ||
                        (homeEventModel.getName().equalsIgnoreCase("Daily Prayers")) ||

                        (homeEventModel.getName().equalsIgnoreCase("Parish calendar")) ||

                        (homeEventModel.getName().equalsIgnoreCase("Pastoral Calendar") ||
                                (homeEventModel.getName().equalsIgnoreCase("Personal Calendar")))) {
                    // The five calendar names share MainActivity and differ only by the stored
                    // tile. eventType is a static field on MainActivity, set before launch.
                    MainActivity.eventType = "sevent";
                    Intent intent = new Intent(HomeActivitiy.this, MainActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if ((homeEventModel.getName().contains("New Business") ||
                        (homeEventModel.getName().contains("Classifieds")))) {
                    Intent intent = new Intent(HomeActivitiy.this, ClassifiedNbizActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Associates")) {
                    Intent intent = new Intent(HomeActivitiy.this, AssociatesActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Guidelines")) {
                    Intent intent = new Intent(HomeActivitiy.this, GuideLinesActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Intentions")) {
                    Intent intent = new Intent(HomeActivitiy.this, IntentionsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Marriage Banns")) {
                    Intent intent = new Intent(HomeActivitiy.this, MarriageBannsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Contributions")) {
                    Intent intent = new Intent(HomeActivitiy.this, ContributionsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Daily Collection")) {
                    Intent intent = new Intent(HomeActivitiy.this, CollectionActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Homilies")) {
                    Intent intent = new Intent(HomeActivitiy.this, HomiliesActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Parish Announcements")) {
                    Intent intent = new Intent(HomeActivitiy.this, ParishAnnouncementsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Liturgy Services")) {
                    Intent intent = new Intent(HomeActivitiy.this, LiturgyActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Bishops Programmes")) {
                    Intent intent = new Intent(HomeActivitiy.this, BishopAppointmentPublicActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Holy Mass")) {
                    Intent intent = new Intent(HomeActivitiy.this, HolyMassActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);

                } else if (homeEventModel.getName().equalsIgnoreCase("Notifications")) {
                    Intent intent = new Intent(HomeActivitiy.this, NotificationsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Day Book")) {
                    Intent intent = new Intent(HomeActivitiy.this, DayBookActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Event Registration")) {
                    Intent intent = new Intent(HomeActivitiy.this, EventsRegitrationActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Diocese Groups")) {
                    Intent intent = new Intent(HomeActivitiy.this, GroupsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Parish Groups")) {
                    Intent intent = new Intent(HomeActivitiy.this, GroupsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("LiveStream")) {
                    Intent intent = new Intent(HomeActivitiy.this, LiveVideosActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Catechism")) {
                    Intent intent = new Intent(HomeActivitiy.this, CatechismActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("TeacherCatechism")) {
                    Intent intent = new Intent(HomeActivitiy.this, TeacherCatechismFamilyActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Jobs-Scholarships-Schemes")) {
                    Intent intent = new Intent(HomeActivitiy.this, JobsScholarSchemeActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Useful Downloads")) {
                    Intent intent = new Intent(HomeActivitiy.this, DownloadActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Parish Timings & Locations")) {
                    AppConfig.homeEventModel = homeEventModel;
                    final String url = AppConfig.homeEventModel.getURL();
                    // The stored URL and the first letter of the inherited email decide the
                    // target. With an email starting with R and a URL lacking &username=P, the tap
                    // goes to ParishCategoryActivity. With any other first letter, or a URL
                    // containing &username=P, it goes to MainActivity. Both paths set eventType to
                    // wevent and add the parishtiming extra.
                    if ((url.contains("&username=P") || (!email.startsWith("R")))) {
                        MainActivity.eventType = "wevent";
                        Intent intent = new Intent(HomeActivitiy.this, MainActivity.class);
                        intent.putExtra("parishtiming", "parishtiming");
                        startActivity(intent);
                    } else {
                        MainActivity.eventType = "wevent";
                        Intent intent = new Intent(HomeActivitiy.this, ParishCategoryActivity.class);
                        intent.putExtra("parishtiming", "parishtiming");
                        startActivity(intent);
                    }
                } else if ((homeEventModel.getName().equalsIgnoreCase("Parish List")) ||
                        (homeEventModel.getName().contains("Diocesan Institutions"))) {
                    AppConfig.homeEventModel = homeEventModel;
                    MainActivity.eventType = "wevent";
                    // Parish List, and any name containing Diocesan Institutions, share
                    // ParishListActivity with the parishtiming extra and eventType wevent.
                    Intent intent = new Intent(HomeActivitiy.this, ParishListActivity.class);
                    intent.putExtra("parishtiming", "parishtiming");
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Daily Events")) {

                    // Bundles four related tiles for the daily screen in fixed slots: Parish,
                    // Personal, Bishops, Pastoral. Each getter returns null when no name contains
                    // its phrase, so a menu lacking one leaves a null in that slot.
                    ArrayList<HomeEventModel> arrHomeEvent = new ArrayList<HomeEventModel>();
                    arrHomeEvent.add(getParishCalendarMenu(navigationList));
                    arrHomeEvent.add(getPersonalCalendarMenu(navigationList));
                    arrHomeEvent.add(getBishopProgramsMenu(navigationList));
                    arrHomeEvent.add(getPastoralMenu(navigationList));
                    // The list is attached to the tapped tile before the tile is stored in
                    // AppConfig.homeEventModel.
                    homeEventModel.setArrayOtherMenus(arrHomeEvent);

                    AppConfig.homeEventModel = homeEventModel;
                    Intent intent = new Intent(HomeActivitiy.this, DailyCalendarActivity.class);
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Congregations")) {
                    AppConfig.homeEventModel = homeEventModel;
                    MainActivity.eventType = "wevent";
                    Intent intent = new Intent(HomeActivitiy.this, CongregationListActivity.class);
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Family Groups")) {
                    MainActivity.eventType = "wevent";
                    Intent intent = new Intent(HomeActivitiy.this, FamilyGroupActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if ((homeEventModel.getName().equalsIgnoreCase("List of Functionaries")) ||
                        (homeEventModel.getName().equalsIgnoreCase("Help and Advice")) ||
                        (homeEventModel.getName().equalsIgnoreCase("Parish Functionaries")) ||
                        homeEventModel.getName().equalsIgnoreCase("Diocese Functionaries")) {
                    // Four functionary and help names reuse MainActivity with eventType wevent;
                    // only the stored tile differs between them.
                    MainActivity.eventType = "wevent";
                    Intent intent = new Intent(HomeActivitiy.this, MainActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("News")) {
                    // Tested after New Business, Classifieds and many other names, so it catches
                    // only News titles that no earlier branch took.
                    Intent intent = new Intent(HomeActivitiy.this, NewsPageActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Login to your Web Portal")) {
                    AppConfig.homeEventModel = homeEventModel;
                    // Hands the tile's URL to an ACTION_VIEW intent. No login data is added here
                    // beyond what the URL already carries.
                    autoLogin(AppConfig.homeEventModel.getURL());

                } else if (homeEventModel.getName().contains("Update Available")) {
                    AppConfig.homeEventModel = homeEventModel;
                    // updateApp requests the URL of AppConfig.homeEventModel, so the tile must be
                    // stored first, as the line above does.
                    updateApp();
                } else if (homeEventModel.getName().contains("Obituary Announcements")) {
                    Intent intent = new Intent(HomeActivitiy.this, ObituaryActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Recurring Payments")) {
                    Intent intent = new Intent(HomeActivitiy.this, RecurringPaymentActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("To-Do List")) {
                    Intent intent = new Intent(HomeActivitiy.this, TodoListActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Departed Beloveds")) {
                    Intent intent = new Intent(HomeActivitiy.this, DepartedBelovedActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Congratulations")) {
                    Intent intent = new Intent(HomeActivitiy.this, CongratulationsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Quiz")) {
                    Intent intent = new Intent(HomeActivitiy.this, QuizInstructionActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);

                } else if (homeEventModel.getName().contains("Member Birthday")
                        || homeEventModel.getName().contains("Member Wedding Anniversary")
                        || homeEventModel.getName().contains("Member Death Anniversary")
                        || homeEventModel.getName().contains("Priest Birthday")
                        || homeEventModel.getName().contains("Priest Ordination") || homeEventModel.getName().contains("Priest Feastday")
                        || homeEventModel.getName().contains("Priest Death Anniversary")) {
                    // Seven member and priest anniversary or birthday kinds share one screen and
                    // differ only by the stored tile.
                    Intent intent = new Intent(HomeActivitiy.this, WeddingAnniversaryActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Religious Birthday") || homeEventModel.getName().contains("Religious Feast")) {
                    Intent intent = new Intent(HomeActivitiy.this, ReligiousBirthdayActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Services and Schedules")
                        || homeEventModel.getName().equalsIgnoreCase("My Family Service Schedules")) {
                    Intent intent = new Intent(HomeActivitiy.this, ServicesAndScheduleActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Present-Former Parish Priests")) {
                    Intent intent = new Intent(HomeActivitiy.this, PresentFormerActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Priest List")) {
                    Intent intent = new Intent(HomeActivitiy.this, PriestListActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Departed")) {
                    // Reached only by names that contain Departed but did not match Departed
                    // Beloveds above.
                    Intent intent = new Intent(HomeActivitiy.this, DepartedActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Family Directory")) {
                    Intent intent = new Intent(HomeActivitiy.this, FamilyDirectoryActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Attendance")) {
                    // The exact name Attendance opens ClassListActivity; Teacher Attendance has
                    // its own branch below.
                    Intent intent = new Intent(HomeActivitiy.this, ClassListActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Catechism Downloads")) {
                    Intent intent = new Intent(HomeActivitiy.this, TeacherCatechismDownloadsActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Catechism Lessons")) {
                    Intent intent = new Intent(HomeActivitiy.this, TeacherCatechismLessionActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Teacher Attendance")) {
                    Intent intent = new Intent(HomeActivitiy.this, TeachersAttendanceActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Teachers")) {
                    Intent intent = new Intent(HomeActivitiy.this, TeacherListActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("QR Code")) {
                    // The three QR names, QR Code, Priest QR and QR Code Reader, all open
                    // MyProfileActivity with their own tile stored.
                    Intent intent = new Intent(HomeActivitiy.this, MyProfileActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Priest QR")) {
                    Intent intent = new Intent(HomeActivitiy.this, MyProfileActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("Log Register")) {
                    Intent intent = new Intent(HomeActivitiy.this, LogRegisterActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().equalsIgnoreCase("QR Code Reader")) {
                    Intent intent = new Intent(HomeActivitiy.this, MyProfileActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                } else if (homeEventModel.getName().contains("Opinion Poll")) {
                    // Names containing Opinion Poll split on the inherited email. An email
                    // starting with F opens FamilyPollsActivity. Any other email opens
                    // OpinionPollActivity with request code 1001, which onActivityResult watches.
                    if (email.startsWith("F")) {
                        Intent intent = new Intent(HomeActivitiy.this, FamilyPollsActivity.class);
                        AppConfig.homeEventModel = homeEventModel;
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(HomeActivitiy.this, OpinionPollActivity.class);
                        AppConfig.homeEventModel = homeEventModel;
                        startActivityForResult(intent, 1001);
                    }

                } else {
                    // Fallback for any name that no branch matched. This includes names that
                    // differ only in case from a substring test above, because contains is
                    // case-sensitive.
                    Intent intent = new Intent(HomeActivitiy.this, DetailPageActivity.class);
                    AppConfig.homeEventModel = homeEventModel;
                    startActivity(intent);
                }
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs the adapter's filter with the trimmed text on every keystroke. Clearing the
                // box filters with an empty string.
                search(s.toString().trim());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Listens for the soft keyboard opening or closing while this activity is alive.
        KeyboardVisibilityEvent.setEventListener(this,
                new KeyboardVisibilityEventListener() {
                    @Override
                    public void onVisibilityChanged(boolean isOpen) {
                        // Posting delays the scroll until after the layout change caused by the
                        // keyboard opening or closing.
                        scview.post(new Runnable() {
                            @Override
                            public void run() {
                                if (etSearch.isFocused()) {
                                    // Bottom minus height is the field's top within its parent.
                                    // For example, bottom 500 and height 48 scroll to y 452, which
                                    // lines the field up with the visible top edge.
                                    scview.scrollTo(0, etSearch.getBottom() - etSearch.getHeight());
                                }
                            }
                        });
                    }
                });
    }


    @Override
    public void onSync() {
        // Uses the credentials held in AppConfig.homeModel, not the inherited email and password
        // that getData uses.
        checkLogin(AppConfig.homeModel.getUsername(), AppConfig.homeModel.getPassword());
    }

    @Override
    public void onAppBack() {
        // Acts only on non-blank text. setText with an empty string fires the watcher, which
        // re-runs the filter with an empty string.
        if (etSearch.getText().toString().trim().length() > 0) {
            etSearch.setText("");
        }
    }

    @Override
    public void onAppHomePressed() {
        // Same clearing rule as onAppBack.
        if (etSearch.getText().toString().trim().length() > 0) {
            etSearch.setText("");
        }
    }

    /**
     * Fetches a class list from the given URL. If the body is neither empty nor the text null, it
     * parses the body as a JSON array of TeacherClass and puts a TeacherCatechismFamilyAdapter on
     * the grid in place of the menu adapter.
     */
    public void loadData(String url) {
        pDialog.show();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The progress dialog is hidden on both paths: success hides it here and an error
                // hides it in onErrorResponse.
                pDialog.hide();
                if (!TextUtils.isEmpty(response) && !response.equalsIgnoreCase("null")) {
                    Gson gson = new Gson();
                    ArrayList<TeacherClass> arrClasses = gson.fromJson(response, new TypeToken<List<TeacherClass>>() {
                    }.getType());
                    TeacherCatechismFamilyAdapter teacherCatechismAdapter = new TeacherCatechismFamilyAdapter(HomeActivitiy.this, arrClasses);
                    homeList.setAdapter(teacherCatechismAdapter);
                }
                pDialog.hide();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("TAG", "Login Error: " + error.getMessage());
                pDialog.hide();
            }
        }) {
        };
        // Three-second socket timeout, with Volley's default retry count and backoff multiplier.
        strReq.setRetryPolicy(new
                DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Tagged req_wevent on the app-wide queue, unlike the activity-local queue that getData
        // uses.
        AppController.getInstance().addToRequestQueue(strReq, "req_wevent");
    }
    /**
     * Linear scan that returns the first item whose name contains the phrase, case-sensitively, or
     * null when none does. The three getters below follow the same pattern with their own phrases.
     */
    private HomeEventModel getPastoralMenu(ArrayList<HomeEventModel> navigationList) {
        for (int i = 0; i < navigationList.size(); i++) {
            if (navigationList.get(i).getName().contains("Pastoral Calendar")) {
                return navigationList.get(i);
            }
        }
        return null;
    }

    private HomeEventModel getBishopProgramsMenu(ArrayList<HomeEventModel> navigationList) {
        for (int i = 0; i < navigationList.size(); i++) {
            if (navigationList.get(i).getName().contains("Bishops Programmes")) {
                return navigationList.get(i);
            }
        }
        return null;
    }

    /**
     * Matches Parish Calendar with a capital C, while the tap dispatch accepts Parish calendar in
     * any case.
     */
    private HomeEventModel getParishCalendarMenu(ArrayList<HomeEventModel> navigationList) {
        for (int i = 0; i < navigationList.size(); i++) {
            if (navigationList.get(i).getName().contains("Parish Calendar")) {
                return navigationList.get(i);
            }
        }
        return null;
    }

    private HomeEventModel getPersonalCalendarMenu(ArrayList<HomeEventModel> navigationList) {
        for (int i = 0; i < navigationList.size(); i++) {
            if (navigationList.get(i).getName().contains("Personal Calendar")) {
                return navigationList.get(i);
            }
        }
        return null;
    }

    private void search(CharSequence filterText) {
        // Hands the text to the adapter's android.widget.Filter, which does the filtering
        // asynchronously and publishes results on the UI thread.
        homePageAdapter.getFilter().filter(filterText);
    }

    /**
     * Opens the web portal by giving the tile's URL to an ACTION_VIEW intent.
     */
    private void autoLogin(String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(browserIntent);
    }


    /**
     * Precondition: AppConfig.homeEventModel must hold the update tile, because its URL is the
     * request target. Both callers set it first.
     */
    public void updateApp() {
        pDialog.show();
        String url = AppConfig.homeEventModel.getURL();
        StringRequest strReq = new StringRequest(Request.Method.GET,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Expects a JSON array of objects. Each object with both a non-null banner and
                    // a non-null url overwrites urlapp, so the last qualifying object wins. For
                    // example, with url a in the first such object and url b in the second, the
                    // link opened is b.
                    JSONArray jsonArray = new JSONArray(response);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        if (!jsonObject.isNull("banner")) {
                            if (!jsonObject.isNull("url")) {
                                urlapp = jsonObject.getString("url");
                            }
                        }
                    }
                    pDialog.hide();
                    // The link is null only if no qualifying object appeared in this or any
                    // earlier response. Then nothing opens and only the dialog closes.
                    if (urlapp != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlapp));
                        startActivity(browserIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    pDialog.hide();
                    Toast.makeText(getApplicationContext(),
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows a fixed message and closes the dialog.
                Toast.makeText(getApplicationContext(),
                        "There is a network issue. Please try later.", Toast.LENGTH_LONG).show();
                pDialog.hide();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, "appUpdate");
    }

    /**
     * Activity-local Volley queue, created in onCreate and used only by getData.
     */
    RequestQueue requestQueue;

    /** The notification card: the first menu item's label and its count, hidden at 0. */
    private void showNotificationCard() {
        tvTitle.setText(navigationList.get(0).getDisplay_menu());
        // INVISIBLE rather than GONE keeps the badge's layout space when it is hidden.
        if (navigationList.get(0).getCount() > 0) {
            tvCount.setText(navigationList.get(0).getCount() + "");
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the signed-in user's profile, saves it to preferences and builds the sponsor slider.
     * The error listener does nothing, so a network failure leaves the header and slider
     * unchanged.
     */
    public void getData() {
        // Email and password are percent-encoded with Uri.encode, so characters such as spaces or
        // & cannot break the query. For example, a b&c becomes a%20b%26c.
        String url_data = AppConfig.LOGIN + Uri.encode(this.email) + "&password=" + Uri.encode(this.password);
        StringRequest strReq1 = new StringRequest(Request.Method.GET, url_data, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The display name comes from first_name when the inherited email starts with
                    // T, and from name otherwise. Both keys are read with optString, so a missing
                    // key gives an empty string.
                    if (email.startsWith("T")) {
                        mainName = jsonObject.optString("first_name");
                    } else {
                        mainName = jsonObject.optString("name");
                    }
                    // Each commit writes the pending puts synchronously on the main thread. The
                    // same editor keeps collecting puts after each commit until the last one.
                    SharedPreferences sp = HomeActivitiy.this.getSharedPreferences("mypref", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("loginName", jsonObject.optString("first_name"));
                    editor.commit();

                    editor.putString("diocese_id", jsonObject.optString("diocese_id"));
                    editor.commit();
                    editor.putString("gcp_key", jsonObject.optString("gcp_key"));
                    editor.commit();

                    String mainLocation = jsonObject.optString("location");
                    // Spaces in image paths become %20, so my photo.jpg becomes my%20photo.jpg.
                    // Other characters are left as sent.
                    String parishImage = jsonObject.optString("parish_image").replaceAll(" ", "%20");
                    String priestImage = jsonObject.optString("priest_image").replaceAll(" ", "%20");
                    String congreImage = jsonObject.optString("congre_image").replaceAll(" ", "%20");
                    String familyPhoto = jsonObject.optString("family_photo").replaceAll(" ", "%20");
                    String appImage = jsonObject.optString("app_image").replaceAll(" ", "%20");
                    String teacher_photo = jsonObject.optString("teacher_photo").replaceAll(" ", "%20");

                    // teacher_class, teacher_section, teacher_medium and teacher_designation are
                    // inherited fields set here and also saved under the same keys below.
                    teacher_class = jsonObject.optString("teacher_class");
                    teacher_section = jsonObject.optString("teacher_section");
                    teacher_medium = jsonObject.optString("teacher_medium");
                    teacher_parishId = jsonObject.optString("teacher_parish_id");
                    teacher_designation = jsonObject.optString("teacher_designation");
                    String mainCountryCode = jsonObject.optString("country_code");

                    // parish_id is stored under two keys, family_parish_id and parish_id, and
                    // unit_id is stored as familyGroup.
                    editor.putString("family_parish_id", jsonObject.optString("parish_id"));
                    editor.putString("parish_id", jsonObject.optString("parish_id"));
                    editor.putString("familyGroup", jsonObject.optString("unit_id"));
                    editor.putString("country_code", mainCountryCode);
                    editor.putString("user_location", mainLocation);
                    editor.putString("priest_image", priestImage);
                    editor.putString("congre_image", congreImage);
                    editor.putString("family_photo", familyPhoto);
                    editor.putString("app_image", appImage);
                    editor.putString("teacher_photo", teacher_photo);
                    editor.putString("mainName", mainName);
                    editor.putString("teacher_class", teacher_class);
                    editor.putString("teacher_section", teacher_section);
                    editor.putString("teacher_medium", teacher_medium);
                    editor.putString("teacher_parish_id", teacher_parishId);
                    editor.putString("teacher_designation", teacher_designation);

                    // Builds a QRProfile from the response and the login id, serializes it with
                    // Gson and saves it as profile_data. Its photo is the space-escaped
                    // priest_image.
                    QRProfile qrProfile = new QRProfile()
                            .setName(mainName)
                            .setPriestName(jsonObject.optString("priest_name"))
                            .setLoginId(email)
                            .setPriestId(jsonObject.optString("priest_id"))
                            .setDioceseId(jsonObject.optString("diocese_id"))
                            .setPhoto(priestImage)
                            .setLocation(mainLocation);
                    Gson gson = new Gson();
                    editor.putString("profile_data", gson.toJson(qrProfile));
                    editor.commit();


                    String sponsoredImage = parishImage;
                    if (TextUtils.isEmpty(sponsoredImage)) {
                        sponsoredImage = jsonObject.optString("sponsor_image").replaceAll(" ", "%20");
                    }
                    // Five numbered sponsor slots are checked from 1 to 5. A slot is kept only if
                    // its image is neither empty nor the text null, which optString returns for a
                    // JSON null. Its link is paired as-is, even if empty. For example, if only
                    // sponsor_image2 and sponsor_image4 are set, there are two slides in that
                    // order.
                    arrSponsorList = new ArrayList<>();
                    String sponsor_image1 = jsonObject.optString("sponsor_image1").replaceAll(" ", "%20");
                    String spn_url1 = jsonObject.optString("spn_url1").replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(sponsor_image1) && !sponsor_image1.equalsIgnoreCase("null")) {
                        arrSponsorList.add(new SponsorImage(sponsor_image1, spn_url1));
                    }
                    String sponsor_image2 = jsonObject.optString("sponsor_image2").replaceAll(" ", "%20");
                    String spn_url2 = jsonObject.optString("spn_url2").replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(sponsor_image2) && !sponsor_image2.equalsIgnoreCase("null")) {
                        arrSponsorList.add(new SponsorImage(sponsor_image2, spn_url2));
                    }

                    String sponsor_image3 = jsonObject.optString("sponsor_image3").replaceAll(" ", "%20");
                    String spn_url3 = jsonObject.optString("spn_url3").replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(sponsor_image3) && !sponsor_image3.equalsIgnoreCase("null")) {
                        arrSponsorList.add(new SponsorImage(sponsor_image3, spn_url3));
                    }
                    String sponsor_image4 = jsonObject.optString("sponsor_image4").replaceAll(" ", "%20");
                    String spn_url4 = jsonObject.optString("spn_url4").replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(sponsor_image4) && !sponsor_image4.equalsIgnoreCase("null")) {
                        arrSponsorList.add(new SponsorImage(sponsor_image4, spn_url4));
                    }
                    String sponsor_image5 = jsonObject.optString("sponsor_image5").replaceAll(" ", "%20");
                    String spn_url5 = jsonObject.optString("spn_url5").replaceAll(" ", "%20");
                    if (!TextUtils.isEmpty(sponsor_image5) && !sponsor_image5.equalsIgnoreCase("null")) {
                        arrSponsorList.add(new SponsorImage(sponsor_image5, spn_url5));
                    }
                    // Starts the slider with the finished list, then invalidates the inherited
                    // header.
                    showSlides(arrSponsorList);
                    invalidateHeaderData();
                } catch (JSONException e) {
                    // Malformed JSON only prints the trace. Preferences committed before the
                    // failure stay saved, and the slider is not started.
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(strReq1);
    }

    private void showSlides(final ArrayList<SponsorImage> arrSponsorList) {
        // An empty list gets a single placeholder slide using a bundled drawable, so an empty list
        // still shows one slide.
        if (arrSponsorList == null || arrSponsorList.size() == 0) {
            SponsorImage sponsorImage = new SponsorImage();
            sponsorImage.setDefaultImg(R.drawable.menupageedummy);
            arrSponsorList.add(sponsorImage);
        }
        for (int i = 0; i < arrSponsorList.size(); i++) {
            slider.setAdapter(new SlidingImage_Adapter(HomeActivitiy.this, arrSponsorList));
        }
        // Volley delivers responses on the main thread, so this Handler is bound to the main
        // looper. The Timer's background thread posts to it, so the ViewPager is only touched on
        // the UI thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                // Wrap-around example with 3 slides: pages go 0, 1, 2. currentPage then reaches 3
                // and resets to 0, and the post-increment leaves it at 1 for the next tick.
                if (currentPage == arrSponsorList.size()) {
                    currentPage = 0;
                }
                slider.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // The first swipe comes after 3000 ms, then one every 3000 ms until the timer is
        // cancelled.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread so it no longer posts slide changes after the activity is
        // destroyed. The field is null when no profile response has arrived.
        if (swipeTimer != null)
            swipeTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Blanks the saved password in a separate preferences file, then goes through
        // onBackPressed. That clears a non-blank search or otherwise shows the logout prompt.
        if (isLogoutClick) {
            SetDefaultCredentials();
            onBackPressed();
        }
        if (AppConfig.needMenuRefresh) {
            // The flag is cleared before the click, so each request triggers one refresh.
            AppConfig.needMenuRefresh = false;
            syncBtn.performClick();
        }
    }

    public void SetDefaultCredentials() {
        // This preferences file is not the mypref file that getData writes. Only the password key
        // is blanked; other keys stay.
        SharedPreferences preferences = getApplicationContext().getSharedPreferences("com.blazingmobileapps.parishinfo", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("password", "");
        editor.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    private void checkLogin(final String email, final String password) {
        // Falls back to 0 when the package lookup fails, and 0 is then sent as the version.
        int version = 0;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final int finalversion = version;
        // Tag used to cancel the request
        String tag_string_req = "req_login";
        pDialog.setMessage("Loading...");
        pDialog.show();
        // Credentials and the app version are sent as encoded query parameters on a GET.
        String urlLogin = AppConfig.URL_LOGIN + "username=" + Uri.encode(email) + "&password=" + Uri.encode(password) + "&version=" + finalversion;
        StringRequest strReq = new StringRequest(Request.Method.GET,
                urlLogin, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("", "Login Response: " + response.toString());
                try {
                    JSONObject jObj = new JSONObject(response);
                    // getString throws when the key is missing, which goes to the JSONException
                    // handler and its toast.
                    String username = jObj.getString("username");
                    if (username != null) {
                        if (navigationList == null) {
                            navigationList = new ArrayList<>();
                        }
                        // The list is cleared in place before parsing, so a failure partway
                        // through leaves only the items parsed so far in the static list.
                        navigationList.clear();
                        // The navigation value arrives as a string and is parsed into an array
                        // with one object per tile.
                        String navigation = jObj.getString("navigation");
                        JSONArray jsonArray = new JSONArray(navigation);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject eachObj = (JSONObject) jsonArray.get(i);
                            HomeEventModel homeEventModel = new HomeEventModel();
                            homeEventModel.setName(eachObj.getString("title"));
                            String image = eachObj.getString("image");
                            // Backslashes are stripped from the image and URL strings, turning
                            // escaped \/ sequences into plain slashes.
                            image = image.replace("\\", "");
                            homeEventModel.setImage(image);
                            String tempUrl = eachObj.getString("url");
                            tempUrl = tempUrl.replace("\\", "");
                            // If the URL ends with =, AppConfig.UserName is appended: page?user=
                            // gets the user name added, while page?user=5 stays as is. An empty
                            // URL also gets the user name, since lastIndexOf gives -1 and length
                            // minus 1 is also -1.
                            int index = tempUrl.lastIndexOf("=");
                            tempUrl += index == (tempUrl.length() - 1) ? AppConfig.UserName : "";
                            homeEventModel.setURL(tempUrl);
                            // optInt gives 0 when count is missing or not a number, and
                            // showNotificationCard treats 0 as no badge.
                            int count = eachObj.optInt("count");
                            homeEventModel.setCount(count);


                            // Tiles without display_menu show their title instead.
                            if (eachObj.has("display_menu")) {
                                String display_menu = eachObj.optString("display_menu");
                                homeEventModel.setDisplay_menu(display_menu);
                            } else {
                                String display_menu = homeEventModel.getName();
                                homeEventModel.setDisplay_menu(display_menu);
                            }
                            navigationList.add(homeEventModel);
                        }
                        // The grid adapter, AppConfig.homeModel and the card are refreshed only
                        // when the response held at least one tile. An empty navigation array
                        // leaves the old adapter on the grid.
                        if (navigationList != null && navigationList.size() > 0) {
                            AppConfig.homeModel.setNavigationList(navigationList);
                            homePageAdapter = new HomePageAdapter(getApplicationContext(), navigationList);
                            homeList.setAdapter(homePageAdapter);
                            showNotificationCard();
                        }
                        pDialog.hide();
                    } else {
                        // Error in login. Get the error message
                        String error = jObj.getString("error_msg");
                        Toast.makeText(getApplicationContext(),
                                error, Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(),
                            "Json error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    pDialog.hide();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("", "Login Error: " + error.getMessage());
                Toast.makeText(getApplicationContext(),
                        "There is a network issue. Please try later.", Toast.LENGTH_LONG).show();
                pDialog.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }

        };
        // Queued on the app-wide queue under the tag req_login.
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }

    @Override
    public void onBackPressed() {
        // The first back press empties a non-blank search. Only a back press with an empty box
        // asks about logout.
        if (etSearch.getText().toString().trim().length() > 0) {
            etSearch.setText("");
        } else {
            new AlertDialog.Builder(this)
                    .setTitle("")
                    .setMessage("Do you want to logout?")
                    .setCancelable(false)
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                            // CLEAR_TOP removes activities above an existing LoginActivity in the
                            // task. Stored credentials are not changed here.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    }).create().show();
        }
    }

    /**
     * Prompt that cannot be cancelled. Yes stores the update tile in AppConfig.homeEventModel,
     * because updateApp reads its URL from there. No only closes the dialog.
     */
    private void showUpdateAlert(final HomeEventModel updateItem) {
        new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("We have added new features. Please update")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        AppConfig.homeEventModel = updateItem;
                        updateApp();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                }).create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code used when opening OpinionPollActivity. An OK result from it
        // clicks the inherited sync button.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            syncBtn.performClick();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
