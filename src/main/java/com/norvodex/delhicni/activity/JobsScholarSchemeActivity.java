package com.norvodex.delhicni.activity;

import androidx.appcompat.app.AppCompatActivity;

/** Placeholder until its area issue fills this screen. */
public class JobsScholarSchemeActivity extends AppCompatActivity {
}
