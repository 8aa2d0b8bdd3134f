/*
 * A contact form that sends the user's name, company, phone and message as an email through
 * whatever mail app the user picks. When the starting intent carries a country id,
 * CallNumbersUtils fills the phone and messenger rows for that country. The send button first runs
 * checkFields. It builds the email only when every field is filled, using the company as subject
 * and a body of message, name, phone and company, one per line.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.utils.CallNumbersUtils;

public class SendMailActivity extends RenbevioActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_mail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.contact_us);
        Button sendMail = findViewById(R.id.send_mail);
        final EditText inputPhone = findViewById(R.id.input_phone_send);
        EditText inputText = findViewById(R.id.input_text_mess);
        EditText inputName = findViewById(R.id.input_send_name);
        EditText inputCompany = findViewById(R.id.input_company);
        Bundle args = getIntent().getExtras();
        if (args != null) {
            String countryId = args.getString(ChooseCountryActivity.COUNTRY_ID);
            // Without a country id the phone and messenger rows keep their layout defaults.
            if (countryId != null)
                CallNumbersUtils.setFieldsByCountry((LinearLayout) findViewById(R.id.ip_phone_1), (LinearLayout) findViewById(R.id.ip_phone_2), (LinearLayout) findViewById(R.id.ip_phone_3),
                        (LinearLayout) findViewById(R.id.ip_viber), (LinearLayout) findViewById(R.id.ip_telegram), countryId, this);
        }
        sendMail.setOnClickListener((v) -> {
            if (checkFields(inputName, inputText, inputPhone, inputCompany)) {
                Intent email = new Intent(Intent.ACTION_SEND);
                // The rfc822 type steers the chooser toward email apps instead of every app that
                // accepts text.
                email.setType("message/rfc822");
                email.putExtra(Intent.EXTRA_EMAIL, new String[]{"contact@mail.example"});
                email.putExtra(Intent.EXTRA_SUBJECT, inputCompany.getText());
                // Body example: message "Hi", name "Ann", phone "123", company "Shop" gives
                // "Hi\nAnn\n123\nShop".
                email.putExtra(Intent.EXTRA_TEXT, inputText.getText() + "\n" + inputName.getText() + "\n" + inputPhone.getText() + "\n" + inputCompany.getText());

                try {
                    startActivity(Intent.createChooser(email, getString(R.string.sending)));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(SendMailActivity.this, R.string.not_inst_mail_clients, Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
        }

        // Home is handled by going back, but the call still falls through to super.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Checks all four fields without stopping at the first failure, so every empty field shows its
     * error at once, and filled fields have old errors cleared.
     */
    private boolean checkFields(EditText inputName, EditText inputText, EditText inputPhone, EditText inputCompany) {
        boolean result = true;
        String name = inputName.getText().toString();
        String text = inputText.getText().toString();
        String pttone = inputPhone.getText().toString();
        String company = inputCompany.getText().toString();
        if (name.isEmpty()) {
            inputName.setError(getString(R.string.req_field));
            result = false;
        } else {
            inputName.setError(null);
        }
        if (company.isEmpty()) {
            inputCompany.setError(getString(R.string.req_field));
            result = false;
        } else {
            inputCompany.setError(null);
        }
        if (text.isEmpty()) {
            inputText.setError(getString(R.string.req_field));
            result = false;
        } else {
            inputText.setError(null);
        }
        // The phone only has to be non-empty to pass; an empty one gets the incorrect-phone
        // message.
        if (pttone.isEmpty()) {
            PhoneNumberUtils.isGlobalPhoneNumber(inputPhone.getText().toString());
            inputPhone.setError(getString(R.string.incor_phone));
            result = false;
        } else
            inputPhone.setError(null);
        return result;
    }
}
