/*
 * Shows products from the local database as cards in a RecyclerView, filtered by search text,
 * stock on hand, price header, warehouse and brand or sub-brand choices, and sorted by name.
 * onCreate reads a default price header and warehouse, builds the filter dialog and its switchers,
 * runs fillData once on the main thread and attaches the adapter. Each later change (search
 * submit, search close, brand dialog, sort toggle, filter dialog OK) starts a worker thread that
 * calls fillData and then posts an empty message to refreshHandler. The handler rebuilds the
 * adapter on the UI thread from the products field. fillData is synchronized, so overlapping
 * workers build the query and replace products one at a time.
 */
package renbevio.app.com.renbevio.main.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ProductsCardsAdapter;
import renbevio.app.com.renbevio.main.adapters.TreeViewAdapter;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.Element;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.TreeViewItemClickListener;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Products;
import renbevio.app.com.renbevio.main.controlls.ItemSwitcher;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.CustomDialog;
import renbevio.app.com.renbevio.main.dialogs.ProductDetailDialog;
import renbevio.app.com.renbevio.main.services.ErrorHandler;
import renbevio.app.com.renbevio.main.services.LocalSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows product cards list.
 */
public class ProductsCardsActivity extends RenbevioActivity implements SearchView.OnQueryTextListener
{
	/**
	 * Search text matched against p.FindName, where an empty string means no text filter; it is
	 * set to "" in onCreate before the first fillData reads it.
	 */
	private String filter;

	private TextView textPriceFilter;
	private TextView textStockFilter;
	/**
	 * Set by the filter dialog's check box as soon as it changes; when true, fillData keeps only
	 * rows with r.Amount > 0.
	 */
	private boolean isStockRestSelected = false;
	/**
	 * Name sort direction, where false gives DESC; the first load is therefore descending until
	 * the sort menu item flips it.
	 */
	private boolean asc = false;
	/**
	 * Both switchers are created in initFilterDialog, and when they are non-null fillData takes
	 * their current ids in place of stockId and priceId.
	 */
	private ItemSwitcher stockSwitcher;
	private ItemSwitcher priceHeadSwitcher;
	/**
	 * Both ids are pasted into the JOIN clauses of the product query.
	 */
	private String stockId;
	private String priceId;
	/**
	 * ExtID of the first warehouse row returned; it is used as the starting stockId and as the
	 * stock switcher's initial selection.
	 */
	private String defaultWarHouId;
	/**
	 * Filter dialog content, inflated once in initFilterDialog and passed to the dialog built for
	 * IDD_SELECT_FILTER.
	 */
	private View layout;


	/**
	 * Both lists are created by fillTreeFilter and handed to TreeViewAdapter for the drawer tree.
	 */
	private ArrayList<Element> elements;
	private ArrayList<Element> elementsData;
	//Dialog id for product details.
	private static final int IDD_ITEM = 1;
	//Dialog id for the filter dialog.
	private static final int IDD_SELECT_FILTER = 0;

	private RecyclerView recyclerView;

	/**
	 * Entries shown by the card spinner; its selection listener takes no action.
	 */
	private final String[] data = { "Группа1", "Группа2", "Группа3" };

	/**
	 * Brand ids picked in ProductsFilterDialog; the entry BRAND_EMPTY_ID stands for products whose
	 * BrandId is NULL.
	 */
	private ArrayList<String> brandFilter = new ArrayList<>();
	/**
	 * Sub-brand ids; an entry containing SUBBRAND_EMPTY_ID has "@" plus that marker after a brand
	 * id and means that brand's products with no sub-brand.
	 */
	private ArrayList<String> subBrandFilter = new ArrayList<>();

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Any exception during setup shows an error dialog and is logged, and the setup steps
		// after the failing one are skipped.
		try
		{
			super.onCreate(savedInstanceState);

			filter = "";

			setContentView(R.layout.activity_products_cards_start);

			Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_products_cards);
			setSupportActionBar(toolbar);

