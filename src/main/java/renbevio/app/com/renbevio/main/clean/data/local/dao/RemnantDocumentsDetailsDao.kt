package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface RemnantDocumentsDetailsDao {
    @Transaction
    @Query("SELECT * FROM RemnantDocumentsDetails WHERE RemnantDocID = :docId")
    fun getByDocId(docId: String): Flow<RemnantDocumentsDetailsEntity>

    @Transaction
    @Query("SELECT * FROM RemnantDocumentsDetails WHERE ProductId = :productId")
    fun getByProductId(productId: String): Flow<RemnantDocumentsDetailsEntity>

    @Transaction
    @Query("SELECT * FROM RemnantDocumentsDetails ORDER BY RemnantDocID")
    fun getAll(): Flow<List<RemnantDocumentsDetailsEntity>>
}
