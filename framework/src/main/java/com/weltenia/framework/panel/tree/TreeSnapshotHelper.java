package com.weltenia.framework.panel.tree;

import com.weltenia.framework.object.BusinessObjectInterface;

import java.util.Enumeration;
import java.util.HashSet;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * (TreeSnapshotHelper) merkt sich vor dem Austausch des Modells, welche Knoten aufgeklappt sind, und
 * klappt danach im neuen Modell dieselben Knoten wieder auf. Knoten werden ueber Klasse und Objekt-Id
 * ihres BusinessObjects erkannt, andere ueber ihren Text.
 */
public class TreeSnapshotHelper {

	private final HashSet<String> hsExpandedPaths = new HashSet<String>();

	public void doSnapshot(JTree tree, TreePath root) {
		hsExpandedPaths.clear();
		Enumeration<TreePath> expanded = tree.getExpandedDescendants(root);
		while (expanded != null && expanded.hasMoreElements()) {
			hsExpandedPaths.add(key(expanded.nextElement()));
		}
	}

	public void useSnapshot(JTree tree, TreePath root) {
		expand(tree, tree.getModel(), root);
	}

	private void expand(JTree tree, TreeModel model, TreePath path) {
		if (!hsExpandedPaths.contains(key(path))) {
			return;
		}
		tree.expandPath(path);
		Object node = path.getLastPathComponent();
		for (int i = 0; i < model.getChildCount(node); i++) {
			expand(tree, model, path.pathByAddingChild(model.getChild(node, i)));
		}
	}

	private static String key(TreePath path) {
		StringBuilder sb = new StringBuilder();
		for (Object node : path.getPath()) {
			Object userObject = node instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) node).getUserObject() : node;
			if (userObject instanceof BusinessObjectInterface) {
				sb.append('/').append(userObject.getClass().getName()).append('#').append(((BusinessObjectInterface) userObject).getObjectId());
			} else {
				sb.append('/').append(userObject);
			}
		}
		return sb.toString();
	}
}
