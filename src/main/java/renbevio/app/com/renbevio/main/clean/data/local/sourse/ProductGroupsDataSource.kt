package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductGroupsDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductGroupsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing product group data.
 */
class ProductGroupsDataSource(
    private val dao: ProductGroupsDao
) : ProductGroupsDao {

    override fun getAll(): Flow<List<ProductGroupsEntity>> = dao.getAll()

    override fun getById(id: String): Flow<ProductGroupsEntity> = dao.getById(id)

}
