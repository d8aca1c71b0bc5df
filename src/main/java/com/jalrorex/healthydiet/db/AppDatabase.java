/*
 * Declares the main Room database of eleven entity tables and one accessor per data access
 * interface; Room generates the implementation and builds each DAO on first request. Object-valued
 * columns of every entity and DAO here are converted through ResponseTypeConverters and
 * Converters, both registered at class level. The smaller databases in this package keep their own
 * tables in separate files, so a row written through one database is not visible through another.
 */
package com.jalrorex.healthydiet.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.jalrorex.fasting.ui.modals.ResponseTypeConverters;
import com.jalrorex.healthydiet.dao.ActivityTrackDao;
import com.jalrorex.healthydiet.dao.AddMeasurementDao;
import com.jalrorex.healthydiet.dao.CustomActivityDao;
import com.jalrorex.healthydiet.dao.CustomFoodDao;
import com.jalrorex.healthydiet.dao.DietPlanAndExerciseDao;
import com.jalrorex.healthydiet.dao.FoodDetailDao;
import com.jalrorex.healthydiet.dao.HitsDao;
import com.jalrorex.healthydiet.dao.MeasurementDataDao;
import com.jalrorex.healthydiet.dao.StepsDao;
import com.jalrorex.healthydiet.dao.WaterDao;
import com.jalrorex.healthydiet.dao.WeightDao;
import com.jalrorex.healthydiet.model.BodyMeasurementData;
import com.jalrorex.healthydiet.model.CustomActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.model.DietAndExercisePlan;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.Measurement;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.model.TrackActivityData;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.model.WeightLogger;

/**
 * The food diary file. AppDatabase_Impl holds this schema: a change to an entity's columns must
 * be made there too, with a version bump.
 */
@Database(entities = {Hits.class, FoodDetail.class, StepsAndExerciseData.class, WeightLogger.class,
        CustomActivity.class, CustomFood.class, DietAndExercisePlan.class, WaterData.class,
        Measurement.class, BodyMeasurementData.class, TrackActivityData.class}, version = 1, exportSchema = false)
@TypeConverters({ResponseTypeConverters.class, Converters.class})
public abstract class AppDatabase extends RoomDatabase {

    // Room implements each accessor; a DAO's queries may name only the tables listed in entities
    // above, which Room checks when it generates the code.
    public abstract HitsDao hitsDao();

    public abstract FoodDetailDao foodDetailDao();

    public abstract StepsDao stepsDao();

    public abstract WeightDao weightDao();

    public abstract CustomActivityDao customActivityDao();

    public abstract CustomFoodDao customFoodDao();

    public abstract WaterDao waterDao();

    // DietAndExercisePlan is a table here and also in DietPlanDb; queries through this accessor
    // read this database's copy only.
    public abstract DietPlanAndExerciseDao dietPlanAndExerciseDao();

    public abstract AddMeasurementDao addMeasurementDao();

    public abstract MeasurementDataDao measurementDataDao();

    public abstract ActivityTrackDao activityTrackDao();
}
