/*
 * Turns each list of details entities emitted upstream into domain details with toItem and passes
 * it to the downstream collector; GetAllRemnantDocumentsDetailsMappedFlow hands this collector to
 * its upstream flow.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import kotlinx.coroutines.flow.FlowCollector

class GetAllRemnantDocumentsDetailsMappedCollector(
	private val downstream: FlowCollector<List<RemnantDocumentsDetailsDomain>>,
	private val outer: GetAllRemnantDocumentsDetailsMappedFlow
) : FlowCollector<List<RemnantDocumentsDetailsEntity>> {
	override suspend fun emit(value: List<RemnantDocumentsDetailsEntity>) {
		// Suspends until downstream has handled the mapped list, so upstream sends its next list
		// only after that.
		downstream.emit(value.toItem())
	}
}
