package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

/**
 * Each RemnantDocID must match an existing RemnantDocumentsEntity id. With the default NO_ACTION,
 * deleting a parent that still has details fails.
 */
@Entity(
    foreignKeys = [ForeignKey(entity = RemnantDocumentsEntity::class,
    parentColumns = arrayOf("id"),
    childColumns = arrayOf("RemnantDocID"))
    ],
    primaryKeys = ["RemnantDocID", "ProductID"])
/**
 * RemnantDocID and ProductID form the primary key, so a document holds one detail row per product.
 */
data class ReturnDocumentsDetailsEntity constructor(
    @ColumnInfo(name = "RemnantDocID")
    val remnantDocID: String,
    @ColumnInfo(name = "ProductID")
    val productId: String,
    @ColumnInfo(name = "Quantity")
    val quantity: Double,
    @ColumnInfo(name = "Sent")
    val sent: Double

)
