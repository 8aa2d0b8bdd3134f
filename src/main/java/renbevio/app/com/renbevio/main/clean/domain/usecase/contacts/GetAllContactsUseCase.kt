package renbevio.app.com.renbevio.main.clean.domain.usecase.contacts

import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.ContactsRepository
import kotlinx.coroutines.flow.Flow

class GetAllContactsUseCase(private val repo: ContactsRepository) {
    fun execute(): Flow<List<ContactsDomain>> = repo.getAllContacts()
}
