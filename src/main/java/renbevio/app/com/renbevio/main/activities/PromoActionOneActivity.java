/*
 * Edits one trade promo action attached to a document. It loads the action's row from
 * TradePromoActions into a TradePromoActions object and lists its product need sets. The user sets
 * each row's "done" count with a calculator dialog or with buttons that step by the need-order
 * quantity, and can move quantities between done and in-order; every change recalculates benefits
 * and the progress summary. Save validates, requires a bonus when gift choice is on, writes
 * in-order counts to TempOrderItems, then deletes and rewrites the action for the form and
 * document.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityPromoActionOneBinding;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoBenefits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoNeedSets;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dialogs.DocSaleCalculatorDialog;
import renbevio.app.com.renbevio.main.dialogs.MaterialDialog;
import renbevio.app.com.renbevio.main.dialogs.SearchDialog;
import renbevio.app.com.renbevio.main.enums.ActionTypes;
import renbevio.app.com.renbevio.main.utils.Convert;

public class PromoActionOneActivity extends RenbevioActivity
{

    /**
     * Intent extra keys read by loadArguments; each extra is optional, and a missing one leaves
     * its field null.
     */
    public static final String CUR_DOC_ID = "cur_doc_id";
    public static final String CUR_FORM_ID = "cur_form_id";
    public static final String CUR_ACTION_ID = "cur_action_id";
    public static final String CUR_PRICE_ID = "cur_price_id";

    /**
     * Id of the row looked up in TradePromoActions; mForm is also used as a suffix on the Orders
     * and PromoActionId column names in updateProductsCountInOrder.
     */
    @Nullable
    private String mActionId;
    @Nullable
    private String mDocId;
    @Nullable
    private String mPriceId;
    @Nullable
    private String mForm;
    /**
     * Set by loadData only when the query finds a row; settingView, setAction,
     * updateCountSelected, the adapter and the menu handlers all read it.
     */
    @Nullable
    private TradePromoActions promoAction;
    @Nullable
    private LinearLayoutManager layoutManager;
    /**
     * View binding inflated in onCreate; every view of the screen is reached through it.
     */
    ActivityPromoActionOneBinding binding;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        binding = ActivityPromoActionOneBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The order of steps matters: loadData builds its query from mActionId and passes mForm,
        // mDocId and mPriceId on, so the arguments come first; settingView and setAction read
        // promoAction, so they follow loadData.
        loadArguments();
        createActionBar();
        loadData();
        settingView();
        setAction();
    }

    private void loadArguments()
    {
        // Each field is set only when its extra is present, so an absent extra leaves the field
        // null rather than overwriting it.
        if (getIntent().hasExtra(CUR_ACTION_ID))
            mActionId = getIntent().getStringExtra(CUR_ACTION_ID);
        if (getIntent().hasExtra(CUR_DOC_ID))
            mDocId = getIntent().getStringExtra(CUR_DOC_ID);
        if (getIntent().hasExtra(CUR_PRICE_ID))
            mPriceId = getIntent().getStringExtra(CUR_PRICE_ID);
        if (getIntent().hasExtra(CUR_FORM_ID))
            mForm = getIntent().getStringExtra(CUR_FORM_ID);
    }


    private void createActionBar()
    {
        // The layout's toolbar becomes the action bar, so menu_promo_one and the up arrow appear
        // in it; the up arrow arrives in onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null && getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    /**
     * The bonus currently chosen, filled either by the default pick in settingView or by the
     * SearchDialog callback; the id is passed to calculateBenefits and checked on save.
     */
    private String selectedBenefitName = null;
    private String selectedBenefitId = null;


    /**
     * Stores the picked benefit and shows its name, but does not recalculate benefits itself; the
     * new id takes effect at the next count change or on save, both of which call
     * calculateBenefits.
     */
    private SearchDialog.OnSelected onSearchSelected = new SearchDialog.OnSelected()
    {
        @Override
        public void onSelected(String name, String id)
        {
            selectedBenefitId = id;
            selectedBenefitName = name;
            binding.tvSelectBonus.setText(selectedBenefitName);
        }
    };

    private void setAction()
    {
        // Tapping the bonus area opens a search over the action's benefit list, reporting the pick
        // through onSearchSelected.
        binding.lloSelectBonusWrap.setOnClickListener(v ->
                new SearchDialog<>(
                        getString(R.string.promo_one_select_bonus_search),
                        promoAction.getTradePromoBenefits(),
                        onSearchSelected).show(getSupportFragmentManager()));
    }

    @Nullable
    private ActionProductsAdapter adapter;

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeSql(String value)
    {
        // Example: O'Brien becomes O''Brien; a null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }

    // Wraps a column name in double quotes so it is always read as a single identifier
    private static String quoteIdentifier(String name)
    {
        // Example: Orders2 becomes "Orders2", and an embedded double quote is doubled.
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    private void loadData()
    {
        // The action id is escaped before it goes into the quoted literal, so a quote inside the
        // id does not end the string.
        String q = String.format("select *\n" +
                "from TradePromoActions \n" +
                "where id = '%s'", escapeSql(mActionId));
        RenbevioCursorWrapper cursor = null;
        try
        {

            cursor = new RenbevioCursorWrapper(q);
            // Only the first matching row is used to build the action.
            if (cursor.moveToFirst())
            {
                promoAction = new TradePromoActions(cursor, true, mForm, mDocId, mPriceId);
            }
        }
        catch (Exception e)
        {
            // An exception here is only printed; the method carries on with the title and list
            // setup.
            e.printStackTrace();
        }
        finally
        {
            // The cursor is closed in finally whether a row was found, none was, or an exception
            // occurred; the isClosed check avoids closing it twice.
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        if (getSupportActionBar() != null)
            getSupportActionBar().setTitle(promoAction.getName());
        // The adapter reads promoAction.productsAvailableInGrid directly rather than a copy, so
        // edits to the need sets show after a notify call.
        adapter = new ActionProductsAdapter();
        layoutManager = new LinearLayoutManager(this);
        binding.rvProductsList.setLayoutManager(layoutManager);
        binding.rvProductsList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Fills the progress summary straight away, so counters appear before any edit.
        updateCountSelected();
    }

    /**
     * With gift choice on, the first benefit whose count is above zero is preselected; for
     * example, benefits A (0), B (2), C (1) give B. If none is positive and the list holds exactly
     * one benefit, that one is chosen; otherwise the name is the empty string resource and the id
     * stays null, so save will ask for a bonus.
     */
    private void settingView()
    {
        if (promoAction.isGiftChoiseAbility())
        {
            binding.lloSelectBonus.setVisibility(View.VISIBLE);
            selectedBenefitName = getString(R.string.empty);
            for (TradePromoBenefits tradePromoBenefits : promoAction.getTradePromoBenefits())
            {
                if (tradePromoBenefits.count > 0)
                {
                    selectedBenefitName = tradePromoBenefits.productName;
                    selectedBenefitId = tradePromoBenefits.getProductId();
                    break;
                }
            }
            if (promoAction.getTradePromoBenefits().size() == 1)
            {
                // Overrides only when the loop found no benefit with a positive count.
                if (TextUtils.isEmpty(selectedBenefitId))
                {
                    selectedBenefitName = promoAction.getTradePromoBenefits().get(0).productName;
                    selectedBenefitId = promoAction.getTradePromoBenefits().get(0).getProductId();

                }
            }
            binding.tvSelectBonus.setText(selectedBenefitName);
        }
        else
        {
            // Without gift choice the selector is hidden and calculateBenefits passes null.
            binding.lloSelectBonus.setVisibility(View.GONE);
        }
    }

    /**
     * Shows "already / need" progress from the action type's helper; text turns to the filled
     * colour once already reaches need.
     */
    private void updateCountSelected()
    {
        x:
        switch (promoAction.getActionType())
        {
            // The N-of-M units type shows two lines: bought item count, and units bought against
            // units needed with the unit's short label. For example, 3.5 of 6 stays in the
            // not-filled colour.
            case BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS:
                binding.tvAlreadyDone.setVisibility(View.VISIBLE);
                binding.tvAlreadyDoneUnits.setVisibility(View.VISIBLE);
                binding.tvAlreadyDone.setText(getString(R.string.promo_one_count_selected_units,
                        getString(R.string.items),
                        "" + promoAction.getActionType().helper.getCountAlreadyBoughtItems(promoAction)));
                double alreadyBought = promoAction.getActionType().helper.getCountAlreadyBought(promoAction);
                double need = promoAction.getActionType().helper.getCountNeedToBy(promoAction);
                binding.tvAlreadyDoneUnits.setText(getString(R.string.promo_one_count_selected_units_need_selected,
                        promoAction.getUnitType().shortLabel,
                        Convert.doubleUnitToStringWithS(alreadyBought),
                        Convert.doubleUnitToStringWithS(need)));
                if (alreadyBought >= need)
                {
                    binding.tvAlreadyDone.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_full_filled));
                    binding.tvAlreadyDoneUnits.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_full_filled));
                }
                else
                {
                    binding.tvAlreadyDone.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_not_filled));
                    binding.tvAlreadyDoneUnits.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_not_filled));
                }
                // Leaving the labelled switch here acts the same as a plain break.
                break x;
            case BY_ALL_UNIQUE_GET_DISCOUNT:
                binding.tvAlreadyDone.setVisibility(View.VISIBLE);
                binding.tvAlreadyDoneUnits.setVisibility(View.GONE);
                // Counts are rounded before the comparison, so 4.6 bought of 5 shows 5/5 and
                // counts as filled.
                int alreadyBoughtInt = (int) Math.round(promoAction.getActionType().helper.getCountAlreadyBought(promoAction));
                int needInt = (int) Math.round(promoAction.getActionType().helper.getCountNeedToBy(promoAction));
                // This case differs from the default only in its label string.
                binding.tvAlreadyDone.setText(getString(R.string.promo_one_count_selected_squ) + " " + alreadyBoughtInt + "/" + needInt);
                if (alreadyBoughtInt >= needInt)
                    binding.tvAlreadyDone.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_full_filled));
                else
                    binding.tvAlreadyDone.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_not_filled));
                break x;
            default:
                binding.tvAlreadyDone.setVisibility(View.VISIBLE);
                binding.tvAlreadyDoneUnits.setVisibility(View.GONE);
                int alreadyBoughtIntDef = (int) Math.round(promoAction.getActionType().helper.getCountAlreadyBought(promoAction));
                int needIntDef = (int) Math.round(promoAction.getActionType().helper.getCountNeedToBy(promoAction));
                binding.tvAlreadyDone.setText(getString(R.string.promo_one_count_selected) + " " + alreadyBoughtIntDef + "/" + needIntDef);
                if (alreadyBoughtIntDef >= needIntDef)
                    binding.tvAlreadyDone.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_full_filled));
                else
                    binding.tvAlreadyDone.setTextColor(ContextCompat.getColor(binding.tvAlreadyDone.getContext(), R.color.promo_not_filled));
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_promo_one, menu);
        return true;
    }

    /**
     * Passes the chosen bonus id only when gift choice is enabled; called after every count change
     * and before saving, so benefits always match the current done counts.
     */
    private void calculateBenefits()
    {
        if (promoAction.isGiftChoiseAbility())
        {
            promoAction.calculateBenefits(selectedBenefitId);
        }
        else
        {
            promoAction.calculateBenefits(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
            case R.id.menu_save:
                try
                {
                    // validate runs before the bonus check, so an exception from it lands in the
                    // catch below; a missing bonus is reported ahead of any validation message.
                    PromoValidationResult validationResult = promoAction.validate(this);
                    if (promoAction.isGiftChoiseAbility() && TextUtils.isEmpty(selectedBenefitId))
                    {
                        MaterialDialog dialog = new MaterialDialog(this);
                        dialog.setTitle(getResources().getString(R.string.attention));
                        dialog.setMessage(getString(R.string.promo_one_select_bonus_error));
                        // The OK button only dismisses; a failure while dismissing is printed and
                        // ignored.
                        dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), (v) ->
                        {
                            try
                            {
                                dialog.dismiss();
                            }
                            catch (Exception err)
                            {
                                err.printStackTrace();
                            }
                        });
                        dialog.show();
                    }
                    else if (!validationResult.result)
                    {
                        MaterialDialog dialog = new MaterialDialog(this);
                        dialog.setTitle(getResources().getString(R.string.attention));
                        dialog.setMessage(validationResult.errorMessage);
                        dialog.setPositiveButton(getResources().getString(R.string.dialog_base_ok), (v) ->
                        {
                            try
                            {
                                dialog.dismiss();
                            }
                            catch (Exception err)
                            {
                                err.printStackTrace();
                            }
                        });
                        dialog.show();
                    }
                    else
                    {
                        // The save order matters: benefits are recalculated with the current
                        // selection, in-order counts are written to the order rows, then the
                        // stored action for this form and document is deleted and written again.
                        calculateBenefits();
                        updateProductsCountInOrder();
                        promoAction.delete(mForm, mDocId);
                        promoAction.updateInDb(mForm, mDocId);
                        Toast.makeText(this, getString(R.string.saved), Toast.LENGTH_SHORT).show();
                        PromoActionOneActivity.this.finish();

                    }

                }
                catch (Exception e)
                {
                    // Any exception during save shows an error toast and leaves the screen open
                    // for another try.
                    e.printStackTrace();
                    Toast.makeText(this, getString(R.string.error_during_saving_promo), Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.menu_delete:
                // Removes the action for this form and document without confirmation and closes
                // the screen; TempOrderItems rows are not touched here.
                promoAction.delete(mForm, mDocId);
                Toast.makeText(this, getString(R.string.deleted), Toast.LENGTH_SHORT).show();
                PromoActionOneActivity.this.finish();
                return true;
            // The up arrow behaves like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Writes each need set's in-order count into the order column for this form. Example: form
     * "2", product P1, inOrder 3.0 gives UPDATE TempOrderItems SET "Orders2" = 3 WHERE
     * ProductExtID = 'P1' AND OrderHeaderID = doc AND "PromoActionId2" is null. Rows whose
     * PromoActionId column is already set are left alone.
     */
    private void updateProductsCountInOrder()
    {
        for (TradePromoNeedSets ns : promoAction.productsAvailableInGrid)
        {
            // The cast truncates inOrder, so 3.9 is written as 3.
            String orderContentRowUpdate = String.format("UPDATE TempOrderItems SET %s = %d WHERE ProductExtID = '%s' AND  OrderHeaderID = '%s' AND %s is null;", quoteIdentifier("Orders" + mForm), (int) ns.inOrder, escapeSql(ns.getProductId()), escapeSql(mDocId), quoteIdentifier("PromoActionId" + mForm));
            Db.getInstance().execSQL(orderContentRowUpdate);
        }
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }

    /**
     * Row whose calculator is open; set by the item click just before showDialog and read both in
     * onCreateDialog and in its result listener.
     */
    private TradePromoNeedSets curProductNeedSet;
    private final static int IDD_CALCULATOR = 0;

    /**
     * Uses Android's managed dialog API, which caches the dialog per id; removeDialog after cancel
     * or result drops that cache, so the next showDialog calls this again and picks up the newly
     * tapped row.
     */
    @Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch (id)
        {
            case IDD_CALCULATOR:
                try
                {
                    DocSaleCalculatorDialog docSaleCalculatorDialog = new DocSaleCalculatorDialog();
                    // The calculator opens with the row's current done count as its starting text.
                    dialog = docSaleCalculatorDialog.onCreate(this,
                            getResources().getString(R.string.enter_count),
                            0,
                            curProductNeedSet.done + "",
                            4);
                    docSaleCalculatorDialog.setCancelClickListener((dialogInterface, i) ->
                    {
                        removeDialog(IDD_CALCULATOR);
                    });
                    docSaleCalculatorDialog.setCalcResultListener((result, count, isArr) ->
                    {
                        try
                        {
                            // The result is cast to int, so 2.7 becomes 2; benefits and the
                            // summary are then recalculated and the whole list redrawn.
                            curProductNeedSet.done = (int) result;
                            calculateBenefits();
                            updateCountSelected();
                            adapter.notifyDataSetChanged();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        // The dialog is removed even when the update above threw.
                        removeDialog(IDD_CALCULATOR);
                    });

                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return dialog;
    }

    /**
     * One row per entry of productsAvailableInGrid. Listeners are attached once per holder here
     * and find their need set through view tags set in onBindViewHolder, so a recycled view always
     * acts on the row it currently shows.
     */
    private class ActionProductsAdapter extends RecyclerView.Adapter<ActionViewHolder>
    {

        @NonNull
        @Override
        public ActionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_promo_action, parent, false);
            ActionViewHolder avh = new ActionViewHolder(v);
            avh.itemView.setOnClickListener((view) ->
            {
                curProductNeedSet = (TradePromoNeedSets) view.getTag();
                showDialog(IDD_CALCULATOR);
            });
            avh.ivMultiplyUp.setOnClickListener((view ->
            {
                TradePromoNeedSets cur = (TradePromoNeedSets) view.getTag();
                // Adds one need-order step to done, for example done 6 with step 6 becomes 12;
                // there is no upper bound.
                cur.done += cur.getNeedOrder();
                calculateBenefits();
                updateCountSelected();
                adapter.notifyDataSetChanged();
            }));
            avh.ivMultiplyDown.setOnClickListener((view ->
            {
                TradePromoNeedSets cur = (TradePromoNeedSets) view.getTag();
                // Steps down only when done stays at or above zero: done 4 with step 6 does
                // nothing.
                if (cur.done - cur.getNeedOrder() >= 0)
                {
                    cur.done -= cur.getNeedOrder();
                    calculateBenefits();
                    updateCountSelected();
                    adapter.notifyDataSetChanged();
                }
            }));
            avh.ivInOrderLeft.setOnClickListener((view ->
            {
                TradePromoNeedSets cur = (TradePromoNeedSets) view.getTag();
                // Moves one step from done to in-order, keeping their sum: done 12, inOrder 0,
                // step 6 gives 6 and 6. Only this row is redrawn, using the position stored under
                // the view's id tag.
                if (cur.done - cur.getNeedOrder() >= 0)
                {
                    cur.done -= cur.getNeedOrder();
                    cur.inOrder += cur.getNeedOrder();
                    calculateBenefits();
                    updateCountSelected();
                    adapter.notifyItemChanged((int) view.getTag(view.getId()));
                }
            }));
            avh.ivFromOrderRight.setOnClickListener((view ->
            {
                TradePromoNeedSets cur = (TradePromoNeedSets) view.getTag();
                // Moves one step back from in-order to done, but only when in-order holds at least
                // one full step.
                if (cur.inOrder - cur.getNeedOrder() >= 0)
                {
                    cur.inOrder -= cur.getNeedOrder();
                    cur.done += cur.getNeedOrder();
                    calculateBenefits();
                    updateCountSelected();
                    adapter.notifyItemChanged((int) view.getTag(view.getId()));
                }
            }));
            return avh;
        }

        @Override
        public void onBindViewHolder(@NonNull ActionViewHolder holder, int position)
        {
            // This local shadows the curProductNeedSet field, so binding does not change which row
            // the calculator edits.
            TradePromoNeedSets curProductNeedSet = promoAction.productsAvailableInGrid.get(position);
            holder.tvName.setText(curProductNeedSet.name);
            // The price is formatted with the default locale, so its decimal separator follows the
            // device; done and in-order are shown truncated to whole numbers.
            holder.tvPrice.setText(String.format("%.2f", curProductNeedSet.price));
            holder.tvMultiply.setText(String.format("%d", (int) (curProductNeedSet.done)));
            holder.tvProductsInOrder.setText(String.format("%d", (int) (curProductNeedSet.inOrder)));

            // The per-row progress bar shows for every type except N-of-M units; for example, step
            // 6 with done 4 shows "/6" and a bar at 4 of 6.
            if (promoAction.getActionType() != ActionTypes.BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS)
            {
                holder.pbProgress.setVisibility(View.VISIBLE);
                holder.tvProgress.setText(String.format("/%d", Math.round(curProductNeedSet.getNeedOrder())));
                holder.pbProgress.setMax((int) Math.round(curProductNeedSet.getNeedOrder()));
                holder.pbProgress.setProgress((int) Math.round(curProductNeedSet.done));
            }
            else
            {
                holder.pbProgress.setVisibility(View.GONE);
            }

            holder.ivMultiplyUp.setTag(curProductNeedSet);
            holder.itemView.setTag(curProductNeedSet);
            holder.ivMultiplyDown.setTag(curProductNeedSet);

            holder.ivInOrderLeft.setTag(curProductNeedSet);
            // The position is stored under the view's own id as a key, so the move listeners can
            // refresh just this row.
            holder.ivInOrderLeft.setTag(holder.ivInOrderLeft.getId(), position);
            holder.ivFromOrderRight.setTag(curProductNeedSet);
            holder.ivFromOrderRight.setTag(holder.ivFromOrderRight.getId(), position);

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The first row gets a larger top margin; every row gets the same bottom margin.
            if (position == 0)
            {
                lp.topMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_8);
                lp.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_4);
            }
            else
            {
                lp.topMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_4);
                lp.bottomMargin = (int) holder.itemView.getContext().getResources().getDimension(R.dimen.dp_4);
            }
            holder.itemView.setLayoutParams(lp);
            // The text is cleared when there is no unit type, so a recycled view does not keep the
            // previous row's units.
            if (curProductNeedSet.getUnitType() != null)
                holder.tvUnitCount.setText(Convert.doubleUnitToStringWithS(curProductNeedSet.getUnitCount()) + " " + curProductNeedSet.getUnitType().shortLabel);
            else
                holder.tvUnitCount.setText("");

        }

        @Override
        public int getItemCount()
        {
            return promoAction.productsAvailableInGrid.size();
        }
    }

    /**
     * Looks up each row's views once, when the holder is created.
     */
    private class ActionViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvName;
        public TextView tvPrice;
        public ImageView ivMultiplyUp;
        public TextView tvMultiply;
        public ProgressBar pbProgress;
        public TextView tvProgress;
        public ImageView ivMultiplyDown;
        public TextView tvUnitCount;
        public TextView tvProductsInOrder;
        public ImageView ivInOrderLeft;
        public ImageView ivFromOrderRight;

        public ActionViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            ivMultiplyUp = (ImageView) itemView.findViewById(R.id.ivMultiplyUp);
            tvMultiply = (TextView) itemView.findViewById(R.id.tvMultiply);
            pbProgress = (ProgressBar) itemView.findViewById(R.id.pbProgress);
            tvProgress = (TextView) itemView.findViewById(R.id.tvProgress);
            ivMultiplyDown = (ImageView) itemView.findViewById(R.id.ivMultiplyDown);
            tvUnitCount = (TextView) itemView.findViewById(R.id.tvUnitCount);
            tvProductsInOrder = (TextView) itemView.findViewById(R.id.tvProductsInOrder);
            ivInOrderLeft = (ImageView) itemView.findViewById(R.id.ivInOrderLeft);
            ivFromOrderRight = (ImageView) itemView.findViewById(R.id.ivFromOrderRight);
        }
    }

    /**
     * Returned by TradePromoActions.validate; it defaults to a failed result with an empty
     * message, so save proceeds only when validate sets result to true.
     */
    public static class PromoValidationResult
    {
        public boolean result = false;
        public String errorMessage = "";
    }


}
