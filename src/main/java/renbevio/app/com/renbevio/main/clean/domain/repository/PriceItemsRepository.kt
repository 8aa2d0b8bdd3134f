/*
 * A contract for saving price items and observing all of them, or one by id, as Flow streams;
 * insert runs synchronously on the caller's thread.
 */
package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.PriceItemsDomain
import kotlinx.coroutines.flow.Flow

interface PriceItemsRepository {

    fun insert(domain: PriceItemsDomain): Long

    fun getPriceItems(): Flow<List<PriceItemsDomain>>
    fun getById(id: String): Flow<PriceItemsDomain>
}
