/*
 * Dagger module that builds the Room database from the bound Application and exposes that
 * database's dashboard DAO.
 */
package app.bootstrap.module;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dashboard.data.db.DashboardDao;

import com.garrinix.screens.learning.downloads.data.SabaCloudDatabase;

import dagger.Module;
import dagger.Provides;

@Module
public final class DatabaseModule {

    @Provides
    public SabaCloudDatabase provideDatabase(Application app) {
        RoomDatabase.Builder<SabaCloudDatabase> builder =
                Room.databaseBuilder(app, SabaCloudDatabase.class, "SabaCloud.db");
        // Room chains these migrations in order to reach the schema version the database class
        // declares. For example, a version-1 file moving to version 4 runs all three migrations.
        builder.addMigrations(new SabaCloudDatabase.Migration1To2()
                , new SabaCloudDatabase.Migration2To3(),
                new SabaCloudDatabase.Migration3To4());
        // Lets queries run on the main thread instead of Room rejecting them there.
        builder.allowMainThreadQueries();
        return builder.build();
    }

    @Provides
    public DashboardDao provideDashboardDao(SabaCloudDatabase db) {
        return db.dashboardDao();
    }
}
