/*
 * Lists the recipes saved to the shopping list, read once from ShoppingListDao, each with its
 * ingredients as rows that can be ticked. The adapter reports events back through a listener:
 * ticks are written straight to the DAO, a delete first asks for confirmation in a dialog and then
 * reloads the screen, and a tap on a recipe opens RecipeDetailActivity with a shared-element image
 * transition.
 */
package com.jalrorex.fasting.ui.tips;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.db.FastingDbHandler;
import com.jalrorex.fasting.ui.db.ShoppingListDao;
import com.jalrorex.fasting.ui.modals.ShoppingListModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.List;

public class ShoppingListActivity extends AppCompatActivity {

    private RecyclerView mShoppingListRecyclerView;
    private ShoppingListDao shoppingListDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopping_list_activity);
        getWindow().setStatusBarColor(getResources().getColor(R.color.new_bg_color));

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.grocery_list));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow just finishes this screen, returning to whatever started it.
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        mShoppingListRecyclerView = findViewById(R.id.shopping_list);
        shoppingListDao = FastingDbHandler.getShopppigDao(this);
        // The list is loaded only here; later changes show up through adapter rebinding or through
        // the restart after a delete.
        allItems(shoppingListDao.findSaved());
    }

    public void allItems(final  List<ShoppingListModel> mShoppingList) {
        // An empty list reveals the placeholder layout, and the adapter is still attached with
        // zero rows.
        if(mShoppingList.size() == 0) {
            findViewById(R.id.place_holder_layout).setVisibility(View.VISIBLE);
        }
        ShoppingListAdapter shoppingListAdapter = new ShoppingListAdapter(this, mShoppingList);
        shoppingListAdapter.setmRecyclerViewEventListener(new ShoppingListAdapter.RecyclerViewEventListener() {
            @Override
            public void delete(int position) {
                // The value received is the model key supplied by the adapter, handed on unchanged
                // to deleteData once the user confirms.
                raiseDialogForDelete(position);
            }

            @Override
            public void update(ShoppingListModel shoppingListModel) {
                shoppingListDao.updateData(shoppingListModel);
            }

            @Override
            public void clickItem(int position, ImageView mRecipeImage) {
                Bundle bundle_recipe = new Bundle();
                // The recipe, an is_from_shopping flag and the image's transition name go as
                // extras; the same transition name identifies the shared element in
                // makeSceneTransitionAnimation below.
                bundle_recipe.putSerializable("recipe", mShoppingList.get(position).getHits());
                bundle_recipe.putBoolean("is_from_shopping",true);
                bundle_recipe.putString("Image_name", ViewCompat.getTransitionName(mRecipeImage));
                Intent iRecipeDetail = new Intent(getApplicationContext(), RecipeDetailActivity.class);

                iRecipeDetail.putExtras(bundle_recipe);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(ShoppingListActivity.this,
                        (View)mRecipeImage,
                        ViewCompat.getTransitionName(mRecipeImage));

                startActivity(iRecipeDetail, options.toBundle());
            }
        });
        mShoppingListRecyclerView.setAdapter(shoppingListAdapter);
    }

    private void raiseDialogForDelete(final int position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(this.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.shopping_list_delete_dialog, null);
        Button mDelete = (Button) dialogView.findViewById(R.id.delete);
        Button no = (Button) dialogView.findViewById(R.id.no);
        dialogBuilder.setView(dialogView);

        final AlertDialog mAlertDialog = dialogBuilder.create();
        mDelete.setOnClickListener(view -> {
            // After deleting, the activity starts a fresh copy of itself and finishes, so the list
            // is reloaded from the DAO instead of the adapter being updated in place.
            shoppingListDao.deleteData(position);
            mAlertDialog.dismiss();
            startActivity(new Intent(getApplicationContext(), ShoppingListActivity.class));
            finish();
        });
        no.setOnClickListener(view -> {
            mAlertDialog.dismiss();
        });
        mAlertDialog.show();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes view inflation in this activity through ViewPump and
        // its interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
