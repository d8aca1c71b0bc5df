/*
 * Supplies Room with paired static converters that turn non-primitive column types into text and
 * back. Integer lists go through Room's string utility; recipe details, ingredients, nutrient
 * records, string lists and water data go through Gson JSON. Room picks each method by its
 * parameter and return type, so each stored type relies on both directions being present with
 * matching types.
 */
package com.jalrorex.fasting.ui.modals;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;
import androidx.room.util.StringUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.fasting.ui.db.WaterData;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

public class ResponseTypeConverters {

    @TypeConverter
    public static List<Integer> stringToIntList(String data) {
        // A null column yields an immutable empty list rather than null, so callers must not add
        // to the result.
        if (data == null) {
            return Collections.emptyList();
        }

        // Parses the text written by intListToString back into Integers.
        return StringUtil.splitToIntList(data);
    }

    @TypeConverter
    public static String intListToString(List<Integer> ints) {
        return StringUtil.joinIntoString(ints);
    }

    @TypeConverter
    public static String convertRecipeIntoString(RecipeHitsDetail recipe) {
        // A fresh Gson is built on every call. GsonBuilder().create() with no options behaves like
        // new Gson(), so both forms used in this class produce the same JSON.
        Gson gson = new GsonBuilder().create();
        String jsonAlbums = gson.toJson(recipe);
        return jsonAlbums;
    }

    @TypeConverter
    public static RecipeHitsDetail convertStringIntoRecipe(String recipe) {
        Gson gson = new Gson();
        RecipeHitsDetail details = gson.fromJson(recipe, RecipeHitsDetail.class);
        return details;
    }

    @TypeConverter
    public static String convertListOfStringIntoString(List<String> list) {
        Gson gson = new Gson();
        String recipe = gson.toJson(list);
        return recipe;
    }

    @TypeConverter
    public static List<String> convertStringIntoList(String string) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List<String> element type that erasure would
        // otherwise drop, so Gson builds a list of strings. A null input string returns null.
        List<String> recipe = gson.fromJson(string, new TypeToken<List<String>>() {
        }.getType());
        return recipe;
    }

    @TypeConverter
    public static String convertIngredientsIntoString(Ingrediant recipe) {
        Gson gson = new GsonBuilder().create();
        String jsonAlbums = gson.toJson(recipe);
        return jsonAlbums;
    }

    @TypeConverter
    public static Ingrediant convertStringIntoIngredients(String recipe) {
        Gson gson = new Gson();
        Ingrediant details = gson.fromJson(recipe, Ingrediant.class);
        return details;
    }


    @TypeConverter
    public static String convertTotalNutrientsIntoString(TotalNutrients recipe) {
        Gson gson = new GsonBuilder().create();
        String jsonAlbums = gson.toJson(recipe);
        return jsonAlbums;
    }

    @TypeConverter
    public static TotalNutrients convertStringIntoTotalNutrients(String recipe) {
        Gson gson = new Gson();
        TotalNutrients details = gson.fromJson(recipe, TotalNutrients.class);
        return details;
    }

    @TypeConverter
    public static String convertNutrientsIntoString(Nutrients recipe) {
        Gson gson = new GsonBuilder().create();
        // Returning null keeps the column SQL NULL; otherwise Gson would serialize a null object
        // as the text null.
        if (recipe == null) {
            return null;
        }
        String jsonAlbums = gson.toJson(recipe);
        return jsonAlbums;
    }

    @TypeConverter
    public static Nutrients convertStringIntoNutrients(String recipe) {
        Gson gson = new Gson();
        // Reverses convertNutrientsIntoString: a SQL NULL column comes back as a null Nutrients.
        Nutrients details = gson.fromJson(recipe, Nutrients.class);
        return details;
    }

    @TypeConverter
    public static String convertWaterDataIntoString(WaterData recipe) {
        Gson gson = new Gson();
        String jsonAlbums = gson.toJson(recipe);
        return jsonAlbums;
    }

    @TypeConverter
    @Nullable
    public static WaterData convertStringIntoWaterData(String arrayListString) {
        Gson gson = new Gson();
        // A TypeToken on the non-generic WaterData resolves to the same type as WaterData.class.
        // Gson returns null for a null or empty string, hence the @Nullable result.
        Type type = new TypeToken<WaterData>() {}.getType();
        WaterData list = gson.fromJson(arrayListString, type);
        return list;
    }
}
