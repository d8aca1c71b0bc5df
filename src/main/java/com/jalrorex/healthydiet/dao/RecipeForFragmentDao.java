package com.jalrorex.healthydiet.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.jalrorex.healthydiet.model.RecipeHitsForFragment;

import java.util.List;

@Dao
public interface RecipeForFragmentDao {
    /**
     * The hits stored for one request (query) and list (flag); observed, so it emits again when
     * hits are added.
     */
    @Query("SELECT * FROM RecipeHitsForFragment WHERE queryItem = :query AND foodType = :flag")
    LiveData<List<RecipeHitsForFragment>> findSavedHits(String query, String flag);

    /**
     * Returns the row ids of the new hits.
     */
    @Insert
    long[] insertAll(List<RecipeHitsForFragment> hits);

    /**
     * The hits stored for one list, newest first.
     */
    @Query("SELECT * FROM RecipeHitsForFragment WHERE foodType = :foodType ORDER BY `key` DESC")
    List<RecipeHitsForFragment> findRecent(String foodType);
}
