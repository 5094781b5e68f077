package vn.app.mellarex;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/** A chapter of an anime that was played. */
@Entity(tableName = "chapter_read", primaryKeys = {"slug", "url"})
public class ChapterReadEntity {

    // Slug and url together form the key, so a chapter marked read twice for one anime stays one
    // row.
    @NonNull
    public String slug = "";

    @NonNull
    public String url = "";
}
