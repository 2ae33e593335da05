/*
 * Holds the server endpoint strings and app-wide shared state. Each endpoint joins WEB_URL, read
 * from the "portal.url" system property or a built-in default, with a path and a query prefix.
 * Strings ending in "=" expect the caller to append one value, and strings with %s slots are meant
 * for String.format with arguments in the listed order. Static fields carry data shared across
 * screens: home models, user name, ids, flags and quiz instructions. Nested classes keep request
 * codes and labels used when starting activities.
 */
package com.norvodex.delhicni.app;

import com.norvodex.delhicni.model.HomeEventModel;
import com.norvodex.delhicni.model.HomeModel;
import com.norvodex.delhicni.model.NewsModel;

public class AppConfig {
    public static final String EXTRA_PROFILE = "extra_profile";
    public static final String EXTRA_OWN_PROFILE = "extra_own_profile";
    public static final String EXTRA_STRING = "extra_string";
    public static final String EXTRA_OBJECT = "extra_object";
    /**
     * Starts empty and holds no link until some other code assigns it.
     */
    public static String WEB_CALENDAR_LINK = "";
    /**
     * WEB_URL is not final, so the strings below are not compile-time constants. They are built
     * once, in textual order, during class initialization, from WEB_URL's value at that moment.
     * Reassigning WEB_URL later changes none of them.
     */
    public static String WEB_URL = System.getProperty("portal.url", "https://portal.example");
    /**
     * Six slots, filled in this order: username, password, lang, section, class, parish_id.
     */
    public static final String TEACHER_ROLL_LIST = WEB_URL + "/mapps/json.php?action=RollLists&username=%s&password=%s&lang=%s&section=%s&class=%s&parish_id=%s";
    /**
     * Four slots: username, password, lang, class.
     */
    public static final String TEACHER_LESSION_LIST = WEB_URL + "/mapps/json.php?action=Lessons&username=%s&password=%s&lang=%s&class=%s";

    //Congrats templates
    public static final String FETCH_CONGRATS_TEMPLATES = WEB_URL + "/mapps/json.php?action=CongratulationsTemplates";

    //get family members lists
    public static final String FAMILY_URL = WEB_URL + "/mapps/json.php?action=FFamilyGroupsMember&sub_cat_id=";
    /**
     * Ends with "sub_cat_id=", so the id is appended directly, e.g. FAMILY_CIRCULAR_URL + "12".
     */
    public static final String FAMILY_CIRCULAR_URL = WEB_URL + "/mapps/json.php?action=FFamilyGroupsCircular&sub_cat_id=";
    /**
     * The alert id is appended as is.
     */
    public static final String NOTIFICATION_CIRCULAR_URL = WEB_URL + "/mapps/json.php?action=AlertDocument&alert_id=";
    //mark family group attendance
    public static final String FAMILY_MEETING_URL = WEB_URL + "/mapps/json.php?action=FFamilyGroupsMetting&sub_cat_id=";
    public static final String FAMILY_MEMBERS_LIST_URL = WEB_URL + "/mapps/json.php?action=MemberLists&sub_cat_id=";
    // get associate groups of user
    public static final String GROUP_MEMBERS = WEB_URL + "/mapps/json.php?action=GroupsMemberList&sub_cat_id=";

    /**
     * Carries no trailing parameter, so any further data must come from the caller's request.
     */
    public static final String FAMILY_MEMBERS_ATTENDANCE_SUBMIT_URL = WEB_URL + "/mapps/json.php?action=FFamilyGroupsAttendSubmit";
    public static final String EVENT_REGISTRATION_SUBMIT_URL = WEB_URL + "/mapps/json.php?action=EventRegistrationSubmit";

    public static final String CONGRATULATION_SUBMIT = WEB_URL + "/mapps/json.php?action=CongratulationsSubmit";

    /**
     * The sponser_id value is appended directly after the "=".
     */
    public static final String CONGRATULATION_DELETE = WEB_URL + "/mapps/json.php?action=DeleteCongratulations&sponser_id=";

    public static final String APPOINTMENT_CATEGORY = WEB_URL + "/mapps/json.php?action=AppointmentCategory";

    //home api
    public static HomeModel homeModel;
    /**
     * Like homeModel, these stay null until assigned. getSignature dereferences homeModel without
     * a check, so it must be set before any signature is built.
     */
    public static HomeEventModel homeEventModel;
    public static NewsModel newsModel;

    /**
     * Selects the endpoint with "type=" rather than "action=". A device id is appended.
     */
    public static final String LOGIN_BANNER = WEB_URL + "/mapps/json.php?type=LoginBanner&device_id=";

    /**
     * Only the username is appended here. The caller adds the remaining parameters.
     */
    public static final String LOGIN = WEB_URL + "/mapps/json.php?type=login&username=";

    public static final String SUBMIT_POLL = WEB_URL + "/mapps/json.php?type=SubmitOpinionPoll";

