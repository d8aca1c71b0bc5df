/*
 * Tells Room how to store each object or list column as JSON text and rebuild it, through one
 * static Gson instance. Each stored type has a from method (object to text, through toJson) and a
 * to method (text to object, through Gson.fromJson); Room picks the pair whose types match the
 * field exactly, so a new stored type needs both. AppDatabase, DietPlanDb, MealDb and RecipesDb
 * register this class.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.HintsNew;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.Measurement;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.model.FatSecret.Food;
import com.jalrorex.healthydiet.model.meal.Meal;

import java.util.List;

/**
 * Stores the object-valued columns of the healthydiet tables as Gson JSON text. Each pair must
 * round-trip; null is stored as SQL NULL and reads back as null.
 */
public class Converters {

    /**
     * Gson instances are thread-safe, so Room may call these static converters from any thread
     * with this one shared instance.
     */
    private static final Gson GSON = new Gson();

    /**
     * Guards null before Gson sees it, because GSON.toJson(null) returns the text "null" and would
     * store a non-NULL column.
     */
    private static String toJson(Object value) {
        return value == null ? null : GSON.toJson(value);
    }

    /**
     * The JSON uses the class's field names, so renaming a field of a stored class makes rows
     * written before the rename read back with that field unset.
     */
    @TypeConverter
    public static String fromRecipeHitsDetail(RecipeHitsDetail value) {
        return toJson(value);
    }

    @TypeConverter
    public static RecipeHitsDetail toRecipeHitsDetail(String value) {
        return GSON.fromJson(value, RecipeHitsDetail.class);
    }

    @TypeConverter
    public static String fromHits(Hits value) {
        return toJson(value);
    }

    @TypeConverter
    public static Hits toHits(String value) {
        return GSON.fromJson(value, Hits.class);
    }

    @TypeConverter
    public static String fromCustomFood(CustomFood value) {
        return toJson(value);
    }

    @TypeConverter
    public static CustomFood toCustomFood(String value) {
        return GSON.fromJson(value, CustomFood.class);
    }

    @TypeConverter
    public static String fromFoodDetail(FoodDetail value) {
        return toJson(value);
    }

    @TypeConverter
    public static FoodDetail toFoodDetail(String value) {
        return GSON.fromJson(value, FoodDetail.class);
    }

    @TypeConverter
    public static String fromFoodDetailList(List<FoodDetail> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<FoodDetail> toFoodDetailList(String value) {
        // The anonymous TypeToken subclass keeps the element type, so Gson builds FoodDetail
        // objects; with plain List.class each element would come back as a map.
        return GSON.fromJson(value, new TypeToken<List<FoodDetail>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromWaterData(WaterData value) {
        return toJson(value);
    }

    @TypeConverter
    public static WaterData toWaterData(String value) {
        return GSON.fromJson(value, WaterData.class);
    }

    @TypeConverter
    public static String fromStepsAndExerciseData(StepsAndExerciseData value) {
        return toJson(value);
    }

    @TypeConverter
    public static StepsAndExerciseData toStepsAndExerciseData(String value) {
        return GSON.fromJson(value, StepsAndExerciseData.class);
    }

    @TypeConverter
    public static String fromHintsNew(HintsNew value) {
        return toJson(value);
    }

    @TypeConverter
    public static HintsNew toHintsNew(String value) {
        return GSON.fromJson(value, HintsNew.class);
    }

    /**
     * This Food is the FatSecret model class; Room matches converters by exact type, so other food
     * classes need their own pair.
     */
    @TypeConverter
    public static String fromFatSecretFood(Food value) {
        return toJson(value);
    }

    @TypeConverter
    public static Food toFatSecretFood(String value) {
        return GSON.fromJson(value, Food.class);
    }

    @TypeConverter
    public static String fromMeal(Meal value) {
        return toJson(value);
    }

    @TypeConverter
    public static Meal toMeal(String value) {
        return GSON.fromJson(value, Meal.class);
    }

    @TypeConverter
    public static String fromObjectList(List<Object> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<Object> toObjectList(String value) {
        // The elements carry no type, so Gson rebuilds JSON objects as maps, arrays as lists and
        // numbers as Double; a stored 3 comes back as 3.0.
        return GSON.fromJson(value, new TypeToken<List<Object>>() {
        }.getType());
    }

    @TypeConverter
    public static String fromMeasurementList(List<Measurement> value) {
        return toJson(value);
    }

    @TypeConverter
    public static List<Measurement> toMeasurementList(String value) {
        // Like toFoodDetailList, the TypeToken keeps Measurement as the element type so each
        // element is rebuilt as a Measurement.
        return GSON.fromJson(value, new TypeToken<List<Measurement>>() {
        }.getType());
    }
}
