/*
 * Holds an activity, a view and a model for a presenter. The constructor calls initModel before
 * any subclass field is assigned.
 */
package com.pribeza.jikguvadiwwk.cjahdpresenter.cjahdpresenter.cjahdpimpl;

import android.app.Activity;

public abstract class BasePresenter<M, V> {

    public Activity activity;
    public V view;
    public M model;

    public BasePresenter(Activity activity, V view) {
        this.activity = activity;
        this.view = view;
        initModel();
    }

    public abstract void initModel();

    public abstract void release();

}
