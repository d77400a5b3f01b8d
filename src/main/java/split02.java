/*
 * Opens the main window: a horizontal split with a Test definition button on the left and a
 * scrolled text area on the right. The text area is a static field, so other classes can write to
 * it without a reference to the frame. Each click of the button builds a new jdialog02 with this
 * frame and true and shows it.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class split02 extends JFrame {

	/**
	 * Created once when the class loads and shared by every frame, so its text stays across
	 * dialogs until something clears it.
	 */
	public static JTextArea myArea = new JTextArea();

	public split02() {

		setTitle("Test plan");
		setBounds(50, 50, 700, 400);
		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JButton btn_test_definition = new JButton("Test definition");
		btn_test_definition.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent arg0) {
				System.out.println("Btn test definition  \n");
				jdialog02 dialog = new jdialog02(split02.this, true);
				dialog.setVisible(true);
			}
		});

		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, btn_test_definition, new JScrollPane(myArea));
		// The divider at 180 pixels sets the width of the button side.
		splitPane.setDividerLocation(180);
		getContentPane().add(splitPane);
	}

	public static void main(String[] args) {
		// The frame is built and shown on the Event Dispatch Thread, as Swing requires.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new split02().setVisible(true);
			}
		});
	}

}
