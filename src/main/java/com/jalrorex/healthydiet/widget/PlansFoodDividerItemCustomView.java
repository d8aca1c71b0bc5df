package com.jalrorex.healthydiet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Named by AppComponent.inject. No present layout holds it.
 */
public class PlansFoodDividerItemCustomView extends FrameLayout {

  public PlansFoodDividerItemCustomView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
