package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.ContactsDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing contact data.
 */
class ContactsDataSource(
    private val dao: ContactsDao
) : ContactsDao {

    override fun getAll(): Flow<List<ContactsEntity>> = dao.getAll()

    override fun getById(id: String): Flow<ContactsEntity> = dao.getById(id)

}
