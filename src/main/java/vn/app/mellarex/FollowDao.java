/*
 * Room access to the follow table: save inserts or replaces a row by slug, and followed reads
 * every row.
 */
package vn.app.mellarex;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface FollowDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(FollowEntity anime);

    @Query("SELECT * FROM follow")
    List<FollowEntity> followed();
}
