package renbevio.app.com.renbevio.docs;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import renbevio.app.com.renbevio.R;
import renbevio.app.com.renbevio.main.clean.App;
import renbevio.app.com.renbevio.main.clean.data.local.dao.*;
import renbevio.app.com.renbevio.main.clean.data.local.db.RenbevioRoomDataBase;
import renbevio.app.com.renbevio.main.clean.data.local.migration.entitymigration.*;
import renbevio.app.com.renbevio.main.clean.data.local.sourse.*;
import renbevio.app.com.renbevio.main.clean.domain.entity.ContactsDomain;
import renbevio.app.com.renbevio.main.clean.domain.entity.OrderHeaderDomain;
import renbevio.app.com.renbevio.main.clean.domain.repository.*;
import renbevio.app.com.renbevio.main.clean.domain.usecase.contacts.GetAllContactsUseCase;
import renbevio.app.com.renbevio.main.clean.domain.usecase.discountprogram.*;
import renbevio.app.com.renbevio.main.clean.domain.usecase.orderheader.GetAllOrderHeadersUseCase;
import renbevio.app.com.renbevio.main.clean.domain.usecase.pointsofsale.GetAllPointsOfSaleUseCase;
import renbevio.app.com.renbevio.main.clean.domain.usecase.priceitems.GetAllPriceItemsUseCase;
import renbevio.app.com.renbevio.main.clean.domain.usecase.productgroups.GetAllProductGroupsUseCase;
import renbevio.app.com.renbevio.main.clean.domain.usecase.products.GetAllProductsUseCase;
import renbevio.app.com.renbevio.main.clean.domain.usecase.remnantsdocuments.GetAllRemnantDocumentsUseCase;
import renbevio.app.com.renbevio.main.clean.domain.usecase.remnantsdocumentsdetails.GetAllRemnantDocumentsDetailsUseCase;
import renbevio.app.com.renbevio.main.clean.presentation.activity.CreateOrderActivity;
import renbevio.app.com.renbevio.main.clean.presentation.viewmodel.CreateOrderViewModel;
import renbevio.app.com.renbevio.main.clean.presentation.viewmodel.DiscountProgramViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Koin graph started by the App, the Room database opened through DatabaseModule with
 * Migration905, and the order screen's data read through use case, repository, data source and
 * DAO.
 */
@RunWith(RobolectricTestRunner.class)
public class CleanLayerTest {

    @Before
    public void setUp() {
        ShadowLog.clear();
    }

