/*
 * Adapts an entity-list flow to a domain-list flow without buffering; nothing runs until collect
 * is called, and each collection starts a fresh collection of the upstream.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain

/** Flow of all contacts mapped from entities to domain items. */
class AllContactsMappedFlow(

    private val flow: kotlinx.coroutines.flow.Flow<List<ContactsEntity>>
) : kotlinx.coroutines.flow.Flow<List<ContactsDomain>> {
    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<List<ContactsDomain>>) {
        // Each call builds its own wrapper, so separate collectors share no state.
        flow.collect(AllContactsMappedCollector(collector, this))
    }
}
