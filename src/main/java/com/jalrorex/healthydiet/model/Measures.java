package com.jalrorex.healthydiet.model;

import java.io.Serializable;
import java.util.List;

/**
 * A measure a food can be logged in (e.g. "Serving", "Gram"), its uri and, per qualified form,
 * the qualifiers (e.g. "large").
 */
public class Measures implements Serializable {
    private String label;
    private String uri;
    private List<List<QualifierItem>> qualified;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setQualified(List<List<QualifierItem>> qualified) {
        this.qualified = qualified;
    }
}
