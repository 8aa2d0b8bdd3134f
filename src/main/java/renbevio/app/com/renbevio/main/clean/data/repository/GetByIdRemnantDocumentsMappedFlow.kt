/*
 * Presents a flow of single RemnantDocumentsEntity values as RemnantDocumentsDomain values;
 * collect does no buffering or filtering and runs upstream through a new
 * GetByIdRemnantDocumentsMappedCollector each time it is called.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetByIdRemnantDocumentsMappedFlow(
	private val upstream: Flow<RemnantDocumentsEntity>
) : Flow<RemnantDocumentsDomain> {
	override suspend fun collect(collector: FlowCollector<RemnantDocumentsDomain>) {
		upstream.collect(
			GetByIdRemnantDocumentsMappedCollector(
				collector,
				this@GetByIdRemnantDocumentsMappedFlow)
			)
	}
}