			setTitle(getString(R.string.product_items));

			NavigationView navigationView =  (NavigationView) findViewById(R.id.nav_view);

			// The tree filter is built only when the layout has the navigation drawer.
			if(navigationView != null)
			{
				final LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				fillTreeFilter();
				ListView listView = (ListView)findViewById(R.id.treeview);
				TreeViewAdapter adapter = new TreeViewAdapter(elements, elementsData, inflater);
				TreeViewItemClickListener listener = new TreeViewItemClickListener(adapter);
				if(listView != null)
				{
					listView.setAdapter(adapter);

					listView.setOnItemClickListener(listener);
				}
			}

			// LIMIT 1 takes the first row the database returns, since there is no ORDER BY.
			priceId = Db.getInstance().selectValue("SELECT Id FROM PriceHeaders LIMIT 1");
			defaultWarHouId = Db.getInstance().selectValue("SELECT ExtID FROM Warehouses LIMIT 1");
			stockId = defaultWarHouId;

			// Runs before the first fillData so the switchers already exist and their current ids
			// drive the first query.
			initFilterDialog();

			getSupportActionBar().setDisplayHomeAsUpEnabled(true);

			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			recyclerView = (RecyclerView) findViewById(R.id.products_cards_list);

			if (recyclerView != null)
			{
				// Screens of 6 inches or less get one column; larger screens get a two-column
				// grid.
				if (LocalSettings.getScreenInches(this) <= 6)
				{
					recyclerView.setLayoutManager(new LinearLayoutManager(this));
				} else
				{
					recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
				}

				// The first load runs synchronously, so products is set before the adapter is
				// built; if the query fails, fillData catches it and products stays null.
				fillData();

				recyclerView.setAdapter(new ProductsCardsAdapter(products, this, IDD_ITEM));
			}

