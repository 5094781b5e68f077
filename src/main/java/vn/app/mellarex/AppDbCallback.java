package vn.app.mellarex;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.RoomDatabase;

/** Notes in the log when the database file is first created. */
public final class AppDbCallback extends RoomDatabase.Callback {

    /**
     * Runs only when the database file is first made, not on each open.
     */
    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        Log.i("AppDb", "created " + db.getPath());
    }
}
