/*
 * A contract for saving points of sale and observing all of them, or one by id, as Flow streams;
 * insert runs synchronously on the caller's thread.
 */
package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.PointsOfSaleDomain
import kotlinx.coroutines.flow.Flow

interface PointsOfSaleRepository {

    fun insert(domain: PointsOfSaleDomain): Long

    fun getAllPointsOfSales(): Flow<List<PointsOfSaleDomain>>

    fun getById(id: String): Flow<PointsOfSaleDomain>
}
