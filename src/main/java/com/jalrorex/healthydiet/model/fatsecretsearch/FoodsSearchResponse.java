package com.jalrorex.healthydiet.model.fatsecretsearch;

/**
 * Response of the FatSecret food search.
 */
public class FoodsSearchResponse {
}
