/*
 * Drives the real frame and its dialogs through Swing as a user would: each test opens the dialog
 * from the frame's button, acts through helper steps, then reads the tree, the table, the shared
 * text area or the files written. onEdt runs a call on the Event Dispatch Thread and waits for its
 * result; waitFor polls it every 25 ms, up to 200 times, until the result is neither null nor
 * false, so a stuck screen fails with "timed out". The frame is shown once for the whole class and
 * every dialog is disposed after each test, so tests share the static text area and the files in
 * the working directory.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class jdialog02Test {

	private static split02 frame;
	private jdialog02 dialog;
	private JTree tree;
	private JTable table;

	@BeforeClass
	public static void showFrame() throws Exception {
		frame = onEdt(() -> {
			split02 f = new split02();
			f.setVisible(true);
			return f;
		});
	}

	@After
	public void closeDialogs() throws Exception {
		onEdt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog) {
					w.dispose();
				}
			}
			return null;
		});
	}

	@Test
	public void testDefinitionButtonOpensTheDialog() throws Exception {
		open();
		assertEquals("Test definition - debug ...", dialog.getTitle());
		assertFalse(dialog.getIconImages().isEmpty());
		assertEquals("Plan", tree.getModel().getRoot().toString());
		assertEquals("Descrition", table.getColumnName(1));
		// Two buttons carry this label: the first saves the tree, the second the table through a
		// file chooser.
		assertEquals(2, buttons(dialog, "Save").size());
	}

	@Test
	public void okAndCancelCloseTheDialog() throws Exception {
		for (String text : new String[] { "OK", "Cancel" }) {
			open();
			onEdt(() -> { buttons(dialog, text).get(0).doClick(); return null; });
			waitFor(() -> !dialog.isShowing());
		}
	}

	@Test
	public void addBuildsSequencesAndTests() throws Exception {
		open();
		add(null, "s1");
		add(null, "s2");
		add("s1", "t1");
		add("s2", "t2");
		// A blank name and a cancelled prompt add nothing, so the expected tree holds only s1, t1,
		// s2 and t2.
		add("s2", "  ");
		add("s1", null);
		// a test takes no child: no name is asked
		onEdt(() -> { tree.setSelectionPath(path("s1", "t1")); return null; });
		onEdt(() -> { popupAdd().doClick(); return null; });
		assertEquals("Plan\n  s1\n    t1\n  s2\n    t2\n", treeText());
	}

	@Test
	public void clickedTestShowsItsTextsAndKeepsTheTypedOnes() throws Exception {
		open();
		add(null, "s1");
		add("s1", "t1");
		add("s1", "t2");
		click("s1", "t1");
		assertEquals(Arrays.asList("t1", "", ""), row());
		type("desc", "other");
		click("s1", "t2");
		assertEquals(Arrays.asList("t2", "", ""), row());
		// Clicking a sequence empties the row; going back to t1 then shows the texts typed for it
		// before.
		click("s1");
		assertEquals(Arrays.asList("", "", ""), row());
		click("s1", "t1");
		assertEquals(Arrays.asList("t1", "desc", "other"), row());
	}

	@Test
	public void plusCountsEverySequenceAndTest() throws Exception {
		open();
		add(null, "s1");
		add("s1", "t1");
		add("s1", "t2");
		// leaving the emptied row names no test
		type("", "");
		onEdt(() -> { buttons(dialog, " ++++ ").get(0).doClick(); return null; });
		// 3 counts s1, t1 and t2.
		assertTrue(split02.myArea.getText().endsWith(" Nb tree children  : 3\n"));
	}

	@Test
	public void savedTreeIsLoadedInANewDialog() throws Exception {
		// Deleting an earlier tree.xml makes Load read only what this test saved.
		new File("tree.xml").delete();
		open();
		add(null, "s1");
		add("s1", "t1");
		onEdt(() -> { buttons(dialog, "Save").get(0).doClick(); return null; });
		String saved = treeText();
		onEdt(() -> { buttons(dialog, "OK").get(0).doClick(); return null; });
		open();
		onEdt(() -> { buttons(dialog, "Load").get(0).doClick(); return null; });
		assertEquals(saved, treeText());
		click("s1", "t1");
		assertEquals(Arrays.asList("t1", "", ""), row());
	}

	@Test
	public void saveTableWritesTheChosenFile() throws Exception {
		File file = new File("table.ser");
		file.delete();
		open();
		add(null, "s1");
		add("s1", "t1");
		click("s1", "t1");
		type("d1", "r1");
		// Posted without waiting, so the test thread stays free to find and approve the chooser
		// while the click is still running.
		SwingUtilities.invokeLater(() -> buttons(dialog, "Save").get(1).doClick());
		JFileChooser chooser = waitFor(() -> find(showingDialog(), JFileChooser.class));
		onEdt(() -> { chooser.setSelectedFile(file.getAbsoluteFile()); chooser.approveSelection(); return null; });
		waitFor(() -> file.length() > 0);
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
			assertEquals(Arrays.asList(Arrays.asList("t1", "d1", "r1")), in.readObject());
			// The file holds two objects in this order: the rows, then the column names.
			assertEquals(Arrays.asList("Test", "Descrition", "rien"), in.readObject());
		}
	}

	@Test
	public void queryWritesThePlanInTreeOrder() throws Exception {
		open();
		List<String> expected = new ArrayList<String>();
		for (String s : new String[] { "s1", "s2", "s3" }) {
			add(null, s);
			expected.add(s);
			for (String t : new String[] { "a", "b", "c" }) {
				add(s, s + t);
				// A test entry joins name, description and result with dashes, so an untouched
				// test ends in "--".
				expected.add(s + t + "--");
			}
		}
		click("s2", "s2b");
		type("d", "r");
		// Index 6 is s2b: s1 is 0, s1a to s1c are 1 to 3, s2 is 4, s2a is 5.
		expected.set(6, "s2b-d-r");
		onEdt(() -> { buttons(dialog, "Query").get(0).doClick(); return null; });
		String xml = new String(Files.readAllBytes(new File("plan.xml").toPath()));
		List<String> entries = new ArrayList<String>();
		for (String part : xml.split("<entry>")) {
			if (part.contains("</entry>")) {
				entries.add(part.substring(0, part.indexOf("</entry>")));
			}
		}
		assertEquals(expected, entries);
		// 9 counts the three tests of each of the three sequences.
		assertTrue(split02.myArea.getText().endsWith(" Nb tree : 9\n"));
	}

	@Test
	public void readXmlPrintsTheWrittenEmployees() {
		new File(ReadXML.xmlFilePath).delete();
		new WriteXML().aaaWirteXML();
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Standard output is captured so the printed employees can be counted, then restored even
		// if reading fails.
		System.setOut(new PrintStream(printed));
		try {
			new ReadXML().aaaReadXML();
		} finally {
			System.setOut(out);
		}
		// Two "Employee id : " markers split the text into 3 parts, so exactly two employees were
		// printed.
		assertEquals(3, printed.toString().split("Employee id : ").length);
	}

	/***************  the user's steps ***************/

	private void open() throws Exception {
		split02.myArea.setText("");
		// Posted without waiting, for the same reason as the table save; waitFor then picks the
		// showing jdialog02.
		SwingUtilities.invokeLater(() -> buttons(frame, "Test definition").get(0).doClick());
		dialog = waitFor(() -> (jdialog02) Arrays.stream(Window.getWindows())
				.filter(w -> w instanceof jdialog02 && w.isShowing()).findFirst().orElse(null));
		tree = find(dialog, JTree.class);
		table = find(dialog, JTable.class);
	}

	// Right click, Add, then the name typed (null: Cancel)
	private void add(String sequence, String name) throws Exception {
		// path() with no names is the root path, so the new node becomes a sequence.
		onEdt(() -> { tree.setSelectionPath(sequence == null ? path() : path(sequence)); return null; });
		SwingUtilities.invokeLater(() -> popupAdd().doClick());
		// The name prompt is the first showing non-jdialog02 dialog holding a JOptionPane.
		JDialog ask = waitFor(() -> find(showingDialog(), JOptionPane.class) == null ? null : showingDialog());
		onEdt(() -> {
			find(ask, JTextField.class).setText(name);
			buttons(ask, name == null ? "Cancel" : "OK").get(0).doClick();
			return null;
		});
		waitFor(() -> !ask.isShowing());
	}

	private AbstractButton popupAdd() {
		// Showing the popup on the tree makes the tree its invoker, which the Add action casts and
		// uses.
		tree.getComponentPopupMenu().show(tree, 5, 5);
		return buttons(tree.getComponentPopupMenu(), "Add").get(0);
	}

	private void click(String... names) throws Exception {
		onEdt(() -> {
			Rectangle r = tree.getPathBounds(path(names));
			// A single click with click count 1, two pixels inside the node's bounds, dispatched
			// straight to the tree's listeners.
			tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					r.x + 2, r.y + 2, 1, false));
			return null;
		});
	}

	// Types the two texts in the row, then leaves the table for the tree
	private void type(String descrition, String rien) throws Exception {
		onEdt(() -> { table.setValueAt(descrition, 0, 1); table.setValueAt(rien, 0, 2); return null; });
		focus(table);
		focus(tree);
	}

	private void focus(Component c) throws Exception {
		waitFor(() -> {
			c.requestFocus();
			return c.isFocusOwner();
		});
		// An empty call on the Event Dispatch Thread lets events queued by the focus change run
		// first.
		onEdt(() -> null);
	}

	/***************  reading the screen ***************/

	private List<Object> row() throws Exception {
		return onEdt(() -> Arrays.asList(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2)));
	}

	private String treeText() throws Exception {
		return onEdt(() -> {
			StringBuilder text = new StringBuilder();
			for (int i = 0; i < tree.getRowCount(); i++) {
				// getRowCount grows as rows expand, so nested rows are expanded by this same loop.
				tree.expandRow(i);
			}
			for (int i = 0; i < tree.getRowCount(); i++) {
				TreePath p = tree.getPathForRow(i);
				// Two spaces per level below the root, e.g. t1 under s1 is indented by four.
				text.append("  ".repeat(p.getPathCount() - 1)).append(p.getLastPathComponent()).append('\n');
			}
			return text.toString();
		});
	}

	private TreePath path(String... names) {
		Object node = tree.getModel().getRoot();
		TreePath p = new TreePath(node);
		for (String name : names) {
			for (int i = 0; i < tree.getModel().getChildCount(node); i++) {
				if (tree.getModel().getChild(node, i).toString().equals(name)) {
					node = tree.getModel().getChild(node, i);
				}
			}
			p = p.pathByAddingChild(node);
		}
		// Expanding the parent makes the row visible, so getPathBounds has bounds to return.
		tree.expandPath(p.getParentPath());
		return p;
	}

	private static JDialog showingDialog() {
		for (Window w : Window.getWindows()) {
			// The test dialog is skipped, so this finds a prompt or a file chooser shown over it.
			if (w instanceof JDialog && !(w instanceof jdialog02) && w.isShowing()) {
				return (JDialog) w;
			}
		}
		return null;
	}

	private static List<AbstractButton> buttons(Container c, String text) {
		List<AbstractButton> found = new ArrayList<AbstractButton>();
		for (Component child : c.getComponents()) {
			// Matches are collected depth first in component order, so get(0) is the first one
			// laid out.
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				found.add((AbstractButton) child);
			} else if (child instanceof Container) {
				found.addAll(buttons((Container) child, text));
			}
		}
		return found;
	}

	private static <T> T find(Container c, Class<T> type) {
		// A null container yields null, which lets waitFor keep polling while no dialog shows.
		if (c == null || type.isInstance(c)) {
			return type.cast(c);
		}
		for (Component child : c.getComponents()) {
			T found = child instanceof Container ? find((Container) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static <T> T onEdt(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeAndWait(task);
		// get returns the call's result, or throws an ExecutionException wrapping the call's own
		// exception.
		return task.get();
	}

	private static <T> T waitFor(Callable<T> check) throws Exception {
		for (int i = 0; i < 200; i++) {
			T value = onEdt(check);
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

}
