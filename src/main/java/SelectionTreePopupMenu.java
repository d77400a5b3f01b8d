/*
 * Adds a one-item popup menu whose Add entry inserts a named child under the tree's selected node,
 * or under the root when nothing is selected, and records it in the shared Class_plan. The menu
 * reaches its tree through getInvoker, so it has to be shown on a JTree whose model is a
 * DefaultTreeModel of DefaultMutableTreeNode. The depth of the new node picks its type: under the
 * root a sequence, under a sequence a test, and under a test nothing is added and no name is
 * asked.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SelectionTreePopupMenu extends JPopupMenu {

	private Class_plan intermediaire;

	public SelectionTreePopupMenu(Class_plan plan) {

		intermediaire = plan;

		JMenuItem item_add = new JMenuItem("Add");
		item_add.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				// getInvoker is the component the popup was last shown on; the cast fails if that
				// was anything but a JTree.
				addNode((JTree) getInvoker());
			}
		});
		add(item_add);
	}

	private void addNode(JTree tree) {

		DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) model.getRoot();
		if (tree.getSelectionPath() != null) {
			parent = (DefaultMutableTreeNode) tree.getSelectionPath().getLastPathComponent();
		}

		// Plan (0) : sequence (1) : test (2), a test takes no child
		int level = parent.getLevel() + 1;
		if (level > 2) {
			System.out.println("A test takes no child");
			return;
		}
		String type = (level == 1) ? "sequence" : "test";

		String name = JOptionPane.showInputDialog(tree, "Name of the " + type + " :");
		// Cancel gives null and a blank name such as "  " trims to empty, so neither the tree nor
		// the plan gets an entry.
		if (name == null || name.trim().isEmpty()) {
			return;
		}

		DefaultMutableTreeNode node = new DefaultMutableTreeNode(name);
		model.insertNodeInto(node, parent, parent.getChildCount());
		tree.expandPath(new TreePath(parent.getPath()));
		// The plan entry keeps the untrimmed name with level 1 or 2, matching the node just
		// inserted.
		intermediaire.addElement(type, level, name);
		System.out.println("Add " + type + " : " + name);
	}

}
