package com.jalrorex.healthydiet.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import com.jalrorex.healthydiet.dao.RecipeForFragmentDao;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

/**
 * The file of recipe hits fetched for the recipe lists, kept so a list is fetched once.
 */
@Database(entities = {RecipeHitsForFragment.class}, version = 1, exportSchema = false)
@TypeConverters(Converters.class)
public abstract class RecipesDb extends RoomDatabase {

    public abstract RecipeForFragmentDao recipeForFragmentDao();
}
