/*
 * Lets a ViewModelProvider build OrderHeaderVM with constructor arguments, which a default factory
 * cannot supply; the arguments are held in fields and passed to each new view model.
 */
package renbevio.app.com.renbevio.main.dialogs.orderHeader;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import renbevio.app.com.renbevio.main.businessLayer.DocSale;

public class OrderHeaderVmFactory implements ViewModelProvider.Factory {

    private Application application;
    private DocSale.DocSaleHeader docSaleHeader;
    private boolean isTmp;
    private String idEditedDoc;

    public OrderHeaderVmFactory(Application application, DocSale.DocSaleHeader docSaleHeader, boolean isTmp, String idEditedDoc) {
        this.application = application;
        this.docSaleHeader = docSaleHeader;
        this.isTmp = isTmp;
        this.idEditedDoc = idEditedDoc;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is not consulted, so callers must request OrderHeaderVM or a supertype of it.
        return (T) new OrderHeaderVM(application, docSaleHeader, isTmp, idEditedDoc);
    }
}
