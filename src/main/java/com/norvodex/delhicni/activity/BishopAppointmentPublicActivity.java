package com.norvodex.delhicni.activity;

/**
 * Bishops Programmes: the bishop's programmes of a day, from the menu's URL, drawn as the Daily
 * Events screen draws its "Bishops Programmes" group. The portal titles the groups with a longer
 * text (e.g. "Bishops Programmes on 17-12-2026"), so no group icon opens another calendar here.
 */
public class BishopAppointmentPublicActivity extends DailyCalendarActivity {
}
