package com.jalrorex.healthydiet.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Opened from BarCodeScanFoodResultActivity and CreateMealActivity. Its title is the manifest label; the extras it is started with are
 * not read here.
 */
public class AddFoodIntoMealFatSeretAPIActivity extends AppCompatActivity {
}
