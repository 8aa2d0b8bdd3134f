/*
 * Shows order totals grouped by brand: a main block over every product, plus one block per unit
 * type that has at least one row. When `currentDocId` is blank, the figures come from today's
 * orders. Otherwise they come from the single temporary document with that id, using the price and
 * order columns suffixed by `currentDocForm`. `Loader` rebuilds the shared `data` list in the
 * background, and the adapter then shows it. Each brand row opens `ResultOfWorkBrandActivity` with
 * the block, brand and document as extras. `allowScroll` chooses between a list that fills its
 * parent and scrolls, and a wrap-content list with nested scrolling turned off.
 */
package renbevio.app.com.renbevio.main.activities.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.FragmentResultOfWorkBinding;
import renbevio.app.com.renbevio.databinding.ItemResultOfWorkBinding;
import renbevio.app.com.renbevio.databinding.ItemResultOfWorkBrandBinding;
import renbevio.app.com.renbevio.main.activities.ResultOfWorkBrandActivity;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.enums.UnitsType;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Calendar;

import org.jsoup.helper.StringUtil;

public class ResultOfWorkFragment extends Fragment {

    private FragmentResultOfWorkBinding binding;
    /**
     * Defaults to true. The no-argument constructor leaves it true and leaves `currentDocId` null,
     * which selects the query over today's orders.
     */
    private boolean allowScroll = true;
    /**
     * Written by `Loader` on its background thread and read by the adapter. It is cleared at the
     * start of each load.
     */
    private ArrayList<ResultOfWork> data = new ArrayList<>();

    /**
     * A blank `currentDocId` means today's orders; otherwise it is the temporary document's id.
     * `currentDocForm` is appended to column names, so a form of "2" yields `oi.Price2 *
     * oi.Orders2`.
     */
    private String currentDocId, currentDocForm;
    // Kept for the loader's thread, which may still run after the fragment is detached.
    private Context context;

    /**
     * Used by the framework to re-create the fragment after a configuration change. Both callers
     * replace the re-created fragment with a new one of their own when they are created again.
     */
    public ResultOfWorkFragment() {
    }

