/*
 * Shows the debts of the clients linked to the current point of sale as a three-level drill-down
 * in one RecyclerView: clients, then their balances or contract groups, then invoices. prepareData
 * loads the clients and hands each one to prepareBalancesForClient. That method builds balance
 * rows from the Balances table, or, when the client has no balance rows, groups its Invoices by
 * contract into synthetic balance rows. The field deep, together with currentClient and
 * currentBalance, decides which list setContent binds. Row clicks move down a level, back moves
 * up, and the filter toggle limits the queries to the current point of sale and restarts at the
 * client level. Payment dialogs opened from any level recompute the affected data when they close
 * and rebind the visible list.
 */
package renbevio.app.com.renbevio.main.activities;

import android.content.res.ColorStateList;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.dialogs.CreatePaymentDialog;
import renbevio.app.com.renbevio.main.services.RenbevioContext;
import renbevio.app.com.renbevio.main.services.LocalSettings;
import renbevio.app.com.renbevio.main.utils.C;
import renbevio.app.com.renbevio.main.utils.Convert;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

/**
 * All view models are built synchronously with direct database queries, in onCreate and again
 * after each filter toggle or closed payment dialog. The row classes and adapters below are inner
 * classes, so they read the activity's formatters, string prefixes and navigation fields directly.
 */
public class DebtorsActivity_v2 extends RenbevioActivity {

    private RecyclerView rcContent;
    private TextView tvMessage;
    /**
     * Current drill-down level, one of the LEVEL_ constants. setContent, onBackPressed and the
     * payment dialog callback all switch on it, so it must stay in step with currentClient and
     * currentBalance.
     */
    private int deep = 0;
    public static final int LEVEL_CLIENTS = 0;
    public static final int LEVEL_CONTRACTS = 1;
    public static final int LEVEL_DOCUMENTS = 2;
    private ActionBar actionBar;

    /**
     * Resource strings cached in onCreate. grnPostfix is appended after every formatted money
     * value, contractPrefix goes before contract codes, and documentPrefix goes before invoice
     * numbers.
     */
    private String grnPostfix, contractPrefix, documentPrefix;

    /**
     * Read once in onCreate. When false, the payment icon on client rows is hidden, so payments
     * can then only be started from balance or invoice rows.
     */
    boolean enableToTakePaymentFromClientsLvl = false;

    /**
     * sqlDateFormatter parses the timestamps stored in the tables and viewDateFormatter turns them
     * into display text. Both instances are shared by every row parsed in
     * prepareBalancesForClient.
     */
    private SimpleDateFormat sqlDateFormatter, viewDateFormatter;

    /**
     * The client whose balances are listed at LEVEL_CONTRACTS and the balance whose invoices are
     * listed at LEVEL_DOCUMENTS. Row clicks set them, and going back up clears them.
     */
    private ClientView currentClient;
    private BalanceView currentBalance;

    /**
     * Rows of the client level, cleared and refilled by prepareData. ItemClientRecyclerViewAdapter
     * keeps a reference to this same list, so refilling it changes what that adapter shows.
     */
    private ArrayList<ClientView> clientItems = new ArrayList<>();

    /**
     * Captured in onCreateOptionsMenu so the filter icon can be swapped. isFilterActive, when
     * true, adds point-of-sale conditions to the payment, balance and invoice queries and switches
     * the toolbar title.
     */
    private MenuItem filterItem = null;
    private boolean isFilterActive = false;

