package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain
import kotlinx.coroutines.flow.Flow

interface ContactsRepository {
    fun getAllContacts(): Flow<List<ContactsDomain>>
    fun getById(id: String): Flow<ContactsDomain>
}
