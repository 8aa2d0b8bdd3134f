/*
 * Shows a five-page greeting carousel with a row of indicator dots, turns the pages on a timer,
 * and moves the app to the route stage when the start button is pressed. onCreateView binds the
 * views, builds the pager adapter from the drawable array and five string resources, creates one
 * dot per page, and starts the timer. onPageSelected keeps the dots in step with the pager,
 * whether the page changed by a swipe, a tap on a dot or a timer tick. Timer ticks run on a
 * background thread and post each page change to the UI thread. onDetach cancels the timer.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.GentFragLayBinding;
import renbevio.app.com.renbevio.main.activities.StartActivity;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.clean.presentation.abstractions.InitBindings;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.Constants;

import java.util.Timer;
import java.util.TimerTask;

public class GreetingFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, InitBindings {

    ViewPager mViewPager;
    LinearLayout pager_indicator;
    private int dotsCount;
    private ImageView[] dots;
    private GreetingItemAdapter mAdapter;
    /**
     * Next page the timer will show; it starts at 1 because page 0 is already shown when the pager
     * is set up, and each tick shows this page and then increments it.
     */
    private int page = 1;
    private Timer timer;

    Button btnStartDay;

    private GentFragLayBinding binding;

    // hold references to the appropriate drawables
    private final int[] mResources = {
            R.drawable.genting_ic_01,
            R.drawable.genting_ic_01ic_02,
            R.drawable.genting_ic_03,
            R.drawable.genting_ic_04,
            R.drawable.genting_ic_05
    };


    public GreetingFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist before initBindings runs, because initBindings copies its views
        // into the fields used below.
        binding = GentFragLayBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        initBindings();


        try {
            if (getContext() != null) {
                // The strings are matched to mResources by index; both hold five entries, so the
                // adapter's count, taken from mResources, stays within this array.
                String[] mResourcesStrings = {
                        getString(R.string.greting_start_day),
                        getString(R.string.greting_start_day2),
                        getString(R.string.greting_start_day3),
                        getString(R.string.greting_start_day4),
                        getString(R.string.greting_start_day5)
                };

                mAdapter = new GreetingItemAdapter(getContext(), mResources, mResourcesStrings);
                mViewPager.setAdapter(mAdapter);
                mViewPager.setCurrentItem(0);
                // A limit of 5 pages on each side keeps all five pages in memory, so swiping never
                // destroys and re-inflates a page.
                mViewPager.setOffscreenPageLimit(5);
                mViewPager.setOnPageChangeListener(this);
                setPageViewIndicator();

                // Acts only when the host is StartActivity: it records ROUTE as the stage
                // progress, moves the shared context to the route stage, replaces container_body
                // with a RouteFragment allowing state loss, and refreshes the options menu.
                btnStartDay.setOnClickListener(view1 -> {
                    if (getActivity() != null && getActivity() instanceof StartActivity) {
                        Stages.markStageProgress(Constants.ROUTE);
                        RenbevioContext.getInstance().moveToRouteStage();
                        RenbevioContext.showFragment(R.id.container_body, new RouteFragment(), "ROUTE", Constants.FRAGMENT_COMMIT_ALLOWING_STATE_LOSS);
                        getActivity().invalidateOptionsMenu();
                    }
                });
                // The first switch comes 4000 ms after start, then one every 4 s.
                pageSwitcher(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Adds one ImageView per adapter page to pager_indicator, with 4 px side margins; touching a
     * dot jumps the pager to that page and consumes the touch. mAdapter must already be set. The
     * first dot starts selected because the pager opens on page 0. Any exception is printed, which
     * can leave the row partly built.
     */
    private void setPageViewIndicator() {
        try {
            dotsCount = mAdapter.getCount();
            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getContext());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );

                params.setMargins(4, 0, 4, 0);

                // Final copy of i so that each touch listener keeps its own page index.
                final int presentPosition = i;
                dots[presentPosition].setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mViewPager.setCurrentItem(presentPosition);
                        return true;
                    }
                });

                pager_indicator.addView(dots[presentPosition], params);
            }

            dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // timer is still null if onCreateView skipped setup because no context was available.
        if (timer != null) timer.cancel();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // getResources needs the fragment to be attached, so dot updates are skipped after it has
        // been detached.
        if (isAdded()) {
            for (int i = 0; i < dotsCount; i++) {
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.nonselecteditem_dot));
            }
            // position is within range because dotsCount was taken from the adapter's page count.
            dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selecteditem_dot));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The period is seconds converted to milliseconds, while the first delay is fixed at 4000 ms;
     * for example, seconds = 4 gives a period of 4000 ms.
     */
    private void pageSwitcher(int seconds) {
        timer = new Timer();
        timer.scheduleAtFixedRate(new RemindTask(), 4000, seconds * 1000); // delay and period in milliseconds
    }

    /**
     * Runs on the Timer's thread; ViewPager changes must happen on the UI thread, so each tick is
     * posted through runOnUiThread and skipped while no activity is attached.
     */
    class RemindTask extends TimerTask {

        @Override
        public void run() {
            if (getActivity() != null)
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        // With 4 s ticks, pages 1 to 4 appear at 4, 8, 12 and 16 s, and at 20 s
                        // page is 5, so the timer is cancelled.
                        if (page > 4) { // there are 5 pages; stop after the last one
                            timer.cancel();
                        } else {
                            mViewPager.setCurrentItem(page++);
                        }
                    }
                });
        }
    }

    @Override
    public void initBindings() {
        mViewPager = binding.viewpager;
        pager_indicator = binding.viewPagerCountDots;
        btnStartDay = binding.buttonStartDay;
    }
}
