/*
 * Shows one meal section: the foods logged under a tag, their total calories against a recommended
 * amount, and buttons to add food or open a breakdown. setType or setTypeForfasting picks the
 * meal's icon and recommended calories and sets the progress bar's maximum. setTag then loads the
 * tag's food items from FoodDetailDao on an io thread and fills the list, the consumed total and
 * the progress on mScheduler. updateAdapter keeps the loaded list so itemClicked can map a tapped
 * row back to its FoodDetail and open the matching detail screen. The skip flags written by
 * setType are read by setTag's empty-list branch, so they must be set by the time the loaded list
 * arrives.
 */
package com.jalrorex.healthydiet.widget;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.jalrorex.fasting.ui.plans.SchedulePlan;
import com.jalrorex.fasting.ui.plans.SchedulePlanModel;
import com.jalrorex.fasting.ui.utils.DateUtils;
import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.activities.AddFoodNewActivity;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.MainActivity;
import com.jalrorex.healthydiet.activities.MealBreakUpActivity;
import com.jalrorex.healthydiet.activities.MealsDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.adapters.FoodListRecyclerViewAdapter;
import com.jalrorex.healthydiet.dao.FoodDetailDao;
import com.jalrorex.healthydiet.di.DaggerAppComponent;
import com.jalrorex.healthydiet.helpers.ClickListener;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.model.FatSecret.Food;
import com.jalrorex.healthydiet.model.FatSecret.ServingItem;
import com.jalrorex.healthydiet.model.FoodDetail;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalUtils;
import com.jalrorex.healthydiet.utils.ServingsUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DividerItemCustomView extends FrameLayout implements ClickListener {
  private RecyclerView mFoodRecyclerView;
  private CollapsibleRecyclerView mCollapsibleRecyclerView;
  private TextView mTotalCaloroeConsumed;
  private LinearLayout mPlaceHolderLayout;
  private ProgressBar mCalorieConsumedProgressbar;
  private TextView mRecommendedCalorie;
  private ImageView mFoodTypeIcon;
  private Button mAnalyzeButton;
  /**
   * Key for this section's food items in FoodDetailDao; getTag returns it, and every screen
   * launched from here receives it as the tag extra.
   */
  private String mTag;
  /**
   * Meal name given to setType or setTypeForfasting, compared against Breakfast, Lunch, Snacs and
   * Dinner and sent to MealBreakUpActivity as the type extra.
   */
  private String mType;
  private double mTotalCalorieBurned = 0;
  /**
   * Both injected fields are filled by the Dagger call in the two-argument constructor; setTag and
   * calculateCalorie depend on them.
   */
  @Inject FoodDetailDao mFoodDetailDao;
  @Inject Scheduler mScheduler;
  /**
   * Last list passed to updateAdapter; itemClicked indexes it by adapter position, so it has to be
   * the same list the adapter shows.
   */
  private List<FoodDetail> mFoodDetailList = new ArrayList<>();
  /**
   * Recommended kcal per meal, worked out by setType or setTypeForfasting; only the field matching
   * mType is written by a given call.
   */
  private int breakFastValue;
  private int lunchValue;
  private int dinnerValue;
  private int snacsValue;
  private LinearLayout mSkipMealLayout;
  private TextView mSkipTextView;
  /**
   * Set by setType from today's schedule plan or from fasting index 10; together with
   * isSkipDinnerEnabled it hides the add and analyze buttons and picks the skip prompt in setTag.
   */
  private boolean isSkipBreakFastEnabled = false;
  private boolean isOnlyBreakfast = false;
  private boolean isOnlyLunch = false;
  private boolean isOnlyDinner = false;
  /**
   * True when today's plan entry is not a one-meal day; setTag shows the skip prompt only while
   * this is also true.
   */
  private boolean isSkipFastingEnabled = false;
  private Button mAddItem;
  private TextView titleTextView;
  private boolean isSkipDinnerEnabled = false;


  public DividerItemCustomView(Context context) {
    this(context, null);
  }


  /**
   * The one-argument constructor comes here too, so both get injection, which runs after the
   * three-argument constructor has inflated the layout; a view built through the three-argument
   * constructor alone has no mFoodDetailDao or mScheduler.
   */
  public DividerItemCustomView(final Context context, AttributeSet attrs) {
    this(context, attrs, 0);
    DaggerAppComponent.builder()
        .application(((Application) context.getApplicationContext()))
        .build()
        .inject(this);
  }

  public DividerItemCustomView(final Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Styleable index 0 supplies the section title shown in titleTextView.
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DividerItemCustomView, 0, 0);
    String customTitle = a.getString(0);
    a.getInt(1, 0);
    a.recycle();
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing this view as parent with attach true makes the inflated layout a child of the
    // FrameLayout, so each findViewById below searches it.
    View view = inflater.inflate(R.layout.divider_item, this, true);
    mFoodRecyclerView = (RecyclerView) view.findViewById(R.id.food_list_recyclerview);
    mCollapsibleRecyclerView =
        (CollapsibleRecyclerView) view.findViewById(R.id.horizontal_segment_view);
    mTotalCaloroeConsumed = (TextView) view.findViewById(R.id.total_cal_consumed);
    mPlaceHolderLayout = (LinearLayout) view.findViewById(R.id.place_holder_layout);
    mCalorieConsumedProgressbar =
        (ProgressBar) view.findViewById(R.id.progress_bar_calorie_consumed);
    mRecommendedCalorie = (TextView) view.findViewById(R.id.recomended_calorie);
    mFoodTypeIcon = (ImageView) view.findViewById(R.id.food_type_icon);
    mAnalyzeButton = (Button) view.findViewById(R.id.analyze);
    mSkipMealLayout = (LinearLayout) view.findViewById(R.id.skip_layout);
    mSkipTextView = (TextView) view.findViewById(R.id.skip_textview);
    setUpRecyclerView(mFoodRecyclerView, context);

    mAddItem = (Button) view.findViewById(R.id.add);
    titleTextView = (TextView) view.findViewById(R.id.title);
    titleTextView.setText(customTitle);

    // getTag is read at click time, so the extra carries whatever setTag last stored; before
    // setTag runs it is null.
    mAddItem.setOnClickListener(v -> {
      Intent intent = new Intent(getContext(), AddFoodNewActivity.class);
      intent.putExtra("tag", getTag());
      intent.putExtra("type_of_recipe", "Food");
      context.startActivity(intent);
    });

    mAnalyzeButton.setOnClickListener(v -> {
      Intent intent = new Intent(context, MealBreakUpActivity.class);
      intent.putExtra("tag", getTag());
      intent.putExtra("type", mType);
      context.startActivity(intent);
    });

    // Tapping the empty-state placeholder opens the same add screen as the add button.
    view.findViewById(R.id.place_holder_layout).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(context, AddFoodNewActivity.class);
        intent.putExtra("tag", getTag());
        intent.putExtra("type_of_recipe", "Food");
        context.startActivity(intent);
      }
    });
  }

  /**
   * The collapsible view receives tag for its data, but its own view tag is set from mTag, the
   * value last given to setTag.
   */
  public void setUpRecyclerViewData(List<Hits> list, String tag) {
    mCollapsibleRecyclerView.setDataForRecyclerView(list, tag);
    mCollapsibleRecyclerView.setTag(mTag);
  }

  public void setUpRecyclerView(RecyclerView view, Context context) {
    view.setHasFixedSize(false);
    view.setLayoutManager(new LinearLayoutManager(context));

    // onDraw is emptied, so no divider line is painted, yet DividerItemDecoration's item offsets
    // still leave the divider's height of space under each row.
    view.addItemDecoration(
        new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
          @Override public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
          }
        });
    view.setItemAnimator(new DefaultItemAnimator());
  }

  /**
   * Overrides View.getTag with a String return, giving mTag rather than the view's tag object;
   * setTag(String) below is an overload that writes mTag.
   */
  @Override public String getTag() {
    return mTag;
  }

  public void setType(String type) {
    this.mType = type;
    int selectedFasting = Prefs.getFastingIndex(getContext());
    // Today's schedule comes from a JSON string stored under schedule_plan_model; an empty string
    // skips the plan and leaves the flags as they were.
    String scheduleModel = com.pixplicity.easyprefs.library.Prefs.getString("schedule_plan_model", "");
    if (!scheduleModel.isEmpty()) {
      Gson gson = new Gson();
      SchedulePlan schedulePlan = gson.fromJson(scheduleModel, SchedulePlan.class);
      HashMap<String, SchedulePlanModel> map = schedulePlan.getMap();
      // Plan entries are keyed by today's date formatted through DateUtils, so only today's entry
      // is consulted.
      String key = DateUtils.convertDateIntoFormattedDateOnly(Calendar.getInstance(Locale.getDefault()).getTime());
      if (map.containsKey(key)) {
        SchedulePlanModel model = map.get(key);
        if (model.isOnlyOneMeal()) {
          String mealType = model.getMealType();
          if (mealType.contains("Breakfast")) {
            isOnlyBreakfast = true;
          }
          if (mealType.contains("Lunch")) {
            isOnlyLunch = true;
          } else {
            isOnlyDinner = true;
          }
        } else {
          // A day that is not one-meal turns on the skip prompt and skips breakfast unless the
          // entry says to skip dinner.
          isSkipFastingEnabled = true;
          if (model.isSkipDinner()) {
            isSkipBreakFastEnabled = false;
          } else {
            isSkipBreakFastEnabled = true;
          }
        }
      }
    }
    // Amounts are fractions of the daily calorie value from Prefs, truncated to int; with 2000
    // kcal, breakfast is 800 at index 11 and 2000/3.3 = 606 otherwise.
    if (type.equals("Breakfast")) {
      if (selectedFasting == 10) {
        // Index 10 skips breakfast: the amount is not recomputed, and its text and bar are hidden.
        isSkipBreakFastEnabled = true;
        mRecommendedCalorie.setVisibility(GONE);
        mCalorieConsumedProgressbar.setVisibility(GONE);
      } else if (selectedFasting == 11) {
        mRecommendedCalorie.setVisibility(VISIBLE);
        mCalorieConsumedProgressbar.setVisibility(VISIBLE);
        breakFastValue = (int) (Prefs.getDailyCalorieValue(getContext()) * .4);
      } else {
        breakFastValue = (int) (Prefs.getDailyCalorieValue(getContext()) / 3.3);
      }
      mFoodTypeIcon.setBackgroundResource(R.drawable.breakfast_icon);
      mRecommendedCalorie.setText(
          "Approx " + String.valueOf(breakFastValue) + " kcal " + "recommended");
      mCalorieConsumedProgressbar.setMax(breakFastValue);
    } else if (type.equals("Lunch")) {
      mFoodTypeIcon.setBackgroundResource(R.drawable.lunch_icon);
      int dailyCalorie = Prefs.getDailyCalorieValue(getContext());
      // With 2000 kcal daily, lunch is 800 at index 10, 1000 at index 11, and 2000/2.5 = 800
      // otherwise.
      if (selectedFasting == 10 || selectedFasting == 11) {
        if (selectedFasting == 10) {
          lunchValue = (int) (dailyCalorie * .4);
        } else {
          lunchValue = (int) (dailyCalorie * .5);
        }
      } else {
        lunchValue = (int) (dailyCalorie / 2.5);
      }

      mRecommendedCalorie.setText(
          "Approx " + String.valueOf(lunchValue) + " kcal " + "recommended");
      mCalorieConsumedProgressbar.setMax(lunchValue);
    } else if (type.equals("Snacs")) {
      mFoodTypeIcon.setBackgroundResource(R.drawable.snacs_icon);
      int dailyCalorieValue = Prefs.getDailyCalorieValue(getContext());
      // Snacks get 10% when a meal is skipped, else integer division by 15, so 2000 gives 200 or
      // 133. isSkipDinnerEnabled is set only by the Dinner branch, so here it is true only if this
      // same view earlier ran setType with Dinner at index 11.
      if (isSkipBreakFastEnabled || isSkipDinnerEnabled) {
        snacsValue = (int) (dailyCalorieValue * .1);
      } else {
        snacsValue = dailyCalorieValue / 15;
      }
      mRecommendedCalorie.setText(
          "Approx " + String.valueOf(snacsValue) + " kcal " + "recommended");
      mCalorieConsumedProgressbar.setMax(snacsValue);
    } else if (type.equals("Dinner")) {
      // Index 11 skips dinner and hides its amount; index 10 gives half the daily value and any
      // other index a quarter, e.g. 1000 or 500 from 2000.
      if (selectedFasting == 11) {
        isSkipDinnerEnabled = true;
        mRecommendedCalorie.setVisibility(GONE);
        mCalorieConsumedProgressbar.setVisibility(GONE);
      } else if (selectedFasting == 10) {
        mRecommendedCalorie.setVisibility(VISIBLE);
        mCalorieConsumedProgressbar.setVisibility(VISIBLE);
        dinnerValue = (int) (Prefs.getDailyCalorieValue(getContext()) * .5);
      } else {
        dinnerValue = Prefs.getDailyCalorieValue(getContext()) / 4;
      }
      mFoodTypeIcon.setBackgroundResource(R.drawable.dinner_icon);
      mRecommendedCalorie.setText(
          "Approx " + String.valueOf(dinnerValue) + " kcal " + "recommended");
      mCalorieConsumedProgressbar.setMax(dinnerValue);
    }

    // The flags persist across calls and isSkipBreakFastEnabled may come from the schedule plan,
    // so on such a day the add and analyze buttons are hidden whatever the meal type; nothing here
    // shows them again.
    if (isSkipBreakFastEnabled || isSkipDinnerEnabled) {
      mAnalyzeButton.setVisibility(GONE);
      mAddItem.setVisibility(GONE);
    }
  }

  /**
   * Uses a fixed 700 kcal base instead of the user's daily value: 700/3.3 truncates to 212 for
   * breakfast and 700/2.5 to 280 for lunch, with 46 for snacks and 175 for dinner. Unlike setType,
   * the shown amount and the bar maximum go through CalUtils into the user's calorie unit,
   * matching the converted progress set by calculateCalorie.
   */
  public void setTypeForfasting(String type) {
    this.mType = type;
    if (type.equals("Breakfast")) {
      breakFastValue = (int) (700 / 3.3);
      String calorieUnit = CalUtils.getCalUnit(getContext());
      int calorie = CalUtils.getConvertedCalorie(getContext(), breakFastValue);
      mRecommendedCalorie.setText("Approx " + String.valueOf(calorie) + " " + calorieUnit
          + " recommended");
      mCalorieConsumedProgressbar.setMax(calorie);
    } else if (type.equals("Lunch")) {
      lunchValue = (int) (700 / 2.5);
      String calorieUnit = CalUtils.getCalUnit(getContext());
      int calorie = CalUtils.getConvertedCalorie(getContext(), lunchValue);
      mRecommendedCalorie.setText("Approx " + String.valueOf(calorie) + " " + calorieUnit
          + " recommended");
      mCalorieConsumedProgressbar.setMax(calorie);
    } else if (type.equals("Snacs")) {
      snacsValue = 46;
      String calorieUnit = CalUtils.getCalUnit(getContext());
      int calorie = CalUtils.getConvertedCalorie(getContext(), snacsValue);
      mRecommendedCalorie.setText("Approx " + String.valueOf(calorie) + " " + calorieUnit
          + " recommended");
      mCalorieConsumedProgressbar.setMax(calorie);
    } else if (type.equals("Dinner")) {
      dinnerValue = 175;
      String calorieUnit = CalUtils.getCalUnit(getContext());
      int calorie = CalUtils.getConvertedCalorie(getContext(), dinnerValue);
      mRecommendedCalorie.setText("Approx " + String.valueOf(calorie) + " " + calorieUnit
          + " recommended");
      mCalorieConsumedProgressbar.setMax(calorie);
    }
  }

  /**
   * Stores the key and reloads the section from FoodDetailDao; each call starts a new
   * subscription, and results arrive after the call returns.
   */
  public void setTag(String tag) {
    this.mTag = tag;
    Activity context = (Activity) getContext();
    // findFoodItems runs inside defer() on the thread chosen by subscribeOn(Schedulers.io()).
    // Because observeOn comes first,
    // doOnNext runs on mScheduler, and since it changes views, that scheduler must deliver on the
    // UI thread.
    Observable.defer(() -> Observable.just(mFoodDetailDao.findFoodItems(tag)))
        .observeOn(mScheduler)
        .subscribeOn(Schedulers.io())
        .doOnNext(list -> {
          // A non-empty list goes to updateAdapter. An empty one clears the consumed total, the
          // progress and the analyze button, so no other day's figures stay.
          if (list.size() > 0) {
            mPlaceHolderLayout.setVisibility(GONE);
            mFoodRecyclerView.setVisibility(VISIBLE);
            mSkipMealLayout.setVisibility(GONE);
            updateAdapter(list);
          } else {
            mTotalCaloroeConsumed.setText("");
            mCalorieConsumedProgressbar.setProgress(0);
            mAnalyzeButton.setVisibility(GONE);
            // The skip prompt needs both a skip flag and a plan day that is not one-meal; the
            // breakfast tag gets Skip Breakfast and other tags get Add Foods.
            if (isSkipBreakFastEnabled && isSkipFastingEnabled) {
              mSkipMealLayout.setVisibility(VISIBLE);
              mFoodRecyclerView.setVisibility(GONE);
              if (mTag.contains("Breakfast")) {
                mSkipTextView.setText("Skip Breakfast");
              } else {
                mSkipTextView.setText("Add Foods");
              }
            } else if (isSkipDinnerEnabled && isSkipFastingEnabled) {
              mSkipMealLayout.setVisibility(VISIBLE);
              mFoodRecyclerView.setVisibility(GONE);
              if (mTag.contains("Dinner")) {
                mSkipTextView.setText("Skip Dinner");
              } else {
                mSkipTextView.setText("Add Foods");
              }
            } else {
              // Without a skip prompt the empty state is the tappable placeholder that opens
              // AddFoodNewActivity.
              mFoodRecyclerView.setVisibility(GONE);
              mPlaceHolderLayout.setVisibility(VISIBLE);
            }
          }
        })
        .subscribe();
  }

  /**
   * Keeps the list for itemClicked, starts the total calculation and builds a fresh adapter on
   * each call, with this view as its click listener.
   */
  private void updateAdapter(List<FoodDetail> list) {
    mFoodDetailList = list;
    calculateCalorie(list);
    Timber.d("list--------", list.toString());
    if (list.size() > 0) {
      mAnalyzeButton.setVisibility(VISIBLE);
      mPlaceHolderLayout.setVisibility(GONE);
      mFoodRecyclerView.setVisibility(VISIBLE);
      FoodListRecyclerViewAdapter adapter = new FoodListRecyclerViewAdapter(getContext(), list);
      adapter.setClickListener(DividerItemCustomView.this);
      mFoodRecyclerView.setAdapter(adapter);
    } else {
      mAnalyzeButton.setVisibility(GONE);
      mFoodRecyclerView.setVisibility(GONE);
      mPlaceHolderLayout.setVisibility(VISIBLE);
    }
  }

  /**
   * Observable.just takes an already computed value, so calculateTotalCalorie runs on the calling
   * thread, not on the io scheduler, and subscribeOn only moves the emission. An exception thrown
   * while summing therefore reaches the caller rather than onError.
   */
  private void calculateCalorie(List<FoodDetail> value) {
    Observable.just(calculateTotalCalorie(value))
        .observeOn(mScheduler)
        .subscribeOn(Schedulers.io())
        .subscribe(new Observer<Double>() {
          @Override public void onCompleted() {
          }

          @Override public void onError(Throwable e) {
            FireBaseAnalyticsHandler.logEvent("error_in_calculate_calorie", "");
          }

          @Override public void onNext(Double value) {
            String unit = CalUtils.getCalUnit(getContext());
            // The kcal total is truncated to int before CalUtils converts it, so 612.7 becomes 612
            // kcal; the bar progress uses the same converted number.
            int calorie = CalUtils.getConvertedCalorie(getContext(), (int)value.doubleValue());
            mCalorieConsumedProgressbar.setProgress(calorie);
            mTotalCaloroeConsumed.setText(getContext().getString(R.string.total) + " " + String.valueOf(calorie) + " "
                + unit + " Consumed");
          }
        });
  }

  /**
   * Sums kcal over the list, taking each item's source in the order meal, FatSecret food, custom
   * food, recipe when uri is null, and stored calories otherwise; itemClicked picks screens in the
   * same order. Items without a usable serving or recipe add nothing, and an empty list gives 0.0.
   */
  private double calculateTotalCalorie(List<FoodDetail> value) {
    double totalCalorie = 0.0;
    for (int i = 0; i < value.size(); i++) {
      FoodDetail list = value.get(i);
      double calorie = 0.0;
      if (list.getMeal() != null) {
        float ratio = list.getMeal().getRatio();
        // A meal's calories are scaled by its own ratio.
        calorie = list.getMeal().getCalorie() * ratio;
      } else if (list.getFatsecretfood() != null) {
        Food food = list.getFatsecretfood();
        food.getFoodName();
        String measureValue = food.getSelectedMeasure();
        float val = list.getRatioFactor();
        int calValue = 0;
        // The serving whose description matches the stored measure supplies a calories string,
        // parsed, multiplied by the ratio factor and truncated: 150 with factor 2.5 adds 375. A
        // non-numeric string throws NumberFormatException out of the whole sum.
        ServingItem item = ServingsUtils.getSelectedServing(measureValue, food);
        String unit = food.getInputUnit();
        if (item != null) {
          String measure = item.getMeasurementDescription();
          int value1 = (int) (Float.parseFloat(item.getCalories()) * val);
          calValue = value1;
        } else {
          continue;
        }

        calorie = calValue;
      } else if (list.getCustomFood() != null) {
        // A custom food's calories are scaled by its own ratio factor.
        double value2 = list.getCustomFood().getCalorie() * list.getCustomFood().getRatioFactor();
        calorie = value2;
      } else if (list.getUri() == null) {
        if (list.getHits() != null && list.getHits().getRecipe() != null) {
          // newdata holds a serving count as text: calories are split per serving by the yield,
          // truncated to int, then multiplied, so 1200 kcal, yield 4 and newdata 1.5 add 450.
          // Without newdata the whole recipe counts.
          if (list.getNewdata() != null) {
            Float aFloat = java.lang.Float.parseFloat(list.getNewdata());
            int recipeQuantity = (int) list.getHits().getRecipe().getYield();
            totalCalorie += list.getHits().getRecipe().getCalories() / recipeQuantity * aFloat;
            continue;
          } else {
            calorie = list.getHits().getRecipe().getCalories();
          }
        } else {
          continue;
        }
      } else {
        // Items with a uri use their stored integer calories.
        int calories = list.getCalories();
        calorie = calories;
      }
      totalCalorie += calorie;
    }

    return totalCalorie;
  }

  /**
   * Finds the serving whose description equals value. The servings are turned back into JSON and
   * read first as a list; if that JSON is a single object, Gson throws JsonSyntaxException and
   * that object is returned without comparing its description. A list with no match returns null.
   */
  private ServingItem getSelectedServing(String value, Food food) {
    Gson gson = new Gson();
    String jsonString = gson.toJson(food.getServings().getServing());
    ServingItem selectedServing;
    try {
      Type listOfMyClassObject = new TypeToken<List<ServingItem>>() {
      }.getType();

      // serving is an array
      List<ServingItem> servingItemList =
          new Gson().fromJson(jsonString, listOfMyClassObject);
      if (servingItemList != null) {
        for (int i = 0; i < servingItemList.size(); i++) {
          if (servingItemList.get(i).getServingDescription().equals(value)) {
            return servingItemList.get(i);
          }
        }
      }

      return null;
    } catch (JsonSyntaxException e) {
      //serving is not an array but an object
      e.printStackTrace();

      selectedServing = new Gson().fromJson(jsonString, ServingItem.class);
      return selectedServing;
    }
  }

  public void setTitle(String title) {
    titleTextView.setText(title);
  }

  /**
   * position indexes mFoodDetailList, the list the current adapter was built from. Each branch
   * sends the FoodDetail as food_detail with is_food_viewed true to the screen for its kind.
   */
  @Override public void itemClicked(View view, int position, ImageView imageView) {
    FoodDetail foodDetail = this.mFoodDetailList.get(position);

    if (foodDetail.getMeal() != null) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("food_detail", foodDetail);
      Intent intent = new Intent(getContext(), MealsDetailActivity.class);
      intent.putExtra("is_food_viewed", true);
      intent.putExtra("food_name", foodDetail.getFood());
      intent.putExtra("tag", foodDetail.getTag());
      intent.putExtras(bundle);

      getContext().startActivity(intent);
    } else if (foodDetail.getFatsecretfood() != null) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("food_detail", foodDetail);
      Intent intent = new Intent(getContext(), AddFoodWithFatSeretAPIActivity.class);

      intent.putExtra("is_food_viewed", true);
      intent.putExtra("food_name", foodDetail.getFood());
      intent.putExtra("tag", foodDetail.getTag());
      intent.putExtras(bundle);

      getContext().startActivity(intent);
    } else if (foodDetail.getCustomFood() != null) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("food_detail", foodDetail);
      bundle.putSerializable("custom_food", foodDetail.getCustomFood());
      // Custom foods carry the tag inside the bundle, which putExtras copies into the intent.
      bundle.putString("tag", foodDetail.getTag());
      Intent intent = new Intent(getContext(), FoodDetailCustomFoodActivity.class);

      intent.putExtra("is_food_viewed", true);
      intent.putExtras(bundle);

      getContext().startActivity(intent);
    } else if (foodDetail.getUri() != null) {
      Bundle bundle = new Bundle();
      bundle.putSerializable("food_detail", foodDetail);
      Intent intent = new Intent(getContext(), FoodDetailNewActivity.class);

      intent.putExtra("is_food_viewed", true);
      intent.putExtra("food_name", foodDetail.getFood());
      intent.putExtra("tag", foodDetail.getTag());
      intent.putExtras(bundle);

      getContext().startActivity(intent);
    } else {
      // The remaining case is a recipe, so getHits has to be non-null here; newdata picks
      // RecipeDetailNewActivity over RecipeDetailActivity.
      Bundle bundle = new Bundle();
      bundle.putSerializable("recipe", foodDetail.getHits().getRecipe());
      bundle.putSerializable("hits", foodDetail.getHits());
      bundle.putBoolean("is_diet_viewed", true);
      bundle.putSerializable("food_detail", foodDetail);
      bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));

      Intent intent;
      if (foodDetail.getNewdata() != null) {
        intent = new Intent(getContext(), RecipeDetailNewActivity.class);
      } else {
        intent = new Intent(getContext(), RecipeDetailActivity.class);
      }

      intent.putExtra("tag", foodDetail.getTag());
      intent.putExtras(bundle);
      intent.putExtra("is_food_viewed", true);
      // The shared-element transition uses the row image's transition name and casts the context
      // to MainActivity, so this branch needs the view hosted in MainActivity.
      ActivityOptionsCompat activityOptionsCompat =
          ActivityOptionsCompat.makeSceneTransitionAnimation((MainActivity) getContext(), imageView,
              ViewCompat.getTransitionName(imageView));
      getContext().startActivity(intent, activityOptionsCompat.toBundle());
    }
  }
}
