/*
 * Expands and collapses rows of a tree shown by TreeViewAdapter. elements is the list of visible
 * rows and elementsData holds every node. Clicking a node with no children does nothing.
 * Collapsing removes the run of deeper rows that follows the clicked one. Expanding inserts the
 * node's direct children, collapsed, right after it in elementsData order, and both paths then
 * redraw through notifyDataSetChanged.
 */
package renbevio.app.com.renbevio.main.adapters.adaptersItems;

import android.view.View;
import android.widget.AdapterView;

import renbevio.app.com.renbevio.main.adapters.TreeViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class TreeViewItemClickListener implements AdapterView.OnItemClickListener {

    private final TreeViewAdapter treeViewAdapter;

    public TreeViewItemClickListener(TreeViewAdapter treeViewAdapter) {
        this.treeViewAdapter = treeViewAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Element item = (Element) treeViewAdapter.getItem(position);
        // These lists are changed in place and then redrawn.
        List<Element> elements = treeViewAdapter.getElements();
        List<Element> elementsData = treeViewAdapter.getElementsData();

        if(!item.isHasChildren())return;

        if( item.isExpanded()){
            item.setExpanded(false);
            List<Element> tempList = new ArrayList<Element>();

            // collect all deeper-level rows that follow the collapsed item
            for(int i=position+1;i<elements.size();i++){
                if(item.getLevel() < elements.get(i).getLevel()){
                    tempList.add(elements.get(i));
                }
                else{
                    break;
                }
            }

            elements.removeAll(tempList);
            treeViewAdapter.notifyDataSetChanged();
        }
        else{
            item.setExpanded(true);
            // The offset grows with each child, so the first child goes to position+1, the next to
            // position+2, and so on.
            int temp = 1;
            for(Element e : elementsData){

                // getParendId is dereferenced, so every node in elementsData needs a non-null
                // parent id.
                if (e.getParendId().equals(item.getId())) {
                    // Inserted children start collapsed, which matches the collapse path removing
                    // all deeper rows, so hidden grandchildren are not shown twice.
                    e.setExpanded(false);
                    elements.add(position+temp, e);
                    temp++;
                }
            }
            treeViewAdapter.notifyDataSetChanged();
        }
    }
}