    /**
     * Sets the document, the form and the scroll mode that `onCreateView` and the query read
     * later.
     */
    public ResultOfWorkFragment(String currentDocId, String currentDocForm, boolean allowScroll) {
        this.allowScroll = allowScroll;
        this.currentDocId = currentDocId;
        this.currentDocForm = currentDocForm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentResultOfWorkBinding.inflate(inflater);

        binding.rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvContent.setAdapter(new ContentAdapter());
        binding.rvContent.setNestedScrollingEnabled(allowScroll);
        // With scrolling, all three wrappers match their parent's height. Without it, they wrap
        // their content, so the whole list is laid out inside an outer scrolling container.
        if (allowScroll) {
            binding.flContentWrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.rlContentWrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.rvContent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            binding.flContentWrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.rlContentWrapper.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            binding.rvContent.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A new `Loader` runs each time the view is created, so the blocks are queried again after
        // every view re-creation.
        ResultOfWorkFragment.Loader loader = new ResultOfWorkFragment.Loader();
        loader.execute();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so the background work can call `getString` without going through the fragment.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private class Loader extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The list is hidden behind the progress bar until `onPostExecute` swaps them back.
            binding.pbProgress.setVisibility(View.VISIBLE);
            binding.rvContent.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            data.clear();
            //Главный блок
            ResultOfWork resultOfWorkMain = new ResultOfWork();
            // The main block keeps `unitId` null, so its query has no unit filter and covers every
            // product.
            resultOfWorkMain.isMainBlock = true;
            resultOfWorkMain.title = context.getString(R.string.result_of_work_title_block_main);
            getResultOfWorkByBlock(resultOfWorkMain);
            data.add(resultOfWorkMain);

            //Блоки типов юнита
            ArrayList<UnitsType.UnitType> units = UnitsType.get().getUnitsTypes();
            for (UnitsType.UnitType unitType : units) {
                ResultOfWork resultOfWork = new ResultOfWork();
                // The title is the block prefix, a space, then the unit type's case label.
                resultOfWork.title = context.getString(R.string.result_of_work_title_block) + " ";
                resultOfWork.title += unitType.caseLabel;
                resultOfWork.unitId = unitType.id;

                getResultOfWorkByBlock(resultOfWork);
                // Unit blocks with no brand rows are dropped. The main block is always added, even
                // when it is empty.
                if (resultOfWork.resultOfWorkBrands.size() > 0) {
                    data.add(resultOfWork);
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            binding.pbProgress.setVisibility(View.GONE);
            binding.rvContent.setVisibility(View.VISIBLE);
            // The adapter is notified only once `data` is fully built.
            binding.rvContent.getAdapter().notifyDataSetChanged();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        ItemResultOfWorkBinding binding;

        public ItemViewHolder(ItemResultOfWorkBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        void bindItem(ResultOfWork data) {
            binding.tvBlockTitle.setText(data.title);
            // The main block shows the money sum and piece counts. Unit blocks hide the sum and
            // show unit quantities, which are the product's Quantity multiplied by the ordered
            // amount.
            if (data.isMainBlock) {
                binding.orderSum.setText(Convert.moneyToStringDebitWithS(data.orderSum));
                binding.lloOrderSum.setVisibility(View.VISIBLE);
                binding.orderCount.setText(Convert.moneyToStringDebitWithS(data.orderCount));
                binding.orderCountLabel.setText(getString(R.string.count_full) + ", " + getString(R.string.items));
            } else {
                binding.lloOrderSum.setVisibility(View.GONE);
                binding.orderCount.setText(Convert.moneyToStringDebitWithS(data.orderCountUnit));
                binding.orderCountLabel.setText(getString(R.string.count_full));
            }

            // Holders are recycled, so old brand rows are removed before this block's rows are
            // inflated straight into the container.
            binding.lloContent.removeAllViews();
            for (ResultOfWorkBrand resultOfWorkBrand : data.resultOfWorkBrands) {
                ItemResultOfWorkBrandBinding brandItem = ItemResultOfWorkBrandBinding.inflate(LayoutInflater.from(getContext()), binding.lloContent, true);
                brandItem.tvTitle.setText(resultOfWorkBrand.name);
                brandItem.tvSum.setText(Convert.moneyToStringDebitWithS(resultOfWorkBrand.sum));
                if (data.isMainBlock) {
                    brandItem.tvCount.setText(Convert.moneyToStringDebitWithS(resultOfWorkBrand.count));
                } else {
                    brandItem.tvCount.setText(Convert.moneyToStringDebitWithS(resultOfWorkBrand.countUnit));
                }

                // The untagged slot holds the brand id. The slot keyed by the root's own id holds
                // the block, and the click listener reads both back with the same keys.
                brandItem.getRoot().setTag(resultOfWorkBrand.id);
                brandItem.getRoot().setTag(brandItem.getRoot().getId(), data);
                brandItem.getRoot().setOnClickListener(openBrandClickListener);
            }
        }
    }

    /**
     * Reads the block flag, unit id and brand id from the clicked row's tags, and adds this
     * fragment's document id and form so the detail screen can use the same data source.
     */
    private View.OnClickListener openBrandClickListener = view -> {
        Intent intent = new Intent(getContext(), ResultOfWorkBrandActivity.class);
        intent.putExtra("mainBlock", ((ResultOfWork) view.getTag(view.getId())).isMainBlock);
        intent.putExtra("brandId", (String) view.getTag());
        intent.putExtra("unitId", ((ResultOfWork) view.getTag(view.getId())).unitId);
        intent.putExtra("currentDocId", currentDocId);
        intent.putExtra("currentDocForm", currentDocForm);

        startActivity(intent);
    };

    private class ContentAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ItemResultOfWorkBinding binding = ItemResultOfWorkBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            holder.bindItem(data.get(position));
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Builds one grouped query for the block, then adds one brand entry per row while summing the
     * block totals.
     */
    private void getResultOfWorkByBlock(ResultOfWork resultOfWork) {
        // Products with no brand fall into a single group whose id is `'000000'` and whose name is
        // the localized empty string.
        String query = "select coalesce(b.id, '000000') as ID, \n" +
                "       coalesce(b.Name, '" + context.getString(R.string.empty) + "') as Name, \n";
            // Two sets of sum columns. Saved orders use Price and Quantity; the temporary document
            // uses the columns for its form.
            query += StringUtil.isBlank(currentDocId) ? "       sum(oi.Price * oi.Quantity) as Sum, \n" +
                            "       sum(oi.Quantity) as Quantity, \n" +
                            "       sum(coalesce(p.Quantity, 0) * oi.Quantity) as QuantityUnit, \n" :
                    "       sum(oi.Price" + currentDocForm + " * oi.Orders" + currentDocForm + ") as Sum, \n" +
                            "       sum(oi.Orders" + currentDocForm + ") as Quantity, \n" +
                            "       sum(coalesce(p.Quantity, 0) * oi.Orders" + currentDocForm + ") as QuantityUnit, \n";
            query += "       p.UnitId\n" +
                "from Products p\n" +
                (StringUtil.isBlank(currentDocId) ? "join OrderItems oi ON p.ProductId = oi.ProductExtID\n" +
                "join OrderHeaders oh ON oi.OrderHeaderID = oh.ID AND oh.CreateDate " + Q.getSqlBetweenDayStartAndEnd_No_T(Calendar.getInstance().getTime()) + " \n" :
                "join TempOrderItems oi ON p.ProductId = oi.ProductExtID\n" +
                "join TempOrderHeaders oh ON oi.OrderHeaderID = oh.ID AND oh.ID = '" + currentDocId + "' \n") +
                "left join SubBrands sb ON p.SubBrandId = sb.id\n" +
                "left join Brands b ON p.BrandId = b.id\n" +
                "where 1=1" +
                (resultOfWork.unitId != null ? " and p.UnitId = " + resultOfWork.unitId : "") +
                (!StringUtil.isBlank(currentDocId) ? " and oi.Orders" + currentDocForm + " > 0" : "") +
                "\ngroup by b.id\n" +
                "order by Name;";

        RenbevioCursorWrapper cursor = null;
        try {
            cursor = new RenbevioCursorWrapper(query);
            if (cursor.moveToFirst()) {
                do {
                    ResultOfWorkBrand resultOfWorkBrand = new ResultOfWorkBrand();
                    resultOfWorkBrand.id = cursor.getString("ID");
                    resultOfWorkBrand.name = cursor.getString("Name");
                    resultOfWorkBrand.count = cursor.getDouble("Quantity");
                    resultOfWorkBrand.countUnit = cursor.getDouble("QuantityUnit");
                    resultOfWorkBrand.sum = cursor.getDouble("Sum");

                    // Block totals are sums over the brand rows. For example, brand sums of 100
                    // and 50 give an `orderSum` of 150.
                    resultOfWork.orderSum += resultOfWorkBrand.sum;
                    resultOfWork.orderCount += resultOfWorkBrand.count;
                    resultOfWork.orderCountUnit += resultOfWorkBrand.countUnit;

                    resultOfWork.resultOfWorkBrands.add(resultOfWorkBrand);
                }
                while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in `finally`, whether the read succeeds or fails.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * One brand row: `count` holds pieces, `countUnit` holds unit quantity and `sum` holds money.
     */
    private class ResultOfWorkBrand {
        String id, name;
        double count, countUnit, sum;
    }

    /**
     * One displayed block. The totals start at zero and are accumulated by
     * `getResultOfWorkByBlock`.
     */
    private class ResultOfWork {
        String title;
        boolean isMainBlock = false;
        Integer unitId = null;
        double orderSum, orderCount, orderCountUnit;
        ArrayList<ResultOfWorkBrand> resultOfWorkBrands = new ArrayList<>();
    }
}
