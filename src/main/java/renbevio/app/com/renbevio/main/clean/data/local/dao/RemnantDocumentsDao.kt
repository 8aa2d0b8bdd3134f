package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RemnantDocumentsDao {
    @Transaction
    @Query("SELECT * FROM RemnantDocuments WHERE id = :id")
    fun getById(id: String): Flow<RemnantDocumentsEntity>

    @Transaction
    @Query("SELECT * FROM RemnantDocuments ORDER BY id")
    fun getAll(): Flow<List<RemnantDocumentsEntity>>
}
