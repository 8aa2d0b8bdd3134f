/*
 * Upgrades the local database from schema 901 to 905. Eight existing tables are rebuilt one after
 * another through migrateEntity, each described by a RoomEntityMigration. Four discount program
 * tables are then created with raw SQL. All statements run on the database handle Room passes to
 * migrate.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.contactsRoomMigration
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.orderHeadersRoomMigration
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.pointOfSaleRoomMigration
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.priceItemsRoomMigration
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.getProductGroupsRoomMigration
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.getProductsRoomMigration
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.getRemnantDocumentsRoomMigration
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.getRemnantDocumentsDetailsRoomMigration

/**
 * Room picks this migration only for an upgrade that starts at version 901 and ends at 905.
 */
class Migration905 : Migration(
    901,
    905
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Tables are rebuilt in list order; if one step throws, the remaining steps do not run and
        // the exception propagates out of migrate.
        listOf(
            contactsRoomMigration,
            orderHeadersRoomMigration,
            pointOfSaleRoomMigration,
            priceItemsRoomMigration,
            getProductGroupsRoomMigration(),
            getProductsRoomMigration(),
            getRemnantDocumentsRoomMigration(),
            getRemnantDocumentsDetailsRoomMigration(),
        ).forEach { migrateEntity(database, it) }
        // The discount program tables are new in 905.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgram` (`Id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `discountProgramTypeId` INTEGER NOT NULL, `priority` INTEGER, `clientIds` TEXT NOT NULL, `contractHeaderId` TEXT, `salePointIds` TEXT NOT NULL, `beginDate` TEXT NOT NULL, `endDate` TEXT NOT NULL, `linkItemTypeId` INTEGER NOT NULL, PRIMARY KEY(`Id`))")
        // After migrate returns, Room checks the resulting tables against its expected schema, so
        // column names, types, nullability and primary keys in these statements must match the
        // entity definitions exactly. IF NOT EXISTS leaves a table already present under that name
        // untouched.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgramLinks` (`id` TEXT NOT NULL, `discountProgramId` TEXT NOT NULL, `discount` REAL NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgramOrderAmount` (`id` TEXT NOT NULL, `discountProgramId` TEXT NOT NULL, `sumMin` REAL NOT NULL, `sumMax` REAL NOT NULL, `discount` REAL NOT NULL, PRIMARY KEY(`id`))")
        database.execSQL("CREATE TABLE IF NOT EXISTS `DiscountProgramPaymentDelay` (`id` TEXT NOT NULL, `discountProgramId` TEXT NOT NULL, `daysMin` INTEGER NOT NULL, `daysMax` INTEGER NOT NULL, `discount` INTEGER NOT NULL, PRIMARY KEY(`id`))")
    }
}