    @Test
    public void appStartsKoinAndEveryDefinitionResolves() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        Class<?>[] types = {
                RenbevioRoomDataBase.class, ContactsDao.class, OrderHeaderDao.class, PointsOfSaleDao.class,
                PriceItemsDao.class, ProductsDao.class, ProductGroupsDao.class, RemnantDocumentsDao.class,
                RemnantDocumentsDetailsDao.class, DiscountProgramDao.class,
                OrderHeadersDataSource.class, ContactsDataSource.class, PointsOfSaleDataSource.class,
                PriceItemsDataSource.class, ProductsDataSource.class, ProductGroupsDataSource.class,
                RemnantDocumentsDataSource.class, RemnantDocumentsDetailsDataSource.class, DiscountProgramDataSource.class,
                OrderHeaderRepository.class, ContactsRepository.class, PointsOfSaleRepository.class,
                PriceItemsRepository.class, ProductsRepository.class, ProductGroupsRepository.class,
                RemnantDocumentsRepository.class, RemnantDocumentsDetailsRepository.class, DiscountProgramRepository.class,
                GetAllOrderHeadersUseCase.class, GetAllContactsUseCase.class, GetAllPointsOfSaleUseCase.class,
                GetAllPriceItemsUseCase.class, GetAllProductsUseCase.class, GetAllProductGroupsUseCase.class,
                GetAllRemnantDocumentsUseCase.class, GetAllRemnantDocumentsDetailsUseCase.class,
                GetAllDiscountProgramUseCase.class, GetDiscountProgramByIdUseCase.class, InsertDiscountProgramUseCase.class,
                CreateOrderViewModel.class, DiscountProgramViewModel.class};
        for (Class<?> type : types) {
            assertTrue(type.getSimpleName(), type.isInstance(KoinJavaComponent.get(type)));
        }
    }

    @Test
    public void roomOpensTheLegacyFileThroughItsMigrationAndUseCasesReadIt() throws Exception {
        writeLegacyDatabase();

        List<ContactsDomain> contacts = first(KoinJavaComponent.get(GetAllContactsUseCase.class).execute());
        assertEquals(2, contacts.size());
        assertEquals("C1", contacts.get(0).getExtID());
        assertEquals("Ivanov", contacts.get(0).getFio());
        assertEquals(Integer.valueOf(0), contacts.get(0).getSent());
        // the second contact came without a name or send flag; both stay null
        assertEquals("T2", contacts.get(1).getTwinID());
        assertNull(contacts.get(1).getFio());
        assertNull(contacts.get(1).getSent());

        SQLiteDatabase db = SQLiteDatabase.openDatabase(databaseFile().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(905, db.getVersion());
        db.close();
    }

    @Test
    public void createOrderActivityLogsTheOrderHeadersItGets() throws Exception {
        writeLegacyDatabase();
        CreateOrderActivity activity = Robolectric.buildActivity(CreateOrderActivity.class).setup().get();

        activity.findViewById(R.id.getAll).performClick();
        String logged = null;
        for (int i = 0; i < 100 && logged == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("asterix")) {
                if (item.msg.contains("O1")) logged = item.msg;
            }
            if (logged == null) Thread.sleep(50);
        }
        assertNotNull(logged);
        assertTrue(logged, logged.contains("O2"));
        assertTrue(logged, logged.contains("totalSum=120.5"));
    }

    private static File databaseFile() {
        return RuntimeEnvironment.getApplication().getDatabasePath("renbevio.db");
    }

    /**
     * A version 901 file whose tables hold the columns Migration905 copies.
     */
    private static void writeLegacyDatabase() {
        File file = databaseFile();
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        RoomEntityMigration[] migrations = {ContactsRoomMigrationKt.getContactsRoomMigration(),
                OrderHeaderRoomMigrationKt.getOrderHeadersRoomMigration(), PointOfSaleRoomMigrationKt.getPointOfSaleRoomMigration(),
                PriceItemsRoomMigrationKt.getPriceItemsRoomMigration(), ProductGroupsRoomMigrationKt.getProductGroupsRoomMigration(),
                ProductsRoomMigrationKt.getProductsRoomMigration(), RemnantDocumentsRoomMigrationKt.getRemnantDocumentsRoomMigration(),
                RemnantDocumentsDetailsRoomMigrationKt.getRemnantDocumentsDetailsRoomMigration()};
        for (RoomEntityMigration m : migrations) {
            db.execSQL("CREATE TABLE " + m.getTableName() + " (" + m.getTableFieldsEnumerationStr() + ")");
        }
        db.execSQL("INSERT INTO Contacts (ExtID, TwinID, FIO, Position, Phone, Email, Comments, Sent) VALUES (?,?,?,?,?,?,?,?)",
                new Object[]{"C1", "T1", "Ivanov", "Buyer", "123", "a@b.c", "", 0});
        db.execSQL("INSERT INTO Contacts (ExtID, TwinID) VALUES (?,?)", new Object[]{"C2", "T2"});
        for (Object[] o : new Object[][]{{"O1", 120.5}, {"O2", 80.0}}) {
            db.execSQL("INSERT INTO OrderHeaders (ID, TwinID, EmployeeExtID, CreateDate, DocDate, DelayLimit, DocSum, DocTaxSum, TotalSum, PrepSum, WarehouseExtID, DeliveryTimeFrom, DeliveryTimeTo) " +
                    "VALUES (?, 'T1', 'E1', '2024-01-01', '2024-01-02', 0, ?, 0, ?, 0, 'W1', '09:00', '18:00')", new Object[]{o[0], o[1], o[1]});
        }
        db.setVersion(901);
        db.close();
    }

    @SuppressWarnings("unchecked")
    private static <T> T first(Flow<T> flow) throws InterruptedException {
        return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> FlowKt.first(flow, continuation));
    }
}
