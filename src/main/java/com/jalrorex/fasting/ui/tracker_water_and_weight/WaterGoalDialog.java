/*
 * Shows two goal-entry dialogs that read their current values from Prefs and write validated
 * values back on save. The water dialog restores a container choice (glass or bottle) and a unit
 * choice (ml or fl) from stored integer codes. Chip clicks change these choices through two static
 * flags, and on save the goal and both codes are stored; the save handler reads only the flags, so
 * each chip click must set its flag as well as restyle. The steps dialog is a single numeric field
 * that back and outside taps cannot close; its own code dismisses it only after a non-zero number
 * is saved.
 */
package com.jalrorex.fasting.ui.tracker_water_and_weight;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrorex.fasting.R;
import com.pixplicity.easyprefs.library.Prefs;

public class WaterGoalDialog {
    /**
     * Static, so they are shared by every call: the chip listeners of the most recently shown
     * dialog set them, and its save handler reads them to choose the stored codes (true maps to 0,
     * false to 1).
     */
    private static boolean isGlassSelected, isMlSelected;

    /**
     * Builds and shows the water-goal dialog. mActivity must be able to inflate layouts and
     * resolve the colours and strings used here. Nothing is stored until the save button passes
     * validation.
     */
    public static void raiseWaterGoalDialog(Context mActivity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.water_goal_layout, null);
        final EditText waterGoalEditText = dialogView.findViewById(R.id.water_goal_edit);
        // An unset goal shows as "0", which the save check rejects until the user changes it.
        waterGoalEditText.setText(String.valueOf(Prefs.getInt("water_goal", 0)));
        Button mAddButton = dialogView.findViewById(R.id.save_water_goal);

        TextView glassButton = dialogView.findViewById(R.id.glass);
        TextView bottleButton = dialogView.findViewById(R.id.bottle);

        TextView mlButton = dialogView.findViewById(R.id.ml);
        TextView flButton = dialogView.findViewById(R.id.fl);

        final EditText mlInSelectedEditText = dialogView.findViewById(R.id.ml_in_selected);
        mlInSelectedEditText.setText(String.valueOf(Prefs.getInt("water_measure_type", 0)));

