/*
 * Gives Room access to points of sale: insert overwrites on key conflict, getById matches
 * company_id exactly, and getAll streams every row as the table changes.
 */
package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.PointsOfSaleEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface PointsOfSaleDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PointsOfSaleEntity): Long

    @Transaction
    @Query("SELECT * FROM points_of_sale WHERE company_id = :id")
    fun getById(id: String): Flow<PointsOfSaleEntity>

    @Transaction
    @Query("SELECT * FROM points_of_sale")
    fun getAll(): Flow<List<PointsOfSaleEntity>>
}
