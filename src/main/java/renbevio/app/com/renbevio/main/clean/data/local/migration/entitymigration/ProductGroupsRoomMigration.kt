/*
 * Describes how the ProductGroups table is rebuilt. Its column names, their comma-separated list
 * and a CREATE TABLE statement for a temporary table are bundled into one RoomEntityMigration
 * object. That object is created once, when the file's top-level values initialise, and
 * getProductGroupsRoomMigration returns the same instance on every call.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val productGroupsTable = "ProductGroups"

const val fieldProductGroupsId = "id"
const val fieldProductGroupsExtId = "extId"
const val fieldProductGroupsName = "name"
const val fieldProductGroupsColor = "color"
const val fieldProductGroupsSortId = "sortId"
const val fieldProductGroupsDescription = "description"
/**
 * Names the six columns in the order the CREATE TABLE text declares them, so the two must change
 * together.
 */
private const val productGroupsFieldsEnumeration = "$fieldProductGroupsId, $fieldProductGroupsExtId, $fieldProductGroupsName, $fieldProductGroupsColor, $fieldProductGroupsSortId, $fieldProductGroupsDescription"

private val productGroupsRoomMigration = object : RoomEntityMigration(
		tableName = productGroupsTable,
		tableFieldsEnumerationStr = productGroupsFieldsEnumeration,
		createTableStr = createProductGroupsTable(tableName = createTempTableStr(productGroupsTable))
) {

}

fun getProductGroupsRoomMigration() = productGroupsRoomMigration

private fun createProductGroupsTable(tableName: String = productGroupsTable) = """CREATE TABLE [$tableName] (
[$fieldProductGroupsId] TEXT NOT NULL,
[$fieldProductGroupsExtId] TEXT,
[$fieldProductGroupsName] TEXT,
[$fieldProductGroupsColor] TEXT,
[$fieldProductGroupsSortId] INTEGER,
[$fieldProductGroupsDescription] TEXT,
PRIMARY KEY ([Id]));"""
