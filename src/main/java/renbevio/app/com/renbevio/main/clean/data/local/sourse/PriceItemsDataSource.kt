/*
 * Implements PriceItemsDao by handing every call to the wrapped dao. Read Flows and the insert
 * result are returned exactly as the dao gives them.
 */
package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.PriceItemsDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.PriceItemsEntity
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing price item data.
 */
class PriceItemsDataSource(
    private val dao: PriceItemsDao
) : PriceItemsDao {

    override fun getAll(): Flow<List<PriceItemsEntity>> = dao.getAll()

    override fun getById(id: String): Flow<PriceItemsEntity> = dao.getById(id)

    override fun insert(entity: PriceItemsEntity): Long = dao.insert(entity)

}
