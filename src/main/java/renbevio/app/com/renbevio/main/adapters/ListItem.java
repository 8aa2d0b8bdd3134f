package renbevio.app.com.renbevio.main.adapters;

/**
 * Строка списка ExpandableRecyclerAdapter; ItemType служит и типом вью.
 */
public class ListItem {
    public final int ItemType;

    public ListItem(int itemType) {
        ItemType = itemType;
    }
}
