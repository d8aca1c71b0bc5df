package com.jalrorex.healthydiet.api;

/**
 * Answer of the Fitbit token request. Field names are the JSON keys.
 */
public class AccessToken {
    private String access_token;
    private String user_id;

    public String getAccess_token() {
        return access_token;
    }

    public String getUser_id() {
        return user_id;
    }
}
