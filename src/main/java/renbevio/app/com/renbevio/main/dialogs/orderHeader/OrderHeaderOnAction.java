package renbevio.app.com.renbevio.main.dialogs.orderHeader;

/**
 * What the order header dialog reports to its screen.
 */
public interface OrderHeaderOnAction {
    /** The header was accepted; the flags tell whether price or warehouse changed. */
    void onOk(boolean priceChanged, boolean stockChanged);

    /** The new document was abandoned from the header dialog. */
    void onClosed();
}
