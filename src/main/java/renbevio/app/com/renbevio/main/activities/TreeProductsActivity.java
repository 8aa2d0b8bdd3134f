/*
 * Sets the tree products layout and places an AndroidTreeView built on an empty root node into its
 * container; no child nodes are added, so the tree starts empty.
 */
package renbevio.app.com.renbevio.main.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import renbevio.app.com.renbevio.R;

public class TreeProductsActivity extends RenbevioActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tree_products);

        ViewGroup containerView = (ViewGroup) findViewById(R.id.containerTreeProducts);

        TreeNode root = TreeNode.root();

        AndroidTreeView tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(false);
        // The tree view is added only when the layout has the container.
        if (containerView != null) {
            containerView.addView(tView.getView());
        }
    }
}
