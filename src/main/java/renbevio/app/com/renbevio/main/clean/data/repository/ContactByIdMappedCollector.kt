/*
 * Single-contact counterpart of the list collector: each entity the upstream emits is mapped with
 * toItem and handed to the wrapped domain collector, in order and one at a time.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.ContactsEntity
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain

class ContactByIdMappedCollector(

    private val collector: kotlinx.coroutines.flow.FlowCollector<ContactsDomain>,

    private val owner: ContactByIdMappedFlow
) : kotlinx.coroutines.flow.FlowCollector<ContactsEntity> {
    override suspend fun emit(value: ContactsEntity) {
        collector.emit(value.toItem())
    }
}
