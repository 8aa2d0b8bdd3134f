package renbevio.app.com.renbevio.order;

import org.junit.Test;

public class TheDayEndUploadSendsTheVisitOrderTest extends VisitOrderUploadTest {

    @Test
    public void theDayEndUploadSendsTheVisitOrder() {
        theDayEndUploadSendsTheVisitOrder(false);
    }
}
