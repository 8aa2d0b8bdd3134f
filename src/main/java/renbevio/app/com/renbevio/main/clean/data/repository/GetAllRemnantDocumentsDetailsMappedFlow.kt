/*
 * Presents a flow of details entity lists as a flow of domain lists: each collect call collects
 * upstream through a new GetAllRemnantDocumentsDetailsMappedCollector, so every upstream list is
 * mapped and passed on in the same order.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class GetAllRemnantDocumentsDetailsMappedFlow(
	private val upstream: Flow<List<RemnantDocumentsDetailsEntity>>
) : Flow<List<RemnantDocumentsDetailsDomain>> {
	override suspend fun collect(
		collector: FlowCollector<List<RemnantDocumentsDetailsDomain>>
	) {
		upstream.collect(
			GetAllRemnantDocumentsDetailsMappedCollector(
				collector,
				this@GetAllRemnantDocumentsDetailsMappedFlow)
			)
	}
}
