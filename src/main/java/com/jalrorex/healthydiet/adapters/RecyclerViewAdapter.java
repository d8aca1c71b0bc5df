/*
 * Shows recipe search hits as rows with a name, an image, a calorie label and a hidden pro button.
 * getItemViewType returns ALL_ITEMS for every position, so onCreateViewHolder builds a
 * RecipeViewHolder for each row and onBindViewHolder fills it from mListRecipes. Calorie text is
 * converted through CalUtils. Row taps go to the optional ClickListener with the current adapter
 * position and the image view.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalUtils;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private List<RecipeHitsForFragment> mListRecipes;


    private ClickListener clicklistener = null;


    private String mType;

    /**
     * These are the view-type ids that onCreateViewHolder compares against.
     */
    private static final int FIRST_ITEM = 1;
    private static final int ALL_ITEMS = 2;


    public RecyclerViewAdapter(Context mContext, List<RecipeHitsForFragment> mListRecipes, String type) {
        this.mContext = mContext;
        this.mListRecipes = mListRecipes;
        mType = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        if (viewType == FIRST_ITEM) {
            // The row is inflated with a null root, so the layout's root params are not applied
            // against the RecyclerView.
            View view_first = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_recipe_layout_item, null);
            return new RecipeViewHolderFirstItem(view_first);

        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_layout_item, null);
            return new RecipeViewHolder(view);

        }


    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        if (holder instanceof RecipeViewHolder) {


            RecipeViewHolder recipeViewHolder = (RecipeViewHolder) holder;


            // Binding is skipped when the position is past the end of the list.
            if (mListRecipes.size() > position) {
                recipeViewHolder.mRecipeName.setText(mListRecipes.get(position).getRecipe().getLabel());


                mListRecipes.get(position).getRecipe().getYield();

                // A recipe of 100 g or more shows calories per serving; for example, 1200 calories
                // with a yield of 4 gives 300 before unit conversion.
                if (mListRecipes.get(position).getRecipe().getTotalWeight() >= 100) {

                    float cal = (float) (mListRecipes.get(position).getRecipe().getCalories() / mListRecipes.get(position).getRecipe().getYield());

                    String unit = CalUtils.getCalUnit(mContext);

                    int val = CalUtils.getConvertedCalorie(mContext, (int) cal);

                    recipeViewHolder.mLabel.setText(String.valueOf(val) + " " + unit);
                }else{

                    // A recipe under 100 g shows its total calories with the weight, for example
                    // "<value> <unit> Per 80g"; the weight is truncated to whole grams.
                    String unit = CalUtils.getCalUnit(mContext);

                    int val = CalUtils.getConvertedCalorie(mContext, (int) mListRecipes.get(position).getRecipe().getCalories());

                    recipeViewHolder.mLabel.setText(String.valueOf(val) + " " + unit +" "+"Per "+(int)mListRecipes.get(position).getRecipe().getTotalWeight() + "g");

                }






                // Glide loads the recipe image into the row's image view.
                Glide.with(mContext).load(mListRecipes.get(position).getRecipe().getImage()).into(recipeViewHolder.mRecipeImage);
                // Every row's image gets the same transition name, "name".
                ViewCompat.setTransitionName(recipeViewHolder.mRecipeImage, "name");

                // In every branch the pro button is hidden, and only its text changes between pro
                // and free with the purchase flag.
                if (mType.equals("favorite")) {


                    if (!Prefs.getIsAppPurchased(mContext)) {
                        recipeViewHolder.mProButton.setVisibility(View.GONE);
                        recipeViewHolder.mProButton.setText(mContext.getString(R.string.pro));
                    } else {
                        recipeViewHolder.mProButton.setVisibility(View.GONE);
                        recipeViewHolder.mProButton.setText(mContext.getString(R.string.free));
                    }
                } else {


                    if (!Prefs.getIsAppPurchased(mContext)) {//appPurchased==false

                        recipeViewHolder.mProButton.setVisibility(View.GONE);
                        recipeViewHolder.mProButton.setText(mContext.getString(R.string.pro));

                    } else {
                        //purchased true
                        recipeViewHolder.mProButton.setVisibility(View.GONE);

                        recipeViewHolder.mProButton.setText(mContext.getString(R.string.free));

                    }

                }

                // The click uses getAdapterPosition at tap time, so it reflects later moves in the
                // list. Taps made before setClickListener is called are ignored because of the
                // null check.
                recipeViewHolder.itemView.setOnClickListener(v -> {

                    if (clicklistener != null) {
                        clicklistener.itemClicked(v, recipeViewHolder.getAdapterPosition(), recipeViewHolder.mRecipeImage);
                    }
                });
            }

        }


    }

    @Override
    public int getItemCount() {
        return mListRecipes.size();
    }


    public class RecipeViewHolderFirstItem extends RecyclerView.ViewHolder {


        public RecipeViewHolderFirstItem(View view) {
            super(view);


        }

    }


    public class RecipeViewHolder extends RecyclerView.ViewHolder {


        public TextView mRecipeName;

        public TextView mCalorie;

        public ImageView mRecipeImage;

        public Button mProButton;

        private TextView mLabel;

        public RecipeViewHolder(View view) {
            super(view);

            mRecipeImage = (ImageView) view.findViewById(R.id.imageView);
            mRecipeName = (TextView) view.findViewById(R.id.recipe_name);

            mCalorie = (TextView) view.findViewById(R.id.calorie);

            mLabel = (TextView) view.findViewById(R.id.label_name);
            mProButton = (Button) view.findViewById(R.id.pro_button);


        }

    }

    public void setClickListener(ClickListener clicklistener) {
        this.clicklistener = clicklistener;
    }

    @Override
    public int getItemViewType(int position) {

        // Every row gets ALL_ITEMS, so each row is bound as a RecipeViewHolder.
        return ALL_ITEMS;
    }


}
