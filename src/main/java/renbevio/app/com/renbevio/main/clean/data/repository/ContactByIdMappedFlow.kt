package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain

/** Flow of a single contact mapped from entity to domain item. */
class ContactByIdMappedFlow(

    private val flow: kotlinx.coroutines.flow.Flow<ContactsEntity>
) : kotlinx.coroutines.flow.Flow<ContactsDomain> {
    /**
     * Each collect call starts its own collection of the source flow, so every subscriber gets
     * separate upstream work.
     */
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<ContactsDomain>) {
        flow.collect(ContactByIdMappedCollector(collector, this))
    }
}
