/*
 * Shows a cancelable dialog that lists brands, each with its sub-brands, as checkboxes so the user
 * can choose which brands to filter products by. The chosen ids go back through ResultListener
 * when OK is pressed. show() builds the dialog from the caller's earlier selections and the stock
 * and price ids. Those ids and the brand list are static, so they persist from one dialog to the
 * next. When the view is created, either the Loader rebuilds the list by running fill() off the UI
 * thread and swapping the result into brandItems, or the cached list is reused with its check
 * marks reset from the current selections.
 */
package renbevio.app.com.renbevio.main.activities;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.List;

public class ProductsFilterDialog extends DialogFragment {

    /**
     * Id of the entry for products lacking a manufacturer or brand. The same text also marks a
     * brand's empty sub-brand, as in the composite id "17@---" for brand "17".
     */
    public static String BRAND_EMPTY_ID = "---";
    public static String SUBBRAND_EMPTY_ID = "---";

    /**
     * The price and stock ids are static, so they outlive each dialog. init() compares a new value
     * against the last one to decide whether the cached brand list still matches. The empty string
     * means no filter, and productsFromOrder() then adds no join.
     */
    private static  String priceId = "";
    private static  String stockId = "";
    /**
     * Shared by every instance and refilled only from the result of fill(), so a new dialog can
     * reuse it without touching the database.
     */
    private static List<Item> brandItems = new ArrayList<>();
    /**
     * Written by fill() on the background thread and read only in Loader.onPostExecute() on the UI
     * thread, after loading completes.
     */
    private List<Item> loadedItems = new ArrayList<>();

    ResultListener resultListener;
    ArrayList<String> selectedBrand = new ArrayList<>(); //id = brandId
    ArrayList<String> selectedSubBrand= new ArrayList<>(); //id = subBrandId
    /**
     * Set by init() when the stock or price id differs from the one the previous dialog used.
     * onViewCreated() then reloads the list instead of reusing the cached brandItems.
     */
    boolean needRebuildList = false;

    private RecyclerView rvContent;
    private LinearLayoutManager listLLMManager;
    private ProgressBar pbProgress;
    private TextView tvEmptyList;

    /**
     * Each call creates a new dialog and shows it under its simple class name as tag. The returned
     * dialog lets the caller dismiss it later.
     */
    public static ProductsFilterDialog show(FragmentManager fm,
                                            ArrayList<String> selectedBrand,
                                            ArrayList<String> selectedSubBrand,
                                            String stockId,
                                            String priceId,
                                            ResultListener resultListener
    ) {
        ProductsFilterDialog pcDialog = new ProductsFilterDialog(selectedBrand,
                selectedSubBrand,
                stockId,
                priceId,
                resultListener);
        pcDialog.setCancelable(true);
        pcDialog.show(fm, pcDialog.getClass().getSimpleName());

        return pcDialog;
    }

    /**
     * The framework uses this constructor when it recreates the fragment. init() is not run then,
     * so the selections keep their empty defaults and resultListener stays null.
     */
    public ProductsFilterDialog() {
    }

    public ProductsFilterDialog(ArrayList<String> selectedBrand,
                                ArrayList<String> selectedSubBrand,
                                String stockId,
                                String priceId,
                                ResultListener resultListener
    ) {
        init(selectedBrand, selectedSubBrand, stockId, priceId, resultListener);
    }

