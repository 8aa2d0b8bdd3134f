package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItemEntity
import renbevio.app.com.renbevio.main.clean.data.local.sourse.PointsOfSaleDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.PointsOfSaleDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.PointsOfSaleRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Adapts the points-of-sale data source to the domain repository, turning stored entities into
 * domain objects on each read emission and domain objects into entities before insert.
 */
class PointsOfSaleRepositoryImpl(private val dataSource: PointsOfSaleDataSource) :
    PointsOfSaleRepository {
    override fun getAllPointsOfSales(): Flow<List<PointsOfSaleDomain>> {
        return dataSource.getAll().map {
            it.toItem()
        }
    }

    override fun getById(id: String): Flow<PointsOfSaleDomain> {
        // Each value the data source emits for this id is converted when collected; the id is
        // passed through as given.
        return dataSource.getById(id).map {
            it.toItem()
        }
    }

    override fun insert(domain: PointsOfSaleDomain): Long {
        // Returns the data source's Long result unchanged, blocking the caller because it is not a
        // suspend function.
        return dataSource.insert(domain.toItemEntity())
    }
}
