/*
 * Presents an entity-list flow as a flow of RemnantDocumentsDomain lists; nothing runs until
 * collect is called, and each collection restarts upstream with its own mapping collector, so
 * errors and cancellation pass straight through.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain
import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllRemnantDocumentsMappedFlow(
	private val upstream: Flow<List<RemnantDocumentsEntity>>
) : Flow<List<RemnantDocumentsDomain>> {
	override suspend fun collect(collector: FlowCollector<List<RemnantDocumentsDomain>>) {
		upstream.collect(
			GetAllRemnantDocumentsMappedCollector(
				collector,
				this@GetAllRemnantDocumentsMappedFlow)
			)
	}
}
