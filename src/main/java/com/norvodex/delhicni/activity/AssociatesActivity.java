package com.norvodex.delhicni.activity;

/**
 * "Associates": the associate groups of the user, the same screen as the parish and diocese
 * groups (functionaries, circulars and members of each group) from the menu's URL.
 */
public class AssociatesActivity extends GroupsActivity {
}
