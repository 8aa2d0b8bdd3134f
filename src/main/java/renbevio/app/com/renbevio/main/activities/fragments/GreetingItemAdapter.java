/*
 * Pager adapter that inflates one gent_pager_item per position and fills it with an image from an
 * int resource array and text from a matching string array. The page count comes from the resource
 * array alone, so the string array must be at least as long. instantiateItem returns the inflated
 * view itself as the page key, which is why isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import renbevio.app.com.renbevio.R;

class GreetingItemAdapter extends PagerAdapter {
    private final int[] mResources;
    private final String[] mResourcesStrings;
    private final LayoutInflater mLayoutInflater;

    GreetingItemAdapter(Context context, int[] mResources, String[] mResourcesStrings) {
        // The inflater is fetched once and reused for every page.
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mResources = mResources;
        this.mResourcesStrings = mResourcesStrings;
    }

    @Override
    public int getCount() {
        return mResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.gent_pager_item, container, false);
        // If lookup or binding throws, the exception is dropped and the view is still returned,
        // possibly without having been added to the container.
        try {
            ImageView imageView = itemView.findViewById(R.id.imageView);
            TextView textContainer = itemView.findViewById(R.id.textViewGent);
            textContainer.setText(mResourcesStrings[position]);
            imageView.setImageResource(mResources[position]);
            container.addView(itemView);
        } catch (Exception e){

        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // object is the View returned by instantiateItem for this position.
            container.removeView((View) object);
        } catch (Exception e){

        }
    }
}
