package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain
import kotlinx.coroutines.flow.Flow

interface RemnantDocumentsRepository {
    fun getAllRemnantDocuments(): Flow<List<RemnantDocumentsDomain>>
    fun getById(id: String): Flow<RemnantDocumentsDomain>
}
