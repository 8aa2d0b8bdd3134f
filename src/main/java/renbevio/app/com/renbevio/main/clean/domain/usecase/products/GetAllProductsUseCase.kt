package renbevio.app.com.renbevio.main.clean.domain.usecase.products

import renbevio.app.com.renbevio.main.clean.domain.entity.ProductsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.ProductsRepository
import kotlinx.coroutines.flow.Flow

class GetAllProductsUseCase(private val repo: ProductsRepository) {
    fun execute(): Flow<List<ProductsDomain>> = repo.getAllProducts()
}