			if (recyclerView != null)
			{
				recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener()
				{
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView, int newState)
					{
						super.onScrollStateChanged(recyclerView, newState);
					}
				});
			}

			// Create an ArrayAdapter using the string array and a default spinner layout
			ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
					android.R.layout.simple_spinner_item, data);

			// Specify the layout to use when the list of choices appears
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			// The spinner and its adapter are set up only when the layout contains the spinner
			// view.
			final Spinner spinner = (Spinner) findViewById(R.id.spinner_card_choicer);

			if (spinner != null)
			{
				spinner.setAdapter(adapter);
				spinner.setPrompt("Title");
				spinner.setSelection(0);
				spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
					}
				});
			}

			// Created on the main thread, so messages run there. Worker threads run fillData and
			// post an empty message; the adapter is rebuilt here from the latest products, which
			// keeps RecyclerView access on the UI thread.
			refreshHandler = new Handler(new Handler.Callback()
			{
				@Override
				public boolean handleMessage(Message message) {
					productsCardsAdapter = new ProductsCardsAdapter(products, ProductsCardsActivity.this, IDD_ITEM);
					// Clears the current child views before the rebuilt adapter is attached.
					recyclerView.removeAllViews();
					recyclerView.setAdapter(productsCardsAdapter);
					// Returning false from a Handler.Callback lets Handler.handleMessage also run;
					// that method does nothing by default.
					return false;
				}
			});

		} catch (Exception e)
		{
			// Uses resource strings for the title and message so the user sees a readable error
			// instead of a crash.
			CustomDialog.show(this, getResources().getString(R.string.title_itemList),
					getResources().getString(R.string.item_list_exceptionOnCreate));
			ErrorHandler.catchError("Exception in ItemList.onCreate", e);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		switch (item.getItemId())
		{
			case android.R.id.home:
			{
				// Home finishes the activity; the break then reaches super.onOptionsItemSelected,
				// whose result is returned.
				finish();
			}
			break;

			case R.id.action_filter_prod_cards:
			{
				// The managed-dialog API calls onCreateDialog the first time this id is shown and
				// reuses that dialog afterward.
				showDialog(IDD_SELECT_FILTER);
			}
			return true;

			case R.id.action_filter_prod_brand_cards:
			{
				// Opens the brand dialog with the current selections. The callback replaces both
				// lists, sets the title and reloads on a worker thread. For example, brands ["A",
				// "B"] give the title "<item group label>: A, B".
				ProductsFilterDialog.show(getSupportFragmentManager(),
						brandFilter,
						subBrandFilter,
						null,
						null,
						(tag, brand, subBrand) ->
						{
							brandFilter = brand;
							subBrandFilter = subBrand;

							setTitle(getResources().getString(R.string.item_list_filter_item_group) + ": " + TextUtils.join(", ", brand));
							(new Thread(new Runnable()
							{
								@Override
								public void run()
								{
									fillData();
									productsCardsAdapter = new ProductsCardsAdapter(products, ProductsCardsActivity.this, 1);
									refreshHandler.sendEmptyMessage(0);
								}
							})).start();
						});
			}
			return true;
			case R.id.action_filter_sort:
			{
				// Flips the direction before reloading, so the first tap changes the DESC default
				// to ASC.
				asc = !asc;

				(new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						fillData();
						productsCardsAdapter = new ProductsCardsAdapter(products, ProductsCardsActivity.this, 1);
						refreshHandler.sendEmptyMessage(0);
					}
				})).start();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_products_cards, menu);

		final MenuItem item = menu.findItem(R.id.search_item_from_menu);

		// The search field is the action view of the menu's search item; this activity handles its
		// submitted queries.
		SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);

		searchView.setOnQueryTextListener(this);

		// Integer.MAX_VALUE lets the expanded search field take the whole toolbar width.
		searchView.setMaxWidth(Integer.MAX_VALUE);

		// Detect SearchView close
		MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener()
		{
			@Override
			public boolean onMenuItemActionCollapse(MenuItem item)
			{
				// Collapsing the search field clears the text filter and reloads the unfiltered
				// list.
				filter = "";
				if (filter.equals(""))
				{
					(new Thread(new Runnable()
					{
						@Override
						public void run()
						{
							fillData();
							productsCardsAdapter = new ProductsCardsAdapter(products, ProductsCardsActivity.this, 1);
							refreshHandler.sendEmptyMessage(0);
						}
					})).start();

				}
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item)
			{
				// Returning true allows the item to expand.
				return true;
			}
		});

		return true;
	}

	@Override
	public boolean onQueryTextChange(String newText)
	{
		// Returning false leaves typing to SearchView; only a submitted query reloads the list.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(final String query)
	{
		// The query is stored on the main thread before the worker's fillData reads it.
		filter = query;
		(new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				fillData();
				productsCardsAdapter = new ProductsCardsAdapter(products, ProductsCardsActivity.this, 1);
				refreshHandler.sendEmptyMessage(0);
			}
		})).start();

		// Returning false lets SearchView carry out its default submit handling after the reload
		// starts.
		return false;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected Dialog onCreateDialog(int id)
	{
		// A single listener serves both filter dialog buttons. OK reloads using the current check
		// box and switcher values and then cancels the dialog, while Cancel only dismisses it.
		DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(final DialogInterface dialog, int which)
			{
				switch (which)
				{
					case AlertDialog.BUTTON_POSITIVE:
					{
						(new Thread(new Runnable()
						{
							@Override
							public void run()
							{
								fillData();
								productsCardsAdapter = new ProductsCardsAdapter(products, ProductsCardsActivity.this, 1);
								refreshHandler.sendEmptyMessage(0);
							}
						})).start();


						dialog.cancel();
					}
					break;
					case AlertDialog.BUTTON_NEGATIVE:
					{
						dialog.dismiss();
					}
					break;
				}
			}
		};
		switch (id)
		{
			case IDD_SELECT_FILTER:
			{
				try
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(getString(R.string.item_list_filter_title));
					builder.setPositiveButton(R.string.dialog_base_ok, onClick);
					builder.setNegativeButton(R.string.dialog_base_cancel, onClick);

					// The same inflated layout is reused, so the dialog keeps its check box and
					// switcher state.
					builder.setView(layout);

					return builder.create();
				} catch (Exception e)
				{
					CustomDialog.show(this, getResources().getString(R.string.title_itemList),
							getResources().getString(R.string.document_exceptionOnCreateDialog));
					ErrorHandler.catchError("Exception in onCreateDialog", e);
				}
			}
			break;
			case IDD_ITEM:
			{
				try
				{
					// Builds the product detail dialog; OK removes the managed dialog so the next
					// showDialog(IDD_ITEM) creates a new one.
					ProductDetailDialog fragment = new ProductDetailDialog();
					Dialog dialog = fragment.onCreate(this);

					fragment.setOkClickListener(new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							removeDialog(IDD_ITEM);
						}
					});

					return dialog;
				} catch (Exception e)
				{
					CustomDialog.show(this, getResources().getString(R.string.title_itemList),
							getResources().getString(R.string.document_exceptionOnCreateDialog));
					ErrorHandler.catchError("Exception in onCreateDialog", e);
				}
			}
			break;
			default:
			{

			}
			break;
		}
		// Null is returned for unknown ids and when building a dialog threw.
		return null;
	}

	/**
	 * Loads products matching the current filters.
	 */
	final synchronized void fillData()
	{
		try
		{
			String direction;
			if(asc)
				direction = "ASC";
			else
				direction = "DESC";

			// The switchers' current selections override the ids read in onCreate.
			if (priceHeadSwitcher != null)
				priceId = priceHeadSwitcher.getCurrentItemID();

			if (stockSwitcher != null)
				stockId = stockSwitcher.getCurrentItemID();

			String filterString = "";
			String filterStockRest = "";
			String filterGroupList = "";
			String join = "";

			if (isStockRestSelected)
				filterStockRest =  " AND r.Amount > 0 ";

			// Both joins are inner joins, so a product appears only when it has a Remains row for
			// the chosen warehouse and a PriceItems row for the chosen price header.
			join = String.format("JOIN Remains r ON r.ProductID = p.ProductID AND r.WarehouseExtID = '%s' ", stockId)
					+ String.format("JOIN PriceItems pi ON pi.ProductID = p.ProductID AND pi.PriceHeaderID = '%s' ", priceId);

			// The text is upper-cased, each single quote is doubled and the result is wrapped in
			// %. For example "tea's" becomes '%TEA''S%', which matches any FindName that contains
			// TEA'S.
			if (!filter.isEmpty())
				filterString = String.format("AND p.FindName LIKE '%s' ", "%" + filter.toUpperCase().replace("'", "''") + "%");

			if (!brandFilter.isEmpty() || !subBrandFilter.isEmpty())
			{
				// The brand and sub-brand conditions are collected inside one parenthesized AND
				// block appended to the WHERE.
				filterGroupList = "    AND (";

				if (!brandFilter.isEmpty())
				{
					StringBuilder filterBrand = new StringBuilder();
					boolean brandNull = false;

					// Builds a quoted, comma-separated id list, and notes separately whether the
					// empty-brand marker was chosen.
					for (String brand:brandFilter)
					{
						if(!brand.equals(ProductsFilterDialog.BRAND_EMPTY_ID))
						{
							filterBrand.append("'").append(brand).append("'").append(",");
						}
						else
							brandNull = true;
					}

					// Drops the trailing comma, so 'b1','b2', becomes 'b1','b2'.
					if(!filterBrand.toString().isEmpty())
						filterBrand.setLength(filterBrand.length() - 1);

					// Brand ids together with empty brand are grouped in extra parentheses
					boolean groupBrand = !filterBrand.toString().isEmpty() && brandNull;

					if (groupBrand)
						filterGroupList = "    AND ((";

					if (!filterBrand.toString().isEmpty())
					{
						filterGroupList += String.format("p.BrandId in (%s) \n", filterBrand.toString());
					}

					if (brandNull)
					{
						if (!filterBrand.toString().isEmpty())
						{
							filterGroupList += "        OR ";
						}

						filterGroupList += " p.BrandId IS NULL ";
					}

					if (groupBrand)
						filterGroupList += ")\n";
				}

				// Brand and sub-brand conditions are joined with OR, so a product matching either
				// one is kept.
				if (!brandFilter.isEmpty() && !subBrandFilter.isEmpty())
					filterGroupList += "    OR ";

				if (!subBrandFilter.isEmpty())
				{
					StringBuilder filterSubBrand = new StringBuilder();
					StringBuilder filterSubBrandNull = new StringBuilder();
					for (String subBrand:subBrandFilter)
					{
						if(!subBrand.contains(ProductsFilterDialog.SUBBRAND_EMPTY_ID))
						{
							filterSubBrand.append("'").append(subBrand).append("'").append(",");
						}
						else
						{
							// Removing "@" plus the marker leaves the brand id, so "b7@" followed
							// by the marker becomes 'b7'.
							filterSubBrandNull.append("'").append(subBrand.replaceAll("@" + ProductsFilterDialog.SUBBRAND_EMPTY_ID, "")).append("'").append(",");
						}
					}

					if(!filterSubBrand.toString().isEmpty())
						filterSubBrand.setLength(filterSubBrand.length() - 1);

					if(!filterSubBrandNull.toString().isEmpty())
						filterSubBrandNull.setLength(filterSubBrandNull.length() - 1);

					// Sub-brand ids together with brands without sub-brand are grouped in parentheses
					boolean groupSubBrand = !filterSubBrand.toString().isEmpty() && !filterSubBrandNull.toString().isEmpty();

					if (groupSubBrand)
						filterGroupList += "(";

					if (!filterSubBrand.toString().isEmpty())
					{
						filterGroupList += String.format("p.SubBrandId in (%s) \n", filterSubBrand.toString());
					}

					if (!filterSubBrandNull.toString().isEmpty())
					{
						if (!filterSubBrand.toString().isEmpty())
						{
							filterGroupList += "        OR ";
						}

						// Matches products of the listed brands that have no sub-brand.
						filterGroupList += String.format("(p.BrandId in (%s) AND p.SubBrandId IS NULL) \n", filterSubBrandNull);
					}

					if (groupSubBrand)
						filterGroupList += ")\n";
				}

				// Closes the parenthesis opened at "AND (".
				filterGroupList += " ) ";
			}

			// The inner query selects and filters; the outer query orders by Name. products is
			// replaced in a single write, so readers see either the old list or the new one.
			products = Products.getProductsBySQL(" SELECT  ProductID, Name," +
					"EAN,Amount,Price,ItemTax  FROM (SELECT p.ProductId, p.Name , p.ItemTax, p.EAN, r.Amount, pi.Price " +
					" FROM   Products p " + join +
					" WHERE 1=1 " + filterStockRest + filterString + filterGroupList + ") as x ORDER BY Name " + direction );
		}
		catch (Exception e)
		{
			// On failure the stack trace is printed and products keeps its previous value.
			e.printStackTrace();
		}
	}

	private void initFilterDialog()
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated without a parent because the view becomes the AlertDialog's content.
		layout = inflater.inflate(R.layout.item_list_filter, null);
		CheckBox stockRestChBox = (CheckBox) layout.findViewById(R.id.stockRestFilterChackBox);

		stockRestChBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Stored at once and used by the next fillData, which runs when OK is pressed.
				isStockRestSelected = isChecked;
			}
		});

		TextView textItemGroupFilter = (TextView) layout.findViewById(R.id.textItemGroupItemFilter);
		textItemGroupFilter.setText(String.format("%s: ", getString(R.string.item_list_filter_item_group)));
		textItemGroupFilter.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{

			}
		});


		textPriceFilter = (TextView) layout.findViewById(R.id.textPriceHeadItemFilter);

		// On each switch, the price header label is put in front of the text the TextView holds at
		// that moment.
		ItemSwitcher.OnItemSwitch listenerPriceFilter = new ItemSwitcher.OnItemSwitch()
		{
			@Override
			public void onItemSelected(ItemSwitcher.ItemSwitcherElement itemSwitcherElement)
			{
				textPriceFilter.setText(String.format("%s: %s", getString(R.string.item_list_filter_pricehead),
						textPriceFilter.getText()));
			}
		};

		// The switcher lists price headers by Id and Name; fillData reads its current Id.
		priceHeadSwitcher = new ItemSwitcher(this, "SELECT Id, Name FROM PriceHeaders", "", null, null, textPriceFilter,
				listenerPriceFilter);

		if (textPriceFilter == null)
			textPriceFilter = (TextView) layout.findViewById(R.id.textPriceHeadItemFilter);

		// Adds the label to the initial text once construction is done.
		textPriceFilter.setText(String.format("%s: %s", getString(R.string.item_list_filter_pricehead),
				textPriceFilter.getText()));

		textStockFilter = (TextView) layout.findViewById(R.id.textStockItemFilter);

		ItemSwitcher.OnItemSwitch listenerStockFilter = new ItemSwitcher.OnItemSwitch()
		{
			@Override
			public void onItemSelected(ItemSwitcher.ItemSwitcherElement itemSwitcherElement)
			{
				textStockFilter.setText(String.format("%s: %s", getString(R.string.item_list_filter_stock),
						textStockFilter.getText()));
			}
		};

		// The warehouse switcher starts at the default warehouse ExtID read in onCreate.
		stockSwitcher = new ItemSwitcher(this, "SELECT ExtID, Name FROM Warehouses", defaultWarHouId, null,
				null, textStockFilter, listenerStockFilter);
		textStockFilter.setText(String.format("%s: %s", getString(R.string.item_list_filter_stock), textStockFilter.getText()));

		EditText editText = (EditText) layout.findViewById(R.id.discountFilter);
		editText.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{

			}
		});
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Volatile because both worker threads and the UI-thread handler assign it.
	 */
	volatile ProductsCardsAdapter productsCardsAdapter;
	/**
	 * Created in onCreate on the main thread; every worker posts to it after fillData.
	 */
	Handler refreshHandler;

	/**
	 * Null until the first successful fillData; worker threads write it and the UI thread reads
	 * it.
	 */
	volatile List<ProductElement> products = null;

	private void fillTreeFilter()
	{
		// Both lists are created new on each call before the Products rows are read.
		elements = new ArrayList<Element>();
		elementsData = new ArrayList<Element>();

		Db db = Db.getInstance();
		String query = "SELECT ProductID, ParentExtID, Name FROM Products";

		Cursor cursor = db.selectSQL(query);

		String id = "";
		String parentId = "";
		String name = "";
		int idIndex = 0;
		int parentIdIndex = 0;
		int nameIndex = 0;

		if (cursor != null)
		{
			try
			{
				// Column indexes are looked up only when there are rows, and each row is visited
				// by position.
				if (cursor.getCount() > 0)
				{
					idIndex = cursor.getColumnIndex("ProductID");
					parentIdIndex = cursor.getColumnIndex("ParentExtID");
					nameIndex = cursor.getColumnIndex("Name");

					for (int i = 0; i < cursor.getCount(); i++)
					{
						cursor.moveToPosition(i);

						id = cursor.getString(idIndex);
						name = cursor.getString(nameIndex);
						parentId = cursor.getString(parentIdIndex);
					}
				}
			} catch (Exception e)
			{
				ErrorHandler.catchError("Exception in tree)", e);
			} finally
			{
				// The finally block closes the cursor even when reading a row throws.
				cursor.close();
			}
		}
	}

}
