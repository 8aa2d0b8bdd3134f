package renbevio.app.com.renbevio.main.clean.domain.usecase.priceitems

import renbevio.app.com.renbevio.main.clean.domain.entity.PriceItemsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.PriceItemsRepository
import kotlinx.coroutines.flow.Flow

class GetAllPriceItemsUseCase(private val repo: PriceItemsRepository) {
    fun execute(): Flow<List<PriceItemsDomain>> = repo.getPriceItems()
}
