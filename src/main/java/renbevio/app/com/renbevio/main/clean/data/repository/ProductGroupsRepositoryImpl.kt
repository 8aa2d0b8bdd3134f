/*
 * Read-only adapter from ProductGroupsDataSource to ProductGroupsRepository; both methods return
 * the source's flows, with each emission converted to domain values by toItem.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.data.local.sourse.ProductGroupsDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.ProductGroupsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.ProductGroupsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProductGroupsRepositoryImpl(
    private val dataSource: ProductGroupsDataSource
) : ProductGroupsRepository {
    override fun getAllProductGroups(): Flow<List<ProductGroupsDomain>> {
        return dataSource.getAll().map { item -> item.toItem() }
    }

    /**
     * The id is passed on unchanged, and whatever the source flow emits or throws for an unknown
     * id reaches the collector through map.
     */
    override fun getById(id: String): Flow<ProductGroupsDomain> {
        return dataSource.getById(id).map { it.toItem() }
    }


}
