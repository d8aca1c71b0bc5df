package com.jalrorex.healthydiet.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hookedonplay.decoviewlib.DecoView;
import com.jalrorex.healthydiet.R;

/**
 * A screen with a calorie arc: the DecoView with id dynamicArcView in the subclass's layout.
 * Once the view exists, the arc's series are built (createTracks) and animated to their values
 * (setupEvents); subclasses call both again when their numbers change.
 */
public abstract class BaseFragmentForDecoView extends Fragment {

    /**
     * The arc's background track and its progress colour.
     */
    protected final int COLOR_BACK = Color.parseColor("#FFE0E0E0");
    protected final int COLOR_YELLOW = Color.parseColor("#FFFFC107");

    /**
     * Whether the arc has played its animation since it was last built.
     */
    private boolean mDemoFinished = false;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        createTracks();
        setupEvents();
    }

    /**
     * Adds the arc's series.
     */
    protected abstract void createTracks();

    /**
     * Queues the animations that move the series to their values.
     */
    protected abstract void setupEvents();

    protected void setDemoFinished(boolean demoFinished) {
        this.mDemoFinished = demoFinished;
    }

    /**
     * Null before the view is created or after it is destroyed.
     */
    protected DecoView getDecoView() {
        View view = getView();
        if (view == null) {
            return null;
        }
        return view.findViewById(R.id.dynamicArcView);
    }

    /**
     * A length in dp converted to pixels for this screen, e.g. 15 dp is 45 px at density 3.
     */
    protected float getDimension(float base) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, base, getResources().getDisplayMetrics());
    }
}
