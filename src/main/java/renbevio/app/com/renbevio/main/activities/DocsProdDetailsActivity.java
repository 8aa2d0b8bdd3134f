/*
 * Lists the products of one document, chosen by a document ID and type passed as intent extras.
 * onCreate sets up the recycler list and a full-screen toolbar, then reads the extras.
 * initializeAdapter then loads the products through the Products query that matches the type.
 * Selecting a product has no effect.
 */
package renbevio.app.com.renbevio.main.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.adapters.ProductsAdapter;
import renbevio.app.com.renbevio.main.adapters.adaptersItems.ProductElement;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Products;
import renbevio.app.com.renbevio.main.services.ErrorHandler;

import java.util.List;

public class DocsProdDetailsActivity extends RenbevioActivity implements ProductsAdapter.ProductsListener {

	/**
	 * These defaults stay in place when the intent has no extras; initializeAdapter then matches
	 * no type and leaves the list empty.
	 */
	private String docID = "";
	private int docType = -1;

	private RecyclerView recyclerViewProducts;

	public static final String PARAMS_DOC_ID = "DocID";
	public static final String PARAMS_DOC_TYPE = "DocType";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_docs_prod_details);
		
		// RECYCLE VIEW

		recyclerViewProducts = findViewById(R.id.order_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerViewProducts.setLayoutManager(llm);
        recyclerViewProducts.setHasFixedSize(false);
		
		//toolbar
			try
			{       	
			
		    	Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_doc_det);
		        setSupportActionBar(toolbar);
		        // A failure here, such as a missing action bar, is logged through ErrorHandler,
		        // and the screen goes on without the toolbar setup.
		        ActionBar acBar = getSupportActionBar();
		        acBar.setDisplayHomeAsUpEnabled(true);
		    
			    //remove status bar
	            this.getWindow().setFlags
	            		(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	            				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		    }
		    catch (Exception actExc)
	        {
	    		ErrorHandler.catchError("Exception in DocProdDetails.onCreate", actExc);
	        }
		
		// HEADER
		
		Bundle b = getIntent().getExtras();
		
		if(b != null)
		{	
			this.docID = b.getString(PARAMS_DOC_ID);
			// getInt returns 0 when the key is missing, and 0 also matches no case below.
			this.docType = b.getInt(PARAMS_DOC_TYPE);
			
	        setTitle(this.getString(R.string.details));
		}

       initializeAdapter();
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id)
        {
        case (android.R.id.home):
        	finish();
        	break;
        }
        
		return super.onOptionsItemSelected(item);
	}
	
	private void initializeAdapter()
	{
		List<ProductElement> prod = null;
		
		// 1 - order, 3 - remnant, 4 - return
		switch (this.docType) {
		// Any type other than 1, 3 or 4 leaves prod null, so no adapter is set and the list stays
		// empty.
		case 1:
			prod = Products.getProductsFromOrderByDocID(this.docID);
			break;
		case 3:
			prod = Products.getProductsFromRemnantByDocID(this.docID);
			break;
			case 4:
				prod = Products.getProductsFromReturnByDocID(this.docID);
				break;
			default:
				break;
		}

		// A null result from a query likewise leaves the list without an adapter.
		if (prod != null) {
			ProductsAdapter adapter = new ProductsAdapter(prod);
			recyclerViewProducts.setAdapter(adapter);
		}
    }

	@Override
	public void onProductItemSelected(View caller, int index, ProductElement selectedProduct) {

	}
}
