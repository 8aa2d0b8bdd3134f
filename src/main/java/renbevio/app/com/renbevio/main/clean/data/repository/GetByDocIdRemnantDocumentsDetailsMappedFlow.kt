/*
 * Turns a flow of single details entities into a flow of domain details by collecting upstream
 * through GetByDocIdRemnantDocumentsDetailsMappedCollector on each collect call; the number and
 * order of emissions match upstream.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetByDocIdRemnantDocumentsDetailsMappedFlow(
	private val upstream: Flow<RemnantDocumentsDetailsEntity>
) : Flow<RemnantDocumentsDetailsDomain> {
	override suspend fun collect(collector: FlowCollector<RemnantDocumentsDetailsDomain>) {
		upstream.collect(
			GetByDocIdRemnantDocumentsDetailsMappedCollector(
				collector,
				this@GetByDocIdRemnantDocumentsDetailsMappedFlow)
			)
	}
}
