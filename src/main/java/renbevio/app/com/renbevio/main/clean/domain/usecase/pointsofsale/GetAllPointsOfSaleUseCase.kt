package renbevio.app.com.renbevio.main.clean.domain.usecase.pointsofsale

import renbevio.app.com.renbevio.main.clean.domain.entity.PointsOfSaleDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.PointsOfSaleRepository
import kotlinx.coroutines.flow.Flow

class GetAllPointsOfSaleUseCase(private val repo: PointsOfSaleRepository) {
    fun execute(): Flow<List<PointsOfSaleDomain>> = repo.getAllPointsOfSales()
}
