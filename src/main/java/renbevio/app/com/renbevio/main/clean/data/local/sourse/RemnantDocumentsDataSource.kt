package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.RemnantDocumentsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing remnant document data.
 */
class RemnantDocumentsDataSource(
    private val dao: RemnantDocumentsDao
) : RemnantDocumentsDao {

    override fun getAll(): Flow<List<RemnantDocumentsEntity>> = dao.getAll()

    override fun getById(id: String): Flow<RemnantDocumentsEntity> = dao.getById(id)

}
