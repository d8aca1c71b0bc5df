/*
 * Binds each saved shopping-list entry to a card showing the recipe image, name, servings and a
 * nested ListView of ingredients. Because that ListView sits inside a RecyclerView row,
 * setListViewHeightBasedOnItems measures every ingredient row and fixes the list's height so all
 * rows show. Tapping an ingredient toggles its index in the entry's saved index list and reports
 * the change through RecyclerViewEventListener, which must be set before binding; delete and card
 * taps go through the same listener.
 */
package com.jalrorex.fasting.ui.tips;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.modals.RecipeHitsDetail;
import com.jalrorex.fasting.ui.modals.ShoppingListModel;

import java.util.List;

public class ShoppingListAdapter extends RecyclerView.Adapter<ShoppingListAdapter.ShoppingViewHolder> {
    /**
     * The same list object the activity holds, so saved-index edits made here change the models
     * the activity sees.
     */
    private List<ShoppingListModel> mShoppingListModelList;
    private Activity mActivity;
    private RecyclerViewEventListener mRecyclerViewEventListener;

    public ShoppingListAdapter(ShoppingListActivity activity, List<ShoppingListModel> mList) {
        this.mShoppingListModelList = mList;
        this.mActivity = activity;
    }

    @Override
    public ShoppingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated against the parent without attaching, so the item root's layout_ attributes apply.
        View view = layoutInflater.inflate(R.layout.shopping_list_view_item, parent, false);
        return new ShoppingViewHolder(view);
    }

    public void setmRecyclerViewEventListener(RecyclerViewEventListener mRecyclerViewEventListener) {
        this.mRecyclerViewEventListener = mRecyclerViewEventListener;
    }

    @Override
    public void onBindViewHolder(final ShoppingViewHolder holder, final int position) {
        ShoppingListModel mShoppingListModel = mShoppingListModelList.get(position);
        final RecipeHitsDetail mRecipe = mShoppingListModel.getHits();
        // Glide loads the image asynchronously into the view of the holder being bound.
        Glide.with(mActivity).load(mRecipe.image).into(holder.mRecipeImage);
        holder.mRecipeName.setText(mRecipe.getLabel());
        // Yield is truncated to an int, so a yield of 4.0 shows as "4 Serving".
        holder.mServing.setText(String.valueOf((int)mRecipe.getYield()) + " Serving");
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // The listener receives the model's key rather than the adapter position.
                mRecyclerViewEventListener.delete(mShoppingListModel.key);
            }
        });
        // A new ingredient adapter is built on every bind; saved indexes are applied to it only
        // when that list is non-empty.
        IngredItemListAdapter ingredItemListAdapter = new IngredItemListAdapter(mActivity, mRecipe.ingredients);
        holder.mIngredItems.setAdapter(ingredItemListAdapter);
        // Called after setAdapter, since the helper returns false without touching the layout when
        // no adapter is set.
        setListViewHeightBasedOnItems(holder.mIngredItems);
        // Every card's image gets the same transition name "name", which the activity reads back
        // for the shared-element transition.
        ViewCompat.setTransitionName(holder.mRecipeImage, "name");
        if(mShoppingListModel.getSavedIndexList().size() > 0) {
            ingredItemListAdapter.setIndexArray(mShoppingListModel.getSavedIndexList());
        }
        holder.mIngredItems.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                if(mShoppingListModel.getSavedIndexList().contains(pos)) {
                    // Integer.valueOf makes this remove the element equal to pos; remove(int)
                    // would instead remove whatever sits at index pos.
                    mShoppingListModel.getSavedIndexList().remove(Integer.valueOf(pos));
                    mRecyclerViewEventListener.update(mShoppingListModel);
                } else {
                    mShoppingListModel.getSavedIndexList().add(Integer.valueOf(pos));
                    mRecyclerViewEventListener.update(mShoppingListModel);
                }
                // Rebinding all rows rebuilds this card's ingredient adapter with the updated
                // indexes.
                notifyDataSetChanged();
            }
        });

        holder.mRecipeItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View views) {
                // position is the value captured when this row was bound.
                mRecyclerViewEventListener.clickItem(position, holder.mRecipeImage);
            }
        });
    }

    /**
     * Sums the measured height of every row, the dividers between rows and the list's top and
     * bottom padding, then sets that total as the ListView's layout height. For example three rows
     * of 50 px, a 2 px divider and 8 px padding on each side give 150 + 4 + 16 = 170 px.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {

            int numberOfItems = listAdapter.getCount();

            // Get total height of all items.
            int totalItemsHeight = 0;
            for (int itemPos = 0; itemPos < numberOfItems; itemPos++) {
                View item = listAdapter.getView(itemPos, null, listView);
                // The screen's width in pixels caps the row width; the list is never wider.
                float px = listView.getResources().getDisplayMetrics().widthPixels;
                // Width is capped at the screen width while height is unconstrained, so each row
                // reports its full natural height.
                item.measure(View.MeasureSpec.makeMeasureSpec((int) px, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalItemsHeight += item.getMeasuredHeight();
            }

            // Get total height of all item dividers.
            int totalDividersHeight = listView.getDividerHeight() *
                    (numberOfItems - 1);

            // Get padding
            int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();

            // Set list height.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalItemsHeight + totalDividersHeight + totalPadding;
            listView.setLayoutParams(params);
            listView.requestLayout();

            return true;

        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return mShoppingListModelList.size();
    }

    /**
     * Implemented by ShoppingListActivity: delete receives a model key, update receives the model
     * whose saved indexes changed, and clickItem receives the bound position and the image used
     * for the transition.
     */
    public interface RecyclerViewEventListener {
        void delete(int position);
        void update(ShoppingListModel shoppingListModel);
        void clickItem(int position, ImageView mRecipeImage);
    }

    public class ShoppingViewHolder extends RecyclerView.ViewHolder {
        public ImageView mRecipeImage;
        public TextView mRecipeName;
        public TextView mServing;
        public ListView mIngredItems;
        public ImageView mDelete;
        public LinearLayout mRecipeItemLayout;

        public ShoppingViewHolder(View v) {
            super(v);
            mRecipeImage = (ImageView) v.findViewById(R.id.recipe_image);
            mRecipeName = (TextView) v.findViewById(R.id.recipe_name);
            mServing = (TextView) v.findViewById(R.id.serving);
            mIngredItems = (ListView) v.findViewById(R.id.ingred_item_list);
            mDelete = (ImageView) v.findViewById(R.id.delete);
            mRecipeItemLayout = (LinearLayout) v.findViewById(R.id.recipe_item);
        }
    }
}
