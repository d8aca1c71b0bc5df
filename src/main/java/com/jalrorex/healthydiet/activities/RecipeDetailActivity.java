package com.jalrorex.healthydiet.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from DividerItemCustomView. Its title is the manifest label; the extras it is started with are
 * not read here.
 */
public class RecipeDetailActivity extends AppCompatActivity {
}
