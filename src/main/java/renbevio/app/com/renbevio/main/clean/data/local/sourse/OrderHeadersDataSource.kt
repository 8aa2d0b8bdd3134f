/*
 * Wraps an OrderHeaderDao and implements the same interface by passing each call straight to it.
 * It returns the dao's Flow for reads and its Long for inserts unchanged.
 */
package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.OrderHeaderDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.OrderHeaderEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing order header data.
 */
class OrderHeadersDataSource(
	private val dao: OrderHeaderDao
) : OrderHeaderDao {

	override fun getAll(): Flow<List<OrderHeaderEntity>> = dao.getAll()

	override fun getById(id: String): Flow<OrderHeaderEntity> = dao.getById(id)

	override fun insert(entity: OrderHeaderEntity): Long = dao.insert(entity)

}
