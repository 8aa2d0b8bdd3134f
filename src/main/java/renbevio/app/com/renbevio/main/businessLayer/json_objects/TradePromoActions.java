/*
 * Holds one trade promotion, either filled by Jackson from JSON or built from a local database row
 * through the cursor constructor. The cursor constructor copies the row's columns, maps the type
 * id to an ActionTypes value, then runs further queries that load the promotion's need sets and
 * benefits and, when asked, the products offered in the grid for one order and price list. The
 * calculation, validation, update and delete methods all pass this object to the helper of its
 * action type. So actionType, which only the cursor constructor sets, must be present before any
 * of them is called.
 */
package renbevio.app.com.renbevio.main.businessLayer.json_objects;

import android.content.Context;
import android.database.DatabaseUtils;

import renbevio.app.com.renbevio.main.activities.PromoActionOneActivity;
import renbevio.app.com.renbevio.main.dataLayer.Db;
import renbevio.app.com.renbevio.main.dataLayer.RenbevioCursorWrapper;
import renbevio.app.com.renbevio.main.enums.ActionTypes;
import renbevio.app.com.renbevio.main.enums.OrderReasonTypes;
import renbevio.app.com.renbevio.main.enums.UnitsType;

import java.util.ArrayList;
import java.util.Comparator;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonIgnoreProperties;
import org.codehaus.jackson.annotate.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TradePromoActions {

    @JsonIgnore
    public double availableInGrid;

    @JsonIgnore
    public  double needSet;

    /**
     * Starts at Integer.MAX_VALUE rather than 0 and is never read from or written to JSON.
     */
    @JsonIgnore
    public int multiplyUse = Integer.MAX_VALUE;
    @JsonIgnore
    public  double doneUse;
    @JsonIgnore
    public boolean isSelected = false;
    /**
     * Filled only by getAllowedProductsForCurrentDocForm; stays empty unless the constructor was
     * asked for allowed products.
     */
    @JsonIgnore
    public ArrayList<TradePromoNeedSets> productsAvailableInGrid = new ArrayList<>();

    @JsonProperty("name")
    private String name;

    @JsonProperty("id")
    private String id;

    @JsonProperty("description")
    private String description;

    @JsonProperty("startDate")
    private String startDate;

    @JsonProperty("endDate")
    private String endDate;

    /**
     * The JSON key promoActionTypeId lands here, but only the cursor constructor turns it into
     * actionType.
     */
    @JsonProperty("promoActionTypeId")
    private int type;

    @JsonProperty("extId")
    private String extId;

    /**
     * Stays null on objects made by the no-arg constructor, which Jackson uses, so the
     * helper-delegating methods below need a cursor-built instance.
     */
    @JsonIgnore
    private ActionTypes actionType;

    @JsonProperty("needBuy")
    private double needBuy;

    @JsonProperty("totalQnt")
    private double totalQnt;

    @JsonProperty("giftChoiseAbility")
    private boolean giftChoiseAbility;

    @JsonProperty("priority")
    private int priority;

    /**
     * Set only for BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS actions; null for every other type.
     */
    @JsonIgnore
    private UnitsType.UnitType unitType;

    /**
     * A non-generic subclass keeps the element type at runtime, so Jackson can build the list from
     * JSON.
     */
    public static class TradePromoActionsList extends ArrayList<TradePromoActions> {}

    @JsonProperty("promoNeedSet")
    private TradePromoNeedSets.TradePromoNeedSetList tradePromoNeedSets;
    @JsonProperty("promoBenefit")
    private TradePromoBenefits.TradePromoBenefitList tradePromoBenefits;

    public TradePromoActions()
    {
    }

    /**
     * Loads need sets and benefits only; grid products are skipped and every text argument is
     * null.
     */
    public TradePromoActions(RenbevioCursorWrapper cursorWrapper) {
        this(cursorWrapper, false, null, null, null);
    }

    /**
     * stringNull is pasted into column names (Orders%s, PromoActionId%s) as plain text, not as a
     * quoted value, so it selects which column variant the queries read.
     */
    public TradePromoActions(RenbevioCursorWrapper cursorWrapper, boolean withAllowedProducts, String stringNull, String orderHeaderId, String priceHeaderId) {

        this.id = cursorWrapper.getString("id");
        this.name = cursorWrapper.getString("Name");
        this.startDate = cursorWrapper.getString("StartDate");
        this.endDate = cursorWrapper.getString("EndDate");
        this.extId = cursorWrapper.getString("ExtId");
        this.type = cursorWrapper.getInt("Type");
        this.description = cursorWrapper.getString("Description");
        this.actionType = ActionTypes.getById(this.type);

        // Rounds to three decimals, e.g. 2.00049 becomes 2000.49, rounds to 2000, then 2.0.
        this.needBuy = Math.round(cursorWrapper.getDouble("NeedBuy") * 1000D) / 1000D;
        this.totalQnt = Math.round(cursorWrapper.getDouble("TotalQnt") * 1000D) / 1000D;
        // Only the value 1 gives true; 0 or any other number gives false.
        int gca = cursorWrapper.getInt("GiftChoiseAbility");
        this.giftChoiseAbility = (gca == 1);
        this.priority = cursorWrapper.getInt("Priority");

        if(this.actionType == ActionTypes.BY_ANY_N_OF_M_UNITS_RECEIVE_BONUS) {
            Db db = Db.getInstance();

            // With limit 1, the unit comes from a single need-set product, so need sets whose
            // products differ in unit still get one unit type.
            String unitTypeSql = "select UnitId from Products where ProductId in (select ProductId from TradePromoNeedSets where PromoActionId = " + sqlLiteral(this.id) + ") limit 1";
            // The second argument is the id of the first unit type in UnitsType's list.
            int unitTypeId = db.getDataIntValue(unitTypeSql, UnitsType.get().getUnitsTypes().get(0).id);
            this.unitType = UnitsType.get().getById(unitTypeId);
        }

        // One cursor variable serves both queries; each finally block closes whatever is still
        // open.
        RenbevioCursorWrapper efw = null;

        // Joins Products so each row carries Quantity and UnitId under the names UnitCount and
        // UnitType that the TradePromoNeedSets cursor constructor reads; need sets whose product
        // has no Products row are dropped by the inner join.
        String needSetsSql = String.format("select tpns.*, p.Quantity as UnitCount, p.UnitId as UnitType from TradePromoNeedSets tpns join Products p ON tpns.ProductId = p.ProductId where PromoActionId = %s", sqlLiteral(this.id));

        // Created before the query, so a failing query leaves an empty list, never null.
        this.tradePromoNeedSets = new TradePromoNeedSets.TradePromoNeedSetList();
        try {
            efw = new RenbevioCursorWrapper(needSetsSql);
            if (efw.moveToFirst()) {
                do {
                    this.tradePromoNeedSets.add(new TradePromoNeedSets(efw));
                } while (efw.moveToNext());
            }
            // Closing here and checking isClosed in finally keeps the cursor from being closed
            // twice. If a row throws, the exception is printed and the rows added so far remain.
            efw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (efw != null && !efw.isClosed()) {
                efw.close();
            }
        }

        // Orders is the quantity already in TempOrderItems for this order and promotion, or 0 when
        // no line matches (left join plus coalesce). For every type except
        // BY_ALL_UNIQUE_GET_DISCOUNT, the BENEFIT reason test sits in the join's ON clause before
        // WHERE. Lines with another reason then count as 0, while the benefit row itself is still
        // returned. Rows are sorted by product name.
        String benefitsSql = String.format("select tpb.*, p.Name as p_Name, coalesce(toi.Orders%s, 0) as Orders \n" +
                "FROM TradePromoBenefits tpb \n" +
                "JOIN Products p ON tpb.productId = p.ProductId \n" +
                "LEFT JOIN TempOrderItems toi ON tpb.productId = toi.ProductExtID AND toi.OrderHeaderID = %s AND toi.PromoActionId%s = tpb.PromoActionId \n" +
                "%sWHERE PromoActionId = %s ORDER BY p.Name", stringNull, sqlLiteral(orderHeaderId), stringNull, (this.actionType == ActionTypes.BY_ALL_UNIQUE_GET_DISCOUNT? "": "          AND toi.TradePromoReason = " + OrderReasonTypes.BENEFIT.id + " \n"), sqlLiteral(id));

        this.tradePromoBenefits = new TradePromoBenefits.TradePromoBenefitList();
        try {
            efw = new RenbevioCursorWrapper(benefitsSql);
            if (efw.moveToFirst()) {
                do {
                    this.tradePromoBenefits.add(new TradePromoBenefits(efw));
                } while (efw.moveToNext());
            }
            efw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (efw != null && !efw.isClosed()) {
                efw.close();
            }
        }
        // Runs after both lists are loaded and appends to productsAvailableInGrid.
        if(withAllowedProducts)
        {
            this.getAllowedProductsForCurrentDocForm(stringNull, orderHeaderId, priceHeaderId);
        }
    }

    /**
     * Builds one grid row per need-set product of this action that has a price in priceHeaderId.
     * Products lacking a PriceItems row are left out by the inner join. done is the quantity
     * already ordered under this promotion, limited to NEED_SET lines except for
     * BY_ALL_UNIQUE_GET_DISCOUNT. inOrder is the quantity of the same product ordered with ORDER
     * reason and no promotion. Rows are appended without clearing, so a second call would add
     * duplicates.
     */
    private void getAllowedProductsForCurrentDocForm(String stringNull, String orderHeaderId, String priceHeaderId)
    {
        RenbevioCursorWrapper efw = null;
        String sql = String.format("select p.ProductId as ProductId, p.Name, pi.Price, tpns.NeedOrder, coalesce(toi.Orders%s, 0) as Orders, coalesce(toi_o.Orders%s, 0) as OrdersFromOrder, p.Quantity as UnitCount, p.UnitId as UnitType \n" +
                "from TradePromoNeedSets tpns\n" +
                "LEFT JOIN TempOrderItems toi ON tpns.ProductId = toi.ProductExtID and toi.OrderHeaderID = %s and toi.PromoActionId%s = tpns.PromoActionId \n" +
                "%s\nLEFT JOIN TempOrderItems toi_o ON tpns.ProductId = toi_o.ProductExtID and toi_o.OrderHeaderID = %s and toi_o.PromoActionId%s is null" +
                "           AND toi_o.TradePromoReason is " + OrderReasonTypes.ORDER.id + " \n" +
                "join Products p on tpns.ProductId = p.ProductId\n" +
                "join PriceItems pi on p.ProductId = pi.ProductId and pi.PriceHeaderId = %s\n" +
                "where tpns.PromoActionId = %s", stringNull, stringNull, sqlLiteral(orderHeaderId), stringNull, (this.actionType == ActionTypes.BY_ALL_UNIQUE_GET_DISCOUNT? "": "          AND toi.TradePromoReason = " + OrderReasonTypes.NEED_SET.id + " "), sqlLiteral(orderHeaderId), stringNull, sqlLiteral(priceHeaderId), sqlLiteral(id));
        try {
            efw = new RenbevioCursorWrapper(sql);
            if (efw.moveToFirst()) {
                do {
                    TradePromoNeedSets ns = new TradePromoNeedSets();
                    ns.setProductId(efw.getString("ProductId"));
                    ns.name = efw.getString("Name");
                    // Read as float and not rounded, unlike the three-decimal rounding in the
                    // TradePromoNeedSets cursor constructor.
                    ns.setNeedOrder(efw.getFloat("NeedOrder"));
                    ns.done = efw.getDouble("Orders");
                    ns.inOrder = efw.getDouble("OrdersFromOrder");
                    ns.price = efw.getDouble("Price");
                    ns.unitCount = efw.getDouble("UnitCount");
                    int unitTypeId = efw.getInt("UnitType");
                    // A unit id of 0 or below leaves unitType null.
                    if(unitTypeId > 0)
                    {
                        ns.unitType = UnitsType.get().getById(unitTypeId);
                    }

                    this.productsAvailableInGrid.add(ns);
                } while (efw.moveToNext());
            }
            efw.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (efw != null && !efw.isClosed()) {
                efw.close();
            }
        }
    }

    /**
     * String.valueOf turns null into the text null before quoting, so a null id becomes the string
     * literal 'null', not SQL NULL. sqlEscapeString wraps the value in single quotes and doubles
     * inner ones, e.g. O'Neil becomes 'O''Neil'.
     */
    private static String sqlLiteral(String value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getExtId() {
        return extId;
    }

    public void setExtId(String extId) {
        this.extId = extId;
    }

    public int getType() {
        return this.type;
    }

    //region Потребности и выгоды
    /**
     * Плановое количество
     * @return double
     */
    public double getNeedBuy() {
        // Rounds again because the float setter stores unrounded values, e.g. setNeedBuy(0.1f)
        // keeps 0.10000000149 while this returns 0.1.
        return Math.round(this.needBuy * 1000D) / 1000D;
    }

    /**
     * The float is widened to double without rounding.
     */
    public void setNeedBuy(float orders) {
        this.needBuy = orders;
    }

    /**
     * Фактическое количество
     * @return double
     */
    public double getTotalQnt() {
        // Same rounding as getNeedBuy, for values stored by the float setter.
        return Math.round(this.totalQnt * 1000D) / 1000D;
    }

    public void setTotalQnt(float totalQnt) {
        this.totalQnt = totalQnt;
    }

    /**
     * Список потребностей
     * @return Потребности
     */
    public TradePromoNeedSets.TradePromoNeedSetList getTradePromoNeedSets() {
        // Returns the held list itself, so changes by the caller change this action; it is null on
        // a JSON-built object whose promoNeedSet key was absent.
        return tradePromoNeedSets;
    }

    /**
     * Список выгод
     * @return Выгоды
     */
    public TradePromoBenefits.TradePromoBenefitList getTradePromoBenefits() {
        return tradePromoBenefits;
    }
    //endregion

    @SuppressWarnings("unused")
    public ActionTypes getActionType()
    {
        return this.actionType;
    }

    public UnitsType.UnitType getUnitType()
    {
        return this.unitType;
    }

    //region Методы, выполняемые помощником типа акции
    /**
     * Применение скидки
     * @param orderHeaderId айди документа
     */
    public void calculateBenefits(String orderHeaderId) {
        // Like every method in this region, it dereferences actionType.helper and so needs a
        // non-null actionType.
        this.actionType.helper.calculateBenefits(this, orderHeaderId);
    }

    public void calculateMultiply() {
        this.actionType.helper.calculateMultiply(this);
    }

    /**
     * Считаем доступное количество в гриде.
     * @return double
     */
    public double countAvailableInGrid() {
        return this.actionType.helper.getCountAvailableInGrid(this);
    }

    /**
     * Устанавливает количество использований акции
     * @param multiplyUse int
     * @param orderId id документа
     * @param stringNull nullText
     */
    public void setMultiply(int multiplyUse, String orderId, String stringNull) {
        this.actionType.helper.setMultiply(this, multiplyUse, orderId , stringNull);
    }

    /**
     * Получаем предупреждения и ошибки при калькуляции акции
     * @param activity Context
     * @return PromoValidationResult
     */
    public PromoActionOneActivity.PromoValidationResult validate(Context activity) {
        return this.actionType.helper.validate(this, activity);
    }

    /**
     * Апдейтим состояние акции в базе
     * @param orderHeaderId id документа
     * @param stringNull null text
     */
    public void updateInDb(String orderHeaderId, String stringNull) {
        this.actionType.helper.updateInDb(this, orderHeaderId, stringNull);
    }

    /**
     * Удаляем не нужные записи
     * @param orderHeaderId id документа
     * @param stringNull null text
     */
    public void delete(String orderHeaderId, String stringNull) {
            this.actionType.helper.delete(this, orderHeaderId, stringNull);
    }
    //endregion

    public boolean isGiftChoiseAbility() {
        return giftChoiseAbility;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    /**
     * Компаратор для сортировки акций по полю priority.
     * Акции с приоритетом 0 помещаются в конец списка
     */
    public static Comparator<TradePromoActions> getPriorityComparator() {
        // Zero sorts after every positive priority and other values ascend, e.g. priorities 0, 3,
        // 1 sort to 1, 3, 0; two zeros compare equal.
        return (o1, o2) -> {
            Integer priorityI1 = o1.getPriority();
            Integer priorityI2 = o2.getPriority();
            if(priorityI1 == 0)
                return priorityI2 == 0 ? 0 : 1;
            else if(priorityI2 == 0)
                return -1;
            else
                return priorityI1.compareTo(priorityI2);
        };
    }


}
