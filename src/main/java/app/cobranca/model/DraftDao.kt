/*
 * Room generates the SQL for these annotated calls at build time. The calls block and return plain
 * values.
 */
package app.cobranca.model

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

/** The drafts kept on the device; DraftDaoImpl is its generated implementation. */
@Dao
interface DraftDao {
    @Insert
    fun insertAll(vararg draft: Draft)

    @Delete
    fun delete(draft: Draft)

    @Query("DELETE FROM draft")
    fun deleteAll()

    @Update
    fun updateAll(vararg draft: Draft)

    @Query("SELECT * FROM draft")
    fun getAll(): List<Draft>

    /**
     * IN with a single id works as equality, and the method returns null when no row has that id.
     */
    @Query("SELECT * FROM draft WHERE id IN (:draftId)")
    fun getById(draftId: Int): Draft?

    @Query("SELECT * FROM draft ORDER BY id DESC LIMIT 1")
    fun getLast(): Draft?
}
