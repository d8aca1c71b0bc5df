package com.jalrorex.healthydiet.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from CalenderFragment and SettingsFragment. Its title is the manifest label; the extras it is started with are
 * not read here.
 */
public class NewMeasurementsActivity extends AppCompatActivity {
}
