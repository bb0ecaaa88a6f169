package com.welleza.app192862.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;

/** The app's Room database: the cart table. */
@Database(entities = {CartTableEntity.class}, version = 1, exportSchema = false)
public abstract class AppDataBase extends androidx.room.RoomDatabase {

    private static AppDataBase instance;
    private static Context instanceContext;

    public abstract RoomDao roomDao();

    /** The one database of this application (a new application, as under tests, gets its own). */
    public static synchronized AppDataBase getAppDatabase(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instanceContext != app) {
            instance = Room.databaseBuilder(app, AppDataBase.class, "cart_database").build();
            instanceContext = app;
        }
        return instance;
    }
}
