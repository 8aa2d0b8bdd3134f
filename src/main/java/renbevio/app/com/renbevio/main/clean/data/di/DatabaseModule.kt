/*
 * Registers one Room database and its DAOs with Koin as singletons, each created lazily on first
 * request; every DAO definition resolves the same database instance.
 */
package renbevio.app.com.renbevio.main.clean.data.di

import androidx.room.Room
import renbevio.app.com.renbevio.main.clean.data.local.db.RenbevioRoomDataBase
import renbevio.app.com.renbevio.main.clean.data.local.migration.Migration905
import org.koin.dsl.module

val databaseModule = module {
    single(createdAtStart = false) {
        // The untyped get() resolves a Context from the Koin graph, so one must be registered
        // before the database is first requested; Migration905 is applied when an existing file
        // needs upgrading.
        Room
            .databaseBuilder(get(), RenbevioRoomDataBase::class.java, "renbevio.db")
            .addMigrations(Migration905())
            .build()
    }
    // Requesting any DAO first creates the database singleton if it does not exist yet.
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().contactsDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().orderHeaderDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().pointsOfSaleDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().priceItemsDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().productsDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().productGroupsDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().remnantDocumentsDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().remnantDocumentsDetailsDao() }
    single(createdAtStart = false) { get<RenbevioRoomDataBase>().discountProgramDao() }
}
