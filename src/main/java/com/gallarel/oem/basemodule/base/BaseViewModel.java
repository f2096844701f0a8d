package com.gallarel.oem.basemodule.base;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleObserver;

import com.gallarel.oem.basemodule.net.Repository;

/**
 * ViewModel base, made by AppViewModelFactory with (BaseApplication, Repository) and observing its
 * screen's lifecycle.
 */
public abstract class BaseViewModel extends AndroidViewModel implements LifecycleObserver {
    protected Repository repository;

    public BaseViewModel(@NonNull BaseApplication application, Repository repository) {
        super(application);
        this.repository = repository;
    }

    public abstract BaseService getApiService();
}
