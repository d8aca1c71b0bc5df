package com.jalrorex.healthydiet.presentar;

import javax.inject.Inject;

/**
 * Injected into MainActivity, which does its work itself and calls nothing on it.
 */
public class MainActivityPresenter {

    @Inject
    public MainActivityPresenter() {
    }
}
