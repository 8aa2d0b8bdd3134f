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
 * One step from schema 901 straight to 905; Room uses it only for databases at 901, so other
 * starting versions need their own migrations.
 */
class Migration905 : Migration(
    901,
    905
) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Each table is rebuilt independently; an exception from any rebuild leaves migrate, and
        // the tables after it in this list are not touched.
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
    }
}
