/*
 * Collects the settings for a folder scan in a dialog and, once the required fields are filled,
 * starts a Scan with them. initComponents builds the form and wires each control to a handler. The
 * checkbox handlers keep the options consistent, the Browse buttons open modal chooser dialogs,
 * and both the OK click and Enter on OK end in ScanJDialogAction. The dialog hands its two text
 * fields to SharedData, and the output-file chooser fetches a field through SharedData to write
 * the picked path into it. ScanJDialogAction writes the option flags into SharedData, disposes the
 * dialog and starts the scan with the paths after removing surrounding quotes.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class creates a scan dialog (Graphical User Interface). The parameters
 * are passed to the Scan class after validation. All methods are GUI specific.
 */
public class ScanJDialog extends JDialog {

	/**
	 * Holds the most recently started Scan; because it is static, every dialog instance overwrites
	 * the same reference.
	 */
	private static Scan scan;

	private static final long serialVersionUID = 15791543L;

	private JButton jButtonBrowse1;

	private JButton jButtonBrowse2;

	private JButton jButtonCancel;

	private JButton jButtonOK;

	private JCheckBox jCheckBoxChecksum;
	
	private JCheckBox jCheckBoxMySQL;

	private JCheckBox jCheckBoxScanToFile;

	private JCheckBox jCheckBoxSkipFiles;

	private JLabel jLabel1;

	private JPanel jPanel1;

	private JTextField jTextFieldFolderToScan;

	private JTextField jTextFieldOutputFile;

	private ScanSelectFolderToScanJDialog folderToScanJDialog;

	private ScanSelectOutputFileJDialog saveDataFromDialogJDialog;

	/**
	 * Receives both text fields during initComponents and the option flags when OK passes
	 * validation.
	 */
	private SharedData sd = new SharedData();

