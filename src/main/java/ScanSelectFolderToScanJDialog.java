import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/*
 * This class creates the Scan Select folder dialog (Graphical User Interface).
 */
public class ScanSelectFolderToScanJDialog extends JDialog {

	public ScanSelectFolderToScanJDialog(final JDialog parent, final boolean modal) {
		super(parent, modal);
		initComponents();

		// place dialog in the middle of the active screen
		setLocationRelativeTo(parent);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jFileChooser1 = new JFileChooser();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Folder to scan");
		// Only folders can be chosen.
		jFileChooser1.setFileSelectionMode(javax.swing.JFileChooser.DIRECTORIES_ONLY);
		jFileChooser1.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jFileChooser1ActionPerformed(evt);
			}
		});
		
		getContentPane().add(jFileChooser1, "Center");

		// center window on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width-500)/2, (screenSize.height-400)/2, 500, 400);//GEN-END:initComponents
	}

	/**
	 * Runs for both approve and cancel, and this dialog is disposed first either way. The path is
	 * copied back only when the chooser's toString matches REGEX.
	 */
	private void jFileChooser1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFileChooser1ActionPerformed
		dispose();
		pattern = Pattern.compile(REGEX);
		matcher = pattern.matcher(jFileChooser1.toString());
		if (matcher.find()) {
			// Writes through SharedData's folder field, which ScanJDialog sets with
			// setJTextFieldFolderToScan.
			sd.getJTextFieldFolderToScan().setText(jFileChooser1.getSelectedFile().getPath());
		}
	}//GEN-LAST:event_jFileChooser1ActionPerformed

	private static String REGEX = "APPROVE_OPTION";

	private static Matcher matcher;
	
	private SharedData sd = new SharedData();

	private static final long serialVersionUID = 48763125L;
	private JFileChooser jFileChooser1;

	private static Pattern pattern; 
	
}
