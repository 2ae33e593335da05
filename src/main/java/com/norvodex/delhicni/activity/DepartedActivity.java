package com.norvodex.delhicni.activity;

/** "Departed": the same list of departed persons as "Departed Beloveds", from its own menu URL. */
public class DepartedActivity extends DepartedBelovedActivity {
}
