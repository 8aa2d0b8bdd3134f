/*
 * A contract for saving products and observing all of them, or one by id, as Flow streams; insert
 * runs synchronously on the caller's thread.
 */
package renbevio.app.com.renbevio.main.clean.domain.repository

import renbevio.app.com.renbevio.main.clean.domain.entity.ProductsDomain
import kotlinx.coroutines.flow.Flow

interface ProductsRepository {

    fun insert(domain: ProductsDomain): Long

    fun getAllProducts(): Flow<List<ProductsDomain>>

    fun getById(id: String): Flow<ProductsDomain>
}
