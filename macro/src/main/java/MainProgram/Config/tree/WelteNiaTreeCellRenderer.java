/*
 * Paints tree rows with the standard Swing look, then applies the shared style font. For a node
 * whose user object is a BusinessObject, it swaps in the icon chosen by TreeCellBuilderIcon.
 */
package MainProgram.Config.tree;

import com.weltenia.framework.dialog.layout.Style;
import com.weltenia.framework.object.BusinessObject;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

public class WelteNiaTreeCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass sets text, selection colours and the default leaf or folder icon first;
        // the later calls override only the font and the icon.
        super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
        setFont(Style.defaultFont);
        // Every node is assumed to be a DefaultMutableTreeNode; any other node class fails this
        // cast.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
        if (node != null) {
            try {
                if (node.getUserObject() instanceof BusinessObject) {
                    BusinessObject bo = (BusinessObject) node.getUserObject();

                    setIcon(TreeCellBuilderIcon.getInstance().getIcon(bo));

                }
            } catch (Exception e) {
                // If the icon lookup throws, the default icon from the superclass stays in place
                // and the row gets a placeholder tooltip.
                setToolTipText("??");
            }
        } else {
            setToolTipText(null);
        }
        return this;
    }

}
