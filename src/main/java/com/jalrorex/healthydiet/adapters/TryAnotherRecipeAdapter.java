/*
 * Shows recipe search hits as cards with a name, a calorie figure in the user's chosen unit and an
 * image loaded through Glide. Calorie conversion and unit text come from CalUtils, and the
 * purchase flag from Prefs, all read through the stored context on every bind. A tap on a card is
 * forwarded to an optional ClickListener along with the holder's current adapter position and the
 * image view, which carries a transition name for a shared-element animation.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalUtils;

import java.util.List;

public class TryAnotherRecipeAdapter extends RecyclerView.Adapter<TryAnotherRecipeAdapter.RecipeViewHolder> {

    /**
     * Null until setClickListener is called, and taps made before then are ignored.
     */
    private ClickListener clicklistener = null;
    private Context mContext;
    /**
     * Read by position on every bind, so if the owner changes this list it must notify the adapter
     * for the rows to match.
     */
    private List<Hits> mListRecipes;

    public TryAnotherRecipeAdapter(Context context, List<Hits> recipes) {
        this.mContext = context;
        this.mListRecipes = recipes;
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_recipe_recyclerview_item, parent, false);
        return new RecipeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecipeViewHolder holder, int position) {

        if (Prefs.getIsAppPurchased(mContext)) {
            holder.mProButton.setVisibility(View.GONE);
        } else {
            if (position < 4) {
                holder.mProButton.setVisibility(View.GONE);
            } else {
                holder.mProButton.setVisibility(View.GONE);
            }
        }
        holder.mRecipeName.setText(mListRecipes.get(position).getRecipe().getLabel());
        mListRecipes.get(position).getRecipe().getYield();

        // Recipes whose total weight is 100 or more show calories per serving, and lighter ones
        // show the whole recipe's calories. For example, 1200 calories with a yield of 4 gives 300
        // per serving, which is then converted by CalUtils.
        if (mListRecipes.get(position).getRecipe().getTotalWeight() >= 100) {
            float caloriesPerServing = (float) (mListRecipes.get(position).getRecipe().getCalories() / mListRecipes.get(position).getRecipe().getYield());

            String calUnit = CalUtils.getCalUnit(mContext);
            // The int cast truncates, so 299.9 per serving becomes 299 before unit conversion.
            int calorie = CalUtils.getConvertedCalorie(mContext, (int) caloriesPerServing);
            holder.mCalorieTextView.setText(calorie + " " + calUnit);
        } else {
            String calUnit = CalUtils.getCalUnit(mContext);
            int calorie = CalUtils.getConvertedCalorie(mContext, (int) mListRecipes.get(position).getRecipe().getCalories());
            holder.mCalorieTextView.setText(calorie + " " + calUnit);
        }
        holder.mPublisher.setVisibility(View.GONE);
        Glide.with(mContext).load(mListRecipes.get(position).getRecipe().getImage()).into(holder.mRecipeImage);
        // Every card gets the same transition name "name", so the screen opened on a click must
        // use that name for the shared image to animate.
        ViewCompat.setTransitionName(holder.mRecipeImage, "name");

        holder.cardView.setOnClickListener(v -> {
            if (clicklistener == null) {
                return;
            }
            // Uses the position at click time rather than the one captured at bind, so the index
            // stays right after items move; it is NO_POSITION (-1) while the row is being removed.
            clicklistener.itemClicked(v, holder.getAdapterPosition(), holder.mRecipeImage);
        });
    }

    @Override
    public int getItemCount() {
        return mListRecipes.size();
    }

    /**
     * The click lambda reads this field on each tap, so a listener set or replaced later also
     * applies to rows that are already bound.
     */
    public void setClickListener(ClickListener itemClickListener) {
        this.clicklistener = itemClickListener;
    }

    /**
     * Caches one card's views; the publisher view is looked up here but hidden on every bind.
     */
    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        public ImageView mRecipeImage;
        public TextView mRecipeName;
        public TextView mPublisher;
        public FrameLayout cardView;
        public Button mProButton;
        public TextView mCalorieTextView;

        public RecipeViewHolder(View itemView) {
            super(itemView);
            mRecipeImage = (ImageView) itemView.findViewById(R.id.imageView);
            mRecipeName = (TextView) itemView.findViewById(R.id.recipe_name);
            mPublisher = (TextView) itemView.findViewById(R.id.recipe_publisher);
            cardView = (FrameLayout) itemView.findViewById(R.id.cardview);
            mProButton = (Button) itemView.findViewById(R.id.pro_button);
            mCalorieTextView = itemView.findViewById(R.id.calorie);
        }
    }
}
