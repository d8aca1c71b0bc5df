/*
 * Builds a menu of diet plans inside a Fragment and routes each tap to the next screen. The
 * calorie-plan label uses the user's energy unit from CalUtils. When the stored goal is gaining or
 * maintaining weight, the label shows a range computed from the stored daily calorie value, and
 * several plan cards are hidden. Most plan cards open SelectedMealPlanInfoActivity with intent
 * extras that describe the plan, chiefly meal_plan_index. The create and personalised buttons pick
 * their target from stored preference flags. All preferences are read again on each call, so the
 * fragment keeps no plan state of its own.
 */
package com.jalrorex.healthydiet.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleRegistry;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalUtils;

/**
 * Despite its name this is a Fragment; it uses its host activity for the window, the preferences
 * context and finish.
 */
public class DietPlanInfoActivity extends Fragment {
    private LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.diet_plan_info_new, null);
        // This recolours the host activity's status bar, so it affects the whole window and not
        // just this fragment.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.blue_dark_new));
        TextView mCustomCaloriePlans = v.findViewById(R.id.custom_calorie_plans);
        TextView mDietPlanTextView = v.findViewById(R.id.weight_loss_type_title);
        TextView mCalorieLabelTextView = v.findViewById(R.id.calorie_bottom_label_description);
        // Only the exact string "KJ" selects the kilojoule texts; any other unit is inserted into
        // the default text as it stands.
        String calUnit = CalUtils.getCalUnit(getActivity());
        if (calUnit.equals("KJ")) {
            mCalorieLabelTextView.setText(getString(R.string.try_a_low_calorie_plan_kj));
            mCustomCaloriePlans.setText("2 Weeks 5000 - 6500 KJ Diet Plan");
        } else {
            mCalorieLabelTextView.setText(getString(R.string.try_a_low_calorie_plan));
            mCustomCaloriePlans.setText("2 Weeks 1200 - 1500 " + calUnit + " Diet Plan");
        }
        // Any other goal value keeps the default label and leaves every card visible.
        if (Prefs.getWeightLossType(getActivity()).equals("gain_weight") || Prefs.getWeightLossType(getActivity()).equals("maintain_weight")) {
            if (Prefs.getWeightLossType(getActivity()).equals("gain_weight")) {
                // Integer division rounds the stored value down to a whole hundred before the
                // range is built: 2345 / 100 * 100 = 2300, and value2 = 2550. Both ends are then
                // converted into the display unit.
                int value = Prefs.getDailyCalorieValue(getActivity()) / 100 * 100;
                int value2 = value + 250;
                value = CalUtils.getConvertedCalorie(getActivity(), value);
                value2 = CalUtils.getConvertedCalorie(getActivity(), value2);
                mCustomCaloriePlans.setText(String.valueOf(value) + "-" + String.valueOf(value2) + " " + calUnit + "  plan");
            }
            if (Prefs.getWeightLossType(getActivity()).equals("maintain_weight")) {
                // The maintain range ends at the rounded value and starts 200 below it: 2345 gives
                // 2100 to 2300 before conversion.
                int value = Prefs.getDailyCalorieValue(getActivity()) / 100 * 100;
                int value2 = value;
                // The 200 is subtracted before conversion, so the offset is in the stored unit,
                // not the display unit.
                value = CalUtils.getConvertedCalorie(getActivity(), value - 200);
                value2 = CalUtils.getConvertedCalorie(getActivity(), value2);
                mCustomCaloriePlans.setText(String.valueOf(value) + "-" + String.valueOf(value2) + " " + calUnit + "  plan");
            }

            // These cards are hidden, and the title is set, for both the gain and the maintain
            // goals.
            v.findViewById(R.id.intermitent_fasting_layout).setVisibility(View.GONE);
            v.findViewById(R.id.vegan_card_view).setVisibility(View.GONE);
            v.findViewById(R.id.keto_easy_card_view).setVisibility(View.GONE);
            v.findViewById(R.id.keto_medum_cardview).setVisibility(View.GONE);
            mDietPlanTextView.setText("Weight Maintain Diet Plan");
            v.findViewById(R.id.healthy_diet_plan_info).setVisibility(View.GONE);
        }
        // This finishes the whole host activity rather than removing only the fragment.
        v.findViewById(R.id.ic_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        // Purchased users go straight to choosing a plan duration; everyone else is sent to the
        // subscription screen first.
        v.findViewById(R.id.create_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Prefs.getIsAppPurchased(getActivity())) {
                    Intent intent = new Intent(getActivity(), DietPlanDurationActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), BuyAppActivity.class);
                    startActivity(intent);
                }
            }
        });

        v.findViewById(R.id.personlised_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing in this fragment sets this flag, so which screen opens depends on code
                // elsewhere that records the overview as viewed.
                if (Prefs.getIsDietPlanInfoViewed(getActivity())) {
                    Intent intent = new Intent(getActivity(), WhyDietChartScreenActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), MealPlannerOverViewActivity.class);
                    startActivity(intent);
                }

            }
        });

        // The SelectedMealPlanInfoActivity cards differ in their extras. Low calorie is index 0,
        // weight loss 1, high protein 2, low carb 3, healthy eating 4, detox 5, fasting 6, 7, 20
        // and 21, and immune 8.
        v.findViewById(R.id.create_plan_weight_loss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("balanced_diet_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Balanced");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 1);
                startActivity(intent);
            }
        });
        // Same extras as the weight loss card, except a time period of 1 and index 8.
        v.findViewById(R.id.immune_healthy_eating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("balanced_immune_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Balanced");
                intent.putExtra("selected_time_period", 1);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 8);
                startActivity(intent);
            }
        });

        // This card and the detox card both use the "Low Carb" diet type; meal_plan_index is what
        // tells them apart.
        v.findViewById(R.id.create_plan_low_carb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("low_carb_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 3);
                startActivity(intent);
            }
        });

        v.findViewById(R.id.create_plan_protein).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("high_protein_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "High Protein");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 2);
                startActivity(intent);
            }
        });
        v.findViewById(R.id.low_calorie_plan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("low_calorie_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Balanced");
                intent.putExtra("selected_time_period", 2);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 0);
                startActivity(intent);
            }
        });

        // This is the only card with a time period of 3 and a weight loss goal of 4.
        v.findViewById(R.id.create_plan_healthy_eating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("balanced_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Balanced");
                intent.putExtra("selected_time_period", 3);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 4);
                intent.putExtra("is_create_new", true);
                intent.putExtra("meal_plan_index", 4);
                startActivity(intent);
            }
        });

        // The extras are the same set as the other balanced cards, in a different order; the order
        // does not affect the intent.
        v.findViewById(R.id.create_plan_body_detox).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("detox_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("diet_type", "Low Carb");
                intent.putExtra("selected_time_period", 1);
                intent.putExtra("health_type", "Vegetarian");
                intent.putExtra("selected_weight_loss_goal", 2);
                intent.putExtra("meal_plan_index", 5);
                intent.putExtra("is_create_new", true);
                startActivity(intent);
            }
        });

        // The fasting cards put only meal_plan_index, so the diet type, period, health type and
        // goal extras are absent from their intents.
        v.findViewById(R.id.intermittent_fasting_first).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("intermittent_fasting_six_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 6);
                startActivity(intent);
            }
        });
        v.findViewById(R.id.intermittent_fasting_second).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("intermittent_fasting_five_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 7);
                startActivity(intent);
            }
        });

        v.findViewById(R.id.intermittent_fasting_third).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("intermittent_fasting_four_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                // The third and fourth fasting cards use indexes 20 and 21, which do not follow on
                // from 6 and 7.
                intent.putExtra("meal_plan_index", 20);
                startActivity(intent);
            }
        });

        v.findViewById(R.id.intermittent_fasting_fourth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FireBaseAnalyticsHandler.logEvent("intermittent_fasting_three_plan_clicked", "");
                Intent intent = new Intent(getActivity(), SelectedMealPlanInfoActivity.class);
                intent.putExtra("meal_plan_index", 21);
                startActivity(intent);
            }
        });


        return v;
    }
}
