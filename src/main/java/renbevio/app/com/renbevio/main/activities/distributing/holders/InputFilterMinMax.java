package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMax implements InputFilter
{
    private  final int min = Integer.parseInt("0");
    private  final int max = Integer.parseInt("100");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        try
        {
            String s = source.subSequence(start, end).toString();
            // The new text replaces the selection in the current text, and "%" is removed. With "9"
            // present, typing "5" after it gives 95 and is kept. With "10" present, typing "1"
            // gives 101 or 110 and is dropped. An edit that leaves the field empty is kept.
            String result = (dest.subSequence(0, dstart) + s + dest.subSequence(dend, dest.length())).replace("%","");
            if (result.isEmpty())
                return null;
            int input = Integer.parseInt(result);
            if (isInRange(min, max, input))
                return null;
        }
        catch (NumberFormatException e)
        { e.printStackTrace(); }
        // Returning "" rejects the edit, as does text that is not a number.
        return "";
    }

    private boolean isInRange(int a, int b, int c) {
        // Both bounds are inclusive, and they are accepted in either order.
        return b > a ? c >= a && c <= b : c >= b && c <= a;}
}