        // Code 0 in water_measure_type means glass and any other value means bottle; the chip
        // styling and the first hint follow that choice.
        if (Prefs.getInt("water_measure_type", 0) == 0) {
            //glass selected
            isGlassSelected = true;
            glassButton.setTextColor(mActivity.getResources().getColor(R.color.white));
            glassButton.setBackgroundResource(R.drawable.orange_chip);
            mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_glass));
            bottleButton.setTextColor(mActivity.getResources().getColor(R.color.black));
            bottleButton.setBackgroundResource(R.drawable.holllow_button);
        } else {
            isGlassSelected = false;
            bottleButton.setTextColor(mActivity.getResources().getColor(R.color.white));
            bottleButton.setBackgroundResource(R.drawable.orange_chip);
            mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_botle));
            glassButton.setTextColor(mActivity.getResources().getColor(R.color.black));
            glassButton.setBackgroundResource(R.drawable.holllow_button);
        }

        // Code 0 in water_measuremeant_unit means ml and any other value means fl. The hint is set
        // again here from both flags, overriding the one chosen above; for example, bottle with fl
        // gives the enter_fl_of_botle hint.
        if (Prefs.getInt("water_measuremeant_unit", 0) == 0) {
            isMlSelected = true;
            mlButton.setTextColor(mActivity.getResources().getColor(R.color.white));
            mlButton.setBackgroundResource(R.drawable.orange_chip);
            if (isGlassSelected)
                mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_glass));
            else
                mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_botle));
            flButton.setTextColor(mActivity.getResources().getColor(R.color.black));
            flButton.setBackgroundResource(R.drawable.holllow_button);
        } else {
            isMlSelected = false;
            flButton.setTextColor(mActivity.getResources().getColor(R.color.white));
            flButton.setBackgroundResource(R.drawable.orange_chip);
            if (isGlassSelected)
                mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_fl_of_glass));
            else
                mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_fl_of_botle));
            mlButton.setTextColor(mActivity.getResources().getColor(R.color.black));
            mlButton.setBackgroundResource(R.drawable.holllow_button);
        }

        // A chip click sets its flag first so the save handler sees the choice, then highlights
        // the chip and resets its partner to the hollow style.
        glassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGlassSelected = true;
                glassButton.setTextColor(mActivity.getResources().getColor(R.color.white));
                glassButton.setBackgroundResource(R.drawable.button_chip);
                mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_glass));
                bottleButton.setTextColor(mActivity.getResources().getColor(R.color.black));
                bottleButton.setBackgroundResource(R.drawable.holllow_button);
            }
        });


        bottleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isGlassSelected = false;
                bottleButton.setTextColor(mActivity.getResources().getColor(R.color.white));
                bottleButton.setBackgroundResource(R.drawable.button_chip);
                mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_botle));
                glassButton.setTextColor(mActivity.getResources().getColor(R.color.black));
                glassButton.setBackgroundResource(R.drawable.holllow_button);
            }
        });

        // Unit chips pick the hint from the current container flag, so the hint reflects both
        // choices.
        mlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMlSelected = true;
                mlButton.setTextColor(mActivity.getResources().getColor(R.color.white));
                mlButton.setBackgroundResource(R.drawable.button_chip);
                if (isGlassSelected)
                    mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_glass));
                else
                    mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_ml_of_botle));
                flButton.setTextColor(mActivity.getResources().getColor(R.color.black));
                flButton.setBackgroundResource(R.drawable.holllow_button);
            }
        });

        flButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isMlSelected = false;
                flButton.setTextColor(mActivity.getResources().getColor(R.color.white));
                flButton.setBackgroundResource(R.drawable.button_chip);
                if (isGlassSelected)
                    mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_fl_of_glass));
                else
                    mlInSelectedEditText.setHint(mActivity.getString(R.string.enter_fl_of_botle));
                mlButton.setTextColor(mActivity.getResources().getColor(R.color.black));
                mlButton.setBackgroundResource(R.drawable.holllow_button);
            }
        });


        dialog.setView(dialogView);
        // The dialog is created before the save listener is attached because the lambda dismisses
        // this instance.
        final AlertDialog dialog_ = dialog.create();

        mAddButton.setOnClickListener(view -> {
            // The checks run in order, and each failure shows a toast and leaves the dialog open;
            // the container-size field is checked for presence only.
            if (mlInSelectedEditText.getText().toString().isEmpty()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.please_provide_ml), Toast.LENGTH_LONG).show();
                return;
            }
            if (waterGoalEditText.getText().toString().isEmpty()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.please_add_water_goal), Toast.LENGTH_LONG).show();
                return;
            }
            int waterGoal;
            // Text that is not an int, such as "2.5" or "9999999999" (beyond int range), throws
            // here and is rejected with the same message as an empty goal.
            try {
                waterGoal = Integer.parseInt(waterGoalEditText.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(mActivity, mActivity.getString(R.string.please_add_water_goal), Toast.LENGTH_LONG).show();
                return;
            }
            if (waterGoal == 0 || waterGoalEditText.getText().toString().isEmpty()) {
                Toast.makeText(mActivity, mActivity.getString(R.string.water_goal_must_not_be_zero), Toast.LENGTH_LONG).show();
                return;
            }
            // Example: goal "2500" with bottle and fl chosen stores 2500, water_measure_type 1 and
            // water_measuremeant_unit 1.
            Prefs.putInt("water_goal", waterGoal);
            if (isGlassSelected)
                Prefs.putInt("water_measure_type", 0);
            else
                Prefs.putInt("water_measure_type", 1);
            if (isMlSelected)
                Prefs.putInt("water_measuremeant_unit", 0);
            else
                Prefs.putInt("water_measuremeant_unit", 1);
            dialog_.dismiss();
        });
        dialog_.show();
    }

    /**
     * Builds the steps-goal dialog, prefilled with the stored goal, or with 5000 when none is set.
     */
    public static void raiseStepsGoal(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // Back presses and outside taps do not close it, so the dismiss in the save handler is the
        // way out.
        dialog.setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.steps_goal_layout, null);
        final EditText waterGoalEditText = dialogView.findViewById(R.id.steps_goal_value);
        waterGoalEditText.setText(String.valueOf(Prefs.getInt("steps_goal", 5000)));
        Button mAddButton = dialogView.findViewById(R.id.save_steps_goal);
        dialog.setView(dialogView);
        final AlertDialog dialog_ = dialog.create();
        mAddButton.setOnClickListener(view -> {
            String stepsGoalValue = waterGoalEditText.getText().toString();
            if (stepsGoalValue.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.please_add_steps_goal), Toast.LENGTH_LONG).show();
                return;
            }
            int steps;
            try {
                // Non-numeric or out-of-range text gets the same prompt as empty input, and so
                // does zero.
                steps = Integer.parseInt(stepsGoalValue);
            } catch (NumberFormatException e) {
                Toast.makeText(context, context.getString(R.string.please_add_steps_goal), Toast.LENGTH_LONG).show();
                return;
            }
            if (steps == 0) {
                Toast.makeText(context, context.getString(R.string.please_add_steps_goal), Toast.LENGTH_LONG).show();
                return;
            }
            Prefs.putInt("steps_goal", Integer.parseInt(stepsGoalValue));
            dialog_.dismiss();
        });
        dialog_.show();
    }
}
