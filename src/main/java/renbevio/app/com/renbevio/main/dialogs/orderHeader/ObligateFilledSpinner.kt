package renbevio.app.com.renbevio.main.dialogs.orderHeader

import android.widget.AdapterView
import android.widget.Spinner

/**
 * A contact spinner that must hold a selection.
 */
class ObligateFilledSpinner(private val spinner: Spinner) : ContactViewHandler {
    override fun select(position: Int) {
        if (position != AdapterView.INVALID_POSITION) spinner.setSelection(position)
    }

    override fun isValid(): Boolean = spinner.selectedItemPosition != AdapterView.INVALID_POSITION
}
