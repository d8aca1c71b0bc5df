package com.jalrorex.healthydiet.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One body measurement: its name, value and unit.
 */
@Entity
public class Measurement {
    @PrimaryKey(autoGenerate = true)
    public int key;
    public String name;
    public String value;
    public String measure;
}
