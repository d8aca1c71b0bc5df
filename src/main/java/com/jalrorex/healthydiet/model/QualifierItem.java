package com.jalrorex.healthydiet.model;

import java.io.Serializable;

/**
 * A qualifier of a measure (e.g. "large").
 */
public class QualifierItem implements Serializable {
}
