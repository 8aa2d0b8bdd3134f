/*
 * Lets the user pick a country from seven text views in an included layout. Each one opens
 * SendMailActivity with a two-letter code stored under the COUNTRY_ID extra. The up arrow acts as
 * back.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityChooseCountryBinding;

public class ChooseCountryActivity extends RenbevioActivity {
    private ActivityChooseCountryBinding binding;
    /**
     * Key for the country code extra that SendMailActivity receives.
     */
    public static String COUNTRY_ID = "COUNTRY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseCountryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setTitle(getString(R.string.choose_country));

        // The codes are passed as written here, such as "ua" or "kz", and the receiving screen
        // reads them under COUNTRY_ID.
        binding.include.textViewUa.setOnClickListener(v->{
            goNextWithLang("ua");
        });
        binding.include.textViewIRu.setOnClickListener(v->{
            goNextWithLang("ru");
        });
        binding.include.textViewAz.setOnClickListener(v->{
            goNextWithLang("az");
        });
        binding.include.textViewInfoKz.setOnClickListener(v->{
            goNextWithLang("kz");
        });
        binding.include.textViewInfoBy.setOnClickListener(v->{
            goNextWithLang("by");
        });
        binding.include.textViewInfoKg.setOnClickListener(v->{
            goNextWithLang("kg");
        });
        binding.include.textViewInfoMd.setOnClickListener(v->{
            goNextWithLang("md");
        });
    }

    /**
     * This screen is not finished, so pressing back in SendMailActivity returns here to choose
     * again.
     */
    private void goNextWithLang(String locale){
        Intent intent = new Intent(this, SendMailActivity.class);
        intent.putExtra(COUNTRY_ID, locale);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up behaves the same as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
