/*
 * Acts as the collector behind GetByProductIdRemnantDocumentsDetailsMappedFlow, turning each
 * details entity into a domain object and passing it on.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import kotlinx.coroutines.flow.FlowCollector

class GetByProductIdRemnantDocumentsDetailsMappedCollector(
	private val downstream: FlowCollector<RemnantDocumentsDetailsDomain>,
	private val outer: GetByProductIdRemnantDocumentsDetailsMappedFlow
) : FlowCollector<RemnantDocumentsDetailsEntity> {
	override suspend fun emit(value: RemnantDocumentsDetailsEntity) {
		// If upstream emits three entities, downstream receives three mapped items in the same
		// order.
		downstream.emit(value.toItem())
	}
}
