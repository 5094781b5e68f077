package vn.app.mellarex;

import androidx.room.Database;
import androidx.room.RoomDatabase;

/**
 * The app's database: the history of read anime and chapters, and the followed anime.
 */
@Database(entities = {AnimeEntity.class, ChapterReadEntity.class, FollowEntity.class}, version = 1, exportSchema = false)
public abstract class AppDb extends RoomDatabase {

    public static final Companion Companion = new Companion();

    // Volatile, so a thread sees the instance once another has opened it. A schema change needs a
    // higher version than 1.
    public static volatile AppDb INSTANCE;

    public abstract AnimeDao animeDao();

    public abstract FollowDao followDao();

    /** The lock under which the single instance is opened. */
    public static final class Companion {
    }
}
