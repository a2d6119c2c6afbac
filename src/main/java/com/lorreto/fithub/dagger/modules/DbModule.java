package com.lorreto.fithub.dagger.modules;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorreto.fithub.dagger.AppScope;
import com.lorreto.fithub.data.db.DbOpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Module;
import dagger.Provides;

import rx.schedulers.Schedulers;

/**
 * Provides the local database, wrapped by SQLBrite so that queries re-emit after each write.
 */
@Module
public class DbModule {

    @Provides @AppScope
    SqlBrite provideSqlBrite() {
        return new SqlBrite.Builder().build();
    }

    @Provides @AppScope
    SQLiteOpenHelper provideOpenHelper(Application application) {
        return new DbOpenHelper(application);
    }

    /**
     * Queries run on the io scheduler; subscribers observe on the main thread themselves.
     */
    @Provides @AppScope
    BriteDatabase provideDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper) {
        return sqlBrite.wrapDatabaseHelper(helper, Schedulers.io());
    }
}
