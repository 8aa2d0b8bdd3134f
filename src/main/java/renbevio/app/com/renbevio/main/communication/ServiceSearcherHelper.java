/*
 * Keeps one shared lookup table from service-name strings to classes in the json_objects package,
 * so callers can pick a class by name. Most entries map to a nested list wrapper such as
 * Clients.ClientsList. The finance entry maps to FinanceInfo itself. The table lives in a static
 * field but is filled only by the private constructor, so getInstance must run once before
 * getRequestServices returns anything but null. Each string constant below is a key. Several keys
 * share one class, and the send and sync constants for contacts share one key.
 */
package renbevio.app.com.renbevio.main.communication;

import renbevio.app.com.renbevio.main.businessLayer.json_objects.AssignmentTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.AttributesForMK;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Balances;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.CategoriesOfProducts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Catmatch;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ChannelSales;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Clients;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Contacts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ContractHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.DocTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Employees;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FEMerchRating;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.FinanceInfo;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GPSBackgroundLog;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GetLastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.GroupsOfProducts;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Invoices;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.LastOrderAndVisits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Licenses;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Manufacturers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Order;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrderItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.OrgStruct;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Payments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PointsOfSale;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PriceForTwins;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PriceHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.PriceItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductForTtByChannel;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductGroups;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ProductUnits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Products;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuantityBySalePoints;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswerComments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestAnswers;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestCategories;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestHeaders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.QuestItems;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RecommendedOrders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Remains;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.RemnantDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ReturnDocuments;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.ReturnReasons;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.SalerRoutes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Settings;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Stages;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Steps;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StepsLogs;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFilesFromApi2;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.StorageFolders;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradePromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.TradeTwinPromoActions;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Twins;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.UrgentActivityResults;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.VisitEndReasons;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.VisitTypes;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Visits;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.Warehouses;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.WebRoles;
import renbevio.app.com.renbevio.main.businessLayer.json_objects.personalAssignments.PersonalAssignment;

import java.util.HashMap;

/**
 * Singleton whose only job is to fill RequestServices once. The instance itself carries no state;
 * all lookups go through the static accessor.
 */
public class ServiceSearcherHelper {
    /**
     * Lazily created by getInstance and never reset, so the constructor, and with it the table
     * fill, runs at most once per class loader unless getInstance is entered concurrently before
     * the first assignment.
     */
    private static ServiceSearcherHelper _instance;
    /**
     * Raw Class values let one map hold unrelated wrapper types. Callers must cast or pass the
     * value to APIs that take a Class. A lookup with an unknown name returns null from
     * HashMap.get.
     */
    private static HashMap<String, Class> RequestServices;


    /**
     * This value equals SYNC_CONTACTS, so both names resolve to the single Contacts.ContactsList
     * entry put in the constructor.
     */
    public static final String SEND_CONTACTS = "Contacts";
    public static final String SEND_QUEST_ANSWERS_ITEMS = "QuestAnswers";
    public static final String SEND_VISITS = "Visits";
    public static final String SEND_ORDER_HEADERS = "OrderHeaders";
    public static final String SEND_ORDER_ITEMS = "OrderItems";
    public static final String SEND_STEPS_LOG = "StepsLogs";
    public static final String SEND_REMNANTS = "RemnantDocuments";
    public static final String SEND_RETURNS = "ReturnDocuments";
    public static final String SEND_PAYMENTS = "Payments";
    /**
     * The key reads "Orders" while the class registered under it is Order.OrdersList, so the key
     * and class names do not match one to one.
     */
    public static final String SEND_ORDERS = "Orders";
    /**
     * Registered below against UrgentActivityResults.UrgentActivityResultsList, so the key string
     * and the class name differ.
     */
    public static final String SEND_URGENT = "UrgentPostResults";
    public static final String SEND_URGENT_ACTIVIS = "UrgentActivityResults";
    /**
     * POST_LAST_ANSWERS and SYNC_LAST_ANSWERS are separate keys with separate classes,
     * LastAnswers.LastAnswersList and GetLastAnswers.GetLastAnswersList, so the two names are not
     * interchangeable.
     */
    public static final String POST_LAST_ANSWERS = "PostLastAnswers";
    public static final String SYNC_LAST_ANSWERS = "GetLastAnswers";
    /**
     * Private, unlike the other send keys, so code outside this class cannot name this key through
     * a constant and must use the literal string to look it up.
     */
    private static final String SEND_GPS_BACK_LOG = "GPSBackgroundLogs";


