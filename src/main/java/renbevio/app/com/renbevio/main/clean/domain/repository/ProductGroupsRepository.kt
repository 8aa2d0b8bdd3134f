package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.ProductGroupsDomain
import kotlinx.coroutines.flow.Flow

interface ProductGroupsRepository {
    fun getAllProductGroups(): Flow<List<ProductGroupsDomain>>
    fun getById(id: String): Flow<ProductGroupsDomain>
}
