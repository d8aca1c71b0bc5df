/*
 * Room entity and Serializable value for a food the user made. The one constructor fills the name,
 * calories, measure and the three macro strings; the detailed nutrients and the image are set
 * afterwards through setters. All fields are public, so Room and callers can also read and write
 * them directly.
 */
package com.jalrorex.healthydiet.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * A food the user made or a scanned product saved as one. The name is the key. calorie, fat,
 * protien and carb are for one measure; numbers is how many units that measure counts (e.g. "100"
 * grams) and ratioFactor the amount eaten in measures.
 */
@Entity
public class CustomFood implements Serializable {
    /**
     * As the primary key, the name is unique in the table: a second food with the same name
     * collides with the existing row.
     */
    @PrimaryKey
    @NonNull
    public String customfood;
    /**
     * Calories are a whole number, unlike the other nutrients, which are kept as text.
     */
    public int calorie;
    public String measure;
    public String fat;
    public String protien;
    public String carb;
    /**
     * Starts at 1, one measure, because the constructor does not set it.
     */
    public float ratioFactor = 1;
    public String numbers;
    public String kclInString;
    public String monosaturatedfat;
    public String saturatedfat;
    public String sugars;
    public String fibers;
    public String sodium;
    public String calcium;
    public String iron;
    public String image;
    public String isfavorite;

    /**
     * The parameter names match the field names, which lets Room build rows through this
     * constructor. Every field not passed keeps its default: null for the strings and 1 for
     * ratioFactor.
     */
    public CustomFood(@NonNull String customfood, int calorie, String measure, String fat, String protien, String carb) {
        this.customfood = customfood;
        this.calorie = calorie;
        this.measure = measure;
        this.fat = fat;
        this.protien = protien;
        this.carb = carb;
    }

    @NonNull
    public String getCustomfood() {
        return customfood;
    }

    public int getCalorie() {
        return calorie;
    }

    public String getFat() {
        return fat;
    }

    public String getProtien() {
        return protien;
    }

    public String getCarb() {
        return carb;
    }

    public float getRatioFactor() {
        return ratioFactor;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setMonosaturatedfat(String monosaturatedfat) {
        this.monosaturatedfat = monosaturatedfat;
    }

    public void setSaturatedfat(String saturatedfat) {
        this.saturatedfat = saturatedfat;
    }

    public void setSugars(String sugars) {
        this.sugars = sugars;
    }

    public void setFibers(String fibers) {
        this.fibers = fibers;
    }

    public void setSodium(String sodium) {
        this.sodium = sodium;
    }

    public void setCalcium(String calcium) {
        this.calcium = calcium;
    }

    public void setIron(String iron) {
        this.iron = iron;
    }
}
