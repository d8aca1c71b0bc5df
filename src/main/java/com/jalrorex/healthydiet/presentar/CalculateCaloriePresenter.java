package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.dao.WeightDao;
import com.jalrorex.healthydiet.model.WeightLogger;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Daily calorie need and BMI from the user's body data, and the weight log entry made alongside.
 * setCalculateCalorieView must be called before any request.
 */
public class CalculateCaloriePresenter {

    private WeightDao mWeightDao;
    private CalculateCalorieView mCalculateCalorieView;

    @Inject
    public CalculateCaloriePresenter(WeightDao weightDao) {
        this.mWeightDao = weightDao;
    }

    public void setCalculateCalorieView(CalculateCalorieView calculateCalorieView) {
        this.mCalculateCalorieView = calculateCalorieView;
    }

    /**
     * The basal metabolic rate (Harris-Benedict, height in centimeters) times the activity factor,
     * truncated. For example, a man of 70 kg, 1.75 m and 30 years: 66.47 + 959 + 875 - 204 =
     * 1696.47, times 1.2 gives 2035. BMI is weight over height squared: 70 / 1.75² = 22.86.
     */
    public void calculateDailyCalorie(float weightInKg, double heightInMeters, float activityFactor, int age, boolean isMale) {
        double heightInCm = heightInMeters * 100;
        double bmr;
        if (isMale) {
            bmr = 66.47 + (13.7 * weightInKg) + (5 * heightInCm) - (6.8 * age);
        } else {
            bmr = 655.1 + (9.6 * weightInKg) + (1.8 * heightInCm) - (4.7 * age);
        }
        double dailyCalorie = bmr * activityFactor;
        float bmi = (float) (weightInKg / (heightInMeters * heightInMeters));
        mCalculateCalorieView.calculatedBMI(bmi);
        mCalculateCalorieView.totalCalorie((int) dailyCalorie);
    }

    /**
     * Stored off the main thread; the view hears whether a row was written.
     */
    public void saveWeight(WeightLogger weightLogger) {
        Observable.fromCallable(() -> mWeightDao.insert(weightLogger))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        mCalculateCalorieView.weightAddedToDb(false);
                    }

                    @Override
                    public void onNext(Long id) {
                        mCalculateCalorieView.weightAddedToDb(id > 0);
                    }
                });
    }

    public interface CalculateCalorieView {
        void totalCalorie(int totalCalorie);

        void weightAddedToDb(boolean weightAdded);

        void calculatedBMI(float calculatedBMI);
    }
}
