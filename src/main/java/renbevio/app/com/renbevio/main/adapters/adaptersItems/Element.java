package renbevio.app.com.renbevio.main.adapters.adaptersItems;

/**
 * Row of a two-level tree list (brand, sub-brand): its text, level, id, parent id and state.
 */
public class Element {

    private final String contentText;
    private final int level;
    private final String id;
    private final String parendId;
    private final boolean hasChildren;
    private boolean isExpanded;
    private boolean isSelected;

    public Element(String contentText, int level, String id, String parendId, boolean hasChildren, boolean isExpanded) {
        this.contentText = contentText;
        this.level = level;
        this.id = id;
        this.parendId = parendId;
        this.hasChildren = hasChildren;
        this.isExpanded = isExpanded;
    }

    public String getContentText() {
        return contentText;
    }

    public int getLevel() {
        return level;
    }

    public String getId() {
        return id;
    }

    public String getParendId() {
        return parendId;
    }

    public boolean isHasChildren() {
        return hasChildren;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
