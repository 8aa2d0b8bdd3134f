/*
 * A contract for saving order headers and observing all of them, or one by id, as Flow streams;
 * insert runs synchronously on the caller's thread.
 */
package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.OrderHeaderDomain
import kotlinx.coroutines.flow.Flow

interface OrderHeaderRepository {

    fun insert(domain: OrderHeaderDomain): Long

    fun getAllOrderHeaders(): Flow<List<OrderHeaderDomain>>

    fun getById(id: String): Flow<OrderHeaderDomain>
}
