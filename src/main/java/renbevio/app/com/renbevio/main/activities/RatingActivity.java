/*
 * Shows the user's merch rating from FEMerchRating.getMyRating as stars and a message, and closes
 * when the continue button is pressed.
 */
package renbevio.app.com.renbevio.main.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FEMerchRating;

public class RatingActivity extends RenbevioActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rating);

        AppCompatButton cont = findViewById(R.id.btn_cont);
        RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        TextView textInfo = (TextView) findViewById(R.id.textInfo);

        try {
            int rating = FEMerchRating.getMyRating();
            // A negative value leaves the bar and text at their layout defaults; any exception
            // from this block is printed and the screen still opens.
            if(rating > -1){
                if(rating == 1) textInfo.setText( getString(R.string.rating_text_h));
                if(rating == 2) textInfo.setText( getString(R.string.rating_medium));
                if(rating == 3) textInfo.setText( getString(R.string.rating_text_low));
                // Levels are inverted into stars: 1 gives 3 stars, 2 gives 2 and 3 gives 1. A
                // value of 0 gives 4 stars with no message, since only 1 to 3 set text.
                ratingBar.setRating(4-rating);
                LayerDrawable stars = (LayerDrawable) ratingBar
                        .getProgressDrawable();
                // Layers 1 and 2 of the star drawable are tinted pink, and layer 0 keeps its
                // default look.
                stars.getDrawable(1).setColorFilter(ContextCompat.getColor(this,R.color.pink),
                        PorterDuff.Mode.SRC_ATOP);
                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(this,R.color.pink),
                        PorterDuff.Mode.SRC_ATOP);
            }
        }
        catch (Exception e){e.printStackTrace();}

        cont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }
}
