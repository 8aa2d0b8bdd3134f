package renbevio.app.com.renbevio.main.clean.data.repository

import renbevio.app.com.renbevio.main.clean.data.local.sourse.RemnantDocumentsDetailsDataSource
import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import renbevio.app.com.renbevio.main.clean.domain.repository.RemnantDocumentsDetailsRepository
import kotlinx.coroutines.flow.Flow

class RemnantDocumentsDetailsRepositoryImpl(
    private val dataSource: RemnantDocumentsDetailsDataSource
) : RemnantDocumentsDetailsRepository {
    override fun getAllRemnantDocumentsDetails(): Flow<List<RemnantDocumentsDetailsDomain>> =
        GetAllRemnantDocumentsDetailsMappedFlow(dataSource.getAll())

    override fun getByDocId(docId: String): Flow<RemnantDocumentsDetailsDomain> =
        GetByDocIdRemnantDocumentsDetailsMappedFlow(dataSource.getByDocId(docId))

    override fun getByProductId(productId: String): Flow<RemnantDocumentsDetailsDomain> =
        GetByProductIdRemnantDocumentsDetailsMappedFlow(dataSource.getByProductId(productId))
}
