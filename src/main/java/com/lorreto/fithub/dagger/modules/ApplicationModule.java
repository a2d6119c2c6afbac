/*
 * Holds the Application passed at construction and offers it as one app-scoped binding, which the
 * database and HTTP modules take to build the open helper and the HTTP cache.
 */
package com.lorreto.fithub.dagger.modules;

import android.app.Application;

import com.lorreto.fithub.dagger.AppScope;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the application object to the graph.
 */
@Module
public class ApplicationModule {

    private final Application mApplication;

    public ApplicationModule(Application application) {
        mApplication = application;
    }

    @Provides @AppScope
    Application providesApplication() {
        return mApplication;
    }
}
