/*
 * Room DAO for the anime and chapter_read tables. A readAt of 0 separates unread anime from the
 * history.
 */
package vn.app.mellarex;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface AnimeDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(AnimeEntity anime);

    /**
     * Returns the number of rows changed, which is 0 when the slug was never saved.
     */
    @Query("UPDATE anime SET readAt = :time WHERE slug = :slug")
    int markRead(String slug, long time);

    @Query("SELECT * FROM anime WHERE readAt > 0 ORDER BY readAt DESC")
    List<AnimeEntity> history();

    @Query("SELECT slug FROM anime WHERE readAt = 0")
    List<String> unread();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveChapter(ChapterReadEntity chapter);

    @Query("SELECT * FROM chapter_read WHERE slug = :slug")
    List<ChapterReadEntity> readChapters(String slug);
}