    public static final String SUBMIT_FAMILY_POLL = WEB_URL + "/mapps/json.php?type=SubmitFamilyOpinionPoll";

    public static final String START_QUIZ = WEB_URL + "/mapps/json.php?action=SubmitQuiz";

    public static final String SUBMIT_QUIZ = WEB_URL + "/mapps/json.php?action=UpdateQuiz";

    public static final String QUIZ = WEB_URL + "/mapps/json.php?action=Quiz";

    public static final String WINNERS_FORANE = WEB_URL + "/mapps/json.php?action=QuizWinnerForane";

    /**
     * Two slots: username, password.
     */
    public static final String NOTIFICATIONS_URL = WEB_URL + "/mapps/json.php?action=Notifications&username=%s&password=%s";
    public static final String SUBMIT_SEAT_DETAILS = WEB_URL + "/mapps/json.php?action=BookSeatingParking";
    public static final String DELETE_SEAT_DETAILS = WEB_URL + "/mapps/json.php?action=DeleteSeating";

    /**
     * Same string as MANAGE_ANNOUNCEMENTS_URL and MANAGE_TIMINGS_URL, and it uses the apps path
     * rather than mapps. The user name is appended.
     */
    public static final String ADD_MODIFY_CALENDAR_ENTRY_URL = WEB_URL + "/apps/find-login.php?user_name=";
    public static final String ADD_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=AddPersonalCalendar";
    public static final String EDIT_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=EditPersonalCalendar";
    public static final String FETCH_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=ViewPersonalCalendar&cal_id=";
    public static final String DELETE_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=DeletePersonalCalendar&cal_id=";

    public static final String PARISH_ADD_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=AddParishCalendar";
    public static final String PARISH_EDIT_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=EditParishCalendar";
    public static final String PARISH_FETCH_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=ViewParishCalendar&cal_id=";
    public static final String PARISH_DELETE_CALENDAR_ENTRY_URL = WEB_URL + "/mapps/json.php?action=DeleteParishCalendar&cal_id=";

    public static final String MANAGE_ANNOUNCEMENTS_URL = WEB_URL + "/apps/find-login.php?user_name=";
    public static final String PARISH_CATEGORIES_URL = WEB_URL + "/mapps/json.php?action=ParishCategories&username=";
    public static final String MANAGE_TIMINGS_URL = WEB_URL + "/apps/find-login.php?user_name=";

    public static final String PASSWORD_RECOVERY_URL = WEB_URL + "/mapps/json.php?action=RecoverPassword";
    public static final String URL_PROFILE = WEB_URL + "/mapps/json.php?action=UserProfileView&username=%s&password=%s";
    public static final String URL_PROFILE_STAFF = WEB_URL + "/mapps/json.php?action=StaffProfileView&username=%s&password=%s";
    public static final String CHANGE_PASSWORD_URL = WEB_URL + "/mapps/json.php?action=ChangePassword&username=%s&password=%s";
    public static final String UPDATE_PROFILE_URL = WEB_URL + "/mapps/json.php?action=UserProfileSubmit&username=%s&password=%s";
    public static final String REMOVE_PHOTO_URL = WEB_URL + "/mapps/json.php?action=UserPhotoDelete&username=%s&password=%s";
    public static final String CONTACT_URL = WEB_URL + "/mapps/json.php?action=Contact&username=%s&password=%s";

    /**
     * Slot order differs from the teacher lists above: parish_id, username, password, lang, class.
     * Swapped arguments still format without error but build the wrong query.
     */
    public static final String TEACHER_DOWNLOAD_LIST = WEB_URL + "/mapps/json.php?action=CatDownloads&parish_id=%s&username=%s&password=%s&lang=%s&class=%s";

    public static final String ATTENDANCE_SUBMIT_API = WEB_URL + "/mapps/json.php?action=RollListsSubmit&username=%s&password=%s";

    public static final String CATEGORY_DATA_URL = WEB_URL + "/mapps/json.php?action=all_services";

    public static final String TODO_URL = WEB_URL + "/mapps/json.php?action=TodoList&username=";
    public static final String TODO_DELETE_URL = WEB_URL + "/mapps/json.php?action=TodoList&action_type=remove&id=";

    public static final String DAYBOOK_URL = WEB_URL + "/mapps/json.php?action=DayBook&username=";
    public static final String DAYBOOK_DELETE_URL = WEB_URL + "/mapps/json.php?action=DayBook&action_type=remove&id=";

    public static final String COLLECTION_ADD = WEB_URL + "/mapps/json.php?action=CollectionsAdd&username=%s&password=%s";
    public static final String COLLECTION_UPDATE = WEB_URL + "/mapps/json.php?action=CollectionsUpdate&username=%s&password=%s";