    /**
     * The private sync keys below are usable only inside this class. Outside code that needs one
     * must repeat the literal, and that literal must match exactly because HashMap lookup is
     * case-sensitive.
     */
    private static final String SYNC_ROUTE = "SalerRoutes";
    private static final String SYNC_TWINS = "Twins";
    private static final String SYNC_ROLES = "WebRoles";
    private static final String SYNC_CHANNEL_SALES = "ChannelSales";
    private static final String SYNC_STAGES = "Stages";
    private static final String SYNC_CLIENTS = "Clients";
    /**
     * The key is the short string "TT", not the class name, and it selects
     * PointsOfSale.PointsOfSaleList.
     */
    private static final String SYNC_POINTS_OF_SALE = "TT";
    private static final String SYNC_EMPLOYEES = "Employees";
    private static final String SYNC_ORG_STRUCT = "OrgStruct";
    /**
     * The local and global settings keys differ but both map to Settings.SettingsList, so the
     * class alone cannot tell the two apart.
     */
    private static final String SYNC_SETTINGS_LOCALE = "LocalSettings";
    private static final String SYNC_SETTINGS_GLOBAL = "GlobalSettings";
    private static final String SYNC_LICENSES = "Licenses";
    private static final String  SYNC_DOC_TYPES = "DocTypes";
    /**
     * The key is "PaymentDocuments" but the class is Payments.PaymentsList, the same class the
     * "Payments" send key uses.
     */
    private static final String  SYNC_PAYMENTS = "PaymentDocuments";
    private static final String  SYNC_PRODUCTS = "Products";
    private static final String  SYNC_PRODUCTS_CHANNEL = "ProductForTtByChannel";
    private static final String  SYNC_MANUFACTURERS = "Manufacturers";
    private static final String  SYNC_PRODUCT_UNITS = "ProductUnits";
    private static final String  SYNC_WAREHOUSES = "Warehouses";
    private static final String  SYNC_REMAINS = "Remains";
    private static final String  SYNC_PRICE_HEADERS = "PriceHeaders";
    private static final String  SYNC_PRICE_ITEMS = "PriceItems";
    private static final String  SYNC_PRICE_FOR_TWINS = "PriceForTwins";
    private static final String  SYNC_QUEST_HEADERS = "QuestHeaders";
    private static final String  SYNC_QUEST_ITEMS = "QuestItems";
    private static final String  SYNC_QUEST_CATEGORIES = "QuestCategories";
    private static final String  SYNC_QUEST_COMMENTS = "QuestAnswerComments";
    private static final String  SYNC_QUEST_CATMAT = "Catmatch";
    private static final String  SYNC_VISIT_TYPES = "VisitTypes";
    private static final String SYNC_VISIT_END_REASONS = "VisitEndReasons";
    /**
     * The key is "StepConfigClient" while the class registered for it is Steps.StepsList.
     */
    private static final String SYNC_STEPS = "StepConfigClient";
    private static final String  SYNC_CONTRACTS = "Contracts";
    private static final String  SYNC_CONTACTS = "Contacts";
    /**
     * These four keys appear only in the constructor, where the two trade-promo keys are written
     * as literals instead of through these constants.
     */
    private static final String GET_QUANTITY_BY_SALE_POINTS= "QuantityBySalePoints";
    private static final String GET_LAST_VISIT_ORDER = "LastOrderAndVisits";
    private static final String   TRADE_TWIN_PROMO_ACTION = "TradeTwinPromoActions";
    private static final String   TRADE_PROMO_ACTION = "TradePromoActions";

    /**
     * Balances, invoices and recommended orders each get their own list class. Return reasons and
     * finance info are public, so other classes can look them up by constant.
     */
    private static final String SYNC_BALANCES = "Balances";
    public static final String SYNC_RETURN_REASONS = "ReturnReasons";

    private static final String  SYNC_INVOICES = "Invoices";
    private static final String  SYNC_RECOMMENDED_ORDERS = "RecommendedOrders";

    public static final String  SYNC_FINANCE_INFO = "FinanceInfo";
    /**
     * The three product grouping keys are distinct strings, each with its own list class, so
     * CategoriesOfProducts, ProductGroups and GroupsOfProducts never overwrite one another.
     */
    private static final String CATEGORIESOFPRODUCTS = "CategoriesOfProducts";
    private static final String PRODUCT_GROUPS = "ProductGroups";
    private static final String GROUPSOFPRODUCTS = "GroupsOfProducts";
    private static final String  SYNC_AssignmentTypes = "AssignmentTypes";

    /**
     * The storage files key "StorageFiles" maps to StorageFilesFromApi2.StorageFilesFromApi2List,
     * a class whose name differs from the key.
     */
    private static final String STORAGE_FILES= "StorageFiles";
    private static final String STORAGE_FOLDERS= "StorageFolders";
    /**
     * The key "AttributesForMK" maps to AttributesForMK.AttributesForMKList.
     */
    private static final String GET_ATTRIBUTES_TT = "AttributesForMK";

