/*
 * Runs measurement and weight database work off the main thread and reports the results to a
 * registered view. Each DAO call is wrapped in Observable.defer, executed on the io scheduler and
 * delivered on the Android main thread to a NewMeasurementView callback. The callbacks use the
 * view field directly, so setNewMeasurementView has to be called before any result comes back.
 * getAllMeasurements checks a preference flag and stops querying once that flag has been set.
 */
package com.jalrorex.healthydiet.presentar;

import android.content.Context;

import com.jalrorex.healthydiet.dao.NewMeasurementDao;
import com.jalrorex.healthydiet.dao.WeightDao;
import com.jalrorex.healthydiet.helpers.FireBaseAnalyticsHandler;
import com.jalrorex.healthydiet.model.WeightLogger;
import com.jalrorex.healthydiet.model.new_measurements.NewMeasurement;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewMeasurementPreseneter {
    public NewMeasurementDao mNewMeasurementDao;
    private NewMeasurementView newMeasurementView;
    private WeightDao mWeightDao;


    /**
     * Built through javax.inject with both DAOs; no view is set here, so callers attach one
     * afterwards.
     */
    @Inject
    public NewMeasurementPreseneter(NewMeasurementDao newMeasurementDao,
                                    WeightDao weightDao
                                    ) {
        this.mNewMeasurementDao = newMeasurementDao;
        this.mWeightDao = weightDao;

    }



    public  void setNewMeasurementView(NewMeasurementView newMeasurementView){
        this.newMeasurementView = newMeasurementView;
    }

    public void addMeasurement(NewMeasurement newMeasurement){

        // defer holds back the insert until subscription, so it runs on the io thread chosen by
        // subscribeOn. A bare Observable.just would run the insert on the calling thread.
        Observable.defer(() -> Observable.just(mNewMeasurementDao.insert(newMeasurement)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Only a returned row id above zero counts as success and notifies the
                        // view; zero or a negative id is only logged.
                        if(aLong>0){
                            FireBaseAnalyticsHandler.logEvent("weight_added_to_db", "");
                            newMeasurementView.measurementAdded();
                        }else{
                            FireBaseAnalyticsHandler.logEvent("error_in_weight_adding_to_db", "");

                        }

                    }
                });
    }

    public  void fetchMeasurementWithTag(String tag){

        // Runs the same query as fetchMeasurementWithTagWeight; the two differ only in which view
        // callback gets the list. The tag is passed back so the view can match the result to its
        // request.
        Observable.defer(() -> Observable.just(mNewMeasurementDao.findMeasurementWithTag(tag)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<NewMeasurement>>() {
                    @Override
                    public void call(List<NewMeasurement> measurementList) {
                        newMeasurementView.measurementFetched(tag,measurementList);
                    }
                });

    }
    public  void fetchMeasurementWithTagWeight(String tag){

        Observable.defer(() -> Observable.just(mNewMeasurementDao.findMeasurementWithTag(tag)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<NewMeasurement>>() {
                    @Override
                    public void call(List<NewMeasurement> measurementList) {
                        newMeasurementView.measurementFetchedForWeight(tag,measurementList);
                    }
                });

    }

    public  void getAllMeasurements(Context context){
        // Once the flag is stored, no further query is made.
        if(Prefs.isFirstMeasurementAdded(context)){
            return;
        }
        Observable.defer(() -> Observable.just(mNewMeasurementDao.getAllMeasurements()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<List<NewMeasurement>>() {
                    @Override
                    public void call(List<NewMeasurement> measurementList) {
                        // The flag is set only when there are at least two rows. For example, a
                        // list of one leaves it unset, a list of two sets it, and a null or empty
                        // list is ignored.
                        if(measurementList!=null&&measurementList.size()>1){
                            Prefs.setIsFirstMeasurementAddded(context,true);
                        }
                    }
                });

    }

    public interface NewMeasurementView {
        void measurementAdded();
        void measurementFetched(String tag,List<NewMeasurement> newMeasurements);
        void measurementFetchedForWeight(String tag,List<NewMeasurement> newMeasurements);

        void weightAdded();
    }

    public void saveWeight(WeightLogger logger) {
        // Unlike addMeasurement, weightAdded fires for any emitted id without checking it. Errors
        // reach the empty onError, so the view gets no callback when the insert fails.
        Observable.defer(() -> Observable.just(mWeightDao.insert(logger))).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(new Observer<Long>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Long aLong) {
                newMeasurementView.weightAdded();
            }
        });
    }

}
