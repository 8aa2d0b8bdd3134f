/*
 * Implements PointsOfSaleDao by delegating each method directly to the wrapped dao. Flows from
 * reads and the Long from insert pass through untouched.
 */
package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.PointsOfSaleDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.PointsOfSaleEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing points of sale data.
 */
class PointsOfSaleDataSource(
    private val dao: PointsOfSaleDao
) : PointsOfSaleDao {

    override fun getAll(): Flow<List<PointsOfSaleEntity>> = dao.getAll()

    override fun getById(id: String): Flow<PointsOfSaleEntity> = dao.getById(id)

    override fun insert(entity: PointsOfSaleEntity): Long = dao.insert(entity)

}
