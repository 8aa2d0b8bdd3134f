/*
 * Rewrites text as it is typed: commas become dots, and any inserted piece containing the infinity
 * sign becomes "0%". The result always replaces the inserted text.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilterMinMaxCalc implements InputFilter
{

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
    {
        try
        {
            source = source.toString().replace(",",".");

                if(source.toString().contains("\u221E")) {
                    source = "0%";
                }

        }
        catch (Exception e)
        {  }
        return source;
    }

}
