package renbevio.app.com.renbevio.order;

import org.junit.Test;

public class TheBlobDayEndUploadSendsTheVisitOrderTest extends VisitOrderUploadTest {

    @Test
    public void theBlobDayEndUploadSendsTheVisitOrder() {
        theDayEndUploadSendsTheVisitOrder(true);
    }
}
