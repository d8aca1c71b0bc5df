/*
 * Runs MealDao.insert through an Rx pipeline and calls back the single MealView kept in a field.
 * The insert happens on the I/O scheduler once saveMeal subscribes, and mealSaved runs on the main
 * thread.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.dao.MealDao;
import com.jalrorex.healthydiet.model.meal.Meal;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves the meals the user builds. setShoppingListView must be called before saveMeal.
 */
public class MealPresenter {

    private MealDao mMealDao;
    private MealView mMealView;

    @Inject
    public MealPresenter(MealDao mealDao) {
        this.mMealDao = mealDao;
    }

    public void setShoppingListView(MealView mealView) {
        this.mMealView = mealView;
    }

    /**
     * Stored off the main thread; the view hears only of a successful save.
     */
    public void saveMeal(Meal meal) {
        // fromCallable holds off the insert until subscription, so it runs on the I/O scheduler.
        // An exception from insert ends the stream in onError instead of reaching the caller of
        // saveMeal.
        Observable.fromCallable(() -> {
            mMealDao.insert(meal);
            // Returning the meal gives onNext an item, and that emission is what triggers
            // mealSaved.
            return meal;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Meal>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Meal savedMeal) {
                        mMealView.mealSaved();
                    }
                });
    }

    public interface MealView {
        void mealSaved();
    }
}
