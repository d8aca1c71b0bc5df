/*
 * Shows a dialog for reporting a problem with a food item, offering a fixed list of reasons plus a
 * free-text "Other" entry. Taps on the list update two instance fields that the submit button
 * reads later. On submit the food id, reason and measure are set as Crashlytics custom keys and a
 * non-fatal exception is recorded to carry them, and then the dialog closes.
 */
package com.jalrorex.healthydiet.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.adapters.ReportAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReportDialog {

    /**
     * Shared between the item listener and the submit listener; it starts empty and keeps its last
     * value if the same instance shows the dialog again.
     */
    private String selectedReason = "";
    private boolean isOtherSelected = false;

    public void raiseReportDialog(Context activity, final String foodId, String selectedMeasure){

        // Order matters: the item listener treats the last index as "Other", so new reasons must
        // go before it.
        final List<String> itemList = new ArrayList<>();
        itemList.add("Incorrect spelling/title");
        itemList.add("Wrong nutritional info");
        itemList.add("This food does not match my search");
        itemList.add("incorrect food rating");
        itemList.add("Other");


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated with a null root because AlertDialog supplies the parent once setView is
        // called.
        View dialogView = inflater.inflate(R.layout.report_dialog, null);
        RecyclerView recyclerView = dialogView.findViewById(R.id.report_recyclerview);
        EditText otherReason = dialogView.findViewById(R.id.other_reason);
        Button submit = dialogView.findViewById(R.id.submit);

        ReportAdapter reportAdapter = new ReportAdapter(itemList);
        recyclerView.setAdapter(reportAdapter);
        reportAdapter.setReportItemClickListener(new ReportAdapter.ReportItemClickListener() {
            @Override
            public void itemClicked(int position) {
                // The last entry is "Other", which takes its reason from the text field
                if (position == itemList.size() - 1) {
                    isOtherSelected = true;
                    otherReason.setVisibility(View.VISIBLE);
                } else {
                    // Choosing a fixed reason clears the Other state, so text typed earlier in the
                    // hidden field is ignored at submit.
                    selectedReason = itemList.get(position);
                    isOtherSelected = false;
                    otherReason.setVisibility(View.GONE);
                }
            }
        });

        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The free text is read only at submit, so an untouched field sends an empty
                // reason; with no item tapped, the reason stays empty as well.
                if(isOtherSelected){
                    selectedReason = otherReason.getText().toString();
                }
                CustomKeysAndValues keyValues = new CustomKeysAndValues.Builder()
                        .putString("food_id",foodId)
                        .putString("reason",selectedReason)
                        .putString("measure_items",selectedMeasure)
                        .build();
                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                // Custom keys attach to the next recorded event, so they must be set before
                // recordException.
                crashlytics.setCustomKeys(keyValues);
                // Recorded as a non-fatal exception, which sends the keys without crashing the
                // app.
                crashlytics.recordException(new RuntimeException("Food Reported"));
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

}
