/*
 * Reformats an EditText's content as currency after each edit. All non-digits are dropped, the
 * digits are read as cents, and the text is shown in the default locale's currency format.
 */
package renbevio.app.com.renbevio.main.controlls.keyboards;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.NumberFormat;

public class MoneyTextWatcher implements TextWatcher {

    /**
     * Weak, so the watcher does not keep the view alive.
     */
    private final WeakReference<EditText> editTextWeakReference;

    public MoneyTextWatcher(EditText editText){
        editTextWeakReference = new WeakReference<EditText>(editText);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        EditText editText = editTextWeakReference.get();
        if (editText == null) return;
        String s = editable.toString();
        if (s.isEmpty()) return;
        // Detached while rewriting, or setText would re-enter this method.
        editText.removeTextChangedListener(this);
        String cleanString = s.replaceAll("[^0-9]", "");
        if (cleanString.isEmpty()) {
            editText.addTextChangedListener(this);
            return;
        }
        // "$12.345" becomes "12345", then 12345.00, then 123.45 after division. The result keeps
        // scale 2 because divide with only a rounding mode keeps the dividend's scale.
        BigDecimal parsed = new BigDecimal(cleanString).setScale(2, BigDecimal.ROUND_FLOOR)
                .divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
        String formatted = NumberFormat.getCurrencyInstance().format(parsed);
        editText.setText(formatted);
        // Moves the cursor to the end so typing keeps appending digits.
        editText.setSelection(formatted.length());
        editText.addTextChangedListener(this);
    }
}
