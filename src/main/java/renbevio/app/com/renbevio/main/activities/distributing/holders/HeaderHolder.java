/*
 * Draws one header row in an AndroidTreeView. createNodeView inflates the layout, shows the item's
 * text and the node's child count, and keeps the arrow image that toggle later swaps between up
 * and down icons.
 */
package renbevio.app.com.renbevio.main.activities.distributing.holders;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.unnamed.b.atv.model.TreeNode;

import renbevio.app.com.renbevio.R;

class HeaderHolder extends TreeNode.BaseNodeViewHolder<QuestionHeaderHolder.IconTreeItem> {

    private ImageView arrowView;

    public HeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(TreeNode node, QuestionHeaderHolder.IconTreeItem value) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.layout_header_node, null, false);

        // Kept in a field because toggle needs it, so toggle relies on createNodeView having run
        // first.
        arrowView = view.findViewById(R.id.node_image);

        TextView tvValue = view.findViewById(R.id.node_value);
        TextView counter = view.findViewById(R.id.counter_tree);
        tvValue.setText(value.text);

        counter.setText(String.valueOf(node.size()));
        // A node with no children hides its arrow but keeps its space; a node with children gets
        // bold text.
        if(node.isLeaf()){
            arrowView.setVisibility(View.INVISIBLE);
        }else {
            tvValue.setTypeface(null, Typeface.BOLD);
        }
        return view;
    }

    @Override
    public void toggle(boolean active) {
        arrowView.setImageResource(active ? R.drawable.ic_keyboard_arrow_up_48px : R.drawable.ic_keyboard_arrow_down_48px);
    }

}
