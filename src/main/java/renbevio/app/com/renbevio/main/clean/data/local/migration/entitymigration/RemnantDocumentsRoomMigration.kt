/*
 * Describes the rebuild of RemnantDocuments. Ten column names, their comma-separated list and a
 * CREATE TABLE statement for a temporary table go into one RoomEntityMigration. That object is
 * built once, when the file's top-level values initialise, and getRemnantDocumentsRoomMigration
 * returns it each time.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val remnantDocumentsTable = "RemnantDocuments"

const val fieldRemnantDocumentsId = "id"
const val fieldRemnantDocumentsDocTypeID = "DocTypeID"
const val fieldRemnantDocumentsCreateDate = "CreateDate"
const val fieldRemnantDocumentsTwinId = "TwinId"
const val fieldRemnantDocumentsTtExtId = "TtExtId"
const val fieldRemnantDocumentsVisitID = "VisitID"
const val fieldRemnantDocumentsComment = "Comment"
const val fieldRemnantDocumentsSent = "Sent"
const val fieldRemnantDocumentsIdPairedOrderFirstForm = "idPairedOrderFirstForm"
const val fieldRemnantDocumentsIdPairedOrderSecondForm = "idPairedOrderSecondForm"
/**
 * Names the ten columns in the same order as the CREATE TABLE text; keep the two in step when
 * editing either.
 */
private const val remnantDocumentsFieldsEnumeration = "$fieldRemnantDocumentsId, $fieldRemnantDocumentsDocTypeID, $fieldRemnantDocumentsCreateDate, $fieldRemnantDocumentsTwinId, $fieldRemnantDocumentsTtExtId, $fieldRemnantDocumentsVisitID, $fieldRemnantDocumentsComment, $fieldRemnantDocumentsSent, $fieldRemnantDocumentsIdPairedOrderFirstForm, $fieldRemnantDocumentsIdPairedOrderSecondForm"

private val remnantDocumentsRoomMigration = object : RoomEntityMigration(
		tableName = remnantDocumentsTable,
		tableFieldsEnumerationStr = remnantDocumentsFieldsEnumeration,
		createTableStr = createRemnantDocumentsTable(tableName = createTempTableStr(remnantDocumentsTable))
) {

}

fun getRemnantDocumentsRoomMigration() = remnantDocumentsRoomMigration

/**
 * Only id is NOT NULL, and it is the sole primary key, so each id appears at most once; every
 * other column may be NULL. CreateDate is stored as REAL and Sent as INTEGER.
 */
private fun createRemnantDocumentsTable(tableName: String = remnantDocumentsTable) = """CREATE TABLE [$tableName] (
[$fieldRemnantDocumentsId] TEXT NOT NULL, 
[$fieldRemnantDocumentsDocTypeID] TEXT, 
[$fieldRemnantDocumentsCreateDate] REAL, 
[$fieldRemnantDocumentsTwinId] TEXT, 
[$fieldRemnantDocumentsTtExtId] TEXT, 
[$fieldRemnantDocumentsVisitID] TEXT, 
[$fieldRemnantDocumentsComment] TEXT, 
[$fieldRemnantDocumentsSent] INTEGER, 
[$fieldRemnantDocumentsIdPairedOrderFirstForm] TEXT, 
[$fieldRemnantDocumentsIdPairedOrderSecondForm] TEXT, 
PRIMARY KEY (id))"""
