package com.jalrorex.healthydiet.api;

public class ApiConstants {
    /**
     * Base URL of the food and recipe service, from the system property "api.base.url".
     */
    public static final String BASEURL = System.getProperty("api.base.url", "http://localhost:8089/");
}
