/*
 * Shows a scrolling list of fourteen fasting tips and opens the details of a tip in a bottom sheet
 * when the adapter reports a tap on it. onCreate inflates the layout, sets up the toolbar and then
 * builds the tip list. Each tip is an InfoModal assembled from string, string-array and drawable
 * resources, stored in a LinkedHashMap under its position as a string key. The same map is handed
 * to InfoAdapterForAllAdapter and captured by the click listener, which looks up the tapped tip by
 * position and shows it in a DisplayInfoBottomSheetFragment.
 */
package com.jalrorex.fasting.ui.tips;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.fasting.R;
import com.jalrorex.fasting.ui.adapters.InfoAdapterForAllAdapter;
import com.jalrorex.fasting.ui.home.DisplayInfoBottomSheetFragment;
import com.jalrorex.fasting.ui.home.InfoModal;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AllTipsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the two setup calls below, because both use findViewById
        // on views from this layout; called earlier, those lookups would return null and the
        // setters on them would throw.
        setContentView(R.layout.all_tips_activity_new);
        setToolbar();
        setBeginnerRecyclerView();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Title and colours are applied to the Toolbar directly before it becomes the support
        // action bar, so the bar starts with a black title on a white background.
        toolbar.setTitle(getResources().getString(R.string.all));
        toolbar.setTitleTextColor(Color.BLACK);
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called on the
        // line above; this enables the up arrow in the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The listener is attached after setSupportActionBar so that it is the handler in place
        // for the up arrow; a tap ends this activity instead of navigating to a parent screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setBeginnerRecyclerView() {
        // A LinkedHashMap keeps insertion order, so iterating the map yields keys "0" to "13" in
        // the order the tips are built below; the click handler depends on each key being the
        // decimal string of that tip's position.
        final HashMap<String, InfoModal> map = new LinkedHashMap<>();

        // Each block follows the same six-step pattern: heading, short description, long
        // description, a string array of points, a recommendation line and a drawable, passed to
        // InfoModal in that order and stored under the next key. Several blocks pass the same
        // resource as both short and long description, so those two fields hold identical text.
        String heading0 = getString(R.string.symtoms_during_fasting);
        String shortDesc0 = getString(R.string.short_desc_symtoms_in_fasting);
        String longDesc0 = getString(R.string.long_desc);
        String[] stringArray0 = getResources().getStringArray(R.array.symtoms_array);
        String recommendation0 = getString(R.string.below_are_the_symtoms);
        InfoModal infoModal0 = new InfoModal(heading0, shortDesc0, longDesc0, stringArray0, recommendation0, R.drawable.symptoms);
        // Keys are plain strings rather than ints; reusing a key in a later put would silently
        // replace the earlier tip and leave a gap in the positions.
        map.put("0", infoModal0);

        String heading1 = getString(R.string.how_to_break_fast);
        String shortDesc1 = getString(R.string.short_desc_beaking_a_fast);
        String longDesc1 = getString(R.string.long_desc_breaking_fast);
        String[] stringArray1 = getResources().getStringArray(R.array.break_fast_array);
        String recommendation1 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal1 = new InfoModal(heading1, shortDesc1, longDesc1, stringArray1, recommendation1, R.drawable.salad);
        // Entries 1, 6 and 10 share the salad drawable, and several others share fasting_buy_now,
        // so images do not identify a tip.
        map.put("1", infoModal1);

        String heading2 = getString(R.string.water_in_fasting);
        String shortDesc2 = getString(R.string.water_dont_break_fast);
        String longDesc2 = getString(R.string.water_dont_break_fast);
        String[] stringArray2 = getResources().getStringArray(R.array.water_in_fasting_array);
        String recommendation2 = getString(R.string.does_water_break_your_fast);
        InfoModal infoModal2 = new InfoModal(heading2, shortDesc2, longDesc2, stringArray2, recommendation2, R.drawable.water_info_tab);
        map.put("2", infoModal2);

        String heading3 = getString(R.string.curb_your_hunger);
        String shortDesc3 = getString(R.string.curb_your_hunger_sub_heading);
        String longDesc3 = getString(R.string.curb_your_hunger_sub_heading);
        String[] stringArray3 = getResources().getStringArray(R.array.curb_hunger_in_fasting_array);
        String recommendation3 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal3 = new InfoModal(heading3, shortDesc3, longDesc3, stringArray3, recommendation3, R.drawable.hunger);
        map.put("3", infoModal3);

        String heading4 = getString(R.string.what_to_eat_before_fast);
        String shortDesc4 = getString(R.string.what_to_eat_sub_heading);
        String longDesc4 = getString(R.string.what_to_eat_sub_heading);
        String[] stringArray4 = getResources().getStringArray(R.array.what_to_eat_array);
        String recommendation4 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal4 = new InfoModal(heading4, shortDesc4, longDesc4, stringArray4, recommendation4, R.drawable.unicorn);
        map.put("4", infoModal4);

        String heading5 = getString(R.string.prepare_for_fasting);
        String shortDesc5 = getString(R.string.what_to_eat_sub_heading);
        String longDesc5 = getString(R.string.what_to_eat_sub_heading);
        String[] stringArray5 = getResources().getStringArray(R.array.prepare_fasting_array);
        String recommendation5 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal5 = new InfoModal(heading5, shortDesc5, longDesc5, stringArray5, recommendation5, R.drawable.fasting_buy_now);
        map.put("5", infoModal5);

        String heading6 = getString(R.string.what_to_eat_in_eating_window);
        String shortDesc6 = getString(R.string.what_to_eat_in_eating_sub_heading);
        String longDesc6 = getString(R.string.what_to_eat_sub_heading);
        String[] stringArray6 = getResources().getStringArray(R.array.what_to_eat_in_eating_array);
        String recommendation6 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal6 = new InfoModal(heading6, shortDesc6, longDesc6, stringArray6, recommendation6, R.drawable.salad);
        map.put("6", infoModal6);

        String heading7 = getString(R.string.can_i_exercise_in_fasting);
        String shortDesc7 = getString(R.string.can_i_exercise_sub_heading);
        String longDesc7 = getString(R.string.can_i_exercise_sub_heading);
        String[] stringArray7 = getResources().getStringArray(R.array.can_i_exercise_array);
        String recommendation7 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal7 = new InfoModal(heading7, shortDesc7, longDesc7, stringArray7, recommendation7, R.drawable.excercise);
        map.put("7", infoModal7);

        String heading8 = getString(R.string.do_i_need_to_count_calories);
        String shortDesc8 = getString(R.string.do_i_need_to_count_cal_subheading);
        String longDesc8 = getString(R.string.do_i_need_to_count_cal_subheading);
        String[] stringArray8 = getResources().getStringArray(R.array.do_i_need_to_count_array);
        String recommendation8 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal8 = new InfoModal(heading8, shortDesc8, longDesc8, stringArray8, recommendation8, R.drawable.fasting_buy_now);
        map.put("8", infoModal8);

        String heading9 = getString(R.string.can_i_chew_gum);
        String shortDesc9 = getString(R.string.can_i_chew_subheading);
        String longDesc9 = getString(R.string.can_i_chew_subheading);
        String[] stringArray9 = getResources().getStringArray(R.array.can_i_chew_array);
        String recommendation9 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal9 = new InfoModal(heading9, shortDesc9, longDesc9, stringArray9, recommendation9, R.drawable.fasting_buy_now);
        map.put("9", infoModal9);

        String heading10 = getString(R.string.food_to_avoid_while_fasting);
        String shortDesc10 = getString(R.string.food_to_avoid_subheading);
        String longDesc10 = getString(R.string.food_to_avoid_subheading);
        String[] stringArray10 = getResources().getStringArray(R.array.food_to_avoid_array);
        String recommendation10 = getString(R.string.here_are_some_recommendation_food_avoid);
        InfoModal infoModal10 = new InfoModal(heading10, shortDesc10, longDesc10, stringArray10, recommendation10, R.drawable.salad);
        map.put("10", infoModal10);

        String heading11 = getString(R.string.can_i_drink_alcohal_while_fasting);
        String shortDesc11 = getString(R.string.can_drink_alcohal_subheading);
        String longDesc11 = getString(R.string.can_drink_alcohal_subheading);
        String[] stringArray11 = getResources().getStringArray(R.array.can_i_drink_array);
        String recommendation11 = getString(R.string.here_are_some_recommendation_can_i_drink);
        InfoModal infoModal11 = new InfoModal(heading11, shortDesc11, longDesc11, stringArray11, recommendation11, R.drawable.drink);
        map.put("11", infoModal11);

        String heading12 = getString(R.string.why_does_intermittent_fasting_help_to_lose_weight);
        String shortDesc12 = getString(R.string.how_intermittent_fasting_lose_weight_subheading);
        String longDesc12 = "";
        String[] stringArray12 = getResources().getStringArray(R.array.why_intermittent_fasting_lose_weight_array);
        String recommendation12 = getString(R.string.here_are_some_recommendation_why_lose_weight);
        InfoModal infoModal12 = new InfoModal(heading12, shortDesc12, longDesc12, stringArray12, recommendation12, R.drawable.fasting_buy_now);
        map.put("12", infoModal12);

        String heading13 = getString(R.string.how_to_build_muslce_during_fasting);
        String shortDesc13 = getString(R.string.how_to_build_muslce_during_fasting_subheading);
        String longDesc13 = getString(R.string.how_to_build_muslce_during_fasting_subheading);
        String[] stringArray13 = getResources().getStringArray(R.array.build_muscle_array);
        String recommendation13 = getString(R.string.here_are_some_recommendation);
        InfoModal infoModal13 = new InfoModal(heading13, shortDesc13, longDesc13, stringArray13, recommendation13, R.drawable.muscle);
        map.put("13", infoModal13);

        // The adapter receives the same map instance that the listener below reads, so both see
        // the same fourteen tips.
        InfoAdapterForAllAdapter adapterForBeginnerInfo = new InfoAdapterForAllAdapter(map, 1);
        adapterForBeginnerInfo.setClickListenerPlans(new InfoAdapterForAllAdapter.ClickListenerPlans() {
            @Override
            public void positionClicked(int position) {
                // The position is turned back into its map key, for example position 3 becomes
                // "3", which selects the curb-your-hunger tip. A position with no matching key
                // makes map.get return null, and that null is passed to the fragment.
                InfoModal infoModal = map.get(String.valueOf(position));
                // A new sheet is created for every tap, holding the InfoModal picked for that
                // position.
                DisplayInfoBottomSheetFragment infoBottomSheetFragment = new DisplayInfoBottomSheetFragment(infoModal);
                // The sheet is shown through the activity's support fragment manager with an empty
                // tag, so it cannot later be found by a distinct tag.
                infoBottomSheetFragment.show(getSupportFragmentManager(), "");
            }
        });

        // The adapter is attached only after every tip has been added to the map and the click
        // listener has been set on it.
        RecyclerView recyclerView = findViewById(R.id.recycler_view_info);
        recyclerView.setAdapter(adapterForBeginnerInfo);
    }

    @Override
    protected void attachBaseContext(Context context) {
        // The base context is wrapped with ViewPump so that views inflated by this activity pass
        // through ViewPump's interceptors; this must happen in attachBaseContext, before any
        // layout is inflated.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }
}
