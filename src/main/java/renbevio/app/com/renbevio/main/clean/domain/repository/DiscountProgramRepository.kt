/*
 * A contract for storing discount programs and reading them back as Flow streams; insert is not a
 * suspend function, so it runs on the caller's thread.
 */
package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.DiscountProgramDomain
import kotlinx.coroutines.flow.Flow

interface DiscountProgramRepository {

    fun getAll(): Flow<List<DiscountProgramDomain>>
    fun getById(discountId: String): Flow<DiscountProgramDomain>
    fun insert(discountProgramDomain: DiscountProgramDomain): Long
}
