/*
 * Gives Room access to order headers: insert replaces any row with a conflicting key and returns
 * the new rowid, and both reads are Flows that re-emit whenever order_header changes.
 */
package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.OrderHeaderEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface OrderHeaderDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: OrderHeaderEntity): Long

    @Transaction
    @Query("SELECT * FROM order_header WHERE order_header_uid LIKE :id")
    fun getById(id: String): Flow<OrderHeaderEntity>

    @Transaction
    @Query("SELECT * FROM order_header")
    fun getAll(): Flow<List<OrderHeaderEntity>>
}
