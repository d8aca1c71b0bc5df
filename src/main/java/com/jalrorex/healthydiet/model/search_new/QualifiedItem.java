package com.jalrorex.healthydiet.model.search_new;

import com.google.gson.annotations.SerializedName;
import com.jalrorex.healthydiet.model.QualifierItem;

import java.util.List;

/**
 * A qualified form of a measure: its qualifiers.
 */
public class QualifiedItem {
    @SerializedName("qualifiers")
    private List<QualifierItem> qualifiers;

    public List<QualifierItem> getQualifiers() {
        return qualifiers;
    }
}
