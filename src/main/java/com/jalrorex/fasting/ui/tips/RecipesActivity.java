/*
 * Shows a two-column grid of recipes read from the bundled Recipes.json asset, keeping only
 * low-carb, high-protein or salad recipes whose per-serving calories fall between 400 and 900.
 * onCreate builds the toolbar and the grid first, then loads and parses the asset with Gson and
 * passes the list to the filter, which creates the adapter and sends taps to RecipeDetailActivity.
 * The toolbar menu opens ShoppingListActivity.
 */
package com.jalrorex.fasting.ui.tips;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.adapters.RecyclerViewAdapter;
import com.jalrorex.fasting.ui.modals.RecipeHitsForFragment;
import com.jalrorex.fasting.ui.utils.DividerItemDecoration;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class RecipesActivity extends AppCompatActivity {
    private RecyclerView allRecipeRecyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Full parsed list from the asset; it stays null if parsing throws, and the grid then never
     * receives an adapter.
     */
    private List<RecipeHitsForFragment> mListRecipes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recipe_activity);
        getWindow().setStatusBarColor(getResources().getColor(R.color.new_bg_color));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Recipes For You");
        toolbar.setTitleTextColor(Color.BLACK);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The grid must be configured before filterRecipesBasedOnSelectedDiet runs, because that
        // method attaches the adapter to this field.
        allRecipeRecyclerView = findViewById(R.id.all_recipe_recycler_view);
        setUpRecyclerView(allRecipeRecyclerView,this);

        try {
            String mContentString = loadJSONFromAsset();
            // Parsing into a JSONArray first makes malformed text raise the JSONException caught
            // below; the array's text is then mapped to objects by Gson.
            JSONArray jsonArray = new JSONArray(mContentString);

            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
            // build RecipeHitsForFragment objects rather than untyped maps.
            Type listType = new TypeToken<List<RecipeHitsForFragment>>(){}.getType();
            mListRecipes = gson.fromJson(jsonArray.toString(), listType);
            filterRecipesBasedOnSelectedDiet(mListRecipes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setUpRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void filterRecipesBasedOnSelectedDiet(List<RecipeHitsForFragment> mListRecipes) {
        List<RecipeHitsForFragment> recipeHitsForFragments = new ArrayList<>();
        for(int i = 0;i < mListRecipes.size(); i++) {
            RecipeHitsForFragment recipeHitsForFragment =  mListRecipes.get(i);
            // Dividing calories by yield gives a per-serving value that the int cast truncates;
            // for example 1800 / 3 gives 600, and 1201 / 3 gives 400.33, which becomes 400.
            int per_serving_calorie = (int) (recipeHitsForFragment.getRecipe().getCalories() / recipeHitsForFragment.getRecipe().getYield());
            if(recipeHitsForFragment.getRecipe().getDietLabels().contains("Low-Carb")
                    || recipeHitsForFragment.getRecipe().getDietLabels().contains("High-Protein") || recipeHitsForFragment.getRecipe().getLabel().toLowerCase().contains("salad")) {
                // Both bounds are exclusive, so 400 and 900 are rejected; a 600-calorie recipe
                // tagged Low-Carb is kept, while a 600-calorie recipe with neither tag and no
                // "salad" in its lower-cased label is dropped.
                if(per_serving_calorie > 400 && per_serving_calorie < 900) {
                    recipeHitsForFragments.add(recipeHitsForFragment);
                }
            }
        }
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, recipeHitsForFragments, "");
        adapter.setClickListener(new RecyclerViewAdapter.ClickListener() {
            @Override
            public void itemClicked(View view, int position, ImageView mRecipeImage) {
                Intent detailItent = new Intent(getApplicationContext(), RecipeDetailActivity.class);
                // The lookup uses the filtered list, whose indices match the adapter positions,
                // not the full mListRecipes.
                detailItent.putExtra("recipe", recipeHitsForFragments.get(position).recipe);
                startActivity(detailItent);
            }
        });
        allRecipeRecyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_shopping_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        int id = item.getItemId();
        // This id comes from menu_shopping_list; any other item falls through to the superclass
        // handling.
        if (id == R.id.action_shooping) {
            Intent shoppingListIntent = new Intent(getApplicationContext(), ShoppingListActivity.class);
            startActivity(shoppingListIntent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public String loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("Recipes.json");
            // available() sizes the buffer to the asset and a single read() fills it; the bytes
            // are decoded as UTF-8, and an IOException makes the method return null.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
