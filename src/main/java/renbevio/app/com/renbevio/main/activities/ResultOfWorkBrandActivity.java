/*
 * Lists the products of one brand with code, name, quantity and money sum per product, read from
 * the local database. onCreate reads the intent extras, sets the title from the Brands table,
 * attaches ContentAdapter to the empty shared data list and starts Loader. Loader builds the SQL
 * on a background thread, refills data, then on the main thread hides the progress bar and
 * refreshes the adapter. With no currentDocId it totals today's orders; with one it totals a
 * single temporary document whose per-form columns are named by appending currentDocForm.
 */
package renbevio.app.com.renbevio.main.activities;

import android.database.DatabaseUtils;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ActivityResultOfWorkBrandActivityBinding;
import renbevio.app.com.renbevio.databinding.ItemResultOfWorkBrandDetailsBinding;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.helper.StringUtil;

public class ResultOfWorkBrandActivity extends RenbevioActivity {
        /**
         * Chooses what tvCount shows: true gives the summed item quantity, false gives the
         * quantity weighted by each product's own Quantity.
         */
        private boolean mainBlock;
        /**
         * The value "000000" selects products with no brand at all, meaning b.id is null or empty.
         */
        private String brandId;
        private String currentDocId;
        private String currentDocForm;
        /**
         * Filled by Loader on the background thread and read by ContentAdapter on the main thread;
         * cleared at the start of every load.
         */
        private ArrayList<ResultOfWorkBrand> data = new ArrayList<ResultOfWorkBrand>();
        /**
         * Null or 0 means no unit filter is applied.
         */
        private Integer unitId;
        private ActivityResultOfWorkBrandActivityBinding binding;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                try {
                        binding = ActivityResultOfWorkBrandActivityBinding.inflate(getLayoutInflater());
                        setContentView(binding.getRoot());
                        setSupportActionBar(binding.toolbar);
                        if (getIntent().getExtras() != null){
                                mainBlock = getIntent().getExtras().getBoolean("mainBlock");
                                brandId = getIntent().getExtras().getString("brandId");
                                // getInt yields 0 when "unitId" is missing, which the query then
                                // treats as no unit filter.
                                unitId = getIntent().getExtras().getInt("unitId");
                                currentDocId = getIntent().getExtras().getString("currentDocId");
                                currentDocForm = getIntent().getExtras().getString("currentDocForm");
                        }

                        if (!brandId.equals("000000")) {
                                // The query prepends a space to Name so the result reads as title
                                // plus " Name"; if no row is found the empty default leaves the
                                // bare title. sqlEscapeString turns brandId into a quoted SQL
                                // literal.
                                setTitle(getString(R.string.brand_detail_title) + Db.getInstance().getDataStringValue("select ' ' || Name from Brands where id = " + DatabaseUtils.sqlEscapeString(brandId), ""));
                        } else {
                                setTitle(getString(R.string.brand_detail_title));
                        }

                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                        // The adapter starts bound to the empty list; Loader fills it and notifies
                        // it afterwards.
                        binding.rvContent.setLayoutManager(new LinearLayoutManager(this));
                        binding.rvContent.setAdapter(new ContentAdapter());
                        new Loader().execute();

                } catch (Exception e) {
                        ErrorHandler.catchError("Exception in my docs",e);
                }
        }

        private class Loader extends AsyncTask<Void, Void, Void> {
                @Override
                protected void onPreExecute() {
                        super.onPreExecute();
                        // The spinner is shown and the list hidden until onPostExecute reverses
                        // both.
                        binding.pbProgress.setVisibility(View.VISIBLE);
                        binding.rvContent.setVisibility(View.GONE);
                }

                @Override
                protected Void doInBackground(Void... voids) {

                        // Clearing first keeps a repeated load from appending duplicate rows.
                        data.clear();
                        // One row per product code (group by p.ExtID), ordered by name. Without a
                        // document it sums Price * Quantity from OrderItems whose header was
                        // created within today's range from Q. With a document it uses
                        // TempOrderItems of that header id and form columns; for form "2" Sum is
                        // sum(Price2 * Orders2), and only rows with Orders2 > 0 count.
                        // QuantityUnit multiplies the item quantity by the product's Quantity,
                        // with null as 0: 3 items of a product with Quantity 0.5 give 1.5.
                        String sql = "select p.ExtID as Code,\n" +
                                "       p.Name as Name,\n" +
                                (StringUtil.isBlank(currentDocId) ? "" +
                                "       sum(oi.Price * oi.Quantity) as Sum, \n" +
                                "       sum(oi.Quantity) as Quantity, \n" +
                                "       sum(coalesce(p.Quantity, 0) * oi.Quantity) as QuantityUnit, \n" +
                                "" : "" +
                                "       sum(oi." + quoteColumn("Price" + currentDocForm) + " * oi." + quoteColumn("Orders" + currentDocForm) + ") as Sum, \n" +
                                "       sum(oi." + quoteColumn("Orders" + currentDocForm) + ") as Quantity, \n" +
                                "       sum(coalesce(p.Quantity, 0) * oi." + quoteColumn("Orders" + currentDocForm) + ") as QuantityUnit, \n") +
                                "       p.UnitId\n" +
                                "from Products p\n" + (StringUtil.isBlank(currentDocId) ? "" +
                                "join OrderItems oi ON p.ProductId = oi.ProductExtID\n" +
                                "join OrderHeaders oh ON oi.OrderHeaderID = oh.ID AND oh.CreateDate " + Q.getSqlBetweenDayStartAndEnd_No_T(Calendar.getInstance().getTime()) + " \n" +
                                "" : "" +
                                "join TempOrderItems oi ON p.ProductId = oi.ProductExtID\n" +
                                "join TempOrderHeaders oh ON oi.OrderHeaderID = oh.ID AND oh.ID = " + DatabaseUtils.sqlEscapeString(currentDocId) + " \n") +
                                "left join SubBrands sb ON p.SubBrandId = sb.id\n" +
                                "left join Brands b ON p.BrandId = b.id\n" +
                                "where 1=1" + (unitId != null && unitId != 0 ? " and p.UnitId = " + String.valueOf(unitId) : "") + (brandId != null && !brandId.equals("000000") ? " and b.id =" + DatabaseUtils.sqlEscapeString(brandId) + "\n" : " and (b.id is null OR b.id = '' )\n") +
                                (!StringUtil.isBlank(currentDocId) ? " and oi." + quoteColumn("Orders" + currentDocForm) + " > 0" : "") +
                                "\ngroup by p.ExtID\n" +
                                "order by p.Name;";

                        RenbevioCursorWrapper query = null;
                        try {
                                query = new RenbevioCursorWrapper(sql);
                                        // An empty result leaves data empty, so the list shows no
                                        // rows.
                                        if (query.moveToFirst()) {
                                                do {
                                                        ResultOfWorkBrand item = new ResultOfWorkBrand();
                                                        item.code = query.getString("Code");
                                                        item.name = query.getString("Name");
                                                        // Values are formatted to display strings here, off
                                                        // the main thread, so binding only sets text.
                                                        item.sum = Convert.moneyToStringDebitWithS(query.getDouble("Sum"));
                                                        item.count = Convert.moneyToStringDebitWithS(query.getDouble("Quantity"));
                                                        item.countUnit = Convert.moneyToStringDebitWithS(query.getDouble("QuantityUnit"));
                                                        data.add(item);
                                                } while (query.moveToNext());
                                        }

                        } catch (Exception e) {
                                // A query failure is only printed; data keeps whatever rows were
                                // read before the failure.
                                e.printStackTrace();
                        } finally {
                                // The cursor is closed in finally so it is released on both
                                // success and failure.
                                if (query != null && !query.isClosed()) {
                                        query.close();
                                }
                        }
                        return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        binding.pbProgress.setVisibility(View.GONE);
                        binding.rvContent.setVisibility(View.VISIBLE);
                        // The whole list is redrawn because every row may have changed.
                        binding.rvContent.getAdapter().notifyDataSetChanged();
                }
        }

        private class ResultOfWorkBrand {
                String code, name, count, countUnit, sum;
        }

        /**
         * Wraps a column name in double quotes and doubles any inner quote, making it an SQL
         * identifier: Orders"x becomes "Orders""x".
         */
        private static String quoteColumn(String name) {
                return "\"" + name.replace("\"", "\"\"") + "\"";
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                // The up arrow behaves like the back button.
                if (item.getItemId() == android.R.id.home) {
                        onBackPressed();
                        return true;
                }
                return super.onOptionsItemSelected(item);
        }

        private class ItemViewHolder extends RecyclerView.ViewHolder {

                /**
                 * Holds the row binding so onBindViewHolder reaches the row views without lookups.
                 */
                ItemResultOfWorkBrandDetailsBinding binding;

                public ItemViewHolder(@NonNull View itemView, @NonNull ItemResultOfWorkBrandDetailsBinding binding) {
                        super(itemView);
                        this.binding = binding;
                }
        }

        private class ContentAdapter extends RecyclerView.Adapter<ItemViewHolder> {

                @NonNull
                @Override
                public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                        // Inflated without a parent, so the row's root layout params come from the
                        // RecyclerView's defaults.
                        ItemResultOfWorkBrandDetailsBinding binding = ItemResultOfWorkBrandDetailsBinding.inflate(LayoutInflater.from(parent.getContext()));
                        return new ItemViewHolder(binding.getRoot(), binding);
                }

                @Override
                public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                        ResultOfWorkBrand brand = data.get(position);
                        holder.binding.tvCode.setText(brand.code);
                        holder.binding.tvName.setText(brand.name);
                        // mainBlock chooses between the plain and the unit-weighted count for the
                        // same row.
                        if (mainBlock) {
                                holder.binding.tvCount.setText(brand.count);
                        } else {
                                holder.binding.tvCount.setText(brand.countUnit);
                        }
                        holder.binding.tvSum.setText(brand.sum);
                }

                @Override
                public int getItemCount() {
                        return data.size();
                }
        }
}
