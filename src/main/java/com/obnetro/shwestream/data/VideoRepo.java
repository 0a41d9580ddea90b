/*
 * Builds one shared Room database named "Offer Database" the first time getDatabase is called and
 * returns it on every later call. The method is synchronized on the class and also checks again
 * inside a lock, so only one instance is built. The first caller's context is kept in ctx.
 */
package com.obnetro.shwestream.data;

import androidx.room.Room;
import android.content.Context;

public class VideoRepo {

    private static VDatabase videoDB;
    private static final Object LOCK = new Object();
    private  static Context ctx;

    public static synchronized VDatabase getDatabase(Context context) {

        if (videoDB == null) {
            ctx = context;
            synchronized (LOCK) {

                // Second null check inside the lock keeps a waiting thread from building a second
                // database after another thread has built one.
                if (videoDB == null) {
                    videoDB = Room.databaseBuilder(context, VDatabase.class, "Offer Database")
                            .build();
                }
            }
        }
        return videoDB;
    }


}
