/*
 * Describes how to rebuild the Contacts table: column name constants, the comma-separated column
 * list used for copying, and a create statement aimed at the temp name. contactsRoomMigration
 * bundles these for migrateEntity.
 */
package renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration

import renbevio.app.com.renbevio.main.clean.data.local.migration.createTempTableStr

const val contactsTable = "Contacts"
const val fieldContactsExtID = "ExtID"
const val fieldContactsTwinID = "TwinID"
const val fieldContactsFIO = "FIO"
const val fieldContactsPosition = "Position"
const val fieldContactsPhone = "Phone"
const val fieldContactsEmail = "Email"
const val fieldContactsComments = "Comments"
const val fieldContactsSent = "Sent"

/**
 * Column order here need not follow the table, because the same list is used on both sides of the
 * INSERT…SELECT.
 */
private const val contactsFieldsEnumeration = "$fieldContactsExtID, $fieldContactsTwinID, " +
        "$fieldContactsFIO, $fieldContactsPosition, $fieldContactsPhone, $fieldContactsEmail, " +
        "$fieldContactsComments, $fieldContactsSent"

val contactsRoomMigration: RoomEntityMigration = object : RoomEntityMigration(
    tableName = contactsTable,
    tableFieldsEnumerationStr = contactsFieldsEnumeration,
    createTableStr = createContactsTable(createTempTableStr(contactsTable))
) {}

private fun createContactsTable(
    tableName: String = contactsTable
) = "CREATE TABLE $tableName " +
        "([$fieldContactsExtID] TEXT PRIMARY KEY NOT NULL, " +
        "[$fieldContactsTwinID] TEXT NOT NULL, " +
        "[$fieldContactsFIO] TEXT, " +
        "[$fieldContactsPosition] TEXT , " +
        "[$fieldContactsPhone] TEXT, " +
        "[$fieldContactsEmail] TEXT, " +
        "[$fieldContactsComments] TEXT,  " +
        "[$fieldContactsSent] INTEGER DEFAULT(1));"
