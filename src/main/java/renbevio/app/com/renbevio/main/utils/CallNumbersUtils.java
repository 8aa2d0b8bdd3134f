/*
 * Wires the contact rows of a support screen to their actions. The Telegram and Viber rows each
 * open a fixed URI through an ACTION_VIEW intent. The phone rows are filled according to a country
 * code: most codes get one number in the first row and hide the other two, while "ua" and any
 * unrecognised code get three numbers. setPhoneCaller does the wiring for each phone row,
 * attaching a listener that opens the dialer with that row's number.
 */
package renbevio.app.com.renbevio.main.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.activities.RenbevioActivity;

//класс подставляет нужные контактные телефоны для страны
public class CallNumbersUtils {

    private static final String CONTRACTS_MD = "";
    private static final String CONTRACTS_RU = "";
    private static final String CONTRACTS_KG = "";
    private static final String CONTRACTS_KZ = "";
    private static final String CONTRACTS_UA = "";
    private static final String CONTRACTS_UA_1 = "";
    private static final String CONTRACTS_UA_2 = "";
    private static final String CONTRACTS_BY = "";
    private static final String CONTRACTS_AZ = "";
    private static final String CONTRACTS_TELEGA = "https://t.me/demoSupport_bot";
    private static final String CONTRACTS_VIBER = "viber://pa?chatURI=demosupport";

    /**
     * countryCode must not be null, because toLowerCase is called on it directly. Matching is
     * case-insensitive, so "RU" and "ru" pick the same branch. Every branch returns, so nothing
     * runs after the switch. Each phone layout must contain the matching label id, or findViewById
     * returns null and setText throws.
     */
    public static void setFieldsByCountry(LinearLayout phone_1, LinearLayout phone_2, LinearLayout phone_3, LinearLayout viber, LinearLayout Telegramm, String countryCode, RenbevioActivity activity) {

        Telegramm.setOnClickListener(view -> {
            //открыть в Телеграмме чат с ботом
            try {
                // Any failure to start the activity is only printed here, so the user sees nothing
                // if no app handles the link.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CONTRACTS_TELEGA)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        viber.setOnClickListener(view -> {
            //открыть Viber и начать чат
            try {
                // If no installed app handles the viber scheme, startActivity throws
                // (ActivityNotFoundException). The catch then shows the viber_no_inst message as a
                // short toast.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CONTRACTS_VIBER)));
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, activity.getResources().getString(R.string.viber_no_inst), Toast.LENGTH_SHORT).show();
            }
        });

        switch (countryCode.toLowerCase()) {
            case "by": {
                setPhoneCaller(phone_1, CONTRACTS_BY, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");
                // Single-number countries use GONE rather than INVISIBLE, so the hidden rows take
                // no layout space.
                phone_2.setVisibility(View.GONE);
                phone_3.setVisibility(View.GONE);
                return;
            }
            case "kg": {
                setPhoneCaller(phone_1, CONTRACTS_KG, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");
                phone_2.setVisibility(View.GONE);
                phone_3.setVisibility(View.GONE);
                return;
            }
            case "kz": {
                setPhoneCaller(phone_1, CONTRACTS_KZ, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");
                phone_2.setVisibility(View.GONE);
                phone_3.setVisibility(View.GONE);
                return;
            }
            case "md": {
                setPhoneCaller(phone_1, CONTRACTS_MD, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");
                phone_2.setVisibility(View.GONE);
                phone_3.setVisibility(View.GONE);
                return;
            }
            case "ru": {
                setPhoneCaller(phone_1, CONTRACTS_RU, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");
                phone_2.setVisibility(View.GONE);
                phone_3.setVisibility(View.GONE);
                return;
            }
            // Ukraine is the only listed code that fills all three rows, each with its own number
            // constant and its own label id.
            case "ua": {
                setPhoneCaller(phone_1, CONTRACTS_UA, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");

                setPhoneCaller(phone_2, CONTRACTS_UA_1, activity);
                textPhone = phone_2.findViewById(R.id.text_ip_phone_2);
                textPhone.setText("");

                setPhoneCaller(phone_3, CONTRACTS_UA_2, activity);
                textPhone = phone_3.findViewById(R.id.text_ip_phone_3);
                textPhone.setText("");
                return;
            }
            case "az": {
                setPhoneCaller(phone_1, CONTRACTS_AZ, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");
                phone_2.setVisibility(View.GONE);
                phone_3.setVisibility(View.GONE);
                return;
            }
            // An unknown or unlisted code, for example "de", falls through to the same three
            // numbers as "ua".
            default: {
                setPhoneCaller(phone_1, CONTRACTS_UA, activity);
                TextView textPhone = phone_1.findViewById(R.id.text_ip_phone_1);
                textPhone.setText("");

                setPhoneCaller(phone_2, CONTRACTS_UA_1, activity);
                textPhone = phone_2.findViewById(R.id.text_ip_phone_2);
                textPhone.setText("");

                setPhoneCaller(phone_3, CONTRACTS_UA_2, activity);
                textPhone = phone_3.findViewById(R.id.text_ip_phone_3);
                textPhone.setText("");
                return;
            }
        }
    }

    /**
     * The number is captured when the listener is created, so changing a constant later does not
     * affect listeners that are already attached.
     */
    private static void setPhoneCaller(LinearLayout phone, String phoneCaller, Context context) {
        phone.setOnClickListener(view -> {
            // ACTION_DIAL only opens the dialer with the number filled in; it does not place the
            // call itself.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            // Uri.encode escapes characters such as '+' or '#' before the string is parsed, so
            // they reach the dialer intact.
            callIntent.setData(Uri.parse("" + Uri.encode(phoneCaller)));
            // FLAG_ACTIVITY_NEW_TASK lets the intent start even when the given Context is not an
            // Activity.
            callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(callIntent);
        });
    }
}
