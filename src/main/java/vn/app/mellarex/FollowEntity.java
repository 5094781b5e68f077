package vn.app.mellarex;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A followed anime, with the chapter label last read from the site. */
@Entity(tableName = "follow")
public class FollowEntity {

    /**
     * One row per slug; with the DAO's replace, a second follow of the same slug overwrites the
     * first.
     */
    @PrimaryKey
    @NonNull
    public String slug = "";

    public String title;

    public String imageUrl;

    public String chapterText;

    public String url;
}