    /**
     * Copies the selection lists, so the checkbox handlers never change the caller's lists. A null
     * stock or price id keeps the previous static value and does not force a rebuild. For example,
     * if the last dialog used stock "W1", passing "W1" leaves needRebuildList false, while passing
     * "W2" sets it true and stores "W2".
     */
    private void init(ArrayList<String> selectedBrand,
                      ArrayList<String> selectedSubBrand,
                      String stockId,
                      String priceId,
                      ResultListener resultListener
    ) {
        this.selectedBrand = new ArrayList<>();
        this.needRebuildList = false;
        if (selectedBrand != null){
            this.selectedBrand.addAll(selectedBrand);
        }
        this.selectedSubBrand = new ArrayList<>();
        if (selectedSubBrand != null){
            this.selectedSubBrand.addAll(selectedSubBrand);
        }
        if (stockId != null){
            if (!ProductsFilterDialog.stockId.equals(stockId)){
                needRebuildList = true;
            }
            ProductsFilterDialog.stockId = stockId;
        }
        if (priceId != null){
            if (!ProductsFilterDialog.priceId.equals(priceId)){
                needRebuildList = true;
            }
            ProductsFilterDialog.priceId = priceId;
        }
        this.resultListener = resultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception while wiring the list and buttons is only printed. The view is still
        // returned, so the dialog can show without working buttons.
        View view = inflater.inflate(R.layout.activity_product_filter_dialog, null);
        rvContent = view.findViewById(R.id.rvContent);
        pbProgress = view.findViewById(R.id.pbProgress);
        tvEmptyList = view.findViewById(R.id.tvEmptyList);
        try {
            listLLMManager = new LinearLayoutManager(getContext());
            rvContent.setLayoutManager(listLLMManager);
            RecyclerViewAdapter adapter = new RecyclerViewAdapter();
            rvContent.setAdapter(adapter);
            Button btnOk = view.findViewById(R.id.button_apply_tree);
            if (btnOk != null){
                // OK always passes an empty string as the first argument, followed by the dialog's
                // own working copies of the selections.
                btnOk.setOnClickListener(view1 -> {
                    if (resultListener != null) {
                        resultListener.ok("", selectedBrand, selectedSubBrand);
                    }
                    dismiss();
                });
            }

            Button btnCancel = view.findViewById(R.id.button_cancel_tree);
            if (btnCancel != null){
                btnCancel.setOnClickListener(view1 -> {
                    dismiss();
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh adapter replaces the one set in onCreateView. Either one reads the shared
        // brandItems, so the list shows whatever that static list currently holds.
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewAdapter adapter = new RecyclerViewAdapter();
        rvContent.setAdapter(adapter);
        // The list is reloaded when the filters changed or nothing has been loaded yet. Otherwise
        // the cached items are reused, and only their checked flags are refreshed from this
        // dialog's selections. Their expanded state is left as the last dialog left it.
        if (needRebuildList || brandItems.size() == 0){
            new Loader().execute();
        }
        else
        {
            for (Item brandItem : brandItems){
                brandItem.isChecked = ifBrandPreviousSelected(brandItem.id);
                for (Item subBrandItem : brandItem.children){
                    subBrandItem.isChecked = ifSubBrandPreviousSelected(subBrandItem.id);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stretch the dialog to the full screen width
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(attributes);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().setOnDismissListener(dialogInterface -> {
        });

        getDialog().setOnShowListener(dialogInterface -> {
        });

        // Cancelling, by back press or an outside touch, dismisses the dialog without calling the
        // listener, so the selections are dropped.
        getDialog().setOnCancelListener(dialogInterface -> {
            dismiss();
        });
    }

    /**
     * A null id counts as not selected. Otherwise the result is a plain list membership test
     * against the working selection.
     */
    private boolean ifBrandPreviousSelected(String brandId)
    {
        if (brandId != null)
            return (selectedBrand.contains(brandId));
        return false;
    }

    private boolean ifSubBrandPreviousSelected(String id)
    {
        if (id != null)
            return (selectedSubBrand.contains(id));
        return false;
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds the text of a subquery that yields the distinct values of one Products column. A join
     * is added for each active filter. For example, with stockId "W1" and an empty priceId, it
     * selects distinct p.ProductId from Products joined to Remains rows whose WarehouseExtID is
     * 'W1'. The ids are escaped before being spliced into the text. fieldName is inserted as is,
     * so it must be a column name.
     */
    private String productsFromOrder(String fieldName){
        return  "                      select distinct p." + fieldName + " \n" +
                "                      from Products p \n" +
                (!stockId.isEmpty()? "join Remains r ON p.ProductId = r.ProductId and r.WarehouseExtID = '" + escapeSql(stockId) + "'\n": "")+
                (!priceId.isEmpty()? "join PriceItems pi ON pi.ProductID = p.ProductID AND pi.PriceHeaderID = '" + escapeSql(priceId) + "'\n": "");
    }

    /**
     * Runs on the Loader's background thread and builds a new list that the Loader publishes on
     * the UI thread only when loading completes. Resulting order:
     * the empty-brand entry if any, then brands in query order, each holding its empty sub-brand
     * entry first and then its real sub-brands.
     */
    private void fill(){
        loadedItems = new ArrayList<>();
        List<Item> items = new ArrayList<>();

        Cursor c = null;
        try {
            // Counts filtered products with no manufacturer or no brand. The empty-brand entry is
            // added only when that count is positive, so it appears only when such products exist.
            String sql = "select count(*) \n" +
                    "from Products \n" +
                    "where (ManufacturerId IS NULL \n" +
                    "     OR BrandId IS NULL)\n" +
                    "     AND ProductId in ("+ productsFromOrder("ProductId") + ")";
            int nCount = Db.getInstance().getDataIntValue(sql, 0);
            if (nCount > 0) {
                String id = ProductsFilterDialog.BRAND_EMPTY_ID;
                String name = getString(R.string.empty_brand);
                Item brandItem = new Item(id, name, true, new ArrayList<>(), false);
                brandItem.isChecked = ifBrandPreviousSelected(ProductsFilterDialog.BRAND_EMPTY_ID);
                // The empty-brand entry never has sub-brands, so no arrow is shown for it.
                brandItem.hasChildren = false;
                items.add(brandItem);
            }

            sql = "select b.* \n" +
                    "from Brands b \n" +
                    "where b.id in (" + productsFromOrder("BrandId") + ")";
            // Only brands referenced by at least one product that passes the current filters are
            // returned. A brand with no matching products is absent from the list.
            c = Db.getInstance().selectSQL(sql);
            if (c != null) {
                if (c.moveToFirst()) {
                    int iCode = c.getColumnIndex("id");
                    int iName = c.getColumnIndex("Name");
                    do {
                        String idBrand = c.getString(iCode);
                        String nameBrand = c.getString(iName);
                        Item brandItem = new Item(idBrand, nameBrand, true, new ArrayList<>(), false);
                        brandItem.isChecked = ifBrandPreviousSelected(idBrand);
                        items.add(brandItem);

                        //Подбренды пустые
                        String sqlSubBrand = "select count(*) \n" +
                                "from Products \n" +
                                "where (ManufacturerId IS NOT NULL \n" +
                                "      AND BrandId = '" + escapeSql(idBrand) + "' \n" +
                                "      AND SubBrandId IS NULL)\n" +
                                "      AND ProductId in ("  + productsFromOrder("ProductId") + ");";
                        nCount = Db.getInstance().getDataIntValue(sqlSubBrand, 0);
                        if (nCount > 0) {
                            // The empty sub-brand id is qualified by its brand. Otherwise every
                            // brand's empty sub-brand would share "---", and selecting one would
                            // select them all.
                            String subId = brandItem.id + "@" + ProductsFilterDialog.SUBBRAND_EMPTY_ID;
                            String label = getString(R.string.empty_subbrand);
                            Item subBrandItem = new Item(subId, label, false, null, false);
                            subBrandItem.isChecked = ifSubBrandPreviousSelected(brandItem.id + "@" + ProductsFilterDialog.SUBBRAND_EMPTY_ID);
                            brandItem.hasChildren = true;
                            if (subBrandItem.isChecked){
                                // A brand with a pre-checked sub-brand opens expanded, so the user
                                // sees the checked entry.
                                brandItem.isVisibleChildren = true;
                            }
                            brandItem.children.add(subBrandItem);
                        }

                        sql = "select sb.* \n" +
                                "from SubBrands sb \n" +
                                "where sb.BrandId = '" + escapeSql(idBrand) + "'" +
                                "      AND sb.id in (" + productsFromOrder("SubBrandId") + ")";
                        // Each brand's sub-brand cursor is closed in its own finally block. If it
                        // fails, the error is printed and the outer loop moves on to the next
                        // brand, so that brand's list may be partial.
                        Cursor cSub = null;
                        try {
                            cSub = Db.getInstance().selectSQL(sql);
                            if (cSub != null) {
                                if (cSub.moveToFirst()) {
                                    int iSubCode = cSub.getColumnIndex("id");
                                    int iSubName = cSub.getColumnIndex("Name");
                                    do {
                                        String subId = cSub.getString(iSubCode);
                                        String label = cSub.getString(iSubName);
                                        Item subBrandItem = new Item(subId, label, false, null, false);
                                        subBrandItem.isChecked = ifSubBrandPreviousSelected(subId);
                                        brandItem.hasChildren = true;
                                        if (subBrandItem.isChecked){
                                            brandItem.isVisibleChildren = true;
                                        }
                                        brandItem.children.add(subBrandItem);
                                    } while (cSub.moveToNext());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cSub != null) {
                                cSub.close();
                            }
                        }
                    } while (c.moveToNext());
                }
            }
            // Assigned only after every brand has been processed. If the outer query throws,
            // loadedItems stays the empty list set at the start, and the dialog shows no entries.
            loadedItems = items;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /* RecycleView Adapter */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ItemViewHolder> {
        /**
         * The pixel sizes are computed once per adapter from dip values: indent of the sub-brand
         * checkboxes, row height, arrow size and arrow padding.
         */
        private int leftMargin = 0;
        private int minHeight = 0;
        private int imageSize = 0;
        private int imagePadding = 0;

        public RecyclerViewAdapter() {
            leftMargin = Convert.dipToPixels(44);
            minHeight = Convert.dipToPixels(48);
            imageSize = Convert.dipToPixels(48);
            imagePadding = Convert.dipToPixels(8);
        }

        /**
         * Clicking the arrow toggles a brand's expansion. Only the row at the item's position in
         * brandItems is rebound, which rebuilds or removes its sub-brand checkboxes.
         */
        private View.OnClickListener onClickListener = v -> {
            Item item = (Item)v.getTag();
            if ((item.hasChildren)){
                item.isVisibleChildren = !item.isVisibleChildren;
                notifyItemChanged(brandItems.indexOf(item));
            }
        };

        /**
         * Keeps the item's flag and the selection lists in step with the checkbox. isParent picks
         * the list: brand rows change selectedBrand, and sub-brand rows change selectedSubBrand.
         * Unchecking removes one matching occurrence of the id.
         */
        private View.OnClickListener changeListener = v -> {
            Item item = (Item)v.getTag();
                item.isChecked = ((CheckBox) v).isChecked();
                if (item.isChecked){
                    if (item.isParent){
                        selectedBrand.add(item.id);
                    }
                    else
                    {
                        selectedSubBrand.add(item.id);
                    }
                }
                else
                {
                    if (item.isParent){
                        selectedBrand.remove(item.id);
                    }
                    else
                    {
                        selectedSubBrand.remove(item.id);
                    }
                }
        };

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Each row is a vertical container whose first child is the horizontal brand row,
            // holding the checkbox and the arrow image. Sub-brand checkboxes are appended below it
            // when the row is bound expanded.
            LinearLayout vertical = new LinearLayout(getContext());
            vertical.setOrientation(LinearLayout.VERTICAL);
            vertical.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            LinearLayout horizontal = new LinearLayout(getContext());
            horizontal.setOrientation(LinearLayout.HORIZONTAL);
            horizontal.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            vertical.addView(horizontal);

            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setMinHeight(minHeight);
            checkBox.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
            checkBox.setText("");
            horizontal.addView(checkBox);

            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize, 0.0f));
            imageView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            horizontal.addView(imageView);

            return new ItemViewHolder(vertical, vertical, checkBox, imageView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // Ищем элемент
            Item item = brandItems.get(position);
            // Holders are recycled, so every branch first removes all children after index 0. This
            // leaves only the brand row before any sub-brands are added, and stops a recycled row
            // from keeping another brand's sub-brands.
            if ((item.isParent) && (item.hasChildren)) {
                holder.arrow.setVisibility(View.VISIBLE);
                if (item.isVisibleChildren){
                    holder.arrow.setImageResource(R.drawable.ic_arrow_up);
                    if (holder.lloContainer.getChildCount() > 1) {
                        holder.lloContainer.removeViews(1, holder.lloContainer.getChildCount() - 1);
                    }
                    for (Item child : item.children) {
                        CheckBox checkBox = new CheckBox(getContext());
                        checkBox.setMinHeight(minHeight);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.leftMargin = leftMargin;
                        checkBox.setLayoutParams(params);
                        checkBox.setText(child.label);
                        // The sub-brand's check state comes from the current selectedSubBrand
                        // list, not from the child's own flag. It therefore shows changes made
                        // since the list was loaded.
                        checkBox.setChecked(ifSubBrandPreviousSelected(child.id));
                        checkBox.setTag(child);
                        checkBox.setOnClickListener(changeListener);
                        holder.lloContainer.addView(checkBox);
                    }
                }
                else
                {
                    holder.arrow.setImageResource(R.drawable.ic_arrow_down);
                    if (holder.lloContainer.getChildCount() > 1) {
                        holder.lloContainer.removeViews(1, holder.lloContainer.getChildCount() - 1);
                    }
                }
            }
            else
            {
                // The arrow is hidden for sub-brand-less brands and for the empty-brand entry,
                // though it still gets a click listener below.
                holder.arrow.setVisibility(View.GONE);
                if (holder.lloContainer.getChildCount() > 1) {
                    holder.lloContainer.removeViews(1, holder.lloContainer.getChildCount() - 1);
                }
            }
            holder.checkbox.setText(item.label);
            holder.checkbox.setChecked(item.isChecked);
            holder.arrow.setTag(item);
            holder.arrow.setOnClickListener(onClickListener);
            holder.checkbox.setTag(item);
            holder.checkbox.setOnClickListener(changeListener);
        }

        @Override
        public int getItemCount() {
            // The count comes from the shared static list, which the Loader clears and refills.
            // notifyDataSetChanged() must follow each of those changes.
            return brandItems.size();
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lloContainer;
            CheckBox checkbox;
            ImageView arrow;

            public ItemViewHolder(View viewItem, LinearLayout lloContainer, CheckBox checkbox, ImageView arrow) {
                super(viewItem);
                this.lloContainer = lloContainer;
                this.checkbox = checkbox;
                this.arrow = arrow;
            }
        }
    }
    /* RecycleView Adapter */

    /* Заполнение списка элементов групп */
    private class Loader extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing before loading and notifying the adapter empties the visible list while the
            // progress bar shows.
            brandItems.clear();
            rvContent.getAdapter().notifyDataSetChanged();
            pbProgress.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            fill();
            return  null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Back on the UI thread, the whole list is refreshed because the loaded items replace
            // its contents.
            brandItems.clear();
            // onPostExecute runs on the UI thread, so the shared list and the adapter are changed
            // only from that thread.
            brandItems.addAll(loadedItems);
            rvContent.getAdapter().notifyDataSetChanged();
            pbProgress.setVisibility(View.GONE);
        }
    }
    /* Заполнение списка элементов групп */

    public interface ResultListener
    {
        /**
         * Receives an id that the dialog always passes as an empty string, then the selected brand
         * ids and the selected sub-brand ids. Empty sub-brand entries come as brandId + "@---".
         */
        public void ok(String Брандid, ArrayList<String> selectedBrand, ArrayList<String> selectedSubBrand);
    }

    /**
     * One node of the two-level tree. Brands have isParent true and a children list. Sub-brands
     * have isParent false and null children. hasChildren is set only by fill() as children are
     * added.
     */
    public class Item{

        String id;              //id
        String label;           //наименование
        boolean isChecked = false;
        boolean isParent;      //признак родительской ноды (true) или дочерней (false)
        ArrayList<Item> children; //дочерние элементы
        /**
         * Whether a brand row currently shows its sub-brand checkboxes. The arrow click toggles
         * it, and it starts true when a child is pre-checked.
         */
        boolean isVisibleChildren;
        boolean hasChildren;

        public Item(String id, String label, boolean isParent, ArrayList<Item> children, boolean isVisibleChildren) {
            this.label = label;
            this.id = id;
            this.isParent = isParent;
            this.children = children;
            this.isVisibleChildren = isVisibleChildren;
        }
    }
}
