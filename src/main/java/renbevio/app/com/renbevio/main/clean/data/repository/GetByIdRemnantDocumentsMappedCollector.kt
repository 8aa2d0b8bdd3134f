/*
 * Acts as the collector for GetByIdRemnantDocumentsMappedFlow: converts each
 * RemnantDocumentsEntity with toItem and emits it, suspending until downstream finishes, so
 * upstream produces its next value only after that.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain
import kotlinx.coroutines.flow.FlowCollector

class GetByIdRemnantDocumentsMappedCollector(
	private val downstream: FlowCollector<RemnantDocumentsDomain>,
	private val outer: GetByIdRemnantDocumentsMappedFlow
) : FlowCollector<RemnantDocumentsEntity> {
	override suspend fun emit(value: RemnantDocumentsEntity) {
		downstream.emit(value.toItem())
	}
}
