package com.jalrorex.healthydiet.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from CalenderFragment. Its title is the manifest label.
 */
public class WaterGoalTimeLineActivity extends AppCompatActivity {
}
