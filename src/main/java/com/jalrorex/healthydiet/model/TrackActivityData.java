package com.jalrorex.healthydiet.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One tracked activity session on a date, with its total time and the calories it burnt.
 */
@Entity
public class TrackActivityData {
    @PrimaryKey(autoGenerate = true)
    public Integer key;
    public String activityName;
    public String date;
    public Integer totalTime;
    public Integer totalCalorieBurn;
}
