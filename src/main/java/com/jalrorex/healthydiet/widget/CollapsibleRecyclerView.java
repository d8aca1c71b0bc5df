package com.jalrorex.healthydiet.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.adapters.TryAnotherRecipeAdapter;
import com.jalrorex.healthydiet.model.Hits;

import java.util.List;

/**
 * A horizontal row of recipe cards inside a meal card. It collapses (is gone) while it has no
 * recipes to show.
 */
public class CollapsibleRecyclerView extends RecyclerView {

    public CollapsibleRecyclerView(Context context) {
        this(context, null);
    }

    public CollapsibleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setVisibility(GONE);
    }

    /**
     * tag is the meal the recipes are offered for, "<yyyy-MM-dd>$<meal>".
     */
    public void setDataForRecyclerView(List<Hits> list, String tag) {
        setTag(tag);
        if (list == null || list.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setAdapter(new TryAnotherRecipeAdapter(getContext(), list));
        setVisibility(VISIBLE);
    }
}
