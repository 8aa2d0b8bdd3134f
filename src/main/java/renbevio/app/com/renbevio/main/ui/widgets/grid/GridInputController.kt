/*
 * Turns calculator-style key presses on a product grid cell into the cell's new text, which it
 * reports through OnResult. onEdit sorts each key into reset, decimal point or digit and sends it
 * to a handler. Each handler stores the text typed so far in currentEditedProduct and then
 * notifies the result. Typing continues from that stored text only while keys arrive for the same
 * productId. A different product starts from the cell's current value, or from zero for a point,
 * and release clears the stored state.
 */
package renbevio.app.com.renbevio.main.ui.widgets.grid

import android.util.Log
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Products

class GridInputController {
    private var currentEditedProduct: ProductEditable? = null

    private val RESET = "c"
    private val POINT = "."
    private val ZERO = "0"

    fun onEdit(inputString: String, currentCellValue: String, product: Products, onResult: OnResult) {
        when (true) {
            // Branches are tested in order, so "C" or "c" resets regardless of case.
            inputString.isReset() -> onReset(product, onResult)
            inputString.isPoint() -> onEditAsPoint(product, onResult)
            inputString.isNumber() -> {
                // isNumber has already shown that toIntOrNull succeeds, so the !! cannot throw
                // here.
                onEditAsNumber(value = inputString.toIntOrNull()!!, currentCellValue, product, onResult)
            }

            else -> Log.e(
                GridInputController::class.java.simpleName,
                "Not calculator button value! inputString = $inputString currentCellValue = $currentCellValue"
            )
        }
    }

    private fun String.isReset() = this.equals(RESET, ignoreCase = true)

    private fun String.isPoint() = this == POINT

    private fun String.isNumber() = this.toIntOrNull() != null

    private fun onReset(product: Products, onResult: OnResult) {
        // The empty stored text makes the next digit for this product start fresh, while the cell
        // shows "0.0".
        saveStateBeginEditProduct(product, "")
        onResult.notifyResult(
            result = 0f.toString()
        )
    }

    private fun onEditAsPoint(product: Products, onResult: OnResult) {
        // A point is ignored unless the product's unitFactor equals InputType.ODD.typeValue.
        if (getInputType(product) == InputType.EVEN) return
        val previousValueText = currentEditedProduct?.previousValue ?: ZERO
        if (isContinueEdit(product)) {
            val newValue = previousValueText
                .addPointsToStringNumber()
            saveStateBeginEditProduct(product, inputString = newValue)
            // Example: stored "12" becomes "12." and the cell shows "12.0". A second point adds
            // nothing, so stored "12.5" stays as it is and the cell shows "12.50".
            onResult.notifyResult(result = newValue + ZERO)
        } else {
            saveStateBeginEditProduct(
                product,
                inputString = ZERO.addPointsToStringNumber()
            )
            // A point on a new product stores "0." but shows only "0", so the next digit yields
            // for example "0.5".
            onResult.notifyResult(result = ZERO)
        }
    }

    private fun onEditAsNumber(value: Int, currentCellValue: String, product: Products, onResult: OnResult) {
        val valueText = if (isContinueEdit(product)) {
            currentEditedProduct?.previousValue.orEmpty() + value.toString()
        } else {
            // On a new product the digit is appended to the cell's parsed number, and unparseable
            // text is dropped. For example, "3" with 5 gives "35", "3.0" with 5 gives "3.05" and
            // "abc" with 5 gives "5".
            currentCellValue
                .toNumberOrNull()
                ?.toString()
                .orEmpty() + value.toString()
        }
        saveStateBeginEditProduct(product, valueText)
        // The raw text is stored but the shown value is parsed again: stored "07" shows "7". If
        // parsing fails, as with an Int overflow like "9999999999", the state is saved but nothing
        // is notified.
        valueText
            .toNumberOrNull()
            ?.toString()
            ?.let { onResult.notifyResult(result = it) }
    }


    private fun getInputType(product: Products) = if (product.isProductDiscrete()) {
        InputType.ODD
    } else {
        InputType.EVEN
    }

    private fun Products.isProductDiscrete() = unitFactor == InputType.ODD.typeValue

    /**
     * After this the next key starts from the cell's current value, not from stored text.
     */
    fun release() {
        currentEditedProduct = null
    }

    private fun saveStateBeginEditProduct(product: Products, inputString: String) {
        currentEditedProduct = ProductEditable(
            product = product,
            previousValue = inputString,
        )
    }

    private fun String.addPointsToStringNumber() = if (this.contains(POINT)) {
        this
    } else this + POINT

    /**
     * Any text containing a point is parsed as Double, and all other text as Int.
     */
    private fun String.toNumberOrNull(): Number? = if (this.contains(POINT)) {
        this.toDoubleOrNull()
    } else {
        this.toIntOrNull()
    }

    /**
     * Only productId is compared, so a different Products instance with the same id continues the
     * edit; with no saved state the result is false.
     */
    private fun isContinueEdit(product: Products): Boolean {
        return currentEditedProduct?.product?.productId == product.productId
    }

    interface OnResult {
        fun notifyResult(result: String)
    }

    private data class ProductEditable(
        val product: Products,
        val previousValue: String? = null,
    )
}
