package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.sourse.RemnantDocumentsDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.RemnantDocumentsRepository
import kotlinx.coroutines.flow.Flow

class RemnantDocumentsRepositoryImpl(
    private val dataSource: RemnantDocumentsDataSource
) : RemnantDocumentsRepository {
    override fun getAllRemnantDocuments(): Flow<List<RemnantDocumentsDomain>> =
        GetAllRemnantDocumentsMappedFlow(dataSource.getAll())

    override fun getById(id: String): Flow<RemnantDocumentsDomain> =
        GetByIdRemnantDocumentsMappedFlow(dataSource.getById(id))
}
