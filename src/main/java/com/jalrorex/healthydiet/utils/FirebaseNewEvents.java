/*
 * Holds string constants for tracked event names and their parameter keys, grouped by food source:
 * edamam, open fact, fat secret, and barcode lookups through edamam and fat secret. Most groups
 * follow the same four stages of added, searched, success and failed, and the remaining constants
 * cover detail failures, custom and quick adds, and the parameter keys query, upc, error_msg and
 * food_name. Every value here is a distinct lowercase snake_case string, so two events never share
 * a name.
 */
package com.jalrorex.healthydiet.utils;

public class FirebaseNewEvents {

    /**
     * Parameter key under which the searched text is sent along with the query events.
     */
    public static final String QUERY = "query";
    public static final String FOOD_ADDED_VIA_EDAMAM_QUERY = "food_added_via_edamam_query";
    public static final String FOOD_SEARCHED_VIA_QUERY = "food_searched_via_edamam_query";
    public static final String FOOD_SUCCESS_VIA_QUERY = "food_success_via_edamam_query";
    public static final String FOOD_FAILED_VIA_QUERY = "food_failed_via_edamam_query";

    public static final String FOOD_ADDED_VIA_OPEN_FACT_QUERY = "food_added_via_open_fact_query";
    public static final String FOOD_SEARCHED_VIA_OPEN_FACT_QUERY = "food_searched_via_open_fact_query";
    public static final String FOOD_SUCCESS_VIA_OPEN_FACT_QUERY = "food_success_via_open_fact_query";
    public static final String FOOD_FAILED_VIA_OPEN_FACT_QUERY = "food_failed_via_open_fact_query";

    public static final String FOOD_ADDED_VIA_FAT_QUERY = "food_added_via_fat_secret_query";
    public static final String FOOD_SEARCHED_VIA_FAT_QUERY = "food_searched_via_fat_secret_query";
    public static final String FOOD_SUCCESS_VIA_FAT_QUERY = "food_success_via_fat_secret_query";
    public static final String FOOD_FAILED_VIA_FAT_QUERY = "food_failed_via_fat_secret_query";

    public static final String FOOD_SEARCHED_VIA_INPUT_BAR_QUERY = "food_searched_via_input_bar_code_query";
    public static final String FOOD_FAILED_VIA_BAR_QUERY = "food_searched_via_bar_code_query";

    public static final String FOOD_ADDED_VIA_EDAMAM_BAR_QUERY = "food_added_via_edamam_bar_query";
    public static final String FOOD_SEARCHED_VIA_EDAMAM_BAR_QUERY = "food_searched_via_edamam_bar_query";
    public static final String FOOD_SUCCESS_VIA_EDAMAM_BAR_QUERY = "food_success_via_edamam_bar_query";
    public static final String FOOD_FAILED_VIA_EDAMAM_BAR_QUERY = "food_failed_via_edamam_bar_query";

    public static final String FOOD_ADDED_VIA_FAT_BAR_QUERY = "food_added_via_fat_secret_bar_query";
    public static final String FOOD_SEARCHED_VIA_FAT_BAR_QUERY = "food_searched_via_fat_secret_bar_query";
    public static final String FOOD_SUCCESS_VIA_FAT_BAR_QUERY = "food_success_via_fat_secret_bar_query";
    public static final String FOOD_FAILED_VIA_FAT_BAR_QUERY = "food_failed_via_fat_secret_bar_query";

    /**
     * Failures that happen while loading a single food's details, after a search has already
     * succeeded.
     */
    public static final String FOOD_FAILED_VIA_FAT_QUERY_ON_DETAIL = "food_failed_on_fat_secret_detail";
    public static final String FOOD_FAILED_VIA_QUERY_ON_DETAIL = "food_failed_on_edamam_detail";

    /**
     * Parameter key for the scanned barcode value on the barcode events.
     */
    public static final String UPC = "upc";
    /**
     * Parameter key holding the error text attached to the failed events.
     */
    public static final String ERROR = "error_msg";



    /**
     * Parameter key naming the food that an added event refers to.
     */
    public static final String NAME_OF_ADDED_FOOD = "food_name";

    public static final String FOOD_ADDED_VIA_CUSTOM_QUERY = "food_added_via_custom_query";
    public static final String FOOD_ADDED_VIA_QUICK_ADD_QUERY = "food_added_via_quick_add_query";

}
