package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ContentOrderBasketOrderBinding;
import renbevio.app.com.renbevio.main.adapters.BasketProductsAdapter;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.BasketElement;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.PromoActionElement;
import renbevio.app.com.renbevio.main.businessLayer.QSaleDocs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Products;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.enums.OrderReasonTypes;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderBasketOrderFragment extends Fragment {

    private String docID = "";
    private String dateDelivery;
    private double orderSumI = 0;
    private double orderSumII = 0;
    private int onlyForm;
    private int productsCount;

    ContentOrderBasketOrderBinding binding;

    public OrderBasketOrderFragment() {
        super();
    }

    public OrderBasketOrderFragment(Bundle args) {
        super();
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bundle, docID keeps its empty default. With a bundle, a missing key reads as
        // null or 0, so an absent only_form leaves both forms switchable.
        Bundle args = getArguments();
        if (args != null) {
            docID = args.getString("DocID");
            dateDelivery = args.getString("DateDelivery");
            orderSumI = args.getDouble("orderSumI");
            orderSumII = args.getDouble("orderSumII");
            onlyForm = args.getInt("only_form");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ContentOrderBasketOrderBinding.inflate(inflater);

        // Any exception from here on is logged through ErrorHandler and the inflated root is still
        // returned, possibly with lists or figures left unfilled.
        try {
            //products
            binding.orderListBasketForm1.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.orderListBasketForm1.setHasFixedSize(false);
            binding.orderListBasketForm2.setLayoutManager(new LinearLayoutManager(getContext()));
            binding.orderListBasketForm2.setHasFixedSize(false);

            //discount
            String _discountI    = QSaleDocs.getDiscountI();
            String _discountII   = QSaleDocs.getDiscountII();
            // A null discount counts as zero. A non-numeric string throws NumberFormatException,
            // which the outer catch logs, and the rest of the setup is skipped.
            double relDiscountI  = Double.parseDouble((_discountI  == null) ? "0" : _discountI);
            double relDiscountII = Double.parseDouble((_discountII == null) ? "0" : _discountII);
            binding.textViewDiscount1.setText(Convert.moneyToStringMinus(relDiscountI));
            binding.textViewDiscount2.setText(Convert.moneyToStringMinus(relDiscountII));
            binding.textViewDiscountTotal.setText(Convert.moneyToStringMinus(relDiscountI + relDiscountII));

            //info
            if (binding.textViewBaskLine2Info2Form1 != null)
                binding.textViewBaskLine2Info2Form1.setText(Convert.moneyToStringMinus(orderSumI));
            if (binding.textViewBaskLine2Info2Form2 != null)
                binding.textViewBaskLine2Info2Form2.setText(Convert.moneyToStringMinus(orderSumII));
            if (binding.textViewBaskLine2Info2Sum != null)
                binding.textViewBaskLine2Info2Sum.setText(Convert.moneyToStringMinus(orderSumI + orderSumII));

            //buttons

            binding.buttonBasketActiveInputField.setText(getResources().getString(R.string.doc_sale_button_formI));
            // Checking shows form II and unchecking shows form I, each only when onlyForm allows
            // it. A refused change is undone by setChecked, which calls this listener again. With
            // onlyForm 1, checking reaches the else branch, and setChecked(false) re-enters with
            // isChecked false so the second branch restores form I. With onlyForm 2, unchecking is
            // reverted the same way to form II. Each refusal also shows a toast.
            binding.buttonBasketActiveInputField.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked && (onlyForm == 0 || onlyForm == 2)) {
                        binding.buttonBasketActiveInputField.setText(getResources().getString(R.string.doc_sale_button_formII));
                        binding.priceHeader.setText(getResources().getString(R.string.doc_sale_stat_sumNoVAT));
                        if (binding.basketOrder1Lay != null) binding.basketOrder1Lay.setVisibility(View.GONE);
                        if (binding.basketOrder2Lay != null) binding.basketOrder2Lay.setVisibility(View.VISIBLE);
                    } else if (!isChecked && (onlyForm == 0 || onlyForm == 1)) {
                        binding.buttonBasketActiveInputField.setText(getResources().getString(R.string.doc_sale_button_formI));
                        binding.priceHeader.setText(getResources().getString(R.string.doc_sale_stat_sumAndVat));
                        if (binding.basketOrder2Lay != null)
                            binding.basketOrder2Lay.setVisibility(View.GONE);
                        if (binding.basketOrder1Lay != null)
                            binding.basketOrder1Lay.setVisibility(View.VISIBLE);
                    } else {
                        binding.buttonBasketActiveInputField.setChecked(onlyForm == 2);
                        Toast toast = Toast.makeText(getActivity(), getString(R.string.can_not_change_form), Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            });
            // Runs after the listener is registered. When the forced state differs from the
            // current one, the listener switches layout and labels to the locked form.
            switch (onlyForm) {
                case 1: //only form I
                    binding.buttonBasketActiveInputField.setChecked(false);
                    break;
                case 2: //only form II
                    binding.buttonBasketActiveInputField.setChecked(true);
                    break;
                default:
                    break;
            }


            initializeAdapter();
        } catch (Exception ex) {
            ErrorHandler.catchError("Exception in Basket.onCreate", ex);
        }

        return binding.getRoot();
    }

    private void initializeAdapter(){
        //Form1
        List<ProductElement> items = Products.getProductsByDocIDRGB(docID, "OrdersI");
        BasketProductsAdapter adapter = new BasketProductsAdapter(productListToBasketList(items));
        binding.orderListBasketForm1.setAdapter(adapter);
        binding.textViewBaskLine2Info1Form1.setText(String.valueOf(items.size()));
        int countI = items.size();

        //Form2
        items = Products.getProductsByDocIDRGB(docID, "OrdersII");
        adapter = new BasketProductsAdapter(productListToBasketList(items));
        binding.orderListBasketForm2.setAdapter(adapter);
        binding.textViewBaskLine2Info1Form2.setText(String.valueOf(items.size()));

        productsCount = countI + items.size();

        binding.textViewBaskLine2Info1Sum.setText(String.valueOf(productsCount));
    }

    /**
     * Returns 0 before onCreateView has run initializeAdapter.
     */
    public int getProductsCount() {
        return productsCount;
    }

    /**
     * Puts a header element before the first product of each group. Benefit products with a promo
     * action id get one header per id, named from TradePromoActions, and all other products share
     * one "without promo" header. Input order is kept, so a group is contiguous only if its
     * products arrive together: p1, plain, p1 yields [p1 header, p1, plain header, plain, p1].
     */
    private ArrayList<BasketElement> productListToBasketList(List<ProductElement> productsList){
        ArrayList<BasketElement> basketList = new ArrayList<>();
        Set<String> promoActionIDsList = new HashSet<>();

        for (ProductElement product : productsList){
            if (product.addReason == OrderReasonTypes.BENEFIT.id && !TextUtils.isEmpty(product.promoActionId)){
                if (!promoActionIDsList.contains(product.promoActionId)){
                    promoActionIDsList.add(product.promoActionId);

                    // Single quotes in the id are doubled so the value stays inside the SQL string
                    // literal.
                    basketList.add(new PromoActionElement(Db.getInstance().getDataStringValue(
                            String.format("SELECT Name FROM TradePromoActions WHERE id = '%s'",
                                    product.promoActionId.replace("'", "''")), ""
                    )));
                }
            } else {
                // "empty_key" records in the same set that the shared header has already been
                // added.
                if (!promoActionIDsList.contains("empty_key")){
                    promoActionIDsList.add("empty_key");

                    basketList.add(new PromoActionElement(getString(R.string.products_without_promo)));
                }
            }

            basketList.add(product);
        }

        return basketList;
    }

    /**
     * Reports row taps and long presses of a RecyclerView to a ClickListener with the row's
     * position, without taking the touch events for itself.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private ClickListener clicklistener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clicklistener) {

            this.clicklistener = clicklistener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true makes gestureDetector.onTouchEvent report the tap-up, which
                    // onInterceptTouchEvent treats as a click.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses arrive through this detector callback, not through the
                    // intercept return value, so the row is found again from the event's
                    // coordinates.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clicklistener != null) {
                        clicklistener.onLongClick(child, recycleView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Because of short-circuit order, the detector only sees events that have a row under
            // them while a listener is set.
            if (child != null && clicklistener != null && gestureDetector.onTouchEvent(e)) {
                clicklistener.onClick(child, rv.getChildPosition(child));
            }
            // Always false, so this listener never takes over the gesture and the rows keep
            // receiving their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }

    /**
     * Receives the touched row view and its position from RecyclerTouchListener.
     */
    interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
}