	/**
	 * Creates the scan dialog.
	 * 
	 * @param parent
	 * @param modal
	 */
	public ScanJDialog(final Frame parent, final boolean modal) {

		super(parent, modal);

		// performs final layout of the window and determines its size
		pack();

		// initComponents runs after pack, and its setBounds fixes the size at 486 by 306; the
		// setLocationRelativeTo call below runs later, so it decides the final position.
		initComponents();

		// focus the first component
		jTextFieldFolderToScan.requestFocusInWindow();
		
		// place dialog in the middle of the active screen
		setLocationRelativeTo(parent);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		jTextFieldOutputFile = new JTextField();
		jTextFieldFolderToScan = new JTextField();
		jButtonBrowse2 = new JButton();
		jButtonBrowse1 = new JButton();
		jButtonOK = new JButton();
		jButtonCancel = new JButton();
		jCheckBoxScanToFile = new JCheckBox();
		jCheckBoxSkipFiles = new JCheckBox();
		jCheckBoxChecksum = new JCheckBox();
		jCheckBoxMySQL = new JCheckBox();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Scan");
		setResizable(false);
		// Column 0 holds the label and the Scan To File checkbox, column 1 the fields and options,
		// and column 2 the buttons; rows 0 and 1 hold the option checkboxes, rows 3 and 4 the
		// folder and output fields, and rows 5 and 6 OK and Cancel.
		jPanel1.setLayout(new java.awt.GridBagLayout());

		// Clearing only the BOLD bit of the current style keeps any italic setting while making
		// the text plain; the same pattern repeats for the buttons and checkboxes below.
		jLabel1.setFont(jLabel1.getFont().deriveFont(
				jLabel1.getFont().getStyle() & ~java.awt.Font.BOLD));
		jLabel1.setText("<html><font color=blue>*</font> Folder to scan:");
		jLabel1.setToolTipText("Select the folder to scan.");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		jPanel1.add(jLabel1, gridBagConstraints);

		jTextFieldOutputFile.setColumns(20);
		// Starts disabled because Scan To File starts unchecked;
		// jCheckBoxScanToFileActionPerformed switches it on and off with that checkbox.
		jTextFieldOutputFile.setEnabled(false);
		// Registering the field here is what the output-file chooser relies on when it calls
		// getJTextFieldOutputFile to fill in the picked path.
		sd.setJTextFieldOutputFile(jTextFieldOutputFile);
		jTextFieldOutputFile.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldOutputFileKeyPressed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel1.add(jTextFieldOutputFile, gridBagConstraints);

		jTextFieldFolderToScan.setColumns(20);
		sd.setJTextFieldFolderToScan(jTextFieldFolderToScan);
		jTextFieldFolderToScan.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jTextFieldFolderToScanKeyPressed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel1.add(jTextFieldFolderToScan, gridBagConstraints);

		jButtonBrowse2.setFont(jButtonBrowse2.getFont().deriveFont(
				jButtonBrowse2.getFont().getStyle() & ~java.awt.Font.BOLD));
		jButtonBrowse2.setText("Browse...");
		// Disabled for the same reason as the output field, and enabled together with it.
		jButtonBrowse2.setEnabled(false);
		jButtonBrowse2.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBrowse2ActionPerformed(evt);
			}
		});
		jButtonBrowse2.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jButtonBrowse2KeyPressed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel1.add(jButtonBrowse2, gridBagConstraints);

		jButtonBrowse1.setFont(jButtonBrowse1.getFont().deriveFont(
				jButtonBrowse1.getFont().getStyle() & ~java.awt.Font.BOLD));
		jButtonBrowse1.setText("Browse...");
		jButtonBrowse1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonBrowse1ActionPerformed(evt);
			}
		});
		jButtonBrowse1.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jButtonBrowse1KeyPressed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel1.add(jButtonBrowse1, gridBagConstraints);

		jButtonOK.setFont(jButtonOK.getFont().deriveFont(
				jButtonOK.getFont().getStyle() & ~java.awt.Font.BOLD));
		jButtonOK.setText("OK");
		jButtonOK.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonOKActionPerformed(evt);
			}
		});
		jButtonOK.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jButtonOKKeyPressed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel1.add(jButtonOK, gridBagConstraints);

		jButtonCancel.setFont(jButtonCancel.getFont().deriveFont(
				jButtonCancel.getFont().getStyle() & ~java.awt.Font.BOLD));
		jButtonCancel.setText("Cancel");
		jButtonCancel.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonCancelActionPerformed(evt);
			}
		});
		jButtonCancel.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				jButtonCancelKeyPressed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 5, 0, 0);
		jPanel1.add(jButtonCancel, gridBagConstraints);

		jCheckBoxScanToFile.setFont(jCheckBoxScanToFile.getFont().deriveFont(
				jCheckBoxScanToFile.getFont().getStyle() & ~java.awt.Font.BOLD));
		jCheckBoxScanToFile.setText("Scan To File:");
		jCheckBoxScanToFile.setToolTipText("Scan directly to a file.");
		jCheckBoxScanToFile.setBorder(BorderFactory.createEmptyBorder(0, 0, 0,
				0));
		jCheckBoxScanToFile.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxScanToFileActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(5, 0, 5, 5);
		jPanel1.add(jCheckBoxScanToFile, gridBagConstraints);

		jCheckBoxSkipFiles.setFont(jCheckBoxSkipFiles.getFont().deriveFont(
				jCheckBoxSkipFiles.getFont().getStyle() & ~java.awt.Font.BOLD));
		jCheckBoxSkipFiles.setText("Skip Files");
		jCheckBoxSkipFiles.setToolTipText("Scan the folders only.");
		jCheckBoxSkipFiles
				.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxSkipFiles.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxSkipFilesActionPerformed(evt);
			}
		});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(0, 5, 5, 5);
		jPanel1.add(jCheckBoxSkipFiles, gridBagConstraints);

		jCheckBoxChecksum.setFont(jCheckBoxChecksum.getFont().deriveFont(
				jCheckBoxChecksum.getFont().getStyle() & ~java.awt.Font.BOLD));
		// Red text marks this as the slow option, matching its tooltip.
		jCheckBoxChecksum.setForeground(Color.red);
		jCheckBoxChecksum.setText("Checksum");
		jCheckBoxChecksum.setToolTipText("This may take some time.");
		jCheckBoxChecksum
				.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		jCheckBoxChecksum
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						jCheckBoxChecksumActionPerformed(evt);
					}
				});

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.insets = new Insets(5, 13, 5, 5);
		jPanel1.add(jCheckBoxChecksum, gridBagConstraints);

		jCheckBoxMySQL.setFont(jCheckBoxMySQL.getFont().deriveFont(
				jCheckBoxMySQL.getFont().getStyle() & ~java.awt.Font.BOLD));
		jCheckBoxMySQL.setText("MySQL");
		jCheckBoxMySQL.setToolTipText("Generate MySQL metadata.");
		jCheckBoxMySQL.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		// Stays disabled until Scan To File is checked, so MySQL output can only be chosen
		// together with an output file.
		jCheckBoxMySQL.setEnabled(false);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel1.add(jCheckBoxMySQL, gridBagConstraints);
		
		getContentPane().add(jPanel1, "Center");
		
		// center window on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers a 486 by 306 window on the screen; on a 1920 by 1080 screen, x is (1920-486)/2 =
		// 717 and y is (1080-306)/2 = 387.
		setBounds((screenSize.width-486)/2, (screenSize.height-306)/2, 486, 306);//GEN-END:initComponents
	}

	/**
	 * Checksum and Skip Files exclude each other: checking one clears the other, while unchecking
	 * leaves the other as it is, so both may be off.
	 */
	private void jCheckBoxChecksumActionPerformed(
			java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jCheckBoxChecksumActionPerformed
		if (jCheckBoxChecksum.isSelected()) {
			jCheckBoxSkipFiles.setSelected(false);
		}
	}//GEN-LAST:event_jCheckBoxChecksumActionPerformed

	private void jCheckBoxSkipFilesActionPerformed(
			java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jCheckBoxSkipFilesActionPerformed
		if (jCheckBoxSkipFiles.isSelected()) {
			jCheckBoxChecksum.setSelected(false);
		}
	}//GEN-LAST:event_jCheckBoxSkipFilesActionPerformed

	/**
	 * Unchecking Scan To File also clears MySQL so that a disabled box never stays selected; the
	 * output field, its Browse button and MySQL are then enabled or disabled together to match the
	 * checkbox.
	 */
	private void jCheckBoxScanToFileActionPerformed(
			java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jCheckBoxScanToFileActionPerformed
		if (!jCheckBoxScanToFile.isSelected()) {
			jCheckBoxMySQL.setSelected(false);
		}
		jTextFieldOutputFile.setEnabled(jCheckBoxScanToFile.isSelected());
		jButtonBrowse2.setEnabled(jCheckBoxScanToFile.isSelected());
		jCheckBoxMySQL.setEnabled(jCheckBoxScanToFile.isSelected());
	}//GEN-LAST:event_jCheckBoxScanToFileActionPerformed

	private void jButtonBrowse2KeyPressed(java.awt.event.KeyEvent evt) { //GEN-FIRST:event_jButtonBrowse2KeyPressed
		final int keyCode = evt.getKeyCode();
		// Enter on this button opens the same chooser as a click.
		if (keyCode == java.awt.event.KeyEvent.VK_ENTER) {
			saveDataFromDialogJDialog = new ScanSelectOutputFileJDialog(this, true);
			saveDataFromDialogJDialog.setVisible(true);
		}
	}//GEN-LAST:event_jButtonBrowse2KeyPressed

	/**
	 * Enter mirrors a click on the folder Browse button.
	 */
	private void jButtonBrowse1KeyPressed(java.awt.event.KeyEvent evt) { //GEN-FIRST:event_jButtonBrowse1KeyPressed
		final int keyCode = evt.getKeyCode();
		if (keyCode == java.awt.event.KeyEvent.VK_ENTER) {
			folderToScanJDialog = new ScanSelectFolderToScanJDialog(this, true);
			folderToScanJDialog.setVisible(true);
		}
	}//GEN-LAST:event_jButtonBrowse1KeyPressed

	private void jTextFieldOutputFileKeyPressed(java.awt.event.KeyEvent evt) { //GEN-FIRST:event_jTextFieldOutputFileKeyPressed
		final int keyCode = evt.getKeyCode();
		if (keyCode == java.awt.event.KeyEvent.VK_ENTER) {
			jButtonOK.requestFocusInWindow();
		}
	}//GEN-LAST:event_jTextFieldOutputFileKeyPressed

	/**
	 * Enter moves focus to the next field the user still has to fill: the output field when
	 * scanning to a file, otherwise straight to OK.
	 */
	private void jTextFieldFolderToScanKeyPressed(java.awt.event.KeyEvent evt) { //GEN-FIRST:event_jTextFieldFolderToScanKeyPressed
		final int keyCode = evt.getKeyCode();
		if (keyCode == java.awt.event.KeyEvent.VK_ENTER) {
			if (jCheckBoxScanToFile.isSelected()) {
				jTextFieldOutputFile.requestFocusInWindow();
			} else {
				jButtonOK.requestFocusInWindow();
			}
		}
	}//GEN-LAST:event_jTextFieldFolderToScanKeyPressed

	/**
	 * Enter on OK runs the same validation and start path as a click.
	 */
	private void jButtonOKKeyPressed(java.awt.event.KeyEvent evt) { //GEN-FIRST:event_jButtonOKKeyPressed
		final int keyCode = evt.getKeyCode();
		if (keyCode == java.awt.event.KeyEvent.VK_ENTER) {
			ScanJDialogAction();
		}
	}//GEN-LAST:event_jButtonOKKeyPressed

	private void jButtonOKActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jButtonOKActionPerformed
		ScanJDialogAction();
	}//GEN-LAST:event_jButtonOKActionPerformed

	private void jButtonBrowse2ActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jButtonBrowse2ActionPerformed
		// The chooser is modal, so setVisible blocks until it closes; a fresh instance is built on
		// each click.
		saveDataFromDialogJDialog = new ScanSelectOutputFileJDialog(this, true);
		saveDataFromDialogJDialog.setVisible(true);
	}//GEN-LAST:event_jButtonBrowse2ActionPerformed

	private void jButtonBrowse1ActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jButtonBrowse1ActionPerformed
		folderToScanJDialog = new ScanSelectFolderToScanJDialog(this, true);
		folderToScanJDialog.setVisible(true);
	}//GEN-LAST:event_jButtonBrowse1ActionPerformed

	/**
	 * Enter on Cancel closes the dialog without starting a scan, just like a click.
	 */
	private void jButtonCancelKeyPressed(java.awt.event.KeyEvent evt) { //GEN-FIRST:event_jButtonCancelKeyPressed
		final int keyCode = evt.getKeyCode();
		if (keyCode == java.awt.event.KeyEvent.VK_ENTER) {
			dispose();
		}
	}//GEN-LAST:event_jButtonCancelKeyPressed

	private void jButtonCancelActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jButtonCancelActionPerformed
		dispose();
	}//GEN-LAST:event_jButtonCancelActionPerformed

	/**
	 * Validates the fields, then either starts a scan or moves focus to the first field that
	 * blocks it. A field counts as empty when it holds only whitespace, but the untrimmed text is
	 * what gets used as a path. For example, with Scan To File checked, folder C:\data and an
	 * output field of three spaces, l2 is 0, so nothing starts and focus goes to the output field.
	 */
	private void ScanJDialogAction() {
		int l1 = jTextFieldFolderToScan.getText().trim().length();
		int l2 = jTextFieldOutputFile.getText().trim().length();

		// check to see if fields are empty
		if ((l1 != 0 && !jCheckBoxScanToFile.isSelected())
				|| (l1 != 0 && l2 != 0 && jCheckBoxScanToFile.isSelected())) {

			// The flags are written before the output path is checked, so they are already set in
			// SharedData even when a directory as output path keeps the dialog open.
			sd.setMySQL(jCheckBoxMySQL.isSelected());
			sd.setFilesAndFolders(!jCheckBoxSkipFiles.isSelected());
			sd.setChecksum(jCheckBoxChecksum.isSelected());

			String folderToScan = jTextFieldFolderToScan.getText();

			folderToScan = removeQuotes(folderToScan);

			if (jCheckBoxScanToFile.isSelected()) {
				String outputFile = jTextFieldOutputFile.getText();

				outputFile = removeQuotes(outputFile);
				
				// An existing directory is refused as output: focus returns to the output field
				// and the dialog stays open with no scan started.
				if (new File(outputFile).isDirectory()) {
					jTextFieldOutputFile.requestFocusInWindow();
				} else {
					// Appends .txt unless the name ends in exactly .txt or .TXT, so report becomes
					// report.txt and report.Txt becomes report.Txt.txt.
					if (!outputFile.endsWith(".txt")
							&& !outputFile.endsWith(".TXT")) {
						outputFile += ".txt";
					}
					// In both branches the dialog is disposed before the scan is created and
					// started.
					dispose();
					scan = new Scan(new File(folderToScan), new File(
							outputFile), true);
					scan.start();
				}
			} else {
				dispose();
				// Without Scan To File the two-argument Scan constructor is used and no output
				// path is passed.
				scan = new Scan(new File(folderToScan), true);
				scan.start();
			}

		} else {
			if (l1 == 0) {
				jTextFieldFolderToScan.requestFocusInWindow();
			} else if (l2 == 0 && jCheckBoxScanToFile.isSelected()) {
				jTextFieldOutputFile.requestFocusInWindow();
			}
		}
	}

	/**
	 * Strips at most one leading and one trailing double quote, each check made on its own, so a
	 * path pasted in quotes such as "C:\data" becomes C:\data, and a lone quote character becomes
	 * an empty string. Quotes with spaces in front of or behind them stay, since the text is not
	 * trimmed first.
	 */
	private String removeQuotes(String someString) {
		if (someString.startsWith("\"")) {
			someString = someString.substring(1, someString.length());
		}
		if (someString.endsWith("\"")) {
			someString = someString.substring(0, someString.length() - 1);
		}
		return someString;
	}

	/**
	 * Opens this dialog on its own.
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String[] args) {
		// Builds and shows the dialog on the event dispatch thread, with a new JFrame, never
		// shown, as its parent.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new ScanJDialog(new JFrame(), true).setVisible(true);
			}
		});
	}

}
