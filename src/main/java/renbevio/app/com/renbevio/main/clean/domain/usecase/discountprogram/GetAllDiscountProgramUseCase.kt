package renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram

import renbevio.app.com.renbevio.main.clean.domain.entity.DiscountProgramDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.DiscountProgramRepository
import kotlinx.coroutines.flow.Flow

class GetAllDiscountProgramUseCase(private val repo: DiscountProgramRepository) {
    fun execute(): Flow<List<DiscountProgramDomain>> = repo.getAll()
}
