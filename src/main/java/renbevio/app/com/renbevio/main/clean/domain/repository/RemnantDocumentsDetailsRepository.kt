package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.RemnantDocumentsDetailsDomain
import kotlinx.coroutines.flow.Flow

interface RemnantDocumentsDetailsRepository {
    fun getAllRemnantDocumentsDetails(): Flow<List<RemnantDocumentsDetailsDomain>>
    fun getByDocId(docId: String): Flow<RemnantDocumentsDetailsDomain>
    fun getByProductId(productId: String): Flow<RemnantDocumentsDetailsDomain>
}
