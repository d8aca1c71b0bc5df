package com.jalrorex.healthydiet.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Bound in ActivitiesInjectorModule. No present screen opens it.
 */
public class AddFoodFromPlansActivity extends AppCompatActivity {
}
