package renbevio.app.com.renbevio.main.clean.data.local.entity

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

//     Прайсы
@Entity
data class PriceItemsEntity(
    @PrimaryKey
    @NonNull
    val id: String,
    val priceHeaderId: String?,
    val priceHeaderName: String?,
    val productId: String?,
    val productName: String?,
    val price: Double?,
    val pricePromo: Double?
)
