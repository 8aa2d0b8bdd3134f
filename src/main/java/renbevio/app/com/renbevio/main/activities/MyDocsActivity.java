package renbevio.app.com.renbevio.main.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.databinding.ContentMyDocsBinding;
import renbevio.app.com.renbevio.main.businessLayer.Q;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderStatus;
import renbevio.app.com.renbevio.main.communication.volley.requests.GetOrdersStatusesRequest;
import renbevio.app.com.renbevio.main.controlls.DataGrid;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dialogs.ExecutedDocumentsFilterDialog;
import renbevio.app.com.renbevio.main.events.responses.DocStatusesEvent;
import renbevio.app.com.renbevio.main.services.Api;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * My executed documents: orders, payments, remnants and returns made on the device, in the grid
 * of column set 3, with the server status of the sent orders (asked for when the screen opens and
 * from the menu). A row opens its products; the filter picks the period and the document types.
 */
public class MyDocsActivity extends RenbevioActivity {

    /**
     * The document type codes of the DocType column, as DocsProdDetailsActivity takes them.
     */
    public static final int DOC_TYPE_ORDER = 1;
    public static final int DOC_TYPE_PAYMENT = 2;
    public static final int DOC_TYPE_REMNANT = 3;
    public static final int DOC_TYPE_RETURN = 4;

    private static final int GRID_SET_EXECUTED_DOCS = 3;