    /**
     * PAC and PAD are different keys that resolve to the same
     * PersonalAssignment.PersonalAssignmentsList class.
     */
    private static final String PAC= "PersonalAssignmentsCreator";
    private static final String PAD= "PersonalAssignmentsTradepoints";

    /**
     * This constant has the same simple name as the imported FEMerchRating class. In the put
     * below, FEMerchRating alone is read as this string, and FEMerchRating.FEMerchRatingList is
     * read as the nested class.
     */
    private static final String FEMerchRating= "FEMerchRating";


    /**
     * Fills the table with one put per key. A put with a key already present would replace the
     * earlier class without warning, so every new key must be a string not used before.
     */
    private ServiceSearcherHelper() {
        // Assigns a fresh map to the static field. If a second instance were ever built, every
        // holder of the old map would keep a stale copy.
        RequestServices = new HashMap<String, Class>();
        RequestServices.put(SYNC_CLIENTS, Clients.ClientsList.class);
        RequestServices.put(SYNC_POINTS_OF_SALE, PointsOfSale.PointsOfSaleList.class);
        RequestServices.put(SYNC_EMPLOYEES, Employees.EmployeesList.class);
        RequestServices.put(SYNC_ORG_STRUCT, OrgStruct.OrgStructList.class);
        // Example: a lookup of "LocalSettings" or "GlobalSettings" returns the same
        // Settings.SettingsList class object.
        RequestServices.put(SYNC_SETTINGS_LOCALE, Settings.SettingsList.class);
        RequestServices.put(SYNC_SETTINGS_GLOBAL,Settings.SettingsList.class);
        RequestServices.put(SYNC_DOC_TYPES, DocTypes.DocTypesList.class);
        RequestServices.put(SYNC_PRODUCTS, Products.ProductsList.class);
        RequestServices.put(SYNC_MANUFACTURERS, Manufacturers.ManufacturersList.class);
        RequestServices.put(SYNC_PRODUCT_UNITS, ProductUnits.ProductUnitsList.class);
        RequestServices.put(SYNC_WAREHOUSES, Warehouses.WarehousesList.class);
        RequestServices.put(SYNC_REMAINS, Remains.RemainsList.class);
        RequestServices.put(SYNC_PRICE_HEADERS, PriceHeaders.PriceHeadersList.class);
        RequestServices.put(SYNC_PRICE_ITEMS, PriceItems.PriceItemsList.class);
        RequestServices.put(SYNC_CONTRACTS, ContractHeaders.ContractHeadersList.class);
        RequestServices.put(SYNC_VISIT_TYPES, VisitTypes.VisitTypesList.class);
        RequestServices.put(SYNC_VISIT_END_REASONS, VisitEndReasons.VisitEndReasonsList.class);
        // "StepConfigClient" resolves to Steps.StepsList. A lookup of "Steps" returns null because
        // no such key is put.
        RequestServices.put(SYNC_STEPS, Steps.StepsList.class);
        RequestServices.put(SYNC_STAGES, Stages.StagesList.class);
        RequestServices.put(SYNC_CHANNEL_SALES, ChannelSales.ChannelSalesList.class);
        RequestServices.put(SYNC_TWINS, Twins.TwinsList.class);
        RequestServices.put(SYNC_ROUTE, SalerRoutes.SalerRoutesList.class);
        RequestServices.put(SYNC_PRODUCTS_CHANNEL, ProductForTtByChannel.ProductForTtByChannelList.class);
        RequestServices.put(SYNC_PRICE_FOR_TWINS, PriceForTwins.PriceForTwinsList.class);
        RequestServices.put(SYNC_RECOMMENDED_ORDERS, RecommendedOrders.RecommendedOrdersList.class);
        RequestServices.put(PRODUCT_GROUPS, ProductGroups.ProductGroupsList.class);
        RequestServices.put(GROUPSOFPRODUCTS, GroupsOfProducts.GroupsOfProductsList.class);
        RequestServices.put(CATEGORIESOFPRODUCTS, CategoriesOfProducts.CategoriesOfProductsList.class);
        RequestServices.put(SYNC_QUEST_HEADERS, QuestHeaders.QuestHeadersList.class);
        RequestServices.put(SYNC_QUEST_ITEMS, QuestItems.QuestItemsList.class);
        RequestServices.put(SYNC_QUEST_CATEGORIES, QuestCategories.QuestCategoriesList.class);
        RequestServices.put(SYNC_QUEST_COMMENTS, QuestAnswerComments.QuestAnswerCommentsList.class);
        RequestServices.put(SYNC_QUEST_CATMAT, Catmatch.CatmatchList.class);
        RequestServices.put(SYNC_LAST_ANSWERS, GetLastAnswers.GetLastAnswersList.class);
        // "PostLastAnswers" resolves to LastAnswers.LastAnswersList, while "GetLastAnswers" from
        // the previous put resolves to GetLastAnswers.GetLastAnswersList.
        RequestServices.put(POST_LAST_ANSWERS, LastAnswers.LastAnswersList.class);
        RequestServices.put(SYNC_INVOICES, Invoices.InvoicesList.class);
        RequestServices.put(SYNC_BALANCES, Balances.BalancesList.class);
        RequestServices.put(SYNC_RETURN_REASONS, ReturnReasons.ReturnReasonsList.class);
        // Here the value is the FinanceInfo class, not a nested list wrapper, so a caller
        // expecting a list type gets a single-object class for this key.
        RequestServices.put(SYNC_FINANCE_INFO, FinanceInfo.class);
        // Because SEND_CONTACTS holds the same string, this one put serves both the send and sync
        // names.
        RequestServices.put(SYNC_CONTACTS, Contacts.ContactsList.class);
        RequestServices.put(SEND_VISITS, Visits.VisitsList.class);
        RequestServices.put(SEND_ORDER_HEADERS, OrderHeaders.OrderHeadersList.class);
        RequestServices.put(SEND_ORDER_ITEMS, OrderItems.OrderItemsList.class);
        RequestServices.put(SEND_QUEST_ANSWERS_ITEMS, QuestAnswers.QuestAnswersList.class);
        RequestServices.put(SEND_STEPS_LOG, StepsLogs.StepsLogsList.class);
        RequestServices.put(SEND_REMNANTS, RemnantDocuments.RemnantDocumentsList.class);
        RequestServices.put(SEND_RETURNS, ReturnDocuments.ReturnDocumentsList.class);
        RequestServices.put(SEND_PAYMENTS, Payments.PaymentsList.class);
        // A lookup of "Orders" gives Order.OrdersList.
        RequestServices.put(SEND_ORDERS, Order.OrdersList.class);
        // "UrgentPostResults" is the key put here. The SEND_URGENT_ACTIVIS string,
        // "UrgentActivityResults", is never put, so looking it up returns null.
        RequestServices.put(SEND_URGENT, UrgentActivityResults.UrgentActivityResultsList.class);
        RequestServices.put(STORAGE_FILES, StorageFilesFromApi2.StorageFilesFromApi2List.class);
        RequestServices.put(STORAGE_FOLDERS, StorageFolders.StorageFoldersList.class);
        // PAC and PAD share the assignment list class.
        RequestServices.put(PAC, PersonalAssignment.PersonalAssignmentsList.class);
        RequestServices.put(PAD, PersonalAssignment.PersonalAssignmentsList.class);
        RequestServices.put(FEMerchRating, FEMerchRating.FEMerchRatingList.class);
        // These three keys are given as literals equal to SYNC_ROLES, TRADE_TWIN_PROMO_ACTION and
        // TRADE_PROMO_ACTION, so renaming a constant's value would not change the key actually
        // stored.
        RequestServices.put("WebRoles", WebRoles.WebRolesList.class);
        RequestServices.put("TradeTwinPromoActions", TradeTwinPromoActions.TradeTwinPromoActionsList.class);
        RequestServices.put("TradePromoActions", TradePromoActions.TradePromoActionsList.class);
        RequestServices.put(SYNC_AssignmentTypes, AssignmentTypes.AssignmentTypesList.class);
        // Uses the private GPS key "GPSBackgroundLogs" mapped to
        // GPSBackgroundLog.GPSBackgroundLogsList.
        RequestServices.put(SEND_GPS_BACK_LOG, GPSBackgroundLog.GPSBackgroundLogsList.class);
        RequestServices.put(GET_QUANTITY_BY_SALE_POINTS, QuantityBySalePoints.QuantityBySalePointsList.class);
        RequestServices.put(GET_LAST_VISIT_ORDER, LastOrderAndVisits.LastOrderAndVisitsList.class);
        RequestServices.put(GET_ATTRIBUTES_TT, AttributesForMK.AttributesForMKList.class);
        RequestServices.put(SYNC_LICENSES, Licenses.LicensesList.class);
        // Both "PaymentDocuments" and "Payments" end up mapped to Payments.PaymentsList.
        RequestServices.put(SYNC_PAYMENTS, Payments.PaymentsList.class);

    }

    /**
     * Returns the live shared map, not a copy, so changes made by a caller are seen by every other
     * caller. Returns null if getInstance has not been called yet.
     */
    public static HashMap<String, Class> getRequestServices() {
        return RequestServices;
    }

    /**
     * Creates the instance on first call, which is what fills the table. Later calls return the
     * same object.
     */
    public static ServiceSearcherHelper getInstance() {
        if (_instance == null) {
            _instance = new ServiceSearcherHelper();
        }
        return _instance;
    }

}
