/*
 * Produces a signed GET URL for a barcode lookup: the request parameters are sorted,
 * percent-encoded and joined, then combined with the method and base URL into a signature base
 * string. That string is signed with HMAC-SHA1 keyed by the consumer secret, and the Base64
 * signature is appended as the last parameter.
 */
package com.jalrorex.healthydiet.fatsecret;

import android.util.Base64;

import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds signed (OAuth 1.0, HMAC-SHA1) FatSecret request URLs. The base URL comes from the system
 * property "fatsecret.base.url", read on each request.
 */
public class RequestBuilderFatSecret {

    private static final String CONSUMER_KEY = "YOUR_FATSECRET_KEY";
    private static final String CONSUMER_SECRET = "YOUR_FATSECRET_SECRET";

    /**
     * The request for the id of the food with this bar code.
     */
    public String buildFoodUsingBarCode(String upc) throws Exception {
        String baseUrl = System.getProperty("fatsecret.base.url", "http://localhost:8089/") + "rest/server.api";
        // TreeMap keeps the keys in ascending order, which the signature base string requires; an
        // unsorted map would give a signature the server cannot match.
        Map<String, String> params = new TreeMap<>();
        params.put("method", "food.find_id_for_barcode");
        params.put("barcode", upc);
        params.put("format", "json");
        params.put("oauth_consumer_key", CONSUMER_KEY);
        // A fresh nonce and a seconds-based timestamp make each call's URL and signature
        // different.
        params.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
        params.put("oauth_signature_method", "HMAC-SHA1");
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("oauth_version", "1.0");

        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append("&");
            }
            query.append(encode(param.getKey())).append("=").append(encode(param.getValue()));
        }
        // The URL and query are encoded again, so each "&" inside the query becomes %26 and the
        // three parts stay separable.
        String signatureBase = "GET&" + encode(baseUrl) + "&" + encode(query.toString());
        Mac mac = Mac.getInstance("HmacSHA1");
        // The key is the encoded secret plus "&" with an empty token secret, since no user token
        // takes part.
        mac.init(new SecretKeySpec((encode(CONSUMER_SECRET) + "&").getBytes("UTF-8"), "HmacSHA1"));
        // NO_WRAP keeps the Base64 text on one line; a line break would break the URL.
        String signature = Base64.encodeToString(mac.doFinal(signatureBase.getBytes("UTF-8")), Base64.NO_WRAP);
        // The signature is encoded because Base64 text may contain +, / and =.
        return baseUrl + "?" + query + "&oauth_signature=" + encode(signature);
    }

    private static String encode(String value) throws Exception {
        // URLEncoder does form encoding; the replacements turn it into the percent-encoding OAuth
        // signs: space becomes %20 not +, * becomes %2A and ~ stays literal, so "a b*~" gives
        // "a%20b%2A~".
        return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}
