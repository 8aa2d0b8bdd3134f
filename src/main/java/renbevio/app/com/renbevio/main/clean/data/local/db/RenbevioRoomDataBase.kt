/*
 * Declares the Room database that registers twelve entity classes as tables and exposes nine
 * abstract DAO accessors, whose implementations Room generates at compile time. Callers get the
 * generated instance from Room and reach every table only through these DAOs.
 * DiscountProgramEntity is not listed because it is a relation holder rather than a table.
 */
package renbevio.app.com.renbevio.main.clean.data.local.db

import androidx.room.Database
import androidx.room.RoomDatabase
import renbevio.app.com.renbevio.main.clean.data.local.dao.ContactsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.DiscountProgramDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.OrderHeaderDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.PointsOfSaleDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.PriceItemsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductGroupsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.ProductsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDao
import renbevio.app.com.renbevio.main.clean.data.local.dao.RemnantDocumentsDetailsDao
import renbevio.app.com.renbevio.main.clean.data.local.entity.*

@Database(
    entities = [
        ContactsEntity::class, DiscountProgramTable::class, DiscountProgramLinksTable::class,
        DiscountProgramOrderAmountTable::class, DiscountProgramPaymentDelayTable::class,
        OrderHeaderEntity::class, RemnantDocumentsEntity::class,
        RemnantDocumentsDetailsEntity::class, PointsOfSaleEntity::class, ProductsEntity::class,
        ProductGroupsEntity::class, PriceItemsEntity::class,
    ], version = 1, exportSchema = false
)
/**
 * The schema is at version 1 with export turned off. Changing any listed entity's columns
 * therefore needs a version increase and a migration, or Room rejects the existing database file
 * when it opens it.
 */
abstract class RenbevioRoomDataBase : RoomDatabase() {

    abstract fun contactsDao(): ContactsDao
    abstract fun discountProgramDao(): DiscountProgramDao
    abstract fun orderHeaderDao(): OrderHeaderDao
    abstract fun remnantDocumentsDao(): RemnantDocumentsDao
    abstract fun remnantDocumentsDetailsDao(): RemnantDocumentsDetailsDao
    abstract fun pointsOfSaleDao(): PointsOfSaleDao
    abstract fun productsDao(): ProductsDao
    abstract fun productGroupsDao(): ProductGroupsDao
    abstract fun priceItemsDao(): PriceItemsDao

    companion object {
        /**
         * File name of the database, kept as a compile-time constant so it can be read without an
         * instance.
         */
        const val DATABASE_NAME = "renbevio.db"
    }
}
