package com.jalrorex.healthydiet.presentar;

import android.content.Context;

import com.jalrorex.healthydiet.dao.StepsDao;
import com.jalrorex.healthydiet.model.StepsAndExerciseData;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads the workouts logged in the diary. Results reach the view on the main thread, so
 * setExerciseView must be called before any request.
 */
public class ExercisePresenter {

    private StepsDao mStepsDao;
    private ExerciseView mExerciseView;

    @Inject
    public ExercisePresenter(StepsDao stepsDao) {
        this.mStepsDao = stepsDao;
    }

    public void setExerciseView(ExerciseView exerciseView) {
        this.mExerciseView = exerciseView;
    }

    /**
     * The workouts logged on one "yyyy-MM-dd" date; an empty list when there are none.
     */
    public void getSavedWorkout(String date) {
        Observable.defer(() -> Observable.just(mStepsDao.findExerciseByDate(date)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> mExerciseView.getSavedWorkoutData(list));
    }

    /**
     * Marks the getting-started step "track exercise" as done once any workout is stored. After
     * that, later calls skip the query.
     */
    public void getAllData(Context context) {
        if (Prefs.isFirstExerciseAdded(context)) {
            return;
        }
        Observable.defer(() -> Observable.just(mStepsDao.findAllExercise()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    if (list != null && list.size() > 0) {
                        Prefs.setIsFirstExerciseAdded(context, true);
                    }
                });
    }

    public interface ExerciseView {
        void getSavedWorkoutData(List<StepsAndExerciseData> stepsAndExerciseDataList);

        void message(int message);

        void getData(StepsAndExerciseData stepsAndExerciseData);
    }
}
