package renbevio.app.com.renbevio.main.clean.domain.usecase.productgroups

import renbevio.app.com.renbevio.main.clean.domain.entity.ProductGroupsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.ProductGroupsRepository
import kotlinx.coroutines.flow.Flow

class GetAllProductGroupsUseCase(private val repo: ProductGroupsRepository) {
    fun execute(): Flow<List<ProductGroupsDomain>> = repo.getAllProductGroups()
}
