/*
 * Maps a block of nutrient entries in a JSON response, with each key string bound by
 * @SerializedName to a Nutrients field. Gson fills only the fields whose keys are present and
 * leaves the rest null. ResponseTypeConverters stores the same object as JSON text and reads it
 * back through those annotated names. Fields are public and also wrapped by getters and setters,
 * so either path changes the same state.
 */
package com.jalrorex.fasting.ui.modals;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization also writes every non-null Nutrients field, so Nutrients must implement
 * Serializable for that to succeed.
 */
public class TotalNutrients implements Serializable {
    @SerializedName("ENERC_KCAL")
    public Nutrients energy;
    @SerializedName("FAT")
    public Nutrients fat;
    @SerializedName("FASAT")
    public Nutrients fatSaturated;
    @SerializedName("FATRN")
    public Nutrients fatTrans;
    @SerializedName("FAMS")
    public Nutrients fatMonoSaturtated;
    @SerializedName("CHOCDF")
    public Nutrients carbs;
    @SerializedName("FIBTG")
    public Nutrients fiber;
    @SerializedName("SUGAR")
    public Nutrients sugar;
    @SerializedName("PROCNT")
    public Nutrients protien;
    /**
     * The last four entries, cholesterol through iron, are not taken by the nine-argument
     * constructor. They are set only by their setters or by Gson.
     */
    @SerializedName("CHOLE")
    public Nutrients cholesterol;
    @SerializedName("NA")
    public Nutrients sodium;
    @SerializedName("CA")
    public Nutrients calcium;
    @SerializedName("FE")
    public Nutrients iron;

    /**
     * Fills nine fields in declaration order; nothing checks for null, so a null argument leaves
     * that entry absent.
     */
    public TotalNutrients(Nutrients energy, Nutrients fat, Nutrients fatSaturated,
                          Nutrients fatTrans, Nutrients fatMonoSaturtated,
                          Nutrients carbs, Nutrients fiber, Nutrients sugar, Nutrients protien) {
        this.energy = energy;
        this.fat = fat;
        this.fatSaturated = fatSaturated;
        this.fatTrans = fatTrans;
        this.fatMonoSaturtated = fatMonoSaturtated;
        this.carbs = carbs;
        this.fiber = fiber;
        this.sugar = sugar;
        this.protien = protien;
    }

    /**
     * Gson uses this no-arg constructor, then assigns each key found in the JSON.
     */
    public TotalNutrients() {
    }

    public Nutrients getEnergy() {
        return energy;
    }

    public Nutrients getFat() {
        return fat;
    }

    public Nutrients getFatSaturated() {
        return fatSaturated;
    }

    public Nutrients getFatTrans() {
        return fatTrans;
    }

    public Nutrients getFatMonoSaturtated() {
        return fatMonoSaturtated;
    }

    public Nutrients getCarbs() {
        return carbs;
    }

    public Nutrients getFiber() {
        return fiber;
    }

    public Nutrients getSugar() {
        return sugar;
    }

    public Nutrients getProtien() {
        return protien;
    }

    public Nutrients getCholesterol() {
        return cholesterol;
    }

    public Nutrients getSodium() {
        return sodium;
    }

    public Nutrients getCalcium() {
        return calcium;
    }

    public Nutrients getIron() {
        return iron;
    }

    public void setEnergy(Nutrients energy) {
        this.energy = energy;
    }

    public void setFat(Nutrients fat) {
        this.fat = fat;
    }

    public void setFatSaturated(Nutrients fatSaturated) {
        this.fatSaturated = fatSaturated;
    }

    public void setFatTrans(Nutrients fatTrans) {
        this.fatTrans = fatTrans;
    }

    public void setFatMonoSaturtated(Nutrients fatMonoSaturtated) {
        this.fatMonoSaturtated = fatMonoSaturtated;
    }

    public void setCarbs(Nutrients carbs) {
        this.carbs = carbs;
    }

    public void setFiber(Nutrients fiber) {
        this.fiber = fiber;
    }

    public void setSugar(Nutrients sugar) {
        this.sugar = sugar;
    }

    public void setProtien(Nutrients protien) {
        this.protien = protien;
    }

    public void setCholesterol(Nutrients cholesterol) {
        this.cholesterol = cholesterol;
    }

    public void setSodium(Nutrients sodium) {
        this.sodium = sodium;
    }

    public void setCalcium(Nutrients calcium) {
        this.calcium = calcium;
    }

    public void setIron(Nutrients iron) {
        this.iron = iron;
    }
}
