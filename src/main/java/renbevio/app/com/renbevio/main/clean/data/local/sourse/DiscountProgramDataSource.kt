/*
 * Wraps a DiscountProgramDao and implements the same interface by forwarding every call unchanged
 * to it. Callers can depend on the data source while reads and writes still go through the dao.
 * Reads return the dao's Flow as is, and the five insert methods return whatever Long the dao
 * produces.
 */
package renbevio.app.com.renbevio.main.clean.data.local.sourse

import renbevio.app.com.renbevio.main.clean.data.local.dao.DiscountProgramDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramEntity
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramLinksTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramOrderAmountTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramPaymentDelayTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramTable
import kotlinx.coroutines.flow.Flow

/**
 * Main entry point for accessing program data.
 */
class DiscountProgramDataSource(
	private val dao: DiscountProgramDao
) : DiscountProgramDao {

	/**
	 * No filtering or mapping happens here; whatever the dao's Flow emits reaches the caller.
	 */
	override fun getAll(): Flow<List<DiscountProgramEntity>> = dao.getAll()

	override fun getById(discountId: String): Flow<DiscountProgramEntity> = dao.getById(discountId)

	override fun insert(entity: DiscountProgramEntity): Long = dao.insert(entity)

	/**
	 * The four table inserts below are separate calls, and this class does not group them into one
	 * transaction.
	 */
	override fun insertProgramLinks(programLinksTable: DiscountProgramLinksTable): Long = dao.insertProgramLinks(programLinksTable)

	override fun insertProgramOrderAmountTable(orderAmountTable: DiscountProgramOrderAmountTable): Long = dao.insertProgramOrderAmountTable(orderAmountTable)

	override fun insertProgramPaymentDelayTable(paymentDelayTable: DiscountProgramPaymentDelayTable): Long = dao.insertProgramPaymentDelayTable(paymentDelayTable)

	override fun insertProgramTable(programTable: DiscountProgramTable): Long = dao.insertProgramTable(programTable)


}
