/*
 * Describes how to rebuild the PointsOfSale table: 27 column name constants, the list copied by
 * migrateEntity, and a create statement bound to the temp table name. Only ExtID is required;
 * every other column accepts NULL, so old rows copy over unless an ExtID is NULL or repeated.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val pointsOfSaleTable = "PointsOfSale"
const val fieldPointsOfSaleExtID = "ExtID"
const val fieldPointsOfSaleName = "Name"
const val fieldPointsOfSaleLegalAddress = "LegalAddress"
const val fieldPointsOfSaleStreetAddress = "StreetAddress"
const val fieldPointsOfSaleAddress_1 = "Address_1"
const val fieldPointsOfSaleAddress_2 = "Address_2"
const val fieldPointsOfSaleAddress_3 = "Address_3"
const val fieldPointsOfSaleAddress_4 = "Address_4"
const val fieldPointsOfSaleCustomer_ISIS = "Customer_ISIS"
const val fieldPointsOfSaleTimeInTT = "TimeInTT"
const val fieldPointsOfSaleRecTimeBeg = "RecTimeBeg"
const val fieldPointsOfSaleRecTimeEnd = "RecTimeEnd"
const val fieldPointsOfSaleLatitude = "Latitude"
const val fieldPointsOfSaleLongitude = "Longitude"
const val fieldPointsOfSaleRetailerId = "RetailerId"
/**
 * The stored column name is "Assortformat" with a lowercase f. SQLite matches column names without
 * regard to case, but this text is the name the new table is created with.
 */
const val fieldPointsOfSaleAssortFormat = "Assortformat"
const val fieldPointsOfSaleBranchID = "BranchID"
const val fieldPointsOfSaleBranchName = "BranchName"
const val fieldPointsOfSaleCustomer = "Customer"
const val fieldPointsOfSaleRD = "RD"
const val fieldPointsOfSaleRD_ISIS = "RD_ISIS"
const val fieldPointsOfSaleSegment = "Segment"
const val fieldPointsOfSaleRecDays = "RecDays"
const val fieldPointsOfSaleRecurrence = "Recurrence"
const val fieldPointsOfSaleChannelSaleID = "ChannelSaleID"
const val fieldPointsOfSaleWasVisitThisMonth = "wasVisitThisMonth"
const val fieldPointsOfSaleBanner = "Banner"

/**
 * The same list is used on both sides of the INSERT…SELECT. Columns pair by position, so each name
 * must exist in the old table.
 */
private const val pointsOfSaleFieldsEnumeration = "$fieldPointsOfSaleExtID, " +
        "$fieldPointsOfSaleName, $fieldPointsOfSaleLegalAddress, $fieldPointsOfSaleStreetAddress, " +
        "$fieldPointsOfSaleAddress_1, $fieldPointsOfSaleAddress_2, $fieldPointsOfSaleAddress_3, " +
        "$fieldPointsOfSaleAddress_4, $fieldPointsOfSaleCustomer_ISIS, $fieldPointsOfSaleTimeInTT, " +
        "$fieldPointsOfSaleRecTimeBeg, $fieldPointsOfSaleRecTimeEnd, $fieldPointsOfSaleLatitude, " +
        "$fieldPointsOfSaleLongitude, $fieldPointsOfSaleRetailerId, $fieldPointsOfSaleAssortFormat, " +
        "$fieldPointsOfSaleBranchID, $fieldPointsOfSaleBranchName, $fieldPointsOfSaleCustomer, " +
        "$fieldPointsOfSaleRD, $fieldPointsOfSaleRD_ISIS, $fieldPointsOfSaleSegment, " +
        "$fieldPointsOfSaleRecDays, $fieldPointsOfSaleRecurrence, $fieldPointsOfSaleChannelSaleID, " +
        "$fieldPointsOfSaleWasVisitThisMonth, $fieldPointsOfSaleBanner"

/**
 * Built with the temp name, so the table created here is renamed to PointsOfSale only after the
 * old one is dropped.
 */
val pointOfSaleRoomMigration: RoomEntityMigration = object : RoomEntityMigration(
    tableName = pointsOfSaleTable,
    tableFieldsEnumerationStr = pointsOfSaleFieldsEnumeration,
    createTableStr = createPointOfSaleTable(
        tableName = createTempTableStr(pointsOfSaleTable)
    )
) {}

private fun createPointOfSaleTable(
    tableName: String = pointsOfSaleTable
) = "CREATE TABLE " + tableName +
        " ( [$fieldPointsOfSaleExtID] TEXT PRIMARY KEY NOT NULL, " +
        "[$fieldPointsOfSaleName] TEXT, " +
        "[$fieldPointsOfSaleLegalAddress]\tTEXT, " +
        "[$fieldPointsOfSaleStreetAddress] TEXT," +
        "[$fieldPointsOfSaleAddress_1] TEXT, " +
        "[$fieldPointsOfSaleAddress_2] TEXT, " +
        "[$fieldPointsOfSaleAddress_3] TEXT, " +
        "[$fieldPointsOfSaleAddress_4] TEXT, " +
        "[$fieldPointsOfSaleCustomer_ISIS] TEXT, " +
        "[$fieldPointsOfSaleTimeInTT] INTEGER, " +
        "[$fieldPointsOfSaleRecTimeBeg] REAL,  " +
        "[$fieldPointsOfSaleRecTimeEnd] REAL," +
        "[$fieldPointsOfSaleLatitude] REAL, " +
        "[$fieldPointsOfSaleLongitude] REAL, " +
        "[$fieldPointsOfSaleRetailerId]  TEXT, " +
        "[$fieldPointsOfSaleAssortFormat]  TEXT, " +
        "[$fieldPointsOfSaleBranchID]  TEXT, " +
        "[$fieldPointsOfSaleBranchName] TEXT, " +
        "[$fieldPointsOfSaleCustomer] TEXT, " +
        "[$fieldPointsOfSaleRD] TEXT, " +
        "[$fieldPointsOfSaleRD_ISIS] TEXT,  " +
        "[$fieldPointsOfSaleSegment] TEXT, " +
        "[$fieldPointsOfSaleRecDays] INTEGER, " +
        "[$fieldPointsOfSaleRecurrence] INTEGER DEFAULT(2), " +
        "[$fieldPointsOfSaleChannelSaleID] TEXT, " +
        "[$fieldPointsOfSaleWasVisitThisMonth] INTEGER, " +
        "[$fieldPointsOfSaleBanner] TEXT);"
