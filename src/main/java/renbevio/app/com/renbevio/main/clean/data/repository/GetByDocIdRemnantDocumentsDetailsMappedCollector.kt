/*
 * Acts as the collector for GetByDocIdRemnantDocumentsDetailsMappedFlow, converting each single
 * details entity into its domain form and forwarding it.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import kotlinx.coroutines.flow.FlowCollector

class GetByDocIdRemnantDocumentsDetailsMappedCollector(
	private val downstream: FlowCollector<RemnantDocumentsDetailsDomain>,
	private val outer: GetByDocIdRemnantDocumentsDetailsMappedFlow
) : FlowCollector<RemnantDocumentsDetailsEntity> {
	override suspend fun emit(value: RemnantDocumentsDetailsEntity) {
		// The toItem called here takes one entity, not a list; an exception from it or from
		// downstream ends the collection.
		downstream.emit(value.toItem())
	}
}
