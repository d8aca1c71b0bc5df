package com.jalrorex.healthydiet.model.search_new;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A measure a food can be logged in, and its qualified forms.
 */
public class MeasuresItem {
    @SerializedName("uri")
    private String uri;
    @SerializedName("label")
    private String label;
    @SerializedName("qualified")
    private List<QualifiedItem> qualified;

    public String getUri() {
        return uri;
    }

    public String getLabel() {
        return label;
    }

    public List<QualifiedItem> getQualified() {
        return qualified;
    }
}
