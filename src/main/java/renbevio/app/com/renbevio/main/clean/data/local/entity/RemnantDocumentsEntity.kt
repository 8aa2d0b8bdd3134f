/*
 * Stores remnant documents as Room rows keyed by a string id. Gson names match the column names,
 * so JSON fields such as DocTypeID map straight onto columns. ReturnDocumentsDetailsEntity rows
 * point at id through their RemnantDocID foreign key.
 */
package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import java.util.UUID

/**
 * No table name is given, so Room names the table after the class.
 */
@Entity(
    indices = [Index(value = ["id"])]
)
data class RemnantDocumentsEntity constructor(
    @PrimaryKey
    @ColumnInfo(name = "id")
    val id: String = UUID.randomUUID().toString(),
    @ColumnInfo(name = "DocTypeID")
    @SerializedName("DocTypeID")
    val docTypeID: String?,
    @ColumnInfo(name = "CreateDate")
    @SerializedName("CreateDate")
    val createDate: Double?,
    @ColumnInfo(name = "TwinID")
    @SerializedName("TwinID")
    val twinId: String?,
    @ColumnInfo(name = "TT_ExtID")
    @SerializedName("TT_ExtID")
    val ttExtId: String?,
    @ColumnInfo(name = "VisitID")
    @SerializedName("VisitID")
    val visitID: String?,
    @ColumnInfo(name = "Comment")
    @SerializedName("Comment")
    val comment:String?,
    @ColumnInfo(name = "Sent")
    @SerializedName("Sent")
    val sent: Int?,
    @ColumnInfo(name = "IdPairedOrderFirstForm")
    val idPairedOrderFirstForm: String?,
    @ColumnInfo(name = "IdPairedOrderSecondForm")
    val idPairedOrderSecondForm: String?

)
