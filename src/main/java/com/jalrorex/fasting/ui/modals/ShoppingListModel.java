package com.jalrorex.fasting.ui.modals;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.util.List;

/**
 * A recipe put on the grocery list. hits is stored as Gson JSON and savedIndexList, the positions
 * of the ticked ingredients, as comma-separated numbers, both through ResponseTypeConverters.
 */
@Entity
@TypeConverters(ResponseTypeConverters.class)
public class ShoppingListModel {
    @PrimaryKey(autoGenerate = true)
    public int key;
    private RecipeHitsDetail hits;
    private List<Integer> savedIndexList;

    public RecipeHitsDetail getHits() {
        return hits;
    }

    public void setHits(RecipeHitsDetail hits) {
        this.hits = hits;
    }

    /**
     * Callers add and remove ticked positions on the returned list before passing the model to
     * updateData.
     */
    public List<Integer> getSavedIndexList() {
        return savedIndexList;
    }

    public void setSavedIndexList(List<Integer> savedIndexList) {
        this.savedIndexList = savedIndexList;
    }
}
