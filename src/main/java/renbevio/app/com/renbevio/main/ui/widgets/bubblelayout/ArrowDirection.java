package renbevio.app.com.renbevio.main.ui.widgets.bubblelayout;

/**
 * The side of the bubble its arrow points from.
 */
public enum ArrowDirection {
    TOP,
    BOTTOM
}
