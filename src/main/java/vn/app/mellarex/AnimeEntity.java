package vn.app.mellarex;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** An anime of the history; readAt is 0 until it is marked read. */
@Entity(tableName = "anime")
public class AnimeEntity {

    /**
     * The slug is the key, so saving an anime again replaces its row.
     */
    @PrimaryKey
    @NonNull
    public String slug = "";

    public String title;

    public String imageUrl;

    public String chapterText;

    public String url;

    public long readAt;
}
