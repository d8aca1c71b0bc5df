package com.jalrorex.healthydiet.model.search_new;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the food search (parser): the foods found, each with its measures.
 */
public class SearchNewResponse {
    @SerializedName("hints")
    private List<HintsItem> hints;

    public List<HintsItem> getHints() {
        return hints;
    }
}
