package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.sourse.ContactsDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.ContactsRepository
import kotlinx.coroutines.flow.Flow

class ContactsRepositoryImpl(
    private val dataSource: ContactsDataSource
) : ContactsRepository {
    override fun getAllContacts(): Flow<List<ContactsDomain>> = AllContactsMappedFlow(dataSource.getAll())

    override fun getById(id: String): Flow<ContactsDomain> = ContactByIdMappedFlow(dataSource.getById(id))
}
