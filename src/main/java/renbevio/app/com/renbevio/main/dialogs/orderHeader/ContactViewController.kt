/*
 * Wires a Spinner to a string adapter and delegates selection and validation to a handler chosen
 * by isObligate: ObligateFilledSpinner when true, OptionalFilledSpinner otherwise.
 */
package renbevio.app.com.renbevio.main.dialogs.orderHeader

import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import renbevio.app.com.renbevio.R

class ContactViewController(
    private val spinnerView: Spinner,
    private val selectionPosition: Int = RecyclerView.NO_POSITION,
    private val isObligate:Boolean,
    private val data:List<String>,
    private val adapterResLayout:Int = R.layout.spinner_item_order_header,
) : ContactViewHandler {

    val handler:ContactViewHandler by lazy {
        if (isObligate) ObligateFilledSpinner(spinnerView) else OptionalFilledSpinner(spinnerView)
    }

    private val adapter: ArrayAdapter<String>

    init {
        adapter = ArrayAdapter(spinnerView.context,adapterResLayout,data)
    }

    /**
     * Sets the drop-down layout and attaches the adapter on every call before the handler gets the
     * position, so the spinner has its items before the selection is applied.
     */
    override fun select(position: Int) {
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerView.adapter = adapter
        handler.select(position)
    }

    override fun isValid(): Boolean = handler.isValid()


}
