/*
 * Describes one fasting plan option: title, description, fasting and eating hour counts, a pro
 * flag and a benefit list. The constructor fixes all of these except indexList, which stays null
 * until setIndexList. Being Serializable lets it travel whole in an Intent or Bundle extra.
 */
package com.jalrorex.fasting.ui.plans;

import java.io.Serializable;
import java.util.List;

public class FastingModel implements Serializable {
    public String title;
    public String desc;
    public int fastingHours;
    public int eatingHours;
    /**
     * Private and set only by the constructor; getBenefitArray returns this same array, so edits
     * to it change this model.
     */
    private String[] mBenefitArray;
    public List<Integer> indexList;
    public boolean isPro;

    public FastingModel(String title, String desc, int fastingHours, int eatingHours,
                        boolean isPro, String[] mBenefitArray) {
        this.title = title;
        this.desc = desc;
        this.fastingHours = fastingHours;
        this.eatingHours = eatingHours;
        this.isPro = isPro;
        this.mBenefitArray = mBenefitArray;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }


    public boolean isPro() {
        return isPro;
    }

    public void setPro(boolean pro) {
        isPro = pro;
    }

    public String[] getBenefitArray() {
        return mBenefitArray;
    }

}
