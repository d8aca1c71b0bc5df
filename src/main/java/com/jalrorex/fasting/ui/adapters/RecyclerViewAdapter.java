/*
 * Shows recipe hits as rows, each with the recipe name, a per-serving calorie label and an image
 * loaded through Glide. Taps are passed on with the row's image view, so the receiver can run a
 * shared-element transition. getItemViewType always returns ALL_ITEMS, so onCreateViewHolder
 * always takes the RecipeViewHolder branch. onBindViewHolder fills only that holder type.
 */
package com.jalrorex.fasting.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.modals.RecipeHitsForFragment;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    private String mType;
    /**
     * Stays null until setClickListener is called. Taps before then are ignored by the null check
     * in the row's click handler.
     */
    private RecyclerViewAdapter.ClickListener clicklistener=null;
    private List<RecipeHitsForFragment> mListRecipes;
    /**
     * View type codes: onCreateViewHolder compares against FIRST_ITEM, and getItemViewType returns
     * ALL_ITEMS.
     */
    private static final int FIRST_ITEM = 1;
    private static final int ALL_ITEMS = 2;
    public RecyclerViewAdapter(Context context, List<RecipeHitsForFragment> listRecipes, String type) {
        mContext = context;
        mListRecipes = listRecipes;
        mType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
View view;
if(viewType==FIRST_ITEM){
    // Inflated with a null root, so the item root's layout_ attributes from XML are not turned
    // into layout params here.
    view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_layout_item, null);
    return  new RecipeViewHolderFirstItem(view);

}
else {
    view= LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_layout_item, null);
    return  new RecipeViewHolder(view);

}

    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are returned without binding.
        if(holder instanceof RecipeViewHolder){
            RecipeViewHolder recipeViewHolder=((RecyclerViewAdapter.RecipeViewHolder) holder);
            // Skips binding when the position is past the list's end. Because getItemCount returns
            // the list size, this holds for normal binds.
            if (mListRecipes.size()>position){
            recipeViewHolder.mRecipeName.setText(mListRecipes.get(position).getRecipe().getLabel());
            mListRecipes.get(position).getRecipe().getYield();

            // Calories are shown only when the recipe's total weight is at least 100. Otherwise
            // the label is cleared, so a recycled row never shows another recipe's value.
            if (mListRecipes.get(position).getRecipe().getTotalWeight()>=100){
               // calories per serving
               float caloriesPerServing= (float) (mListRecipes.get(position).getRecipe().getCalories()/mListRecipes.get(position).getRecipe().getYield());
               // The per-serving value is total calories divided by yield, cut toward zero by the
               // int cast. For example, 1250 calories with a yield of 4 gives 312, shown as "312"
               // plus the localized calories string.
               int calories =(int) caloriesPerServing;
                recipeViewHolder.mLabel.setText(calories+" "+mContext.getString(R.string.calories));
            } else {
                recipeViewHolder.mLabel.setText("");
            }
            // Glide ties the request to mContext's lifecycle and loads the image at a 170 by 170
            // pixel override size.
            Glide.with(mContext).load(mListRecipes.get(position).getRecipe().getImage()).override(170,170).into(recipeViewHolder.mRecipeImage);
                // Every row gets the same transition name, "name", which the target screen must
                // use to match the shared image.
                ViewCompat.setTransitionName(recipeViewHolder.mRecipeImage, "name");
                recipeViewHolder.itemView.setOnClickListener((v) -> {
                    if (this.clicklistener != null) {
                        // The position is read when the tap happens, not at bind time, so it
                        // follows later moves. It is RecyclerView.NO_POSITION (-1) if the holder
                        // has been removed and the layout has not yet run.
                        this.clicklistener.itemClicked(v, recipeViewHolder.getAdapterPosition(), recipeViewHolder.mRecipeImage);
                    }

                });
        }

        }

    }
    @Override
    public int getItemViewType(int position) {
        // A single type for every position, so RecipeViewHolderFirstItem is never created.
        return ALL_ITEMS;

    }

    @Override
    public int getItemCount() {
        // The row count follows the list, so adding or removing recipes needs an adapter notify
        // call to take effect.
        return mListRecipes.size();
    }

    public void setClickListener(ClickListener callback) {
        this.clicklistener = callback;
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public ImageView mRecipeImage;
        public TextView mRecipeName;
        public TextView mCalorie;
        public Button mProButton;
        private TextView mLabel;

        public RecipeViewHolder(@NonNull  View itemView) {

            super(itemView);
            mRecipeImage = itemView.findViewById(R.id.imageView);
            mRecipeName = itemView.findViewById(R.id.recipe_name);
            mCalorie = itemView.findViewById(R.id.calorie);
            // Looks up the same id as mCalorie, so both fields point to one TextView, and the
            // calorie text is written through mLabel.
            mLabel=itemView.findViewById(R.id.calorie);
            mProButton=itemView.findViewById(R.id.pro_button);
        }
    }

    public class RecipeViewHolderFirstItem extends RecyclerView.ViewHolder{
        public RecipeViewHolderFirstItem( @NonNull View itemView) {
            super(itemView);
        }
    }

    public interface ClickListener {
        void itemClicked(View view, int position, ImageView itemImageView);

    }
}
