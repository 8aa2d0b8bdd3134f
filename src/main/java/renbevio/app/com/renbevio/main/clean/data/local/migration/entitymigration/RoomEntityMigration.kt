/*
 * Holds one table's name, column list and CREATE TABLE text, plus a helper that builds a
 * temp_-prefixed name.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

abstract class RoomEntityMigration(val tableName: String, val tableFieldsEnumerationStr: String, val createTableStr: String) {

	fun generateTempTableName(tableName: String) = "temp_$tableName"
}
