/*
 * Describes the rebuild of RemnantDocumentsDetails, a four-column table keyed by document and
 * product. Its column list and a CREATE TABLE statement for a temporary table go into one
 * RoomEntityMigration, which is created once at file initialisation and returned by
 * getRemnantDocumentsDetailsRoomMigration.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val remnantDocumentsDetailsTable = "RemnantDocumentsDetails"

const val fieldRemnantDocumentsDetails_RemnantDocID = "RemnantDocID"
const val fieldRemnantDocumentsDetails_ProductId = "ProductId"
const val fieldRemnantDocumentsDetails_Quantity = "Quantity"
const val fieldRemnantDocumentsDetails_Sent = "Sent"
private const val remnantDocumentsDetailsFieldsEnumeration = "$fieldRemnantDocumentsDetails_RemnantDocID, $fieldRemnantDocumentsDetails_ProductId, $fieldRemnantDocumentsDetails_Quantity, $fieldRemnantDocumentsDetails_Sent"

private val remnantDocumentsDetailsRoomMigration = object : RoomEntityMigration(
		tableName = remnantDocumentsDetailsTable,
		tableFieldsEnumerationStr = remnantDocumentsDetailsFieldsEnumeration,
		createTableStr = createRemnantDocumentsDetailsTable(tableName = createTempTableStr(remnantDocumentsDetailsTable))
) {

}

fun getRemnantDocumentsDetailsRoomMigration() = remnantDocumentsDetailsRoomMigration

/**
 * The primary key spans RemnantDocID and ProductId, so there is one row per document–product pair.
 * Rows (D1, P1) and (D1, P2) can coexist, while a second (D1, P1) violates the key. Both key
 * columns are also NOT NULL.
 */
private fun createRemnantDocumentsDetailsTable(tableName: String = remnantDocumentsDetailsTable) = """CREATE TABLE [$tableName] (
 [$fieldRemnantDocumentsDetails_RemnantDocID] TEXT NOT NULL, 
 [$fieldRemnantDocumentsDetails_ProductId] TEXT NOT NULL, 
 [$fieldRemnantDocumentsDetails_Quantity] REAL , 
 [$fieldRemnantDocumentsDetails_Sent] INTEGER, 
 PRIMARY KEY ([$fieldRemnantDocumentsDetails_RemnantDocID], [$fieldRemnantDocumentsDetails_ProductId]))"""
