/*
 * Maps a flow of details entities to domain details lazily: collect runs upstream through a new
 * GetByProductIdRemnantDocumentsDetailsMappedCollector, so a second collect starts upstream again
 * and the mapping is repeated for each emission.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetByProductIdRemnantDocumentsDetailsMappedFlow(
	private val upstream: Flow<RemnantDocumentsDetailsEntity>
) : Flow<RemnantDocumentsDetailsDomain> {
	override suspend fun collect(collector: FlowCollector<RemnantDocumentsDetailsDomain>) {
		upstream.collect(
			GetByProductIdRemnantDocumentsDetailsMappedCollector(
				collector,
				this@GetByProductIdRemnantDocumentsDetailsMappedFlow)
			)
	}
}
