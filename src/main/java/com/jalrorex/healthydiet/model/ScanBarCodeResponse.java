/*
 * Maps the JSON body of a bar code product lookup onto plain objects that Gson fills by
 * reflection, so each @SerializedName key must match the service's key exactly. The outer object
 * holds only product. Product holds the text fields and one Nutriments, which carries each
 * nutrient once per 100 g and once per serving. There are no setters: after parsing, callers read
 * the values only through the getters.
 */
package com.jalrorex.healthydiet.model;

import com.google.gson.annotations.SerializedName;

/**
 * A product looked up by bar code in the open product database: its name, brand, image, serving
 * size and nutriments. Absent numbers read as 0.
 */
public class ScanBarCodeResponse {
    /**
     * null when the response has no "product" object, so getProduct() has to be checked before any
     * of its getters are called.
     */
    @SerializedName("product")
    private Product product;

    public Product getProduct() {
        return product;
    }

    public static class Product {
        /**
         * Each String field of Product stays null when its key is missing, so every getter below
         * can return null.
         */
        @SerializedName("product_name")
        private String productName;
        @SerializedName("brands")
        private String brands;
        @SerializedName("image_url")
        private String imageUrl;
        @SerializedName("serving_size")
        private String servingSize;
        /**
         * null when the product has no nutriments object, and then none of the nutrient values can
         * be read.
         */
        @SerializedName("nutriments")
        private Nutriments nutriments;

        public String getProductName() {
            return productName;
        }

        public String getBrands() {
            return brands;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getServingSize() {
            return servingSize;
        }

        public Nutriments getNutriments() {
            return nutriments;
        }
    }

    /**
     * Energy in energy_unit, and nutrients in grams, per 100 g and per serving.
     */
    public static class Nutriments {
        @SerializedName("energy_unit")
        private String energyUnit;
        /**
         * The kcal and kJ figures are mapped as sent and nothing here converts between them, so
         * one can be 0 while the other is set.
         */
        @SerializedName("energy-kcal_100g")
        private double energyKclPer100G;
        @SerializedName("energy-kj_100g")
        private double energyKJ100g;
        @SerializedName("fat_100g")
        private double fat100g;
        @SerializedName("proteins_100g")
        private double protein100g;
        @SerializedName("carbohydrates_100g")
        private double carbPer100Gram;
        /**
         * Hyphenated keys such as saturated-fat_100g cannot be Java names, so the annotation
         * carries the key and the field can take any name.
         */
        @SerializedName("saturated-fat_100g")
        private double saturatedFat100G;
        @SerializedName("sugars_100g")
        private double sugar100g;
        @SerializedName("fiber_100g")
        private double fiber100g;
        @SerializedName("sodium_100g")
        private double sodium100G;
        /**
         * The _serving block mirrors the _100g block except for fiber, which has only a per-100 g
         * field here.
         */
        @SerializedName("energy-kcal_serving")
        private double energyKcalServing;
        @SerializedName("energy-kj_serving")
        private double energyKJServing;
        @SerializedName("fat_serving")
        private double fatServing;
        @SerializedName("proteins_serving")
        private double proteinsServing;
        @SerializedName("carbohydrates_serving")
        private double carbohydratesServing;
        @SerializedName("saturated-fat_serving")
        private double saturatedFatServing;
        @SerializedName("sugars_serving")
        private double sugarsServing;
        @SerializedName("sodium_serving")
        private double sodiumServing;

        public String getEnergyUnit() {
            return energyUnit;
        }

        public double getEnergyKclPer100G() {
            return energyKclPer100G;
        }

        public double getEnergyKJ100g() {
            return energyKJ100g;
        }

        public double getFat100g() {
            return fat100g;
        }

        public double getProtein100g() {
            return protein100g;
        }

        public double getCarbPer100Gram() {
            return carbPer100Gram;
        }

        public double getSaturatedFat100G() {
            return saturatedFat100G;
        }

        public double getSugar100g() {
            return sugar100g;
        }

        public double getFiber100g() {
            return fiber100g;
        }

        public double getSodium100G() {
            return sodium100G;
        }

        public double getEnergyKcalServing() {
            return energyKcalServing;
        }

        public double getEnergyKJServing() {
            return energyKJServing;
        }

        public double getFatServing() {
            return fatServing;
        }

        public double getProteinsServing() {
            return proteinsServing;
        }

        public double getCarbohydratesServing() {
            return carbohydratesServing;
        }

        public double getSaturatedFatServing() {
            return saturatedFatServing;
        }

        public double getSugarsServing() {
            return sugarsServing;
        }

        public double getSodiumServing() {
            return sodiumServing;
        }
    }
}
