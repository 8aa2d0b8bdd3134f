/*
 * Describes how to rebuild the OrderHeaders table with 27 columns. Column name constants feed both
 * the copy list and the create statement, and orderHeadersRoomMigration binds them to the temp
 * table name for migrateEntity. The old table must already contain every listed column for the
 * copy to work.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val OrderHeadersTable = "OrderHeaders"
const val fieldOrderHeadersID = "ID"
const val fieldOrderHeadersCode = "Code"
const val fieldOrderHeadersDocTypeID = "DocTypeID"
const val fieldOrderHeadersTwinID = "TwinID"
const val fieldOrderHeadersEmployeeExtID = "EmployeeExtID"
const val fieldOrderHeadersCreateDate = "CreateDate"
const val fieldOrderHeadersDocDate = "DocDate"
const val fieldOrderHeadersUploadDate = "UploadDate"
const val fieldOrderHeadersDelayLimit = "DelayLimit"
const val fieldOrderHeadersDocSum = "DocSum"
const val fieldOrderHeadersDocTaxSum = "DocTaxSum"
const val fieldOrderHeadersTotalSum = "TotalSum"
const val fieldOrderHeadersPrepSum = "PrepSum"
const val fieldOrderHeadersPriceHeaderExtID = "PriceHeaderExtID"
const val fieldOrderHeadersComments = "Comments"
const val fieldOrderHeadersRGB = "RGB"
const val fieldOrderHeadersPayment = "Payment"
const val fieldOrderHeadersVisitID = "VisitID"
const val fieldOrderHeadersWarehouseExtID = "WarehouseExtID"
const val fieldOrderHeadersPromoDiscountSum = "PromoDiscountSum"
const val fieldOrderHeadersDeliveryTimeFrom = "DeliveryTimeFrom"
const val fieldOrderHeadersDeliveryTimeTo = "DeliveryTimeTo"
const val fieldOrderHeadersContactExtID = "ContactExtID"
const val fieldOrderHeadersExtStatus = "ExtStatus"
const val fieldOrderHeadersSent = "Sent"
/**
 * These two column names start in lowercase, unlike the rest. The same constants are used in the
 * copy list and in the create statement, so the spelling stays consistent across both.
 */
const val fieldOrderHeadersIdPairedOrderOtherForm = "idPairedOrderOtherForm"
const val fieldOrderHeadersIdPairedRemnantDocument = "idPairedRemnantDocument"

/**
 * Every column of the new table appears here exactly once, so no column is left to its default
 * during the copy. A new column belongs in this list only if the old table already has it;
 * otherwise the SELECT fails.
 */
private const val orderHeadersFieldsEnumeration = "$fieldOrderHeadersID, $fieldOrderHeadersCode, " +
        "$fieldOrderHeadersDocTypeID, $fieldOrderHeadersTwinID, $fieldOrderHeadersEmployeeExtID, " +
        "$fieldOrderHeadersCreateDate, $fieldOrderHeadersDocDate, $fieldOrderHeadersUploadDate, " +
        "$fieldOrderHeadersDelayLimit, $fieldOrderHeadersDocSum, $fieldOrderHeadersDocTaxSum, " +
        "$fieldOrderHeadersTotalSum, $fieldOrderHeadersPrepSum, $fieldOrderHeadersPriceHeaderExtID, " +
        "$fieldOrderHeadersComments, $fieldOrderHeadersRGB, $fieldOrderHeadersPayment, " +
        "$fieldOrderHeadersVisitID, $fieldOrderHeadersWarehouseExtID, $fieldOrderHeadersPromoDiscountSum, " +
        "$fieldOrderHeadersDeliveryTimeFrom, $fieldOrderHeadersDeliveryTimeTo, " +
        "$fieldOrderHeadersContactExtID, $fieldOrderHeadersExtStatus, $fieldOrderHeadersSent, " +
        "$fieldOrderHeadersIdPairedOrderOtherForm, $fieldOrderHeadersIdPairedRemnantDocument"

/**
 * createTableStr is built once, when this value is initialized, with the temp name from
 * createTempTableStr rather than the default OrderHeaders.
 */
val orderHeadersRoomMigration: RoomEntityMigration = object : RoomEntityMigration(
    tableName = OrderHeadersTable,
    tableFieldsEnumerationStr = orderHeadersFieldsEnumeration,
    createTableStr = createOrderHeadersTable(
        tableName = createTempTableStr(OrderHeadersTable)
    )
) {}

private fun createOrderHeadersTable(tableName: String = OrderHeadersTable) =
    "CREATE TABLE $tableName (" +
            "[$fieldOrderHeadersID] TEXT PRIMARY KEY NOT NULL, " +
            "[$fieldOrderHeadersCode] TEXT, " +
            "[$fieldOrderHeadersDocTypeID] TEXT, " +
            "[$fieldOrderHeadersTwinID] TEXT NOT NULL, " +
            "[$fieldOrderHeadersEmployeeExtID] TEXT NOT NULL, " +
            "[$fieldOrderHeadersCreateDate] TEXT NOT NULL, " +
            "[$fieldOrderHeadersDocDate] TEXT NOT NULL, " +
            "[$fieldOrderHeadersUploadDate] TEXT, " +
            "[$fieldOrderHeadersDelayLimit] INTEGER NOT NULL, " +
            "[$fieldOrderHeadersDocSum] REAL NOT NULL, " +
            "[$fieldOrderHeadersDocTaxSum] REAL NOT NULL, " +
            "[$fieldOrderHeadersTotalSum] REAL NOT NULL, " +
            "[$fieldOrderHeadersPrepSum] REAL NOT NULL, " +
            "[$fieldOrderHeadersPriceHeaderExtID] TEXT, " +
            "[$fieldOrderHeadersComments] TEXT, " +
            "[$fieldOrderHeadersRGB] TEXT, " +
            "[$fieldOrderHeadersPayment] TEXT, " +
            "[$fieldOrderHeadersVisitID] TEXT, " +
            "[$fieldOrderHeadersWarehouseExtID] TEXT NOT NULL, " +
            "[$fieldOrderHeadersPromoDiscountSum] REAL, " +
            "[$fieldOrderHeadersDeliveryTimeFrom] TEXT NOT NULL, " +
            "[$fieldOrderHeadersDeliveryTimeTo] TEXT NOT NULL, " +
            "[$fieldOrderHeadersContactExtID] TEXT, " +
            "[$fieldOrderHeadersExtStatus] TEXT, " +
            "[$fieldOrderHeadersSent] INTEGER, " +
            "[$fieldOrderHeadersIdPairedOrderOtherForm] TEXT, " +
            "[$fieldOrderHeadersIdPairedRemnantDocument] TEXT" +
            ");"
