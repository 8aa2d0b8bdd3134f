/*
 * Adapts the order-header data source to the domain repository: reads turn each flow emission into
 * domain objects, and inserts convert the domain object to an entity first.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItemEntity
import renbevio.app.com.renbevio.main.clean.data.local.sourse.OrderHeadersDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.OrderHeaderDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.OrderHeaderRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class OrderHeaderRepositoryImpl(private val dataSource: OrderHeadersDataSource) :
    OrderHeaderRepository {
    override fun getAllOrderHeaders(): Flow<List<OrderHeaderDomain>> {
        // The conversion runs for each emitted list, and only once the flow is collected.
        return dataSource.getAll().map {
            it.toItem()
        }
    }

    override fun getById(id: String): Flow<OrderHeaderDomain> {
        return dataSource.getById(id).map {
            it.toItem()
        }
    }

    override fun insert(domain: OrderHeaderDomain): Long {
        // Not a suspend function, so the caller waits for the data source and gets its Long back
        // unchanged.
        return dataSource.insert(domain.toItemEntity())
    }
}
