/*
 * Shows each logged workout's exercise name and the calories it burned, converted to the user's
 * unit. Rows are bound from the list passed in, which is kept by reference. A tap reports the
 * row's view, its current position and its image view to the ClickListener.
 */
package com.jalrorex.healthydiet.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.utils.CalUtils;

import java.util.List;

/**
 * Logged workouts: the activity and the calories it burned. A tap goes to the ClickListener, if
 * one is set.
 */
public class SavedWorkoutRecyclerViewAdapter extends RecyclerView.Adapter<SavedWorkoutRecyclerViewAdapter.WorkoutViewHolder> {

    /**
     * Checked when a tap happens; while none is set, taps are ignored.
     */
    private ClickListener clicklistener = null;
    private Context mContext;
    private List<StepsAndExerciseData> mWorkouts;

    public SavedWorkoutRecyclerViewAdapter(Context context, List<StepsAndExerciseData> workouts) {
        this.mContext = context;
        this.mWorkouts = workouts;
    }

    @NonNull
    @Override
    public WorkoutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_workout_item, parent, false);
        return new WorkoutViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final WorkoutViewHolder holder, int position) {
        StepsAndExerciseData workout = mWorkouts.get(position);
        holder.mWorkoutName.setText(workout.getExercise());
        // The stored calories are truncated to int before CalUtils converts them, so 152.8 shows
        // as the converted value of 152, followed by the unit and "burned".
        int calorie = CalUtils.getConvertedCalorie(mContext, (int) workout.getCalorie());
        holder.mCalorie.setText(calorie + " " + CalUtils.getCalUnit(mContext) + " burned");
        holder.itemView.setOnClickListener(v -> {
            if (clicklistener == null) {
                return;
            }
            // The image view goes to the listener for use in a transition; this adapter loads no
            // picture into it.
            clicklistener.itemClicked(v, holder.getAdapterPosition(), holder.mWorkoutImage);
        });
    }

    @Override
    public int getItemCount() {
        return mWorkouts.size();
    }

    public void setClickListener(ClickListener itemClickListener) {
        this.clicklistener = itemClickListener;
    }

    class WorkoutViewHolder extends RecyclerView.ViewHolder {

        public ImageView mWorkoutImage;
        public TextView mWorkoutName;
        public TextView mCalorie;

        public WorkoutViewHolder(View view) {
            super(view);
            // Views are found once per holder and reused on each rebind.
            mWorkoutImage = (ImageView) view.findViewById(R.id.workout_image);
            mWorkoutName = (TextView) view.findViewById(R.id.workout_name);
            mCalorie = (TextView) view.findViewById(R.id.workout_calorie);
        }
    }
}
