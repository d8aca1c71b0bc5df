/*
 * Loads a day's diary entries from FoodDetailDao by querying one tag per meal name, merges them
 * into a single list, and reduces that list to calorie, protein, carb and fat totals for the view.
 * Each read wraps a DAO call in Observable.defer, so the query runs on the I/O scheduler at
 * subscription and results arrive on the main thread. Water entries go through WaterDao by date,
 * and a getting-started flag in Prefs short-circuits the all-food query once it is set. The four
 * total methods share one branch order per entry type, with recipe scaling in scaleRecipeNutrient
 * and serving lookup in getServing.
 */
package com.jalrorex.healthydiet.presentar;

import android.content.Context;

import com.jalrorex.healthydiet.dao.FoodDetailDao;
import com.jalrorex.healthydiet.dao.WaterDao;
import com.jalrorex.healthydiet.model.FatSecret.Food;
import com.jalrorex.healthydiet.model.FatSecret.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.ResponseData;
import com.jalrorex.healthydiet.model.WaterData;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.ServingsUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The food diary of one day: what was eaten, with its calorie and macro totals, and the water
 * drunk. Food entries are stored under tags "<yyyy-MM-dd>$<meal>", one per meal of the day.
 */
public class MyFeedPresenter {

    /**
     * Second part of each diary tag. findFoodOfDay queries them in this order, so the merged list
     * holds breakfast entries first and dinner entries last, and entries tagged with any other
     * name are never read.
     */
    private static final String[] MEALS = {"Breakfast", "Lunch", "Snacs", "Dinner"};

    private FoodDetailDao mFoodDetailDao;
    private WaterDao mWaterDao;
    /**
     * Stored by setFeedPresenterView, but getSavedRecipeForSelectedDay and
     * getWaterDataOfSelectedDate report to the view passed as their argument.
     */
    private FeedPresenterView mFeedPresenterView;

    @Inject
    public MyFeedPresenter(FoodDetailDao foodDetailDao, WaterDao waterDao) {
        this.mFoodDetailDao = foodDetailDao;
        this.mWaterDao = waterDao;
    }

    public void setFeedPresenterView(FeedPresenterView feedPresenterView) {
        this.mFeedPresenterView = feedPresenterView;
    }

