/*
 * Connects the domain layer to a products data source, converting between stored entities and
 * ProductsDomain objects. Reads return flows whose emitted values pass through toItem, and insert
 * converts with toItemEntity and passes back the data source's Long result.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItemEntity
import renbevio.app.com.renbevio.main.clean.data.local.sourse.ProductsDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.ProductsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.ProductsRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class ProductsRepositoryImpl(

        private val dataSource: ProductsDataSource

): ProductsRepository {

    override fun getAllProducts(): Flow<List<ProductsDomain>> {

        // Conversion runs only when the flow is collected, once for each value the source emits.
        return dataSource.getAll().map { it.toItem() }
    }

    override fun getById(id: String): Flow<ProductsDomain> {

        return dataSource.getById(id).map { it.toItem() }

    }

    override fun insert(domain: ProductsDomain): Long {

        val entity = domain.toItemEntity()

        // The Long comes straight from the data source unchanged.
        return dataSource.insert(entity)
    }


}
