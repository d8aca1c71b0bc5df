package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of the recipe search: the query it answers and its hits.
 */
public class ResponseData {
    @SerializedName("q")
    private String query;
    @SerializedName("hits")
    private List<Hits> hits;

    public List<Hits> getHits() {
        return hits;
    }

    public String getQuery() {
        return query;
    }
}
