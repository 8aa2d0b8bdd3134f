/*
 * Wraps a collector of domain contact lists so it can accept entity lists, converting each emitted
 * list with toItem and forwarding it within the same suspending call.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain

class AllContactsMappedCollector(

    private val collector: kotlinx.coroutines.flow.FlowCollector<List<ContactsDomain>>,

    private val owner: AllContactsMappedFlow
) : kotlinx.coroutines.flow.FlowCollector<List<ContactsEntity>> {
    override suspend fun emit(value: List<ContactsEntity>) {
        // The upstream emit suspends until the downstream has taken this list, so lists arrive in
        // order and one at a time.
        collector.emit(value.toItem())
    }
}
