/*
 * Describes how the Products table is rebuilt. Twenty-seven column names, a comma-separated list
 * of them and a CREATE TABLE statement for a temporary table are bundled into one
 * RoomEntityMigration object. The object is built once, when the file's top-level values
 * initialise, so createTempTableStr and createProductsTable each run a single time.
 * getProductsRoomMigration always returns that same instance.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val productsTable = "Products"

const val fieldProductId = "ProductId"
const val fieldProductExtID = "ExtID"
const val fieldProductName = "Name"
const val fieldProductSubBrandId = "SubBrandId"
const val fieldProductPerPack = "PerPack"
const val fieldProductPerCase = "PerCase"
const val fieldProductPerPall = "PerPall"
const val fieldProductUnitWeight = "UnitWeight"
const val fieldProductVolume = "Volume"
const val fieldProductShelfLife = "ShelfLife"
const val fieldProductItemTax = "ItemTax"
const val fieldProductItemExt = "ItemExt"
const val fieldProductLicense = "License"
const val fieldProductEAN = "EAN"
const val fieldProductPhotoName = "PhotoName"
const val fieldProductPhotoChangeDateTime = "PhotoChangeDateTime"
const val fieldProductUnitFactor = "UnitFactor"
const val fieldProductCategoryName = "CategoryName"
const val fieldProductFindName = "FindName"
const val fieldProductIsNew = "IsNew"
const val fieldProductUnitId = "UnitId"
const val fieldProductQuantity = "Quantity"
const val fieldProductGroupId = "GroupId"
const val fieldProductCategoryId = "CategoryId"
const val fieldProductSortId = "SortId"
const val fieldProductManufacturerId = "ManufacturerId"
const val fieldProductBrandId = "BrandId"
/**
 * Holds all twenty-seven column names in the exact order of the CREATE TABLE text below, so
 * position n in this list and column n of the table name the same field. A column added in one
 * place must also be added in the other.
 */
private const val productsFieldsEnumeration = "$fieldProductId, $fieldProductExtID, $fieldProductName, $fieldProductSubBrandId, $fieldProductPerPack, $fieldProductPerCase, $fieldProductPerPall, $fieldProductUnitWeight, $fieldProductVolume, $fieldProductShelfLife, $fieldProductItemTax, $fieldProductItemExt, $fieldProductLicense, $fieldProductEAN, $fieldProductPhotoName, $fieldProductPhotoChangeDateTime, $fieldProductUnitFactor, $fieldProductCategoryName, $fieldProductFindName, $fieldProductIsNew, $fieldProductUnitId, $fieldProductQuantity, $fieldProductGroupId, $fieldProductCategoryId, $fieldProductSortId, $fieldProductManufacturerId, $fieldProductBrandId"

/**
 * The anonymous subclass adds nothing. RoomEntityMigration declares no abstract members, so an
 * empty body is enough to instantiate it.
 */
private val productsRoomMigration = object : RoomEntityMigration(
	tableName = productsTable,
	tableFieldsEnumerationStr = productsFieldsEnumeration,
	createTableStr = createProductsTable(tableName = createTempTableStr(productsTable))
) {

}

fun getProductsRoomMigration() = productsRoomMigration

/**
 * Only called here with the temporary name; the default would target Products itself. Unlike the
 * other tables, these column names are unbracketed. NOT NULL on the TEXT primary key matters
 * because SQLite otherwise lets a non-INTEGER primary key hold NULL. Photo change times are stored
 * as REAL.
 */
private fun createProductsTable(tableName: String = productsTable) = """CREATE TABLE [$tableName] (
    $fieldProductId           TEXT PRIMARY KEY NOT NULL,
    $fieldProductExtID               TEXT,
    $fieldProductName                TEXT,
    $fieldProductSubBrandId          TEXT,
    $fieldProductPerPack             REAL,
    $fieldProductPerCase             INTEGER,
    $fieldProductPerPall             INTEGER,
    $fieldProductUnitWeight          REAL,
    $fieldProductVolume              INTEGER,
    $fieldProductShelfLife           INTEGER,
    $fieldProductItemTax             REAL,
    $fieldProductItemExt             TEXT,
    $fieldProductLicense             TEXT,
    $fieldProductEAN                 TEXT,
    $fieldProductPhotoName           TEXT,
    $fieldProductPhotoChangeDateTime REAL,
    $fieldProductUnitFactor          INTEGER,
    $fieldProductCategoryName        TEXT,
    $fieldProductFindName            TEXT, 
    $fieldProductIsNew               INTEGER, 
    $fieldProductUnitId              INTEGER, 
    $fieldProductQuantity            REAL, 
    $fieldProductGroupId             TEXT,
    $fieldProductCategoryId          TEXT,    $fieldProductSortId              INTEGER,
    $fieldProductManufacturerId      TEXT,
    $fieldProductBrandId             TEXT
);"""
