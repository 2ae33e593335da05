/*
 * Groups fixed string and int values into nested classes used as namespaces. Each nested class is
 * non-static but declares only compile-time constants, so callers read them through the class name
 * without an instance.
 */
package com.norvodex.delhicni.app;

public class AppConstant {
    public class CollectionAcCat {
        public static final String CHIT = "Chit";
        public static final String LOAN = "Loan";
        public static final String DEPOSIT = "Deposit";
    }

    public class CatType {
        public static final String CONSTI = "consti";
        public static final String UNIT = "unit";
        public static final String DIST = "dist";
    }

    /**
     * Sender and receiver must use the same key to pass a Bundle value. All keys here differ, so
     * no two extras overwrite each other.
     */
    public class BundleKey {
        public static final String DATA = "data";
        public static final String TYPE = "type";
        public static final String MODE = "mode";
        public static final String CAT_TYPE = "cat_type";
        public static final String ASSOCIATION = "association";
        public static final String FAMILY_GROUP = "family_group";
        public static final String FAMILY_ID = "family_id";
        public static final String SAMITHI_TYPE = "samithi_type";
        public static final String PARISH_ID = "parish_id";
        public static final String PAGE_TITLE = "page_title";
        public static final String DATE = "date";
        public static final String NON_MEMBER = "non_member";
        public static final String LANGUAGE = "language";
        public static final String TRADE_NAME = "trade_name";
        public static final String IS_EDIT = "is_edit";
        public static final String POSITION = "position";
    }

    /**
     * Each value is used exactly as written, including case.
     */
    public class SamithiType {
        public static final String MAHILA_WING = "MahilaFunctionariesDCU";
        public static final String YOUTH_WING = "YouthFunctionariesDCU";
        public static final String STATE_EXECUTIVE = "DioceseFunctionariesDCU";
        public static final String ASSOCIATION = "AssociationFunctionaries";
    }

    /**
     * The selectors are 1 and 2, so 0 matches neither.
     */
    public class RiderTimeTye {
        public static final int FROM = 1;
        public static final int TO = 2;
    }

    /**
     * Mode strings are compared exactly, including the underscore in daily_reading.
     */
    public class HolyMassContentMode {
        public static final String MATTER = "matter";
        public static final String DAILY_READING = "daily_reading";
    }
}
