package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductGroupsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductGroupsDao {
    @Transaction
    @Query("SELECT * FROM ProductGroups WHERE id = :id")
    fun getById(id: String): Flow<ProductGroupsEntity>

    @Transaction
    @Query("SELECT * FROM ProductGroups ORDER BY sortId")
    fun getAll(): Flow<List<ProductGroupsEntity>>
}
