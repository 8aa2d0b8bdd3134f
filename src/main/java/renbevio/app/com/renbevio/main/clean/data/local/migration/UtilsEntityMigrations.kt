/*
 * Builds SQL text from a RoomEntityMigration's table name, column list and create statement, and
 * runs it against the database.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration

import androidx.sqlite.db.SupportSQLiteDatabase

import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.RoomEntityMigration

// Recreates the table with the new schema: create temp table, copy rows, drop old, rename temp.
fun migrateEntity(database: SupportSQLiteDatabase,
                  roomEntityMigration: RoomEntityMigration){
    val copyDataToTempTable = copyDataToTempTable(roomEntityMigration)
    val dropTable = dropTable(roomEntityMigration)
    val renameTable = renameTable(roomEntityMigration)

    // Order matters: the temp table must exist before rows are copied, and the old table must be
    // dropped before the rename, since renaming onto an existing name fails.
    database.execSQL(roomEntityMigration.createTableStr)
    database.execSQL(copyDataToTempTable)
    database.execSQL(dropTable)
    database.execSQL(renameTable)

}

/**
 * For example "Contacts" gives "temp_Contacts". Entity files create their temp table under this
 * name, while copy and rename use generateTempTableName, so the two must yield the same name.
 */
fun createTempTableStr(tableName: String): String = "temp_$tableName"

private fun copyDataToTempTable (roomEntityMigration: RoomEntityMigration)=
    "INSERT INTO " +
            roomEntityMigration.generateTempTableName(roomEntityMigration.tableName) +
            " (" +
            roomEntityMigration.tableFieldsEnumerationStr +
        ") " +
    "SELECT " +
            roomEntityMigration.tableFieldsEnumerationStr +
        " FROM " +
            roomEntityMigration.tableName

private fun dropTable(roomEntityMigration: RoomEntityMigration) =
    "DROP TABLE " +
            roomEntityMigration.tableName


private fun renameTable(roomEntityMigration: RoomEntityMigration) =
    "ALTER TABLE " +
            roomEntityMigration.generateTempTableName(roomEntityMigration.tableName) +
                " RENAME TO " +
            roomEntityMigration.tableName
