package com.jalrorex.healthydiet.fragments;

import androidx.fragment.app.Fragment;

/**
 * Named by the fragment injector modules in di. No present screen shows it.
 */
public class MyFavoritesFoodFragment extends Fragment {
}
