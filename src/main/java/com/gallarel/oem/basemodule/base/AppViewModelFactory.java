package com.gallarel.oem.basemodule.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.gallarel.oem.basemodule.net.Repository;

import java.lang.reflect.InvocationTargetException;

/**
 * AppViewModelFactory
 * <p> 通过 (BaseApplication, Repository) 构造函数创建 ViewModel
 */
@SuppressWarnings("unchecked")
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private Application application;

    private Repository repository;


    public AppViewModelFactory(Application application, Repository repository) {
        this.application = application;
        this.repository = repository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            // Requires a public constructor taking exactly (BaseApplication, Repository). The binary
            // name is used so nested ViewModel classes resolve with '$' as forName expects.
            return (T) Class.forName(modelClass.getName()).getConstructor(BaseApplication.class, Repository.class)
                    .newInstance(application, repository);

        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InstantiationException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // Every reflection failure ends here, so callers never get null back.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());

    }
}
