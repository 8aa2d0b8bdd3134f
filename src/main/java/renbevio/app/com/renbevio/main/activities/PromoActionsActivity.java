/*
 * Lists the promo actions that apply to the current order and lets the user set how many times
 * each one is used. It reads the document, twin, price, form and delivery date from the launching
 * intent. It then queries the promo actions linked to the twin that have at least one needed
 * product among the temp order items and whose date range covers the delivery date, and shows them
 * in a RecyclerView. Each multiplicity change (arrows or calculator dialog) calls setMultiply and
 * then reloads the whole list through loadData. Tapping a row opens PromoActionOneActivity, and
 * the list is reloaded when that screen returns. promoActions is shared by the loader, the adapter
 * and the click listeners, which find items by position tags set during binding.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dialogs.DocSaleCalculatorDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.utils.C;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class PromoActionsActivity extends RenbevioActivity {

    /**
     * Intent extra keys read by loadArguments; CUR_FORM is read as a char, the others as strings.
     */
    public static final String CUR_DOC_ID = "curDocId";
    public static final String CUR_TWIN_ID = "curTwinId";
    public static final String CUR_PRICE_ID = "cur_price_id";
    public static final String CUR_FORM = "cur_form";
    public static final String DELIVERY_DATE = "delivery_date";

    /**
     * Dialog id for showDialog/onCreateDialog that opens the multiplicity calculator.
     */
    private static final int DIALOG_CALCULATE = 201;

    private Toolbar toolbar = null;

    RecyclerView rvActionsList;

    TextView tvDoNotExistPromo;

    private LinearLayoutManager layoutManager;

    private ActionsAdapter adapter;

    /**
     * Backing list for the adapter. loadData clears and refills it, so positions stored in view
     * tags stay valid only until the next reload.
     */
    private ArrayList<TradePromoActions> promoActions = new ArrayList<>();

    private String mDocId; // ID документа

    private String mTwinId; // ID торговый двойник

    private String mPriceId;

    /**
     * Holds "I" or "II" derived from the CUR_FORM char, not the char itself; stays null if that
     * extra is absent.
     */
    private String mForm;

    /**
     * loadData appends " 00:00:10" to this value, so only its date part is supplied here.
     */
    private String mDeliveryDate;

    /**
     * The action being edited in the calculator dialog; the tvMultiply click sets it before
     * showDialog, and onCreateDialog reads its multiplyUse.
     */
    private TradePromoActions curPromoAction;

    /**
     * Result code passed back to the caller in onBackPressed.
     */
    public static final int ACTIONS_ACTIVITY = 1010;

    /**
     * Request code for PromoActionOneActivity; onActivityResult reloads the list for it whatever
     * the result code.
     */
    private static final int IDD_ONE_ACTION = 101;

    /**
     * The call order matters: arguments must be loaded before loadData builds its query, findView
     * must run before settingView uses rvActionsList, and settingView must create the adapter
     * before loadData notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_promo_actions);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // load arguments
        loadArguments();

        // create action bar
        createActionBar();

        // find views
        findView();

        // set actions
        setAction();

        // setting view
        settingView();

        // load data
        loadData();
    }

    private void loadArguments() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey(CUR_DOC_ID)) {
                mDocId = getIntent().getExtras().getString(CUR_DOC_ID);
            }
            if (getIntent().getExtras().containsKey(CUR_TWIN_ID)) {
                mTwinId = getIntent().getExtras().getString(CUR_TWIN_ID);
            }

            if (getIntent().getExtras().containsKey(CUR_PRICE_ID)) {
                mPriceId = getIntent().getExtras().getString(CUR_PRICE_ID);
            }

            if (getIntent().getExtras().containsKey(CUR_FORM)) {
                // The char 'W' maps to form "I"; any other char maps to "II".
                mForm = getIntent().getExtras().getChar(CUR_FORM) == 'W' ? "I" : "II";
            }

            if (getIntent().getExtras().containsKey(DELIVERY_DATE)) {
                mDeliveryDate = getIntent().getExtras().getString(DELIVERY_DATE);
            }
        }
    }

    private void createActionBar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setTitle(R.string.promo_title);
            }
        }
    }

    private void findView() {
        rvActionsList = (RecyclerView) findViewById(R.id.rvActionsList);
        tvDoNotExistPromo = (TextView) findViewById(R.id.tvDoNotExistPromo);
    }

    private void setAction() {

    }

    private void settingView() {
        adapter = new ActionsAdapter();

        layoutManager = new LinearLayoutManager(this);
        rvActionsList.setLayoutManager(layoutManager);
        rvActionsList.setAdapter(adapter);
    }

    /**
     * Rebuilds promoActions from the database on every call. An exception while reading is printed
     * and keeps the rows added so far, and the list is still sorted and shown.
     */
    private void loadData() {
        promoActions.clear();

        HashMap<String, String> args = new HashMap<>();

        // The subquery keeps an action only if at least one TempOrderItems product is in its
        // TradePromoNeedSets. The date test compares the delivery timestamp as text against the
        // date part of StartDate plus " 00:00:00" and the date part of EndDate plus " 23:59:59",
        // so both boundary days count.
        String actionsByTwin = "select * \n" +
                "from TradePromoActions tpa\n" +
                "join TradeTwinPromoActions ttpa on tpa.id = ttpa.PromoActionId\n" +
                "where (SELECT count(*)\n" +
                "       FROM TempOrderItems i \n" +
                "       JOIN Products p ON i.ProductExtID = p.ProductId\n" +
                "       JOIN TradePromoNeedSets tpns ON tpns.ProductId = p.ProductId\n" +
                "       WHERE tpns.PromoActionId = tpa.id) > 0 \n" +
                "AND  ttpa.TwinId = %s\n" +
                "AND %s BETWEEN substr(tpa.StartDate, 0, 11) || \" 00:00:00\" AND substr(tpa.EndDate, 0, 11) || \" 23:59:59\" ;";

        // Both values are quoted with sqlEscapeString before they fill the two %s slots. The "
        // 00:00:10" suffix puts the compared timestamp just inside the delivery day, after the "
        // 00:00:00" start bound.
        actionsByTwin = String.format(actionsByTwin,
                DatabaseUtils.sqlEscapeString(String.valueOf(mTwinId)),
                DatabaseUtils.sqlEscapeString(mDeliveryDate + " 00:00:10"));

        RenbevioCursorWrapper cursor = null;

        try {

            cursor = new RenbevioCursorWrapper(actionsByTwin);

            if (cursor.moveToFirst()) {
                do {
                    // Each row becomes an action bound to the current form, document and price.
                    // The calls below then fill its derived values before it is added to the list.
                    TradePromoActions action = new TradePromoActions(cursor, true, mForm, mDocId, mPriceId);
                    // Расчет производных данных акции
                    action.calculateMultiply();
                    action.getActionType().helper.getCountNeedToBy(action);
                    action.getActionType().helper.getCountAlreadyBought(action);
                    action.countAvailableInGrid();

                    promoActions.add(action);
                } while (cursor.moveToNext());
            }

            // Closed here on success; the finally block closes the cursor only if it is still
            // open, which covers the exception path.
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }

        // сортировка
        Collections.sort(promoActions, TradePromoActions.getPriorityComparator());
        // The adapter is notified only after sorting, so rows bind in priority order.
        adapter.notifyDataSetChanged();
        // видимость сообщения
        tvDoNotExistPromo.setVisibility(promoActions.size() > 0 ? View.GONE : View.VISIBLE);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The result is always ACTIONS_ACTIVITY with an empty intent, so the caller learns that the
     * screen closed but gets no data. The toolbar home button also goes through here.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();

        setResult(ACTIONS_ACTIVITY, intent);

        super.onBackPressed();
    }

    /**
     * Builds the calculator only for DIALOG_CALCULATE, prefilled with curPromoAction.multiplyUse;
     * other ids and build failures return null. Both the cancel and result paths call
     * removeDialog, so the next showDialog builds a fresh dialog with the current value instead of
     * reusing the cached one.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DIALOG_CALCULATE) {
            try {
                DocSaleCalculatorDialog calculatorDialog = new DocSaleCalculatorDialog();

                Dialog dialog = calculatorDialog.onCreate(PromoActionsActivity.this,
                        getResources().getString(R.string.enter_multiply),
                        0,
                        "" + curPromoAction.multiplyUse,
                        4);

                calculatorDialog.setCancelClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeDialog(DIALOG_CALCULATE);
                    }
                });

                calculatorDialog.setCalcResultListener(new DocSaleCalculatorDialog.OnCalcResultListener() {
                    @Override
                    public void onCalcResult(Object result, String title, boolean isZero) {
                        try {
                            // The result is cast to Integer. If that cast or setMultiply throws,
                            // the error is printed, and the dialog is still removed after the
                            // catch.
                            curPromoAction.setMultiply((Integer) result, mForm, mDocId);
                            loadData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        removeDialog(DIALOG_CALCULATE);
                    }
                });

                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a return from PromoActionOneActivity triggers a reload; other request codes are
        // ignored here.
        switch (requestCode) {
            case IDD_ONE_ACTION:
                loadData();
                break;
        }
    }

    /**
     * Listeners are attached once when the holder is created. They read positions from tags that
     * onBindViewHolder refreshes, so a recycled view acts on the row it currently shows.
     */
    private class ActionViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public TextView tvDescription;
        public TextView tvMultiply;
        public ImageView ivMultiplyUp;
        public ImageView ivMultiplyDown;
        public CheckBox cbSelectAction;
        public ProgressBar pbProgress;
        public TextView tvProgress;
        public TextView tvDate;

        /**
         * Set to true only around the programmatic setChecked in binding, which marks that change
         * as coming from binding.
         */
        private boolean onBind;

        public ActionViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvDescription = (TextView) itemView.findViewById(R.id.tvDescription);
            tvMultiply = (TextView) itemView.findViewById(R.id.tvMultiply);
            ivMultiplyUp = (ImageView) itemView.findViewById(R.id.ivMultiplyUp);
            ivMultiplyDown = (ImageView) itemView.findViewById(R.id.ivMultiplyDown);
            cbSelectAction = (CheckBox) itemView.findViewById(R.id.cbSelectAction);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pbProgress);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);

            tvMultiply.setOnClickListener(v -> {
                // tvMultiply stores the position as its plain tag, while the arrows store it as a
                // keyed tag under their own view id.
                curPromoAction = promoActions.get((Integer) v.getTag());

                switch (curPromoAction.getActionType()) {
                    case BY_ALL_UNIQUE_GET_DISCOUNT:
                        // The calculator opens only for BY_ALL_UNIQUE_GET_DISCOUNT when needSet
                        // equals the number of products available in the grid, the same condition
                        // that shows the arrows.
                        if (curPromoAction.needSet == curPromoAction.productsAvailableInGrid.size()) {
                            showDialog(DIALOG_CALCULATE);
                        }
                        break;
                    default:
                        break;
                }
            });

            ivMultiplyUp.setOnClickListener(v -> {
                TradePromoActions action = promoActions.get((Integer)v.getTag(v.getId()));
                action.setMultiply(action.multiplyUse + 1, mForm, mDocId);
                loadData();
            });

            ivMultiplyDown.setOnClickListener(v -> {
                TradePromoActions action = promoActions.get((Integer)v.getTag(v.getId()));
                // The decrement is clamped at zero, so with multiplyUse 0 setMultiply is called
                // with 0 again.
                action.setMultiply(Math.max(0, action.multiplyUse - 1), mForm, mDocId);
                loadData();
            });

            // The item tag is the action id set during binding; it is passed with the document,
            // price and form to the single-action screen.
            itemView.setOnClickListener(view -> {
                Bundle args = new Bundle();
                args.putString("cur_action_id", (String) view.getTag());
                args.putString("cur_doc_id", mDocId);
                args.putString(CUR_PRICE_ID, mPriceId);
                args.putString("cur_form_id", mForm);

                Intent intent = new Intent(RenbevioContext.getInstance().getContext(), PromoActionOneActivity.class);
                intent.putExtras(args);

                startActivityForResult(intent, IDD_ONE_ACTION);
            });
        }
    }

    private class ActionsAdapter extends RecyclerView.Adapter<ActionViewHolder> {

        @Override
        public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promo_action, parent, false);
            return new ActionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ActionViewHolder holder, int position) {
            TradePromoActions action = promoActions.get(position);

            holder.tvName.setText(action.getName());

            holder.tvDescription.setText(action.getDescription());

            // Once a multiplicity is accepted (multiplyUse > 0), progress shows doneUse in the
            // promo_full_filled color; otherwise it shows availableInGrid in the primary color.
            double done = 0;
            double need = action.needSet;

            // заполняется, если принято значение множественности
            if (action.multiplyUse > 0) {
                holder.pbProgress.getProgressDrawable().setColorFilter(ContextCompat.getColor(PromoActionsActivity.this, R.color.promo_full_filled), PorterDuff.Mode.SRC_IN);
                done = action.doneUse;
            } else {
                holder.pbProgress.getProgressDrawable().setColorFilter(ContextCompat.getColor(PromoActionsActivity.this, R.color.primary), PorterDuff.Mode.SRC_IN);
                done = action.availableInGrid;
            }

            switch (action.getActionType()) {
                case BY_ALL_UNIQUE_GET_DISCOUNT:
                case BY_ANY_N_OF_M_RECEIVE_BONUS:
                case BY_ANY_N_OF_M_UNIQUE_RECEIVE_BONUS:
                    // Count-based types round both values; for example done 2.6 and need 5 show
                    // "3/5" with progress 3 of max 5.
                    holder.tvProgress.setText(String.format("%d/%d", (int)Math.round(done), (int)Math.round(need)));
                    holder.pbProgress.setMax((int)Math.round(need));
                    holder.pbProgress.setProgress((int)Math.round(done));
                    break;
                case BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS:
                    holder.tvProgress.setText(String.format("%s/%s", Convert.doubleUnitToStringWithS(done), Convert.doubleUnitToStringWithS(need)));
                    // Unit-based values are scaled by 100 so fractional units fit the integer
                    // progress bar; for example done 1.25 and need 3.5 give progress 125 of max
                    // 350, and the cast truncates anything finer.
                    holder.pbProgress.setMax((int)(need * 100));
                    holder.pbProgress.setProgress((int)(done * 100));
                    break;
                default:
                    break;
            }

            holder.tvMultiply.setText(String.format("x%d", action.multiplyUse));
            holder.tvMultiply.setTag(position);

            holder.tvMultiply.setTextColor(ContextCompat.getColor(PromoActionsActivity.this, action.multiplyUse > 0 ? R.color.promo_full_filled : R.color.text_color_primary_dark));

            // The checkbox keeps the multiplicity view as its plain tag and its position under its
            // own id key.
            holder.cbSelectAction.setTag(holder.tvMultiply);
            holder.cbSelectAction.setTag(holder.cbSelectAction.getId(), position);

            // Arrows appear only for BY_ALL_UNIQUE_GET_DISCOUNT with a full available set. Their
            // position tags are refreshed only for that type; the other listed types hide the
            // arrows.
            switch (action.getActionType()) {
                case BY_ALL_UNIQUE_GET_DISCOUNT:
                    if (action.needSet == action.productsAvailableInGrid.size()) {
                        holder.ivMultiplyUp.setVisibility(View.VISIBLE);
                        holder.ivMultiplyDown.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivMultiplyUp.setVisibility(View.GONE);
                        holder.ivMultiplyDown.setVisibility(View.GONE);
                    }
                    holder.ivMultiplyUp.setTag(holder.ivMultiplyUp.getId(), position);
                    holder.ivMultiplyDown.setTag(holder.ivMultiplyDown.getId(), position);
                    break;
                case BY_ANY_N_OF_M_RECEIVE_BONUS:
                case BY_ANY_N_OF_M_UNIQUE_RECEIVE_BONUS:
                case BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS:
                    holder.ivMultiplyUp.setVisibility(View.GONE);
                    holder.ivMultiplyDown.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }

            holder.onBind = true;
            holder.cbSelectAction.setChecked(action.isSelected);
            holder.onBind = false;

            // Start and end dates are parsed by Convert.getDateFromString and formatted with
            // C.dateFormat in the US locale.
            SimpleDateFormat sdf = new SimpleDateFormat(C.dateFormat, Locale.US);

            String sActionDateInterval = String.format("%s - %s",
                    sdf.format(Convert.getDateFromString(action.getStartDate()).getTime()),
                    sdf.format(Convert.getDateFromString(action.getEndDate()).getTime()));
            holder.tvDate.setText(sActionDateInterval);

            holder.itemView.setTag(action.getId());

            // Установка margin item
            RecyclerView.LayoutParams params = ((RecyclerView.LayoutParams) holder.itemView.getLayoutParams());

            // The first row gets a dp_8 top margin and the others dp_4. Margins are set on every
            // bind because a recycled holder may come from another position.
            if (position == 0) {
                params.topMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8);
                params.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_4);
            } else {
                params.topMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_4);
                params.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_4);
            }

            holder.itemView.setLayoutParams(params);
        }

        @Override
        public int getItemCount() {
            return promoActions.size();
        }
    }
}