    /**
     * Three slots: family_id, parish_id, password. There is no username here or in
     * DONATION_ACCOUNT_LIST.
     */
    public static final String SUBSCRIPTION_ACCOUNT_LIST = WEB_URL + "/mapps/json.php?action=SubscriptionFamilyView&family_id=%s&parish_id=%s&password=%s";
    public static final String DONATION_ACCOUNT_LIST = WEB_URL + "/mapps/json.php?action=DonationFamilyView&family_id=%s&parish_id=%s&password=%s";

    public static final String SUBSCRIPTION_ADD = WEB_URL + "/mapps/json.php?action=SubscriptionCollectionsAdd&username=%s&password=%s";
    public static final String SUBSCRIPTION_UPDATE = WEB_URL + "/mapps/json.php?action=SubscriptionCollectionsUpdate&username=%s&password=%s";

    public static final String DONATION_ADD = WEB_URL + "/mapps/json.php?action=DonationCollectionsAdd&username=%s&password=%s";
    public static final String DONATION_UPDATE = WEB_URL + "/mapps/json.php?action=DonationCollectionsUpdate&username=%s&password=%s";

    public static final String TWF_ADD = WEB_URL + "/mapps/json.php?action=MdtwfCollectionsAdd&username=%s&password=%s";
    public static final String TWF_UPDATE = WEB_URL + "/mapps/json.php?action=MdtwfCollectionsUpdate&username=%s&password=%s";

    /**
     * The password key is pwd here. Slots are username, pwd, family_id.
     */
    public static final String FAMILY_PROFILE = WEB_URL + "/mapps/json.php?action=AccountFamilyQRview&username=%s&pwd=%s&family_id=%s";

    public static final String LOG_REGISTER = WEB_URL + "/mapps/json.php?action=LogRegister";

    public static final String INTENTION_ADD = WEB_URL + "/mapps/json.php?action=IntentionsCollectionsAdd";
    /**
     * One slot for username. INTENTION_ADD takes no format arguments.
     */
    public static final String INTENTION_EDIT = WEB_URL + "/mapps/json.php?action=IntentionsCollectionsUpdate&username=%s";
    /**
     * Two slots: username, dc_id.
     */
    public static final String INTENTION_DELETE = WEB_URL + "/mapps/json.php?action=IntentionsRemove&username=%s&dc_id=%s";
    /**
     * fund_id comes first, then username.
     */
    public static final String INTENTION_EDIT_LIST = WEB_URL + "/mapps/json.php?action=IntentionsEditList&fund_id=%s&username=%s";

    public static final String MASS_DATA = WEB_URL + "/mapps/json.php?action=HolyMass";
    /**
     * Two slots: htype_id, then date.
     */
    public static final String MASS_DETAILS = WEB_URL + "/mapps/json.php?action=HolyMassDetails&htype_id=%s&date=%s";

    /**
     * HOST_URL is built after WEB_URL and is not final, but the three strings after it copy its
     * value once during initialization. URL_LOGIN ends in "&", so callers continue with key=value
     * pairs. The FAMILY_* strings end with "username=".
     */
    public static String HOST_URL = WEB_URL + "/mapps/json.php?type=";
    public static String URL_LOGIN = HOST_URL + "login&";
    public static String FAMILY_WEVENT = HOST_URL + "wevent&username=";
    public static String FAMILY_SEVENT = HOST_URL + "sevent&username=";

    /**
     * Shared mutable state with no synchronization. It holds the defaults false, 0 or null until
     * some screen assigns it.
     */
    public static boolean needMenuRefresh;
    public static int BISHOP_STATUS;
    public static String UserName;
    public static String myID;
    public static String parish_id;
    public static String QUIZ_INSTRUCTION;

    /**
     * All request code from startactivity
     */
    public class RequestCode {
        /**
         * Codes must be distinct so a result handler can tell which launch returned. The values
         * here are 0 and 100 through 110, with none repeated. Non-static inner classes may still
         * declare these compile-time constants, read as AppConfig.RequestCode.SCANNER without an
         * instance.
         */
        public static final int SCANNER = 0;
        public static final int PICK_IMAGE_REQUEST = 101;
        public static final int EDIT_PROFILE = 102;
        public static final int UPADTE_EVENT_MEMBER = 103;
        public static final int UPDATE_MEETING_MEMBER = 104;
        public static final int GIVE_POLL = 105;
        public static final int ADD_CONGRATS = 106;
        public static final int EDIT_CONGRATS = 107;
        public static final int TODO_MODIFY = 108;
        public static final int DAYBOOK_MODIFY = 109;
        public static final int EDIT_INTENTION = 110;
        /**
         * Takes 100, below the other codes, even though it is listed last.
         */
        public static final int ADD_CALENDAR_ENTRY = 100;
    }

    /**
     * A separate namespace, so this ADD_CALENDAR_ENTRY text does not clash with the request code
     * of the same name.
     */
    public class Label {
        public static final String ADD_CALENDAR_ENTRY = "Add Modify Calendar Entry";
    }
}
