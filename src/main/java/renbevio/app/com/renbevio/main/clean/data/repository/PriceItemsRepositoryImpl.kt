/*
 * Adapts a PriceItemsDataSource to the PriceItemsRepository interface: reads convert data-layer
 * values to PriceItemsDomain with toItem, and insert converts back with toItemEntity.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItemEntity
import renbevio.app.com.renbevio.main.clean.data.local.sourse.PriceItemsDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.PriceItemsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.PriceItemsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class PriceItemsRepositoryImpl(
    private val dataSource: PriceItemsDataSource
) : PriceItemsRepository {
    /**
     * The conversion runs lazily, once for each value the source flow emits, so collectors see
     * every update re-mapped.
     */
    override fun getPriceItems(): Flow<List<PriceItemsDomain>> =
        dataSource.getAll().map { item -> item.toItem() }
    override fun getById(id: String): Flow<PriceItemsDomain> = dataSource.getById(id).map { it.toItem() }

    /**
     * This runs without suspending and returns the data source's Long result unchanged.
     */
    override fun insert(domain: PriceItemsDomain): Long {
        return dataSource.insert(domain.toItemEntity())
    }

}
