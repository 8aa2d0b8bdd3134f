package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactsDao {
    @Transaction
    @Query("SELECT * FROM Contacts WHERE ExtID = :id")
    fun getById(id: String): Flow<ContactsEntity>

    @Transaction
    @Query("SELECT * FROM Contacts ORDER BY ExtID")
    fun getAll(): Flow<List<ContactsEntity>>
}
