/*
 * Describes how to rebuild the PriceItems table with seven columns and a table-level primary key
 * on Id, for migrateEntity to apply through a temp table.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val priceItemsTable = "PriceItems"
/**
 * Despite the ExtId in the constant's name, the column it names is Id.
 */
const val fieldPriceItemsExtId = "Id"
const val fieldPriceItemsPriceHeaderId = "PriceHeaderId"
const val fieldPriceItemsPriceHeaderName = "PriceHeaderName"
const val fieldPriceItemsProductId = "ProductId"
const val fieldPriceItemsProductName = "ProductName"
const val fieldPriceItemsPrice = "Price"
const val fieldPriceItemsPricePromo = "PricePromo"

private const val priceItemsFieldsEnumeration =
    "$fieldPriceItemsExtId, $fieldPriceItemsPriceHeaderId, $fieldPriceItemsPriceHeaderName, " +
            "$fieldPriceItemsProductId, $fieldPriceItemsProductName, $fieldPriceItemsPrice, $fieldPriceItemsPricePromo"

val priceItemsRoomMigration: RoomEntityMigration = object : RoomEntityMigration(
    tableName = priceItemsTable,
    tableFieldsEnumerationStr = priceItemsFieldsEnumeration,
    createTableStr = createPriceItemsTable(
        tableName = createTempTableStr(priceItemsTable)
    )
) {}

/**
 * Only Id is NOT NULL and keyed, so a NULL or duplicate Id among the old rows makes the copy fail.
 * The statement has no trailing semicolon, which execSQL does not need for a single statement.
 */
private fun createPriceItemsTable(
    tableName: String = priceItemsTable
) = "CREATE TABLE " + tableName +
        " ( [$fieldPriceItemsExtId] TEXT NOT NULL, " +
        "[$fieldPriceItemsPriceHeaderId] TEXT, " +
        "[$fieldPriceItemsPriceHeaderName] TEXT, " +
        "[$fieldPriceItemsProductId] TEXT, " +
        "[$fieldPriceItemsProductName] TEXT, " +
        "[$fieldPriceItemsPrice] REAL, " +
        "[$fieldPriceItemsPricePromo] REAL," +
        "PRIMARY KEY " +
        "($fieldPriceItemsExtId))"
