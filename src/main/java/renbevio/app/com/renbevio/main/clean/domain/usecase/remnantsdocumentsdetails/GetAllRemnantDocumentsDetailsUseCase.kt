package renbevio.app.com.renbevio.main.clean.domain.usecase.remnantsdocumentsdetails

import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.RemnantDocumentsDetailsRepository
import kotlinx.coroutines.flow.Flow

class GetAllRemnantDocumentsDetailsUseCase(private val repo: RemnantDocumentsDetailsRepository) {
    fun execute(): Flow<List<RemnantDocumentsDetailsDomain>> = repo.getAllRemnantDocumentsDetails()
}