    /**
     * Marks the getting-started step "log food" as done once any food is in the diary. After that,
     * later calls skip the query.
     */
    public void isFirstFoodAdded(Context context) {
        if (Prefs.isFirstFoodAdded(context)) {
            return;
        }
        // defer holds off findAllFoodItems until subscription, so the query runs on the I/O thread
        // rather than the caller's, where Observable.just alone would query immediately.
        Observable.defer(() -> Observable.just(mFoodDetailDao.findAllFoodItems()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(list -> {
                    // A null or empty list leaves the flag unset, so the next call queries again.
                    if (list != null && list.size() > 0) {
                        Prefs.setIsFirstFoodAdded(context, true);
                    }
                });
    }

    /**
     * Sends the view the day's calorie, protein, carb and fat totals (calories first), then the
     * food logged on the day before.
     */
    public void getSavedRecipeForSelectedDay(FeedPresenterView feedPresenterView, String date) {
        Observable.defer(() -> Observable.just(findFoodOfDay(date)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<FoodDetail>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        feedPresenterView.onFailed(e.getMessage());
                    }

                    @Override
                    public void onNext(List<FoodDetail> foodDetails) {
                        // The totals are computed here on the main thread, in the order calories,
                        // protein, carbs, fat. RxJava passes an exception thrown while computing
                        // them to onError, so onFailed can follow totals that were already sent.
                        feedPresenterView.getTotalCalorieOfDay(calculateTotalCalorie(foodDetails));
                        feedPresenterView.getTotalProtien(calculateTotalProtien(foodDetails));
                        feedPresenterView.getTotalCarbs(calculateTotalCarbs(foodDetails));
                        feedPresenterView.getTotalFat(calculateTotalFat(foodDetails));
                    }
                });

        // Null when the date does not parse, and then only the totals are sent. The previous-day
        // query is a separate subscription, not chained to the totals.
        String previousDay = getPreviousDay(date);
        if (previousDay != null) {
            Observable.defer(() -> Observable.just(findFoodOfDay(previousDay)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(list -> feedPresenterView.previousDayFoodList(list));
        }
    }

    /**
     * The view gets null when nothing was logged for the date.
     */
    public void getWaterDataOfSelectedDate(FeedPresenterView feedPresenterView, String date) {
        // defer keeps the water read on the I/O scheduler, as in the other queries.
        Observable.defer(() -> Observable.just(mWaterDao.getWaterData(date)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(waterData -> feedPresenterView.waterDataForSelectedDate(waterData));
    }

    /**
     * Stores the day's glass count, replacing what was stored for that date.
     */
    public void addData(WaterData waterData) {
        // Runs on the calling thread; unlike the reads above, no scheduler is applied.
        mWaterDao.insert(waterData);
    }

    /**
     * Queries each meal tag separately and concatenates the results, e.g. date 2021-03-01 gives
     * tags 2021-03-01$Breakfast, 2021-03-01$Lunch, 2021-03-01$Snacs and 2021-03-01$Dinner. Both
     * callers invoke it inside defer on the I/O scheduler.
     */
    private List<FoodDetail> findFoodOfDay(String date) {
        List<FoodDetail> foodDetails = new ArrayList<>();
        for (String meal : MEALS) {
            foodDetails.addAll(mFoodDetailDao.findFoodItems(date + "$" + meal));
        }
        return foodDetails;
    }

    /**
     * For example "2021-03-01" gives "2021-02-28"; an unreadable date gives null.
     */
    private String getPreviousDay(String date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(date));
            // Calendar.add rolls over month and year, so 2021-01-01 gives 2020-12-31.
            calendar.add(Calendar.DATE, -1);
            return simpleDateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Per entry, the first that applies: a meal (its calories times its ratio), a FatSecret food
     * (its chosen serving's calories times the entry's ratio factor; skipped when that serving is
     * missing), a custom food (its calories times its ratio factor), a recipe (per serving times
     * the servings eaten when newdata holds them, else the whole recipe), otherwise the entry's
     * stored calories. The diary's meal cards count the same way.
     */
    private double calculateTotalCalorie(List<FoodDetail> foodDetails) {
        // Accumulated as a double; only the FatSecret branch truncates per entry.
        double totalCalorie = 0;
        for (FoodDetail foodDetail : foodDetails) {
            // The checks run in this order, so an entry with a meal counts only through the meal
            // even when other fields are set. For example calorie 500 with ratio 0.5 adds 250.
            if (foodDetail.getMeal() != null) {
                totalCalorie += foodDetail.getMeal().getCalorie() * foodDetail.getMeal().getRatio();
            } else if (foodDetail.getFatsecretfood() != null) {
                ServingItem servingItem = getServing(foodDetail);
                if (servingItem != null) {
                    // The cast truncates each entry separately: a 95 kcal serving with ratio
                    // factor 1.5 gives 142.5 and adds 142. The macro totals below keep fractions.
                    totalCalorie += (int) (Float.parseFloat(servingItem.getCalories()) * foodDetail.getRatioFactor());
                }
            } else if (foodDetail.getCustomFood() != null) {
                // Calories are numeric here, while the custom food's macros are strings that the
                // other totals parse.
                totalCalorie += foodDetail.getCustomFood().getCalorie() * foodDetail.getCustomFood().getRatioFactor();
            } else if (foodDetail.getUri() == null) {
                // A recipe entry without hits or a recipe adds nothing.
                if (foodDetail.getHits() != null && foodDetail.getHits().getRecipe() != null) {
                    if (foodDetail.getNewdata() != null) {
                        // Yield is truncated to int before dividing, so a yield of 2.5 divides by
                        // 2. For example 800 kcal, yield 4 and newdata "1.5" add 800 / 4 × 1.5 =
                        // 300.
                        int recipeYield = (int) foodDetail.getHits().getRecipe().getYield();
                        totalCalorie += foodDetail.getHits().getRecipe().getCalories() / recipeYield
                                * Float.parseFloat(foodDetail.getNewdata());
                    } else {
                        // Without newdata the recipe's full calories count, unlike the macros,
                        // which scale by the hit's factor and total weight in scaleRecipeNutrient.
                        totalCalorie += foodDetail.getHits().getRecipe().getCalories();
                    }
                }
            } else {
                // Entries with a uri add their stored calories as they are, with no ratio factor,
                // whereas the macro totals multiply those entries' nutrients by it.
                totalCalorie += foodDetail.getCalories();
            }
        }
        return totalCalorie;
    }

    /**
     * Same order as the calorie count. A food from a search counts its nutrient quantity times the
     * ratio factor; a recipe counts per serving times the servings in newdata, or else its
     * nutrient scaled by the hit's factor and by total weight over 100.
     */
    private double calculateTotalProtien(List<FoodDetail> foodDetails) {
        double total = 0;
        for (FoodDetail foodDetail : foodDetails) {
            if (foodDetail.getMeal() != null) {
                total += foodDetail.getMeal().getProtein() * foodDetail.getMeal().getRatio();
            } else if (foodDetail.getFatsecretfood() != null) {
                ServingItem servingItem = getServing(foodDetail);
                if (servingItem != null) {
                    total += Float.parseFloat(servingItem.getProtein()) * foodDetail.getRatioFactor();
                }
            } else if (foodDetail.getCustomFood() != null) {
                // Custom food macros are strings; Float.parseFloat throws NumberFormatException on
                // an empty or non-numeric value and NullPointerException on null.
                total += Float.parseFloat(foodDetail.getCustomFood().getProtien()) * foodDetail.getCustomFood().getRatioFactor();
            } else if (foodDetail.getUri() != null) {
                if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getProtien() != null) {
                    // For example 12.5 g protein with ratio factor 2 adds 25 g. An entry whose
                    // nutrient map or protein is missing adds nothing.
                    total += foodDetail.getTotalNutrients().getProtien().getQuantity() * foodDetail.getRatioFactor();
                }
            } else if (foodDetail.getHits() != null && foodDetail.getHits().getRecipe() != null
                    && foodDetail.getHits().getRecipe().getTotalNutrients().getProtien() != null) {
                double quantity = foodDetail.getHits().getRecipe().getTotalNutrients().getProtien().getQuantity();
                // Reached only when uri is null, matching the recipe branch of the calorie count.
                total += scaleRecipeNutrient(foodDetail, quantity);
            }
        }
        return total;
    }

    /**
     * Same branch order and scaling as protein, reading carbohydrate from the FatSecret serving,
     * carb from custom foods and carbs from the nutrient maps.
     */
    private double calculateTotalCarbs(List<FoodDetail> foodDetails) {
        double total = 0;
        for (FoodDetail foodDetail : foodDetails) {
            if (foodDetail.getMeal() != null) {
                total += foodDetail.getMeal().getCarb() * foodDetail.getMeal().getRatio();
            } else if (foodDetail.getFatsecretfood() != null) {
                ServingItem servingItem = getServing(foodDetail);
                if (servingItem != null) {
                    total += Float.parseFloat(servingItem.getCarbohydrate()) * foodDetail.getRatioFactor();
                }
            } else if (foodDetail.getCustomFood() != null) {
                total += Float.parseFloat(foodDetail.getCustomFood().getCarb()) * foodDetail.getCustomFood().getRatioFactor();
            } else if (foodDetail.getUri() != null) {
                if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getCarbs() != null) {
                    total += foodDetail.getTotalNutrients().getCarbs().getQuantity() * foodDetail.getRatioFactor();
                }
            } else if (foodDetail.getHits() != null && foodDetail.getHits().getRecipe() != null
                    && foodDetail.getHits().getRecipe().getTotalNutrients().getCarbs() != null) {
                double quantity = foodDetail.getHits().getRecipe().getTotalNutrients().getCarbs().getQuantity();
                total += scaleRecipeNutrient(foodDetail, quantity);
            }
        }
        return total;
    }

    /**
     * Same branch order and scaling as protein, reading each source's fat field.
     */
    private double calculateTotalFat(List<FoodDetail> foodDetails) {
        double total = 0;
        for (FoodDetail foodDetail : foodDetails) {
            if (foodDetail.getMeal() != null) {
                total += foodDetail.getMeal().getFat() * foodDetail.getMeal().getRatio();
            } else if (foodDetail.getFatsecretfood() != null) {
                ServingItem servingItem = getServing(foodDetail);
                if (servingItem != null) {
                    total += Float.parseFloat(servingItem.getFat()) * foodDetail.getRatioFactor();
                }
            } else if (foodDetail.getCustomFood() != null) {
                total += Float.parseFloat(foodDetail.getCustomFood().getFat()) * foodDetail.getCustomFood().getRatioFactor();
            } else if (foodDetail.getUri() != null) {
                if (foodDetail.getTotalNutrients() != null && foodDetail.getTotalNutrients().getFat() != null) {
                    total += foodDetail.getTotalNutrients().getFat().getQuantity() * foodDetail.getRatioFactor();
                }
            } else if (foodDetail.getHits() != null && foodDetail.getHits().getRecipe() != null
                    && foodDetail.getHits().getRecipe().getTotalNutrients().getFat() != null) {
                double quantity = foodDetail.getHits().getRecipe().getTotalNutrients().getFat().getQuantity();
                total += scaleRecipeNutrient(foodDetail, quantity);
            }
        }
        return total;
    }

    /**
     * For example 40 g in a recipe of yield 4 with newdata "2" gives 20 g.
     */
    private double scaleRecipeNutrient(FoodDetail foodDetail, double quantity) {
        // newdata holds the servings eaten as text, parsed with Float.parseFloat.
        if (foodDetail.getNewdata() != null) {
            int recipeYield = (int) foodDetail.getHits().getRecipe().getYield();
            return quantity / recipeYield * Float.parseFloat(foodDetail.getNewdata());
        }
        // Without newdata: 10 g with hit factor 0.5 and total weight 400 gives 10 × 0.5 × 4 = 20
        // g.
        return quantity * foodDetail.getHits().getFactor() * (foodDetail.getHits().getRecipe().getTotalWeight() / 100f);
    }

    /**
     * Matches on the food's selected measure through ServingsUtils. Each of the four totals calls
     * it again for the same entry.
     */
    private ServingItem getServing(FoodDetail foodDetail) {
        Food food = foodDetail.getFatsecretfood();
        return ServingsUtils.getSelectedServing(food.getSelectedMeasure(), food);
    }

    /**
     * This class calls onFailed, the four total callbacks, waterDataForSelectedDate and
     * previousDayFoodList; it never calls onSuccess.
     */
    public interface FeedPresenterView {
        void onFailed(String message);

        void getTotalCalorieOfDay(double totalCal);

        void getTotalProtien(double protien);

        void getTotalCarbs(double carbs);

        void getTotalFat(double fat);

        void onSuccess(ResponseData data);

        void waterDataForSelectedDate(WaterData waterData);

        void previousDayFoodList(List<FoodDetail> foodDetails);
    }
}
