package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDetailsDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsDetailsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing remnant document item data.
 */
class RemnantDocumentsDetailsDataSource(
    private val dao: RemnantDocumentsDetailsDao
) : RemnantDocumentsDetailsDao {

    override fun getAll(): Flow<List<RemnantDocumentsDetailsEntity>> = dao.getAll()

    override fun getByDocId(docId: String): Flow<RemnantDocumentsDetailsEntity> = dao.getByDocId(docId)

    override fun getByProductId(productId: String): Flow<RemnantDocumentsDetailsEntity> = dao.getByProductId(productId)

}
