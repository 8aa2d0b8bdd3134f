/*
 * Gives Room access to price items: insert overwrites on key conflict and returns the rowid,
 * getById matches price_list_id through LIKE, and getAll streams every row.
 */
package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.PriceItemsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PriceItemsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PriceItemsEntity): Long

    @Transaction
    @Query("SELECT * FROM price_items WHERE price_list_id LIKE :id")
    fun getById(id: String): Flow<PriceItemsEntity>

    @Transaction
    @Query("SELECT * FROM price_items")
    fun getAll(): Flow<List<PriceItemsEntity>>
}
