/*
 * Loads recipes from a bundled JSON asset, keeps those that pass a diet and calorie filter, and
 * shows them in a two-column grid. onCreateView sets up the grid, parses Recipes.json through
 * loadJSONFromAsset, and hands the parsed list to filterRecipesBasedOnSelectedDiet, which builds
 * the adapter and its click handler. A tapped recipe opens RecipeDetailActivity when the
 * app_purchased preference is true, and otherwise opens the purchase screen. The insights tab
 * swaps this fragment back to InsightFragment in the same container.
 */
package com.jalrorex.fasting.ui.tips

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalrorex.fasting.R
import com.jalrorex.fasting.ui.adapters.RecyclerViewAdapter
import com.jalrorex.fasting.ui.modals.RecipeHitsForFragment
import com.jalrorex.fasting.ui.utils.DividerItemDecoration
import com.pixplicity.easyprefs.library.Prefs
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException

class RecipeFragment : Fragment() {
    private lateinit var root: View

    private var gridLayoutManager: GridLayoutManager? = null
    /**
     * Null until the asset parses, and stays null if parsing throws.
     */
    private var mListRecipes: List<RecipeHitsForFragment>? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        root = inflater.inflate(R.layout.recipe_activity, null)

        // Colours the hosting activity's status bar; InsightFragment does not reset it, so the
        // colour remains after switching tabs.
        requireActivity().window.statusBarColor = resources.getColor(R.color.new_bg_color)
        val recyclerView: RecyclerView = root.findViewById(R.id.all_recipe_recycler_view)
        setUpRecyclerView(recyclerView, requireContext())
        try {
            // JSONArray parses the text first, so anything other than a JSON array throws
            // JSONException. The array is then turned back into a string for Gson to map onto
            // RecipeHitsForFragment objects. Only JSONException is caught, and when it is thrown
            // no adapter is set, which leaves the grid empty.
            val obj = JSONArray(loadJSONFromAsset())
            mListRecipes = Gson().fromJson(obj.toString(), object : TypeToken<List<RecipeHitsForFragment>>() {}.type);
            filterRecipesBasedOnSelectedDiet(mListRecipes);

        } catch (e: JSONException) {
            e.printStackTrace()
        }
        root.findViewById<TextView>(R.id.insights).setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                val frgmaent = InsightFragment()
                val fragmentManager = requireActivity().supportFragmentManager
                fragmentManager.beginTransaction().replace(R.id.container,frgmaent,frgmaent.javaClass.simpleName,).commit()
            }

        })
        return root
    }

    /**
     * Two grid columns; the adapter is attached later by filterRecipesBasedOnSelectedDiet.
     */
    fun setUpRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.setHasFixedSize(false)
        gridLayoutManager = GridLayoutManager(requireContext(),2)
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                1
            )
        )
        recyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Requires a non-null list, and a non-null recipe, calories, yield and label for every entry,
     * since each is read through !!.
     */
    private fun filterRecipesBasedOnSelectedDiet(it: List<RecipeHitsForFragment>?) {
        val filteredForVeganRecipes =
            ArrayList<RecipeHitsForFragment>()
        for (i in it!!.indices) {
            val singleRecipeForFragment = it[i];

            val singleRecipe = singleRecipeForFragment!!.recipe;

            // Per-serving calories, converted with toInt. For example, 2000 calories over a yield
            // of 4 gives 500, which passes, while 3600 over 4 gives 900, which fails because both
            // bounds are exclusive.
            val caloriesPerServing = ((singleRecipe?.calories)!!/(singleRecipe?.yield)!!).toInt();
            // keep low-carb, high-protein or salad recipes with 400-900 calories per serving
            if (singleRecipe!!.dietLabels.contains("Low-Carb") || singleRecipe.dietLabels.contains("High-Protein") || (singleRecipe?.label)!!.lowercase(Locale.getDefault()).contains("salad")) {
                if (caloriesPerServing > 400 && caloriesPerServing < 900)
                    filteredForVeganRecipes.add(singleRecipeForFragment)
            }
        }
        // The adapter and the click handler share filteredForVeganRecipes, so a clicked position
        // indexes the same list the grid shows.
        val mAdapter = RecyclerViewAdapter(requireContext(), filteredForVeganRecipes, "")
        val recyclerView: RecyclerView = root.findViewById(R.id.all_recipe_recycler_view)


        recyclerView.adapter = mAdapter
        mAdapter.setClickListener(object : RecyclerViewAdapter.ClickListener {
            override fun itemClicked(view: View?, position: Int, imageView: ImageView?) {

                // The stored boolean defaults to false, so a missing key sends the user to the
                // purchase screen.
                if (Prefs.getBoolean("app_purchased", false)) {
                    val myIntent =
                        Intent(requireContext(), RecipeDetailActivity::class.java)
                    myIntent.putExtra(
                        "recipe",
                        filteredForVeganRecipes[position].recipe as Serializable
                    )
                    startActivity(myIntent)
                } else {
                    // The purchase activity is looked up by its fully qualified name at run time.
                    // Class.forName throws ClassNotFoundException if that class is not present.
                    val myIntent = Intent(activity, Class.forName("com.jalrorex.healthydiet.activities.BuyAppActivity"))
                    startActivity(myIntent)
                }
            }
        })
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it as UTF-8. Returns
     * null if opening or reading throws IOException.
     */
    fun loadJSONFromAsset(): String? {
        var json: String? = null
        try {
            val `is`: InputStream = requireActivity().assets.open("Recipes.json")
            val size = `is`.available()
            val buffer = ByteArray(size)
            `is`.read(buffer)
            `is`.close()
            json = String(buffer, StandardCharsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            return null
        }
        return json
    }

}
