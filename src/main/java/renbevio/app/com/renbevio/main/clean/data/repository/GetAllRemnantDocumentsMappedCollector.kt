/*
 * Maps each RemnantDocumentsEntity list that upstream emits into domain documents with toItem and
 * emits the result downstream, one output per input; it serves as the collector inside
 * GetAllRemnantDocumentsMappedFlow.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain
import kotlinx.coroutines.flow.FlowCollector

class GetAllRemnantDocumentsMappedCollector(
	private val downstream: FlowCollector<List<RemnantDocumentsDomain>>,
	private val outer: GetAllRemnantDocumentsMappedFlow
) : FlowCollector<List<RemnantDocumentsEntity>> {
	override suspend fun emit(value: List<RemnantDocumentsEntity>) {
		downstream.emit(value.toItem())
	}
}
