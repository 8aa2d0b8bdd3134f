/*
 * Gives Room access to discount programs, each stored as a program row plus link, order-amount and
 * payment-delay rows. insert writes all of them in one transaction, while getById and getAll
 * return Flows that Room re-queries and re-emits whenever the observed tables change.
 */
package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramEntity
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramLinksTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramOrderAmountTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramPaymentDelayTable
import renbevio.app.com.renbevio.main.clean.data.local.entity.DiscountProgramTable
import kotlinx.coroutines.flow.Flow

@Dao
interface DiscountProgramDao {
    @Transaction
    fun insert(entity: DiscountProgramEntity): Long {
        val id = insertProgramTable(entity.discountProgram)
        entity.linkList.forEach {
            insertProgramLinks(it)
        }
        entity.orderAmountList.forEach {
            insertProgramOrderAmountTable(it)
        }
        entity.delayList.forEach {
            insertProgramPaymentDelayTable(it)
        }
        return id
    }
    /**
     * REPLACE deletes any row whose unique key conflicts and inserts the new one in its place.
     */
    @Insert(entity = DiscountProgramTable::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertProgramTable(programTable: DiscountProgramTable): Long
    @Insert(entity = DiscountProgramLinksTable::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertProgramLinks(programLinksTable: DiscountProgramLinksTable): Long
    @Insert(entity = DiscountProgramOrderAmountTable::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertProgramOrderAmountTable(orderAmountTable: DiscountProgramOrderAmountTable): Long
    @Insert(entity = DiscountProgramPaymentDelayTable::class, onConflict = OnConflictStrategy.REPLACE)
    fun insertProgramPaymentDelayTable(paymentDelayTable: DiscountProgramPaymentDelayTable): Long

    @Transaction
    @Query("SELECT * FROM discount_program WHERE discount_program_id LIKE :discountId")
    fun getById(discountId: String): Flow<DiscountProgramEntity>

    @Transaction
    @Query("SELECT * FROM discount_program")
    fun getAll(): Flow<List<DiscountProgramEntity>>
}
