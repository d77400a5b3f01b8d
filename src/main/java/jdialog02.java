/*
 * Builds a dialog for defining a test plan, with a tree of plan nodes, a one-row table for the
 * selected node's two text fields, and buttons. Clicking a node at depth three copies its name,
 * and the fields of the TestPlan that intermediaire returns for that name, into the table. When
 * the table loses focus, the edited fields are written back to that TestPlan. Save and window
 * closing write the tree model and expanded paths to tree.xml with XMLEncoder, and Load reads them
 * back. Query prints the tree several ways, hands it to WriteXML, then runs ReadXML.
 */
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class jdialog02 extends JDialog {

	/**
	 * Static, so every instance of this dialog shares one table reference; the focus listener and
	 * getColumnNames reach the table through it.
	 */
	private static JTable table;
	private JTree tree;

	private boolean close_Jdialog = false;
	private TreeModel model;
	/**
	 * Paths of expanded tree nodes as node arrays. saveStatus rebuilds it from the live tree and
	 * restoreStatus re-expands each path; serialize writes it and deSerialize replaces it.
	 */
	private List<TreeNode[]> expanded;
	private JButton btn_load_tree;
	private JButton btn_save_tree;
	private JButton btn_query;
	private JButton btn_save_table;
	private JButton btn_analyse;
	private File file = new File("TableModel.xml");

	private DefaultTableModel tableModel;
	private JFileChooser myJFileChooser;
	/**
	 * Flat list of node names filled by node_hierarchie and cleared at the start of each traverse.
	 */
	private ArrayList<String> tree_node;

	/**
	 * Single shared plan store: the tree popup menu, the table focus listener, mouse clicks, Query
	 * and the analyse button all look up or list TestPlan objects through this instance.
	 */
	private Class_plan intermediaire;
	private WriteXML writeXML;
	private ReadXML readXML;

	public jdialog02(JFrame f, boolean modal) {

		super(f, modal);

		tree_node = new ArrayList<String>();
		myJFileChooser = new JFileChooser(new File("."));
		intermediaire = new Class_plan();
		writeXML = new WriteXML();
		readXML = new ReadXML();

		// Closing through the window frame saves to tree.xml before disposing; the OK and Cancel
		// buttons dispose without saving.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				serialize();
				dispose();
			}
		});
		// Starts empty, so a Save before any Load writes an empty expanded list.
		expanded = new ArrayList<>();

		List[] arrayOfList = new List[100];
		List<String> l1 = new ArrayList<String>();

		l1.add("noeud");
		arrayOfList[0] = l1;
		l1.clear();
		l1.add("deux");
		l1.add("carma");
		arrayOfList[0] = l1;
		l1.clear();

		// String to be scanned to find the pattern.
		String stringToSplit = "str1-str2-str3";

		String delimiter = "-";

		String[] temp = stringToSplit.split(delimiter);

		// TWO DIMENSIONS TABLE
		int n = 3;
		ArrayList<ArrayList<Integer>> pairs = new ArrayList<ArrayList<Integer>>(n);

		ArrayList<Integer> onePair = new ArrayList<Integer>();
		onePair.add(1);
		onePair.add(2);
		pairs.add(onePair);

		onePair.clear();
		onePair.add(88);
		onePair.add(253);
		pairs.add(onePair);

		// fixed values
		ArrayList<String> names = new ArrayList<String>();
		names.add("cat");
		names.add("box");
		names.add("elephant");

		// Casting to string [].
		String[] strArray = new String[names.size()];
		strArray = names.toArray(strArray);

		names.clear();
		names.add("gggg");
		names.add("nada");
		names.add("cvgxbx");

		// Casting to string [].
		strArray = names.toArray(strArray);

		for (String str : strArray) {
			System.out.println(str);
		}

		List<String> myArray2 = new ArrayList<String>();
		myArray2.add("first");
		myArray2.add("second");

		String[] valeurs = new String[10];
		valeurs[0] = "ggg";
		valeurs[1] = "pipo";
		valeurs[2] = "kiki";
		valeurs[3] = "alpha";

		String[][] store = new String[10][3];
		store[0][0] = "a";
		store[0][1] = "b";
		store[0][2] = "c";
		store[1][0] = "x";
		store[1][1] = "y";
		store[1][2] = "z";

		ArrayList<String> listOfStrings = new ArrayList<String>();
		ArrayList<String> TABLE = new ArrayList<String>();
		List<List<String>> bigListOfStrings = new ArrayList<List<String>>();
		List[] v = new List[100];

		// Sample list of items
		TABLE.add("gggg");
		bigListOfStrings.add(TABLE);

		bigListOfStrings.add(names);

		listOfStrings.add("17 Fake Street");
		listOfStrings.add("Phoney town");
		listOfStrings.add("Makebelieveland");
		bigListOfStrings.add(listOfStrings);

		listOfStrings.clear();
		listOfStrings.add("aaa");
		listOfStrings.add("4");
		listOfStrings.add("paris");
		bigListOfStrings.add(listOfStrings);

		// Every component and listener of the dialog is created in init; the local lists built
		// above do not touch dialog state.
		init();

		List l = new ArrayList();
		l.add("element 1");
		l.add("element 2");
		l.add("element 3");

		String stop = "0";

	}

	private void init() {

		setResizable(false);
		setBounds(100, 100, 926, 550);
		setTitle("Test definition - debug ...");
		// Null layout: each component below is placed with setBounds in absolute pixels, and
		// setResizable(false) keeps them fitting the fixed 926 by 550 window.
		getContentPane().setLayout(null);

		// Looked up relative to this class on the classpath; if it is not found, createImageIcon
		// returns null and the default icon stays.
		ImageIcon icon = createImageIcon("resources/settings.png", "");
		if (icon != null) {
			setIconImage(icon.getImage());
		}

		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		/*************** SHOW TREE ***************/

		JScrollPane scrollPane_2 = new JScrollPane();
		scrollPane_2.setBounds(50, 39, 183, 194);
		getContentPane().add(scrollPane_2);

		// The tree starts with only the Plan root; Load replaces the whole model.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Plan");

		tree = new JTree(root);
		tree.setComponentPopupMenu(new SelectionTreePopupMenu(intermediaire));
		scrollPane_2.setViewportView(tree);

		tree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				doMouseClicked(me);
			}
		});
		/*************** TEST TABLE ***************/

		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setBounds(294, 39, 532, 159);
		getContentPane().add(scrollPane);

		String[] columnNames = { "Test", "Descrition", "rien" };

		// One blank row. The click and focus handlers read and write row 0 only, so the table
		// shows one plan entry at a time.
		Object[][] data = { { "", "", "" }, };

		tableModel = new DefaultTableModel(data, columnNames) {

			@Override
			public boolean isCellEditable(int row, int column) {

				// Column 0 holds the node name that the focus listener uses as the lookup key, so
				// it is read-only; columns 1 and 2 are the editable text fields.
				if (column != 1 && column != 2) {
					return false;
				} else {
					return true;
				}
			}
		};

		table = new JTable(tableModel);
		table.setRowHeight(30);
		table.setFont(new Font("Serif", Font.BOLD, 20));
		// On focus loss, row 0 is copied back into the TestPlan named in column 0. A null cell
		// makes toString throw and ends the handler before anything is stored.
		table.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				System.out.println("Lost focus");

				String test_str = table.getModel().getValueAt(0, 0).toString();
				String descrition_str = table.getModel().getValueAt(0, 1).toString();
				String rien_str = table.getModel().getValueAt(0, 2).toString();

				System.out.println(test_str + " " + descrition_str + " " + rien_str);

				TestPlan obj = intermediaire.GetSequenceNamed(test_str);
				obj.setTextchamp1(descrition_str);
				obj.setTextchamp2(rien_str);

			}
		});

		scrollPane.setViewportView(table);

		/*************** FIRST LINE BUTTON ***************/
		btn_load_tree = new JButton("Load");
		// Replaces the tree model and the expanded list from tree.xml; the stored expanded paths
		// are not re-applied to the tree here.
		btn_load_tree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("Btn load  \n");
				deSerialize();
			}
		});
		btn_load_tree.setBounds(50, 257, 89, 23);
		getContentPane().add(btn_load_tree);

		btn_save_tree = new JButton("Save");
		btn_save_tree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				System.out.println("Btn save  \n");
				serialize();

			}
		});
		btn_save_tree.setBounds(161, 257, 89, 23);
		getContentPane().add(btn_save_tree);

		btn_query = new JButton("Query");
		btn_query.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				System.out.println("Btn load table \n");

				TreeModel model = tree.getModel();

				// Prints the same tree in four ways: indented text, a pre-order walk over TreeNode
				// children, the leaf and branch listing of traverse, and explore_tree, which also
				// exports through WriteXML.
				System.out.println(getTreeText(model, model.getRoot(), ""));
				System.out.println("-------------------------------------");
				TreeNode root = (TreeNode) tree.getModel().getRoot();
				visitAllNodes(root);

				System.out.println("-------------------------------------");
				traverse(tree);
				System.out.println("-------------------------------------");

				explore_tree(model);

				// The count from getTreeChild is appended to the shared text area of split02, then
				// the two text fields of each returned entry are printed.
				ArrayList<TestPlan> objTree = intermediaire.getTreeChild();
				split02.myArea.append(" Nb tree : " + objTree.size() + "\n");

				String val1;
				String val2;

				for (int ind = 0; ind < objTree.size(); ind++) {
					val1 = objTree.get(ind).getTextchamp1();
					val2 = objTree.get(ind).getTextchamp2();

					System.out.println(" TRACE: " + val1 + " " + val2);
				}

			}
		});
		btn_query.setBounds(450, 257, 89, 23);
		getContentPane().add(btn_query);

		btn_save_table = new JButton("Save");
		btn_save_table.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				System.out.println("Btn save table  \n");
				saveTable();
			}
		});
		btn_save_table.setBounds(550, 257, 89, 23);
		getContentPane().add(btn_save_table);

		btn_analyse = new JButton(" ++++ ");
		btn_analyse.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				System.out.println("Btn analyse  \n");

				// The number of entries from getTreeElement is appended to the same split02 text
				// area used by Query.
				ArrayList<TestPlan> list_tree_nodes = intermediaire.getTreeElement();

				split02.myArea.append(" Nb tree children  : " + list_tree_nodes.size() + "\n");

			}
		});
		btn_analyse.setBounds(250, 257, 89, 23);
		getContentPane().add(btn_analyse);

		JSeparator separator = new JSeparator();
		separator.setBounds(240, 302, 440, 2);
		getContentPane().add(separator);

		/*************** LAST LINE BUTTON ***************/

		JButton btn_ok = new JButton("OK");
		// OK and Cancel behave identically: both set the flag false and dispose without
		// serializing.
		btn_ok.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				close_Jdialog = false;
				System.out.println("Btn Cancel  \n");
				dispose();
			}
		});

		btn_ok.setBounds(135, 391, 89, 23);
		getContentPane().add(btn_ok);

		JButton btn_cancel = new JButton("Cancel");
		btn_cancel.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {

				close_Jdialog = false;
				System.out.println("Btn Cancel  \n");
				dispose();
			}
		});
		btn_cancel.setBounds(359, 391, 89, 23);
		getContentPane().add(btn_cancel);

	}

	/*
	 * Builds an indented text dump of the tree, one node per line.
	 */

	private String getTreeText(TreeModel model, Object node, String indent) {

		// Recursive pre-order dump; each level adds two spaces. A root Plan with child A holding
		// leaf B gives "Plan\n  A\n    B\n".
		String myRow = indent + node + "\n";

		for (int i = 0; i < model.getChildCount(node); i++) {
			myRow = myRow + getTreeText(model, model.getChild(node, i), indent + "  ");
		}

		return myRow;
	}

	private void saveStatus() {
		// Rebuilt from scratch, so nodes that are no longer expanded are dropped. It reads the
		// model field, not tree.getModel().
		expanded = new ArrayList<TreeNode[]>();
		collectStatusInfo(model.getRoot());
	}

	private void restoreStatus() {
		// Walks the list backward. collectStatusInfo adds a parent before its descendants, so
		// deeper paths are expanded first, and expandPath also expands their ancestors.
		for (int i = expanded.size() - 1; i > -1; i--) {
			TreeNode[] ar = expanded.get(i);
			tree.expandPath(new TreePath(ar));
		}
	}

	private void collectStatusInfo(Object node) {
		int cc = model.getChildCount(node);
		for (int i = 0; i < cc; i++) {
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) model.getChild(node, i);
			TreeNode[] ar = dmtn.getPath();
			// Recurses only into expanded non-leaf children, so expanded descendants of a
			// collapsed node are not recorded. The cast requires every child to be a
			// DefaultMutableTreeNode.
			if ((!model.isLeaf(dmtn)) && tree.isExpanded(new TreePath(ar))) {
				expanded.add(ar);
				collectStatusInfo(dmtn);
			}
		}
	}

	public void serialize() {
		try {
			// Writes the model, then the list; deSerialize reads them in the same order.
			// XMLEncoder reports write errors to its exception listener rather than throwing, so
			// this catch covers only failing to open the file.
			XMLEncoder oos = new XMLEncoder(new BufferedOutputStream(new FileOutputStream("tree.xml")));
			oos.writeObject(tree.getModel());
			oos.writeObject(expanded);
			oos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void deSerialize() {
		// A missing tree.xml is silently ignored and the current tree kept. If the second read
		// fails, the model has already been replaced.
		try (XMLDecoder ois = new XMLDecoder(new BufferedInputStream(new FileInputStream("tree.xml")))) {
			tree.setModel((TreeModel) ois.readObject());
			// Unchecked cast; the element types are only checked when the paths are used.
			expanded = (List<TreeNode[]>) ois.readObject();
		} catch (FileNotFoundException fex) {
			// ignore
		} catch (RuntimeException rex) {
			rex.printStackTrace();
		}
	}

	/** Returns an ImageIcon, or null if the path was invalid. */
	public ImageIcon createImageIcon(String path, String description) {
		URL imgURL = getClass().getResource(path);
		if (imgURL != null) {
			return new ImageIcon(imgURL, description);
		} else {
			System.err.println("Couldn't find file: " + path);
			return null;
		}
	}

	private void saveTable() {
		if (myJFileChooser.showSaveDialog(jdialog02.this) == JFileChooser.APPROVE_OPTION) { // pop up pour demander le
																							// nom du fichier
			saveTable(myJFileChooser.getSelectedFile());
		}
	}

	private void saveTable(File file) {
		try {
			ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
			// Writes the row vectors, then the column names; loadTable reads them back in this
			// order.
			out.writeObject(tableModel.getDataVector());
			out.writeObject(getColumnNames());
			out.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private Vector<String> getColumnNames() {
		Vector<String> columnNames = new Vector<String>();
		// Reads names through the JTable, giving the header text of each displayed column.
		for (int i = 0; i < table.getColumnCount(); i++) {
			columnNames.add(table.getColumnName(i));
		}
		return columnNames;
	}

	private void loadTable() {

		if (myJFileChooser.showOpenDialog(jdialog02.this) == JFileChooser.APPROVE_OPTION) {
			loadTable(myJFileChooser.getSelectedFile());
		}
	}

	private void loadTable(File file) {
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			Vector rowData = (Vector) in.readObject();
			Vector columnNames = (Vector) in.readObject();
			tableModel.setDataVector(rowData, columnNames);
			in.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void printDescendants(TreeNode root) {
		System.out.println(root);
		Enumeration children = root.children();
		if (children == null)
			return;

		while (children.hasMoreElements()) {
			printDescendants((TreeNode) children.nextElement());
		}
	}

	public static void visitAllNodes(TreeNode root) {
		System.out.println(root);
		// Pre-order: prints a node, then recurses into each child in enumeration order.
		if (root.getChildCount() >= 0) {
			for (Enumeration e = root.children(); e.hasMoreElements();) {
				TreeNode n = (TreeNode) e.nextElement();
				visitAllNodes(n);
			}
		}
	}

	public void traverse(JTree tree) {
		TreeModel model = tree.getModel();
		if (model != null) {
			Object root = model.getRoot();
			System.out.println(root.toString());
			// Cleared here so that each call lists only the current tree.
			tree_node.clear();
			node_hierarchie(model, root);
		} else {
			System.out.println("Tree is empty.");
		}
	}

	/**
	 * A branch is printed with "--" and no newline, so its first leaf follows on the same line.
	 * For Plan with child Seq holding leaves T1 and T2, it prints "Seq--T1" then "T2", and
	 * tree_node becomes [Seq--, T1, T2].
	 */
	public void node_hierarchie(TreeModel model, Object object) {

		int cc = model.getChildCount(object);

		for (int i = 0; i < cc; i++) {
			Object o = model.getChild(object, i);
			if (model.isLeaf(o)) {
				System.out.println(o.toString());
				tree_node.add(o.toString());
			} else {
				System.out.print(o.toString() + "--");
				tree_node.add(o.toString() + "--");
				node_hierarchie(model, o);
			}
		}

	}

	public void explore_tree(TreeModel model) {

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();

		String root_str = root.toString();
		System.out.println(root_str);

		int cpt = 0;

		// Sized for every node except the root, because depthFirstEnumeration includes the root; a
		// root with two children and three grandchildren gives 5. Only the two levels below the
		// root are stored, so any deeper nodes leave null slots at the end.
		String[] store = new String[Collections.list(root.depthFirstEnumeration()).size() - 1];

		// For each child of the root
		for (int i = 0; i < root.getChildCount(); i++) {

			DefaultMutableTreeNode child = (DefaultMutableTreeNode) root.getChildAt(i);
			String noeud = child.getUserObject().toString();

			System.out.println(noeud);

			store[cpt] = noeud;
			cpt++;

			// For each child we go below
			for (int j = 0; j < child.getChildCount(); j++) {

				DefaultMutableTreeNode grandChild = (DefaultMutableTreeNode) child.getChildAt(j);
				String sub = grandChild.getUserObject().toString();

				// Each grandchild's name is looked up in intermediaire; the stored line joins the
				// name and both fields with hyphens, for example T1-desc-x.
				TestPlan obj = intermediaire.GetSequenceNamed(sub);

				String val1 = obj.getTextchamp1();
				String val2 = obj.getTextchamp2();
				System.out.println(sub + "-" + val1 + "-" + val2);

				store[cpt] = sub + "-" + val1 + "-" + val2;
				cpt++;

			}
		}

		// The array goes to WriteXML, then aaaWirteXML runs, then ReadXML prints the file at its
		// own fixed path.
		writeXML.xxxWirteXML(store);
		writeXML.aaaWirteXML();

		readXML.aaaReadXML();

	}

	/**
	 * Joins the clicked path's node names with colons, keeping a trailing colon, for example
	 * Plan:Seq:T1:. The colon count equals the depth, so 3 selects a node two levels below the
	 * root.
	 */
	public void doMouseClicked(MouseEvent me) {
		TreePath tp = tree.getPathForLocation(me.getX(), me.getY());
		if (tp != null) {
			Object[] path = tp.getPath();
			String str_concate = "";

			for (int i = 0; i < path.length; i++) {
				str_concate = str_concate + path[i] + ":";
			}

			String str_tmp = "";

			int nb_occurence = str_concate.length() - str_concate.replace(":", "").length();

			System.out.println("----->  " + str_concate + " " + nb_occurence);

			if (nb_occurence == 3)
			{
				// Drops the trailing colon before splitting, so parts[2] is the clicked node's
				// name; it fills column 0 and becomes the lookup key.
				str_tmp = str_concate.substring(0, str_concate.length() - 1);

				String[] parts = str_tmp.split(":");
				System.out.println(" Selection children " + parts[2]);

				tableModel.setValueAt(parts[2], 0, 0);

				TestPlan obj = intermediaire.GetSequenceNamed(parts[2]);

				String val1 = obj.getTextchamp1();
				String val2 = obj.getTextchamp2();

				tableModel.setValueAt(val1, 0, 1);
				tableModel.setValueAt(val2, 0, 2);

			} else {
				// Any other depth, such as the root or a first-level node, blanks row 0, so a
				// later focus loss looks up the empty name.
				tableModel.setValueAt("", 0, 0);
				tableModel.setValueAt("", 0, 1);
				tableModel.setValueAt("", 0, 2);
			}

		} else {
			// Clicks outside any node only print a message.
			System.out.println(" Jtree area ");
		}

	}

}