    private ContentMyDocsBinding content;
    private Cursor docsCursor;
    private final ExecutedDocumentsFilterDialog.Filter filter = new ExecutedDocumentsFilterDialog.Filter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUrgentContentView(R.layout.activity_my_docs);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.my_docs_title));

        content = ContentMyDocsBinding.bind(findViewById(R.id.my_docs_content));
        content.dataGridDocList.setColumns(new DataGrid.GridColumns(GRID_SET_EXECUTED_DOCS));
        content.dataGridDocList.setDefaultSortColumnByDbField("CreateDate");
        content.dataGridDocList.setSortOrder(DataGrid.SortOrder.DESCENDING);
        content.dataGridDocList.setIdentityColumn(0);
        content.dataGridDocList.setCellListener(new DataGrid.BaseCellListener() {
            @Override
            public void onCellClick(int row, int column) {
                openDocument(row);
            }

            @Override
            public void onHeaderClicked(int column, boolean longPress, DataGrid.ClickType clickType) {
                // The grid has already switched its sort column or order.
                loadDocs();
            }
        });
        loadDocs();
        requestStatuses();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Asks the server for the status of the sent orders; the answer is stored in OrderHeaders and
     * announced by DocStatusesEvent.
     */
    private void requestStatuses() {
        ArrayList<String> docs = OrderStatus.getDocs();
        if (docs.isEmpty() || !Api.isOnline(this))
            return;
        content.pbProgress.setVisibility(View.VISIBLE);
        new GetOrdersStatusesRequest(docs).request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDocStatuses(DocStatusesEvent event) {
        content.pbProgress.setVisibility(View.GONE);
        if (!event.isSuccess())
            Toast.makeText(this, R.string.my_docs_status_error, Toast.LENGTH_LONG).show();
        loadDocs();
    }

    private void openDocument(int row) {
        int docType = Convert.toInt(String.valueOf(cellValue(row, "DocTypeID")), 0);
        if (docType == DOC_TYPE_PAYMENT || docType == 0)
            return;
        Intent intent = new Intent(this, DocsProdDetailsActivity.class);
        intent.putExtra(DocsProdDetailsActivity.PARAMS_DOC_ID, String.valueOf(cellValue(row, "ID")));
        intent.putExtra(DocsProdDetailsActivity.PARAMS_DOC_TYPE, docType);
        startActivity(intent);
    }

    private Object cellValue(int row, String field) {
        if (docsCursor == null || !docsCursor.moveToPosition(row))
            return null;
        return docsCursor.getString(docsCursor.getColumnIndex(field));
    }

    /**
     * One row per document of the chosen types and period: its number, whether it was sent, its
     * type, point, client, price list, server status, sum, dates, form, comment and employee.
     */
    void loadDocs() {
        List<String> parts = new ArrayList<>();
        String orderDate = "";
        String payDate = "";
        String remDate = "";
        String retDate = "";
        if (filter.period == ExecutedDocumentsFilterDialog.Filter.FILTER_TODAY) {
            // Documents made here are stamped with a space, those loaded from the server with a 'T';
            // ' ' sorts before 'T', so the day runs from the first form's start to the second's end.
            Date now = Convert.getJavaDateWithSettingsTrueTimeFromCalendar();
            String today = " BETWEEN '" + Q.getSqlDay(now) + " 00:00:00' AND '" + Q.getSqlDayEnd(now) + "' ";
            orderDate = " WHERE oh.CreateDate " + today;
            payDate = " WHERE p.createDateTime " + today;
            remDate = " WHERE rd.CreateDate " + today;
            retDate = " WHERE rt.CreateDate " + today;
        }
        String sent = "CASE WHEN coalesce(%s, 0) = 1 THEN '" + getString(R.string.my_docs_sent).replace("'", "''")
                + "' ELSE '" + getString(R.string.my_docs_not_sent).replace("'", "''") + "' END AS SentStatus";
        if (filter.docTypeOrder)
            parts.add("SELECT oh.ID AS ID, " + String.format(sent, "oh.Sent") + ", '" + getString(R.string.my_docs_order).replace("'", "''") + "' AS DocType, "
                    + DOC_TYPE_ORDER + " AS DocTypeID, pos.StreetAddress AS PosStreetAddress, cl.Name AS ClientName, ph.Name AS PriceName, "
                    + "cl.LegalAddress AS ClientLegalAddress, oh.ExtStatus AS ExtStatus, oh.TotalSum AS TotalSum, oh.CreateDate AS CreateDate, "
                    + "oh.DocDate AS DocDate, dt.Name AS OrderForm, oh.Comments AS Comments, e.Name AS Employee "
                    + "FROM OrderHeaders oh LEFT JOIN Twins t ON t.ID = oh.TwinID LEFT JOIN PointsOfSale pos ON pos.ExtID = t.TTExtID "
                    + "LEFT JOIN Clients cl ON cl.ExtID = t.ClientExtID LEFT JOIN PriceHeaders ph ON ph.Id = oh.PriceHeaderExtID "
                    + "LEFT JOIN DocTypes dt ON dt.ID = oh.DocTypeID LEFT JOIN Employees e ON e.ExtID = oh.EmployeeExtID" + orderDate);
        if (filter.docTypePayment)
            parts.add("SELECT p.id AS ID, " + String.format(sent, "p.sent") + ", '" + getString(R.string.my_docs_payment).replace("'", "''") + "' AS DocType, "
                    + DOC_TYPE_PAYMENT + " AS DocTypeID, pos.StreetAddress AS PosStreetAddress, cl.Name AS ClientName, NULL AS PriceName, cl.LegalAddress AS ClientLegalAddress, "
                    + "NULL AS ExtStatus, p.amount AS TotalSum, p.createDateTime AS CreateDate, p.createDateTime AS DocDate, NULL AS OrderForm, p.comment AS Comments, NULL AS Employee "
                    + "FROM Payments p LEFT JOIN PointsOfSale pos ON pos.ExtID = p.ttExtId LEFT JOIN Clients cl ON cl.ExtID = p.clientId" + payDate);
        if (filter.docTypeRemnants)
            parts.add("SELECT rd.id AS ID, " + String.format(sent, "rd.Sent") + ", '" + getString(R.string.my_docs_remnant).replace("'", "''") + "' AS DocType, "
                    + DOC_TYPE_REMNANT + " AS DocTypeID, pos.StreetAddress AS PosStreetAddress, cl.Name AS ClientName, NULL AS PriceName, cl.LegalAddress AS ClientLegalAddress, "
                    + "NULL AS ExtStatus, NULL AS TotalSum, rd.CreateDate AS CreateDate, rd.CreateDate AS DocDate, NULL AS OrderForm, rd.Comment AS Comments, NULL AS Employee "
                    + "FROM RemnantDocuments rd LEFT JOIN Twins t ON t.ID = rd.TwinId LEFT JOIN PointsOfSale pos ON pos.ExtID = coalesce(rd.TtExtId, t.TTExtID) "
                    + "LEFT JOIN Clients cl ON cl.ExtID = t.ClientExtID" + remDate);
        if (filter.docTypeReturns)
            parts.add("SELECT rt.id AS ID, " + String.format(sent, "rt.Sent") + ", '" + getString(R.string.my_docs_return).replace("'", "''") + "' AS DocType, "
                    + DOC_TYPE_RETURN + " AS DocTypeID, pos.StreetAddress AS PosStreetAddress, cl.Name AS ClientName, NULL AS PriceName, cl.LegalAddress AS ClientLegalAddress, "
                    + "NULL AS ExtStatus, NULL AS TotalSum, rt.CreateDate AS CreateDate, rt.CreateDate AS DocDate, NULL AS OrderForm, rt.Comment AS Comments, NULL AS Employee "
                    + "FROM ReturnDocuments rt LEFT JOIN Twins t ON t.ID = rt.TwinId LEFT JOIN PointsOfSale pos ON pos.ExtID = t.TTExtID "
                    + "LEFT JOIN Clients cl ON cl.ExtID = t.ClientExtID" + retDate);

        if (docsCursor != null) {
            content.dataGridDocList.setCursor(null);
            docsCursor.close();
            docsCursor = null;
        }
        if (parts.isEmpty())
            return;
        String sortField = content.dataGridDocList.getDbFieldForColumn(content.dataGridDocList.getSortColumn());
        String sql = "SELECT * FROM (" + String.join(" UNION ALL ", parts) + ")"
                + (sortField != null ? " ORDER BY " + sortField + (content.dataGridDocList.getSortOrder() == DataGrid.SortOrder.ASCENDING ? " ASC" : " DESC") : "");
        docsCursor = Db.getInstance().getReadableDatabase().rawQuery(sql, null);
        content.dataGridDocList.setCursor(docsCursor);
        if (docsCursor.getCount() == 0)
            Toast.makeText(this, getString(R.string.no_docs_for_view), Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_my_docs, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (id == R.id.action_filter_docs) {
            new ExecutedDocumentsFilterDialog(new ExecutedDocumentsFilterDialog.OnAction() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onApply() {
                    loadDocs();
                }
            }, filter).show(getSupportFragmentManager());
            return true;
        }
        if (id == R.id.action_docs_statuses) {
            requestStatuses();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (docsCursor != null) {
            content.dataGridDocList.setCursor(null);
            docsCursor.close();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
