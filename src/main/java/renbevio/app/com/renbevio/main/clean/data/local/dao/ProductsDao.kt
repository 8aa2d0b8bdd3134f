/*
 * Gives Room access to products: insert overwrites on key conflict, getById matches product_id
 * exactly, and getAll re-emits the full list whenever the products table changes.
 */
package renbevio.app.com.renbevio.main.clean.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import renbevio.app.com.renbevio.main.clean.data.local.entity.ProductsEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ProductsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: ProductsEntity): Long

    @Transaction
    @Query("SELECT * FROM products WHERE product_id = :id")
    fun getById(id: String): Flow<ProductsEntity>

    @Transaction
    @Query("SELECT * FROM products")
    fun getAll(): Flow<List<ProductsEntity>>
}
