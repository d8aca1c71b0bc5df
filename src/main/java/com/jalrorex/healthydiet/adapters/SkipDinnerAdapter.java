package com.jalrorex.healthydiet.adapters;

import java.util.Calendar;
import java.util.List;

/**
 * The skip-dinner week: SkipMealAdapter's bars for a plan other than skip breakfast (each filled to
 * 24 with a secondary fill of 10).
 */
public class SkipDinnerAdapter extends SkipMealAdapter {

    public SkipDinnerAdapter(List<String> list, List<Integer> indexList, Calendar calendar, int index) {
        super(list, indexList, calendar, index);
    }
}
