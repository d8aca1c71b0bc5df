package com.jalrorex.healthydiet.fragments;

import android.app.Fragment;

/**
 * Named by the fragment injector modules in di. No present screen shows it.
 */
public class ExerciseViewProgressFragment extends Fragment {
}
