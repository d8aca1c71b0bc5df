package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.R;
import com.jalrorex.healthydiet.dao.CustomActivityDao;
import com.jalrorex.healthydiet.model.CustomActivity;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Stores the user's own activities with their calories per hour. setCustomDataView must be called
 * before any request.
 */
public class CustomExercisePresenter {

    private CustomActivityDao mCustomActivityDao;
    private CustomDataView mCustomDataView;

    @Inject
    public CustomExercisePresenter(CustomActivityDao customActivityDao) {
        this.mCustomActivityDao = customActivityDao;
    }

    public void setCustomDataView(CustomDataView customDataView) {
        this.mCustomDataView = customDataView;
    }

    /**
     * Stored off the main thread. Once stored, the view gets the confirmation message's id; a
     * failed insert sends nothing.
     */
    public void addData(CustomActivity customActivity) {
        Observable.fromCallable(() -> {
            mCustomActivityDao.insert(customActivity);
            return customActivity;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CustomActivity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(CustomActivity activity) {
                        mCustomDataView.message(R.string.custom_excercise_added);
                    }
                });
    }

    public interface CustomDataView {
        void dataFetched(List data);

        void message(int id);
    }
}
