/*
 * Shows a Save-type file chooser limited to .txt files and folders, and puts the chosen path,
 * forced to end in .txt, into the output-file field fetched from SharedData. The constructor
 * builds the chooser and adds the filter. Any chooser action closes the dialog, and the path is
 * written only when the chooser's string form contains APPROVE_OPTION.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/*
 * This class creates the Scan Save file dialog (Graphical User Interface).
 */
public class ScanSelectOutputFileJDialog extends JDialog {

	public ScanSelectOutputFileJDialog(final JDialog parent, final boolean modal) {
		super(parent, modal);
		initComponents();

		// place dialog in the middle of the active screen
		setLocationRelativeTo(parent);

		// Directories pass the filter so the user can navigate; files pass only with an exact .txt
		// or .TXT ending.
		jFileChooser1.setFileFilter(new FileFilter() {
			public boolean accept(File f) {
				return f.getName().endsWith(".txt")
						|| f.getName().endsWith(".TXT") || f.isDirectory();
			}

			public String getDescription() {
				return "Text (Tab delimited) (*.txt)";
			}
		});
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jFileChooser1 = new JFileChooser();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Save");
		jFileChooser1.setDialogType(javax.swing.JFileChooser.SAVE_DIALOG);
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

	private void jFileChooser1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jFileChooser1ActionPerformed
		// Any chooser action, approve or cancel, closes the dialog first; the field is updated
		// only when REGEX is found in jFileChooser1.toString(). A file picked as scan1 is written
		// into the field as scan1.txt.
		dispose();
		pattern = Pattern.compile(REGEX);
		matcher = pattern.matcher(jFileChooser1.toString());
		if (matcher.find()) {
			filename = jFileChooser1.getSelectedFile().getPath();
			if (!filename.endsWith(".txt") && !filename.endsWith(".TXT")) {
				filename += ".txt";
			}
			sd.getJTextFieldOutputFile().setText(filename);
		}
	}//GEN-LAST:event_jFileChooser1ActionPerformed

	public static void main(String[] args) {
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				new ScanSelectOutputFileJDialog(new JDialog(), true).setVisible(true);
			}
		});
	}

	private static String REGEX = "APPROVE_OPTION";

	private static Matcher matcher;
	
	private SharedData sd = new SharedData();

	private String filename;

	private static final long serialVersionUID = 48763124L;
	private JFileChooser jFileChooser1;

	private static Pattern pattern; 
	
}
