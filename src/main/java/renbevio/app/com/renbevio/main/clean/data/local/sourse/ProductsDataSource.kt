/*
 * Implements ProductsDao by forwarding each call to the wrapped dao. The Flow results of reads and
 * the Long from insert pass through without change.
 */
package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductsDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing product data.
 */
class ProductsDataSource(
    private val dao: ProductsDao
) : ProductsDao {

    override fun getAll(): Flow<List<ProductsEntity>> = dao.getAll()

    override fun getById(id: String): Flow<ProductsEntity> = dao.getById(id)

    override fun insert(entity: ProductsEntity): Long = dao.insert(entity)

}
