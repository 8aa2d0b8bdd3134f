/*
 * Implements the discount program repository by delegating to the data source and converting
 * between entity and domain types with the mapper extensions; reads come back as flows mapped
 * lazily per emission, while insert converts the domain object first and calls the data source
 * directly.
 */
package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItem
import renbevio.app.com.renbevio.main.clean.data.local.mapper.toItemEntity
import renbevio.app.com.renbevio.main.clean.data.local.sourse.DiscountProgramDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.DiscountProgramDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.DiscountProgramRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class DiscountProgramRepositoryImpl(
    private val dataSource: DiscountProgramDataSource
) : DiscountProgramRepository {

    override fun getAll(): Flow<List<DiscountProgramDomain>> =
        dataSource.getAll().map { it.toItem() }

    /**
     * Every value the source emits for this id is mapped, so the result keeps emitting or
     * completes exactly as the source flow does.
     */
    override fun getById(discountId: String): Flow<DiscountProgramDomain> =
        dataSource.getById(discountId).map { it.toItem() }

    /**
     * This is not a suspend function, so the data source's insert runs on the calling thread and
     * its Long result is passed back unchanged.
     */
    override fun insert(discountProgramDomain: DiscountProgramDomain): Long =
        dataSource.insert(discountProgramDomain.toItemEntity())
}
