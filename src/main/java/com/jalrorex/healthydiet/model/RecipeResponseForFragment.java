package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the recipe search: the query it answers and its hits.
 */
public class RecipeResponseForFragment {
    @SerializedName("q")
    private String query;
    @SerializedName("hits")
    private List<RecipeHitsForFragment> hits;

    public List<RecipeHitsForFragment> getHits() {
        return hits;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