    /**
     * External id of the current point of sale and id of the current visit. Payments are matched
     * to the visit; the point of sale drives sorting, highlighting and the optional filter.
     */
    private String posId = "";
    private String visitId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debtors_v2);
        // Marks the current step done as soon as the screen is created, before any data is loaded
        // or shown.
        RenbevioContext.getInstance().setCurrentStepDone();

        grnPostfix = " " + getString(R.string.grn);
        contractPrefix = getString(R.string.contract_prefix) + " ";
        documentPrefix = getString(R.string.the_doc_prefix) + " ";

        // The formatters must exist before prepareData runs, because every balance, contract and
        // invoice row parses its dates with them.
        sqlDateFormatter = new SimpleDateFormat(C.dateTimeFormatWithT);
        viewDateFormatter = new SimpleDateFormat(C.dateFormatFullYear);
        enableToTakePaymentFromClientsLvl = LocalSettings.isEnableToTakePaymentFromClientsLvl();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Kept for setContent, which sets the title and subtitle on every level change.
        actionBar = getSupportActionBar();
        if (getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        rcContent = findViewById(R.id.rcContent);
        rcContent.setLayoutManager(new LinearLayoutManager(this));

        tvMessage = findViewById(R.id.tvMessage);

        // Both results are dereferenced directly, so a point of sale and a visit must be current
        // in RenbevioContext when this screen starts. Every query below embeds these ids.
        posId = RenbevioContext.getInstance().getCurrentPointOfSale().getExtID();
        visitId = RenbevioContext.getInstance().getCurrentVisit().getId();

        // Data first, then binding: setContent reads clientItems to choose between the list and
        // the empty message.
        prepareData();
        setContent();
    }

    /**
     * Rebuilds clientItems from scratch. Each row joins a client twinned with the current point of
     * sale to a payment made in this visit that is tied to the client alone, with no invoice,
     * contract or balance. Each row becomes a ClientView with zero totals, and
     * prepareBalancesForClient then decides whether it joins the list.
     */
    private void prepareData() {
        clientItems.clear();
        RenbevioCursorWrapper curP = null;
        // Clients are always restricted to those twinned with the current point of sale. The
        // filter only narrows which client-level payments are joined.
        String query = "select c.*, p.amount \n" +
                "from Clients c\n" +
                "join Twins t ON t.ClientExtID = c.ExtID\n" +
                "left join Payments p ON c.ExtID = p.clientId and p.docInvoiceId is null and p.contractHeaderId is null and p.balanceId is null and p.visitId = " + sqlText(visitId) + " " + (isFilterActive ? (" and p.ttExtId = " + sqlText(posId)) : "") + "\n" +
                "where t.TTExtID = " + sqlText(posId) + ";";
        try {
            curP = new RenbevioCursorWrapper(query);
            if (curP.moveToFirst()) {
                do {
                    ClientView clientView = new ClientView();

                    clientView.clientId = curP.getString("ExtID");
                    clientView.clientName = curP.getString("Name");
                    clientView.paidForClientAmount = curP.getDouble("amount");
                    clientView.totalDebtValue = 0;
                    clientView.overdueValue = 0;

                    prepareBalancesForClient(clientView);

                } while (curP.moveToNext());
            }
        } catch (Exception e) {
            // A failure ends the loop at that row. Clients already added stay in clientItems, and
            // the cursor is still closed in finally.
            e.printStackTrace();
        } finally {
            if (curP != null && !curP.isClosed())
                curP.close();
        }
    }

    /**
     * Wraps the value in single quotes with embedded quotes doubled, using
     * DatabaseUtils.sqlEscapeString. String.valueOf turns a null reference into the text null, so
     * a null id becomes the literal 'null' rather than SQL NULL.
     */
    private static String sqlText(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * Resets the client's totals and flags, then rebuilds its balanceViews from the Balances
     * table, or from Invoices grouped by contract when it has no balance rows. The payment dialog
     * callback also calls it alone to refresh currentClient in place. At the end, the client is
     * added to clientItems only if it has at least one listed row and is not already there.
     */
    private void prepareBalancesForClient(ClientView clientView) {
        // paidAmount starts with the client-level payment only; payments joined to balances or
        // invoices are added on top further down.
        clientView.paidAmount = clientView.paidForClientAmount;
        clientView.showPayment = clientView.paidAmount > 0;
        clientView.totalDebtValue = 0;
        clientView.overdueValue = 0;
        clientView.enableOpen = false;
        clientView.showShipping = false;
        clientView.showPayment = false;
        clientView.showOverdue = false;
        // In the Balances branch this same list object is refilled, so an adapter already bound to
        // it sees the new rows. The Invoices branch replaces the list instead.
        clientView.balanceViews.clear();

        // This count has no point-of-sale condition. A client whose balances all belong to other
        // points of sale still takes the Balances branch, and with the filter on its select then
        // returns no rows.
        int clientBalances = Db.getInstance().getDataIntValue("select count(*) from Balances where clientExtID =" + sqlText(clientView.clientId) + ";",
                0);
        if (clientBalances > 0) {
            ArrayList<BalanceView> balanceViews = new ArrayList<>();

            RenbevioCursorWrapper c = null;
            // sort is 1 for balances at the current point of sale, so ordering by it descending
            // lists those first. The payment join only matches payments of this visit tied to this
            // exact balance id.
            String sql = "select b.iD as b_iD, b.contractHeaderExtID, ch.id as c_id, ch.code as code, ch.name as contractName, " +
                    "contractDate, b.balanceDate, ch.form, '' as shippingPossibility , b.balance, p.amount, b.balanceOverdue, b.limitOverdue, " +
                    "pos.ExtID, pos.Name, pos.StreetAddress, \n" +
                    " CASE b.tTExtID WHEN " + sqlText(posId) + " THEN 1 ELSE 0 end as sort \n" +
                    "from Balances b \n" +
                    "left join ContractHeaders ch ON b.contractHeaderExtID = ch.id \n" +
                    "left join PointsOfSale pos ON b.tTExtID = pos.ExtID \n" +
                    "left join Payments p ON b.clientExtID = p.clientId AND p.balanceId = b.id AND p.visitId = " + sqlText(visitId) + " "+(isFilterActive ? (" and p.ttExtId = " + sqlText(posId) + " ") : "") +"\n" +
                    "where b.clientExtID = " + sqlText(clientView.clientId) +
                    " "+(isFilterActive ? (" and b.tTExtID = " + sqlText(posId) + " ") : "")+
                    " \norder by sort desc;";
            try {
                c = new RenbevioCursorWrapper(sql);
                if (c.moveToFirst()) {
                    do {
                        BalanceView bView = new BalanceView();
                        bView.balanceId = c.getString("b_iD");
                        // No joined contract header means the row is shown without a contract.
                        // contractId then stays null, and that null is what the payment dialog and
                        // the currentBalance lookup receive.
                        if (TextUtils.isEmpty(c.getString("c_id"))) {
                            bView.showContract = false;
                        } else {
                            bView.contractId = c.getString("contractHeaderExtID");
                            bView.contractName = c.getString("code");
                            // The contract date is kept both as a timestamp and as display text. A
                            // parse failure jumps to the catch below and stops reading further
                            // balances for this client.
                            Date date1 = sqlDateFormatter.parse(c.getString("contractDate"));
                            bView.contractDateTimestamp = date1.getTime();
                            bView.contractDate = viewDateFormatter.format(date1);
                            bView.form = c.getString("form");
                            bView.showContract = true;
                        }

                        // Point-of-sale label: the name, plus the street address in parentheses
                        // when both are non-empty; the address alone when there is no name; hidden
                        // when both are null. For example, name Kiosk and address Main St. give
                        // Kiosk (Main St.).
                        if (!c.isNull(c.getColumnIndex("Name"))) {
                            bView.ttName = c.getString("Name");
                            if (!c.isNull(c.getColumnIndex("StreetAddress"))) {
                                String streetAddress = c.getString("StreetAddress");
                                if (streetAddress.length() > 0)
                                    bView.ttName += " (" + streetAddress + ")";
                            }
                            bView.showPos = true;
                        } else if (!c.isNull(c.getColumnIndex("StreetAddress"))) {
                            bView.ttName = c.getString("StreetAddress");
                            bView.showPos = true;
                        } else
                            bView.showPos = false;
                        // equals is called on posId, so a null ExtID from the left join simply
                        // leaves the row unhighlighted.
                        bView.ttColored = posId.equals(c.getString("ExtID"));

                        // A missing or malformed balance date throws here and ends the loop the
                        // same way as a bad contract date.
                        java.util.Date date1 = sqlDateFormatter.parse(c.getString("balanceDate"));
                        bView.balanceDateTimestamp = date1.getTime();
                        bView.balanceDate = viewDateFormatter.format(date1);
                        bView.showBalanceDate = true;

                        // limitOverdue is stored as text. Shipping is allowed unless it parses as
                        // true, case-insensitively, so 'TRUE' forbids shipping while 'false' or
                        // any other non-empty text allows it.
                        if (!(c.isNull(c.getColumnIndex("limitOverdue")))) {
                            if (c.getString("limitOverdue").length() > 0) {
                                bView.shippingPossibility = !Boolean.parseBoolean(c.getString("limitOverdue"));
                                bView.showShipping = true;
                            } else
                                bView.showShipping = false;
                        } else
                            bView.showShipping = false;

                        // A null overdue amount hides both the shipping and the overdue lines,
                        // even when limitOverdue was set. Otherwise shipping also requires no
                        // overdue debt. For example, limitOverdue false with overdue 150 gives
                        // false, and with overdue 0 gives true; showShipping turns on here even if
                        // limitOverdue was missing.
                        if (c.isNull(c.getColumnIndex("balanceOverdue"))) {
                            bView.showShipping = false;
                            bView.showOverdue = false;
                        } else {
                            bView.overdueDebt = c.getDouble("balanceOverdue");
                            bView.shippingPossibility = bView.shippingPossibility && !(bView.overdueDebt > 0);
                            bView.showShipping = true;
                            bView.showOverdue = bView.overdueDebt > 0;
                        }

                        // totalDebt is the stored balance, and payment is the joined payment of
                        // this visit for this balance; showPayment needs it above zero.
                        bView.totalDebt = c.getDouble("balance");
                        bView.payment = c.getDouble("amount");
                        bView.showPayment = bView.payment > 0;
                        bView.enableOpen = false;

                        // Rows taken from the Balances table carry the payment icon;
                        // invoice-derived groups switch it off below.
                        bView.showBag = true;
                        balanceViews.add(bView);

                        //by header
                        if (bView.showShipping) {
                            clientView.shippingPossibility = clientView.shippingPossibility && bView.shippingPossibility;
                            clientView.showShipping = true;
                        }

                        if (bView.showOverdue) {
                            clientView.overdueValue += bView.overdueDebt;
                            clientView.showOverdue = true;
                        }

                        // Debt and payments are summed over every balance row, including rows
                        // filtered out just below. The client total can therefore include balances
                        // that the contracts level does not list.
                        clientView.totalDebtValue += bView.totalDebt;
                        clientView.paidAmount += bView.payment;

                        // A balance is listed only if it has positive debt, an overdue amount or a
                        // shipping line. A zero-debt row without overdue or shipping data is
                        // counted above but not shown.
                        if (bView.totalDebt > 0 || bView.showOverdue || bView.showShipping) {
                            clientView.balanceViews.add(bView);
                        }
                    } while (c.moveToNext());
                }
            } catch (Exception e) {
                // As with the client query, an exception keeps the rows built so far and skips the
                // rest.
                e.printStackTrace();
            } finally {
                if (c != null && !c.isClosed())
                    c.close();
            }
            // Recomputed after the loop so balance payments count. The client can be opened only
            // when at least one balance is listed.
            clientView.showPayment = clientView.paidAmount > 0;
            balanceViews = clientView.balanceViews;
            clientView.enableOpen = balanceViews.size() > 0;
        } else {
            // Reached only when the client has no rows in Balances at all. Unlike the balance
            // count, this count respects the filter.
            int clientInvoice = Db.getInstance().getDataIntValue("select count(*) from Invoices where clientExtID =" + sqlText(clientView.clientId) + " " +
                            (isFilterActive ? (" and tTExtID = " + sqlText(posId) + " ") : "") + ";",
                    0);
            if (clientInvoice > 0) {
                ArrayList<BalanceView> balanceViews = new ArrayList<>();
                HashMap<String, BalanceView> balanceViewHashMap = new HashMap<>();
                RenbevioCursorWrapper c = null;
                // Invoices are ordered by due date, so documents inside each contract group appear
                // oldest-due first. i.* also supplies the iD, dates, sums and contractHeaderExtID
                // read below.
                String sql = "select i.*, i.extID as i_extID, i.tTExtID as i_tTextID, e.Name as Employer, p.amount, " +
                        "pos.ExtID, pos.Name, pos.StreetAddress, \n" +
                        "CASE i.tTExtID WHEN " + sqlText(posId) + " THEN 1 ELSE 0 end as sort \n" +
                        "from Invoices i\n" +
                        "left join Employees e On i.employeeExtID = e.ExtID\n" +
                        "left join PointsOfSale pos ON i.tTExtID = pos.ExtID \n" +
                        "left join Payments p ON i.extID = p.docInvoiceId AND p.visitId = " + sqlText(visitId) + " "+(isFilterActive ? (" and p.ttExtId = " + sqlText(posId) + " ") : "") +"\n" +
                        "WHERE i.clientExtID = " + sqlText(clientView.clientId) + " "+(isFilterActive ? (" and i.tTExtID = " + sqlText(posId) + " ") : "")+"\norder by i.invDelayDate";

                try {
                    c = new RenbevioCursorWrapper(sql);
                    if (c.moveToFirst()) {
                        do {
                            DocumentView documentView = new DocumentView();

                            // invoiceId is the row id, while docId is the external id. docId is
                            // what the document row displays and what its payment icon sends as
                            // the document id.
                            documentView.invoiceId = c.getString("iD");
                            documentView.docId = c.getString("i_extID");
                            documentView.posId = c.getString("i_tTextID");
                            if (!c.isNull(c.getColumnIndex("Name"))) {
                                documentView.ttName = c.getString("Name");
                                if (!c.isNull(c.getColumnIndex("StreetAddress"))) {
                                    String streetAddress = c.getString("StreetAddress");
                                    if (streetAddress.length() > 0)
                                        documentView.ttName += " (" + streetAddress + ")";
                                }
                                documentView.showPos = true;
                            } else if (!((c.isNull(c.getColumnIndex("StreetAddress"))))) {
                                documentView.ttName = c.getString("StreetAddress");
                                documentView.showPos = true;
                            } else
                                documentView.showPos = false;
                            documentView.ttColored = posId.equals(c.getString("ExtID"));

                            // The invoice date and due date are both parsed; any parse failure
                            // stops the invoice loop through the catch below.
                            java.util.Date date = sqlDateFormatter.parse(c.getString("invDate"));
                            documentView.dateTimestamp = date.getTime();
                            documentView.date = viewDateFormatter.format(date);

                            date = sqlDateFormatter.parse(c.getString("invDelayDate"));
                            documentView.payToDateTimestamp = date.getTime();
                            documentView.payToDate = viewDateFormatter.format(date);
                            documentView.sum = c.getDouble("invSum");
                            documentView.sumDebt = c.getDouble("invDebSum");
                            documentView.sumPaid = c.getDouble("amount");
                            documentView.showPayment = documentView.sumPaid > 0;
                            documentView.tradingAgent = c.getString("Employer");

                            // Each invoice is attached to one group BalanceView per contract
                            // header id, created the first time that id appears and remembered in
                            // balanceViewHashMap. Invoices without a contract share one group
                            // stored under the empty key.
                            BalanceView balanceView;

                            if (!c.isNull(c.getColumnIndex("contractHeaderExtID"))) {
                                String contractHeaderId = c.getString("contractHeaderExtID");
                                BalanceView item = balanceViewHashMap.get(contractHeaderId);
                                if (item == null) {
                                    item = new BalanceView();
                                    RenbevioCursorWrapper cur1 = null;
                                    // Contract details come from the newest version of that header
                                    // by validTo, for this client only. If none is found, the
                                    // group is shown without a contract but still keeps its
                                    // contractId for payments.
                                    String sql1 = "select * \n" +
                                            "from ContractHeaders \n" +
                                            "where id = " + sqlText(contractHeaderId) + " and clientExtId = " + sqlText(clientView.clientId) + " \n" +
                                            "order by validTo DESC \n" +
                                            "limit 1";
                                    try {
                                        cur1 = new RenbevioCursorWrapper(sql1);
                                        if (cur1.moveToFirst()) {
                                            item.contractName = cur1.getString("code");
                                            java.util.Date date1 = sqlDateFormatter.parse(cur1.getString("contractDate"));
                                            item.contractDateTimestamp = date1.getTime();
                                            item.contractDate = viewDateFormatter.format(date1);
                                            item.form = cur1.getString("form");
                                            item.showContract = true;
                                        } else
                                            item.showContract = false;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        if (cur1 != null && !cur1.isClosed())
                                            cur1.close();
                                    }
                                    item.balanceDate = "";
                                    item.showBalanceDate = false;
                                    item.enableOpen = true;
                                    item.contractId = contractHeaderId;
                                    balanceViewHashMap.put(contractHeaderId, item);
                                    balanceViews.add(item);
                                }
                                balanceView = item;
                            } else {
                                // The contract-less group keeps contractId null.
                                // StringUtils.equals in the payment callback can still find it
                                // again, because two nulls compare equal.
                                BalanceView item = balanceViewHashMap.get("");
                                if (item == null) {
                                    item = new BalanceView();
                                    item.showContract = false;
                                    item.enableOpen = true;
                                    balanceViewHashMap.put("", item);
                                    balanceViews.add(item);
                                }
                                balanceView = item;
                            }
                            // These flags are reapplied for every invoice, so an invoice group
                            // always shows the overdue line and never shows shipping, balance
                            // date, point of sale or the payment icon.
                            balanceView.showPos = false;
                            balanceView.showBalanceDate = false;
                            balanceView.enableOpen = true;
                            balanceView.balanceDate = "";
                            balanceView.showOverdue = true;
                            balanceView.showShipping = false;
                            balanceView.showBag = false;

                            // Any non-zero debt past its due date counts as overdue, negative
                            // amounts included. Example: two invoices in one group with debts 100
                            // and 50, the first due yesterday, give totalDebt 150 and overdueDebt
                            // 100, and add 100 to the client's overdueValue.
                            balanceView.totalDebt += documentView.sumDebt;
                            balanceView.documentViews.add(documentView);
                            if (documentView.sumDebt != 0) {
                                if (documentView.payToDateTimestamp < System.currentTimeMillis()) {
                                    documentView.overdueDebt = documentView.sumDebt;
                                    documentView.showOverdue = true;
                                    balanceView.overdueDebt += documentView.sumDebt;
                                    clientView.overdueValue += documentView.sumDebt;
                                }
                            }

                            // Payments from this visit are summed per group and per client, so the
                            // payment line shows once a group has any positive total.
                            balanceView.payment += documentView.sumPaid;
                            balanceView.showPayment = balanceView.payment > 0;
                            clientView.totalDebtValue += documentView.sumDebt;
                            clientView.paidAmount += documentView.sumPaid;
                        } while (c.moveToNext());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (c != null && !c.isClosed())
                        c.close();
                }

                // Invoice-based clients always show the overdue line, even when it is 0, and never
                // the shipping line.
                clientView.showShipping = false;
                clientView.showPayment = clientView.paidAmount > 0;
                clientView.showOverdue = true;
                // The list is replaced rather than refilled, so an adapter still holding the old
                // list keeps showing it until its data is swapped.
                clientView.balanceViews = balanceViews;
                clientView.enableOpen = balanceViews.size() > 0;
            } else
                clientView.enableOpen = false;
        }
        // ClientView does not override equals, so contains compares references. This only prevents
        // re-adding the same object, as happens when the payment callback refreshes currentClient.
        // A client with no listed rows is never added.
        if (clientView.balanceViews.size() > 0 && !clientItems.contains(clientView))
            clientItems.add(clientView);
    }

    /**
     * Binds a new adapter for the level in deep and updates the toolbar. LEVEL_CONTRACTS and
     * LEVEL_DOCUMENTS dereference currentClient and currentBalance, so those must be set before
     * deep moves to them.
     */
    private void setContent() {
        String label = "";
        switch (deep) {
            case LEVEL_CLIENTS:
                rcContent.setAdapter(new ItemClientRecyclerViewAdapter(clientItems));
                // The empty message appears only when no client has a listed balance. Because
                // prepareBalancesForClient adds only such clients, this matches clientItems being
                // empty.
                boolean visibleItemsClient = false;
                for (ClientView object : clientItems) {
                    if (object.balanceViews.size() > 0) {
                        visibleItemsClient = true;
                        break;
                    }
                }
                tvMessage.setVisibility(visibleItemsClient ? View.GONE : View.VISIBLE);
                rcContent.setVisibility(visibleItemsClient ? View.VISIBLE : View.GONE);
                break;
            case LEVEL_CONTRACTS:
                rcContent.setAdapter(new ItemBalancesRecyclerViewAdapter(currentClient.balanceViews));
                label = currentClient.clientName;
                tvMessage.setVisibility(View.GONE);
                rcContent.setVisibility(View.VISIBLE);
                break;
            case LEVEL_DOCUMENTS:
                rcContent.setAdapter(new ItemDocumentsRecyclerViewAdapter(currentBalance.documentViews));
                // Contract-less groups and balances get a fixed subtitle instead of a prefixed
                // contract code.
                label = (currentBalance.showContract ? (contractPrefix + currentBalance.contractName) : getString(R.string.without_contract));
                tvMessage.setVisibility(View.GONE);
                rcContent.setVisibility(View.VISIBLE);
                break;
        }
        rcContent.getAdapter().notifyDataSetChanged();
        if (actionBar != null) {
            // The title reflects whether the point-of-sale filter is on; the subtitle names the
            // client or contract of the current level and is empty at the top.
            actionBar.setTitle(getString(isFilterActive? R.string.debt_title_point : R.string.debt_title_client));
            actionBar.setSubtitle(label);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Clearing first keeps re-created menus from duplicating items. filterItem is re-captured
        // each time because the toggle handler changes its icon.
        menu.clear();
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_debtors_v2, menu);
        filterItem = menu.findItem(R.id.filter_item);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home acts as back, so it climbs one level instead of always leaving the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.filter_item:
                // Toggling rebuilds every client from the database and returns to the client
                // level, because the old selected objects no longer belong to the rebuilt lists.
                isFilterActive = !isFilterActive;
                filterItem.setIcon(isFilterActive ? R.drawable.ic_filter_white : R.drawable.ic_filter_gray);
                deep = LEVEL_CLIENTS;
                currentClient = null;
                prepareData();
                setContent();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {

        // Back steps up one level; only at the client level does it leave the activity.
        switch (deep) {
            case LEVEL_CLIENTS:
                super.onBackPressed();
                return;
            case LEVEL_CONTRACTS:
                deep = LEVEL_CLIENTS;
                currentClient = null;
                setContent();
                return;
            case LEVEL_DOCUMENTS:
                deep = LEVEL_CONTRACTS;
                currentBalance = null;
                setContent();
                return;
        }
    }

    /**
     * Passes the current level and whichever ids the calling row supplies to CreatePaymentDialog;
     * levels above the caller pass null. The onClosed callback rebuilds the affected data.
     */
    private void createPaymentDialog(String clientId, String contractId, String balanceId, String docId, double amount, String posId) {
        CreatePaymentDialog createRetouchDialog = new CreatePaymentDialog(deep, clientId, contractId, balanceId, docId, amount, posId);
        // At the client level everything is reloaded and rebound. Deeper levels recompute only
        // currentClient in place, point the clientItems entry with the same id at it, and swap
        // currentBalance for the rebuilt balance with the same contractId.
        createRetouchDialog.onClosed = () -> {
            if (currentClient == null) {
                prepareData();
                setContent();
            } else
                prepareBalancesForClient(currentClient);

            if (currentClient != null) {
                for (int i = 0; i < clientItems.size(); i++) {
                    if (clientItems.get(i).clientId.equals(currentClient.clientId))
                        clientItems.set(i, currentClient);
                }
            }

            if (currentClient != null) {
                if (currentBalance != null) {
                    // Matching uses contractId with StringUtils.equals, so two null ids match. If
                    // several balances share an id, the last one in the list is kept.
                    for (int i = 0; i < currentClient.balanceViews.size(); i++) {
                        if (StringUtils.equals(currentClient.balanceViews.get(i).contractId, currentBalance.contractId))
                            currentBalance = currentClient.balanceViews.get(i);
                    }
                }
            }
            // The existing adapter is reused and only its data list swapped, so the user stays on
            // the same level. Invoice groups get new lists after a refresh, which is why documents
            // must be re-pointed here.
            switch (deep) {
                case LEVEL_CLIENTS:
                    break;
                case LEVEL_CONTRACTS:
                    ((ItemBalancesRecyclerViewAdapter) rcContent.getAdapter()).data = currentClient.balanceViews;
                    break;
                case LEVEL_DOCUMENTS:
                    ((ItemDocumentsRecyclerViewAdapter) rcContent.getAdapter()).data = currentBalance.documentViews;
                    break;
            }
            // One full refresh for whichever level is showing, after its data reference has been
            // updated.
            rcContent.getAdapter().notifyDataSetChanged();
        };
        createRetouchDialog.show(getSupportFragmentManager());
    }

    /**
     * One client row. It holds the totals, the show flags that the adapter turns into visible or
     * gone views, and the balanceViews listed one level down. shippingPossibility starts true and
     * is only ever combined with AND, so one balance that forbids shipping makes it false.
     */
    class ClientView {
        String clientId, clientName;
        double totalDebtValue, overdueValue, paidAmount, paidForClientAmount;
        boolean shippingPossibility = true;
        ArrayList<BalanceView> balanceViews = new ArrayList<>();

        boolean enableOpen = false, showShipping = false, showPayment = false, showOverdue = false;
    }

    /**
     * One row of the contracts level. It is either a real balance from Balances or a contract
     * group built from invoices. documentViews is filled only in the invoice case, and showBag
     * marks the rows that offer a payment icon.
     */
    class BalanceView {
        String contractName = "", balanceId, contractId;
        String ttName = "";
        long contractDateTimestamp, balanceDateTimestamp;
        String contractDate, balanceDate, form;
        double totalDebt, overdueDebt, payment;
        boolean shippingPossibility = true;
        ArrayList<DocumentView> documentViews = new ArrayList<>();

        boolean showContract = true, showBalanceDate = true, showShipping = false, showPayment = false, showOverdue = true;
        boolean enableOpen = false, ttColored = false, showPos = false;

        boolean showBag = false;
    }

    /**
     * One invoice row. Each date is kept as a parsed millisecond timestamp alongside its display
     * text; the due-date timestamp decides overdue status.
     */
    class DocumentView {
        String invoiceId;
        String docId, posId, ttName, date, payToDate, tradingAgent;
        long dateTimestamp, payToDateTimestamp;
        double sum, overdueDebt, sumDebt, sumPaid;

        boolean showPayment = false, showPos = false, ttColored = false;
        boolean showOverdue = false;
    }

    /**
     * Binds client rows. Tapping a client that has listed balances opens the contracts level after
     * a 200 ms delay; otherwise a toast explains that it cannot be opened.
     */
    class ItemClientRecyclerViewAdapter extends RecyclerView.Adapter<ItemClientRecyclerViewAdapter.ViewHolder> {
        private final ArrayList<ClientView> data;

        public ItemClientRecyclerViewAdapter(ArrayList<ClientView> data) {
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.debtors_item_client, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            ClientView object = data.get(position);
            holder.tvClientName.setText(object.clientName);
            // The client-level payment icon sends only the client id and the client's total debt.
            // Contract, balance, document and point-of-sale ids are null at this level.
            holder.ivReceiveMoney.setVisibility(enableToTakePaymentFromClientsLvl ? View.VISIBLE : View.GONE);
            holder.ivReceiveMoney.setTag(object);
            holder.ivReceiveMoney.setOnClickListener(view -> {
                ClientView paymentObject = (ClientView) view.getTag();
                createPaymentDialog(paymentObject.clientId, null, null, null, object.totalDebtValue, null);
            });
            if(object.showOverdue){
                holder.tvOverdue.setVisibility(View.VISIBLE);
                holder.tvOverdueValue.setVisibility(View.VISIBLE);
                holder.tvOverdueValue.setText(Convert.moneyToStringDebitWithS(object.overdueValue) + grnPostfix);
            } else {
                holder.tvOverdue.setVisibility(View.GONE);
                holder.tvOverdueValue.setVisibility(View.GONE);
            }

            // Shipping is shown as yes in green or no in red; both labels are hidden when the
            // client has no balance with shipping data.
            if(object.showShipping){
                holder.tvShippingPossibility.setVisibility(View.VISIBLE);
                holder.tvShippingPossibilityValue.setVisibility(View.VISIBLE);
                holder.tvShippingPossibilityValue.setText(getString(object.shippingPossibility ? R.string.yes_key : R.string.no_key));
                holder.tvShippingPossibilityValue.setTextColor(ContextCompat.getColor(DebtorsActivity_v2.this, object.shippingPossibility ? R.color.holo_green_light : R.color.holo_red_light));
            } else {
                holder.tvShippingPossibility.setVisibility(View.GONE);
                holder.tvShippingPossibilityValue.setVisibility(View.GONE);
            }

            holder.tvTotalDebtValue.setText(Convert.moneyToStringDebitWithS(object.totalDebtValue) + grnPostfix);
            if(object.showPayment){
                holder.tvPaidValue.setText(Convert.moneyToStringDebitWithS(object.paidAmount) + grnPostfix);
                holder.tvPaid.setVisibility(View.VISIBLE);
                holder.tvPaidValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvPaid.setVisibility(View.GONE);
                holder.tvPaidValue.setVisibility(View.GONE);
            }

            holder.ivGoNext.setVisibility(object.enableOpen ? View.VISIBLE : View.GONE);

            // The bound object travels as the view tag, so the listener uses the item this holder
            // was last bound to.
            holder.itemView.setTag(object);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // currentClient is set even when the client cannot be opened. The level change
                    // is posted through a Handler on the current looper to run 200 ms later.
                    currentClient = (ClientView) view.getTag();
                    if (currentClient.enableOpen) {
                        new Handler().postDelayed(() -> {
                            deep = LEVEL_CONTRACTS;
                            setContent();
                        }, 200);
                    } else {
                        Toast.makeText(view.getContext(), getString(R.string.can_not_open_client_message), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Caches the row's views once per holder so binding does no lookups.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvClientName, tvShippingPossibility, tvShippingPossibilityValue, tvTotalDebt, tvTotalDebtValue, tvPaid, tvPaidValue,
                            tvOverdue, tvOverdueValue;
            final ImageView ivReceiveMoney, ivGoNext;
            ViewHolder(View view) {
                super(view);
                tvClientName = view.findViewById(R.id.tvClientName);
                ivReceiveMoney = view.findViewById(R.id.ivReceiveMoney);
                ivGoNext = view.findViewById(R.id.ivGoNext);
                tvShippingPossibility = view.findViewById(R.id.tvShippingPossibility);
                tvShippingPossibilityValue = view.findViewById(R.id.tvShippingPossibilityValue);
                tvTotalDebt = view.findViewById(R.id.tvTotalDebt);
                tvTotalDebtValue = view.findViewById(R.id.tvTotalDebtValue);
                tvPaid = view.findViewById(R.id.tvPaid);
                tvPaidValue = view.findViewById(R.id.tvPaidValue);
                tvOverdue = view.findViewById(R.id.tvOverdue);
                tvOverdueValue = view.findViewById(R.id.tvOverdueValue);
            }
        }
    }
    /**
     * data is public so the payment callback can point this adapter at a rebuilt balance list
     * without creating a new adapter.
     */
    class ItemBalancesRecyclerViewAdapter extends RecyclerView.Adapter<ItemBalancesRecyclerViewAdapter.ViewHolder> {
        public ArrayList<BalanceView> data;

        public ItemBalancesRecyclerViewAdapter(ArrayList<BalanceView> data) {
            this.data = data;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.debtors_item_balance_, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            BalanceView object = data.get(position);
            // Rows with a contract show its code, date and form; contract-less rows show a fixed
            // label and hide the date and form.
            if(object.showContract){
                holder.tvContractName.setText(contractPrefix + object.contractName);
                holder.tvContractDateValue.setText(object.contractDate);
                holder.tvFormValue.setText(object.form);

                holder.tvContractDate.setVisibility(View.VISIBLE);
                holder.tvContractDateValue.setVisibility(View.VISIBLE);
                holder.tvForm.setVisibility(View.VISIBLE);
                holder.tvFormValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvContractName.setText( getString(R.string.without_contract));
                holder.tvContractDate.setVisibility(View.GONE);
                holder.tvContractDateValue.setVisibility(View.GONE);
                holder.tvForm.setVisibility(View.GONE);
                holder.tvFormValue.setVisibility(View.GONE);
            }
            if(object.showPos){
                holder.tvPosNameValue.setText(object.ttName);
                holder.tvPosNameValue.setTextColor(ContextCompat.getColor(holder.tvPosNameValue.getContext(),
                        object.ttColored ? R.color.primary : R.color.black_de));
                holder.tvPosName.setVisibility(View.VISIBLE);
                holder.tvPosNameValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvPosName.setVisibility(View.GONE);
                holder.tvPosNameValue.setVisibility(View.GONE);
            }
            if(object.showBalanceDate){
                holder.tvBalanceDateValue.setText(object.balanceDate);
                holder.tvBalanceDate.setVisibility(View.VISIBLE);
                holder.tvBalanceDateValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvBalanceDate.setVisibility(View.GONE);
                holder.tvBalanceDateValue.setVisibility(View.GONE);
            }
            // Shipping uses the same yes/no text and colours as the client level.
            if(object.showShipping){
                holder.tvShippingPossibilityValue.setText(getString(object.shippingPossibility ? R.string.yes_key : R.string.no_key));
                holder.tvShippingPossibilityValue.setTextColor(ContextCompat.getColor(DebtorsActivity_v2.this,
                        object.shippingPossibility ? R.color.holo_green_light : R.color.holo_red_light));

                holder.tvShippingPossibility.setVisibility(View.VISIBLE);
                holder.tvShippingPossibilityValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvShippingPossibility.setVisibility(View.GONE);
                holder.tvShippingPossibilityValue.setVisibility(View.GONE);
            }
            holder.tvTotalDebtValue.setText(Convert.moneyToStringDebitWithS(object.totalDebt) + grnPostfix);
            if(object.showPayment){
                holder.tvPaymentValue.setText(Convert.moneyToStringDebitWithS(object.payment) + grnPostfix);
                holder.tvPayment.setVisibility(View.VISIBLE);
                holder.tvPaymentValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvPayment.setVisibility(View.GONE);
                holder.tvPaymentValue.setVisibility(View.GONE);
            }
            if (object.showOverdue) {
                holder.tvOverdueValue.setText(Convert.moneyToStringDebitWithS(object.overdueDebt) + grnPostfix);
                holder.tvOverdue.setVisibility(View.VISIBLE);
                holder.tvOverdueValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvOverdue.setVisibility(View.GONE);
                holder.tvOverdueValue.setVisibility(View.GONE);
            }
            holder.ivGoNext.setVisibility(object.enableOpen ? View.VISIBLE : View.GONE);

            holder.itemView.setTag(object);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the client level, this opens immediately with no delay. Rows that
                    // cannot be opened leave currentBalance set but keep the level unchanged.
                    currentBalance = (BalanceView) view.getTag();
                    if (currentBalance.enableOpen) {
                        deep = LEVEL_DOCUMENTS;
                        setContent();
                    } else {
                        Toast.makeText(view.getContext(), getString(R.string.can_not_open_balance_message), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Only real balances offer a payment here. The dialog gets the selected client's id
            // and this balance's contract and balance ids; currentClient is set because this level
            // is reached only through a client click.
            if(object.showBag) {
                holder.ivReceiveMoney.setVisibility(View.VISIBLE);
                holder.ivReceiveMoney.setTag(object);
                holder.ivReceiveMoney.setOnClickListener(view -> {
                    BalanceView paymentObject = (BalanceView) view.getTag();
                    createPaymentDialog(currentClient.clientId, paymentObject.contractId, paymentObject.balanceId, null, object.totalDebt, null);
                });
            } else
                holder.ivReceiveMoney.setVisibility(View.GONE);
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvContractName, tvPosName, tvPosNameValue, tvContractDate, tvContractDateValue, tvBalanceDate,
                    tvBalanceDateValue, tvForm, tvFormValue, tvShippingPossibility, tvShippingPossibilityValue, tvTotalDebt,
                    tvTotalDebtValue, tvPayment, tvPaymentValue, tvOverdue, tvOverdueValue;
            final ImageView ivReceiveMoney, ivGoNext;
            ViewHolder(View view) {
                super(view);
                ivReceiveMoney = view.findViewById(R.id.ivReceiveMoney);
                ivGoNext = view.findViewById(R.id.ivGoNext);
                tvContractName = view.findViewById(R.id.tvContractName);
                tvPosName = view.findViewById(R.id.tvPosName);
                tvPosNameValue = view.findViewById(R.id.tvPosNameValue);
                tvContractDate = view.findViewById(R.id.tvContractDate);
                tvContractDateValue = view.findViewById(R.id.tvContractDateValue);
                tvBalanceDate = view.findViewById(R.id.tvBalanceDate);
                tvBalanceDateValue = view.findViewById(R.id.tvBalanceDateValue);
                tvForm = view.findViewById(R.id.tvForm);
                tvFormValue = view.findViewById(R.id.tvFormValue);
                tvShippingPossibility = view.findViewById(R.id.tvShippingPossibility);
                tvShippingPossibilityValue = view.findViewById(R.id.tvShippingPossibilityValue);
                tvTotalDebt = view.findViewById(R.id.tvTotalDebt);
                tvTotalDebtValue = view.findViewById(R.id.tvTotalDebtValue);
                tvPayment = view.findViewById(R.id.tvPayment);
                tvPaymentValue = view.findViewById(R.id.tvPaymentValue);
                tvOverdue = view.findViewById(R.id.tvOverdue);
                tvOverdueValue = view.findViewById(R.id.tvOverdueValue);
            }
        }
    }
    /**
     * Binds invoice rows for currentBalance. Every row offers a payment icon for that single
     * invoice.
     */
    class ItemDocumentsRecyclerViewAdapter extends RecyclerView.Adapter<ItemDocumentsRecyclerViewAdapter.ViewHolder> {
        ArrayList<DocumentView> data;

        ItemDocumentsRecyclerViewAdapter(ArrayList<DocumentView> documentViews) {
            this.data = documentViews;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.debtors_item_document, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            DocumentView object = data.get(position);
            // The displayed number is the invoice's external id.
            holder.tvDocumentNumber.setText(documentPrefix + object.docId);

            if(object.showPos){
                holder.tvPosNameValue.setText(object.ttName);
                holder.tvPosNameValue.setTextColor(ContextCompat.getColor(holder.tvPosNameValue.getContext(),
                        object.ttColored ? R.color.primary : R.color.black_de));
                holder.tvPosName.setVisibility(View.VISIBLE);
                holder.tvPosNameValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvPosName.setVisibility(View.GONE);
                holder.tvPosNameValue.setVisibility(View.GONE);
            }

            // The layout's contract-date, balance-date and form slots show the invoice date, the
            // due date and the invoice sum on this level.
            holder.tvContractDateValue.setText(object.date);
            holder.tvBalanceDateValue.setText(object.payToDate);
            holder.tvFormValue.setText(Convert.moneyToStringDebitWithS(object.sum) + grnPostfix);
            holder.tvDebtValue.setText(Convert.moneyToStringDebitWithS(object.sumDebt) + grnPostfix);

            // Days until due: today is formatted and re-parsed through Convert, and the due date
            // is parsed from its display text. TimeUnit.DAYS.convert truncates toward zero, so a
            // difference of -36 hours shows -1; any negative count is shown in red.
            Date today = Convert.stringToDate(Convert.dateTimeToStringForP(Calendar.getInstance()));
            Date payDate = Convert.stringToDate(object.payToDate);
            long difference = payDate.getTime() - today.getTime();
            int daysDiff = (int) TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
            holder.tvCountDayValue.setText(String.valueOf(daysDiff));
            if (daysDiff < 0) {
                holder.tvCountDayValue.setTextColor(ContextCompat.getColor(DebtorsActivity_v2.this, R.color.holo_red_light));
            } else {
                // countDayColors was saved from the layout when the holder was created, so a
                // recycled holder gets its default colour back after showing red.
                holder.tvCountDayValue.setTextColor(holder.countDayColors);
            }

            if (object.showOverdue) {
                // Overdue here is shown as a plain number via String.valueOf rather than through
                // the money formatter used for the other sums.
                holder.tvOverdueValue.setText(String.valueOf(object.overdueDebt));
                holder.tvOverdue.setVisibility(View.VISIBLE);
                holder.tvOverdueValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvOverdue.setVisibility(View.GONE);
                holder.tvOverdueValue.setVisibility(View.GONE);
            }

            if (object.showPayment) {
                holder.tvPaidValue.setText(Convert.moneyToStringDebitWithS(object.sumPaid) + grnPostfix);
                holder.tvPaid.setVisibility(View.VISIBLE);
                holder.tvPaidValue.setVisibility(View.VISIBLE);
            } else {
                holder.tvPaid.setVisibility(View.GONE);
                holder.tvPaidValue.setVisibility(View.GONE);
            }
            holder.tvAgentNameValue.setText(object.tradingAgent);

            // The tag carries docId, which goes to the dialog with the current balance's contract
            // and balance ids and this invoice's point of sale. balanceId is null for invoice
            // groups, because those BalanceViews never receive one.
            holder.ivReceiveMoney.setTag(object.docId);
            holder.ivReceiveMoney.setOnClickListener(view -> {
                String invoiceId = (String) view.getTag();
                createPaymentDialog(currentClient.clientId, currentBalance.contractId, currentBalance.balanceId, invoiceId, object.sumDebt, object.posId);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvDocumentNumber, tvPosName, tvPosNameValue, tvContractDateValue, tvBalanceDateValue, tvFormValue,
                    tvDebtValue, tvCountDayValue, tvPaid, tvPaidValue, tvAgentNameValue, tvOverdue, tvOverdueValue;
            final ImageView ivReceiveMoney;
            /**
             * Default text colours of the day counter, saved so binding can restore them after a
             * negative count.
             */
            final ColorStateList countDayColors;
            ViewHolder(@NonNull View view) {
                super(view);
                ivReceiveMoney = view.findViewById(R.id.ivReceiveMoney);
                tvDocumentNumber = view.findViewById(R.id.tvDocumentNumber);
                tvPosName = view.findViewById(R.id.tvPosName);
                tvPosNameValue = view.findViewById(R.id.tvPosNameValue);
                tvContractDateValue = view.findViewById(R.id.tvContractDateValue);
                tvBalanceDateValue = view.findViewById(R.id.tvBalanceDateValue);
                tvFormValue = view.findViewById(R.id.tvFormValue);
                tvDebtValue = view.findViewById(R.id.tvDebtValue);
                tvCountDayValue = view.findViewById(R.id.tvCountDayValue);
                countDayColors = tvCountDayValue.getTextColors();
                tvPaid = view.findViewById(R.id.tvPaid);
                tvPaidValue = view.findViewById(R.id.tvPaidValue);
                tvAgentNameValue = view.findViewById(R.id.tvAgentNameValue);
                tvOverdue = view.findViewById(R.id.tvOverdue);
                tvOverdueValue = view.findViewById(R.id.tvOverdueValue);
            }
        }
    }
}
