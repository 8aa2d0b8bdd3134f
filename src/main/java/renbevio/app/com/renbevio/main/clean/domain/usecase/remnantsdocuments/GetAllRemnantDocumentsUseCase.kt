package renbevio.app.com.renbevio.main.clean.domain.usecase.remnantsdocuments

import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.RemnantDocumentsRepository
import kotlinx.coroutines.flow.Flow

class GetAllRemnantDocumentsUseCase(private val repo: RemnantDocumentsRepository) {
    fun execute(): Flow<List<RemnantDocumentsDomain>> = repo.getAllRemnantDocuments()
}
