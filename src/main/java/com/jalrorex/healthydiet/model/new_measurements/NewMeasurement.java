package com.jalrorex.healthydiet.model.new_measurements;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One body measurement value in unit; tag names what was measured. key is 0 until the row is
 * inserted, so Room assigns the next key.
 */
@Entity
public class NewMeasurement {
    @PrimaryKey(autoGenerate = true)
    public int key;
    public String tag;
    public float value;
    public String unit;

    public float getValue() {
        return value;
    }

    public String getUnit() {
        return unit;
    }
}
