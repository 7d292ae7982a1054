import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * This class creates the main window (Graphical User Interface): the menus, the tree pane, the
 * grid and the status line. It registers itself and its parts in SharedData, where Scan, Tree and
 * the dialogs read them.
 */
public class GUITinyScan extends JFrame {

	private static final long serialVersionUID = 60171208L;

	private JCheckBoxMenuItem jCheckBoxMenuItemNoFiles;

	private JLabel jLabel1;

	private JMenu jMenuFile;

	private JMenu jMenuTree;

	private JMenuBar jMenuBar1;

	private JMenuItem jMenuItemDate;

	private JMenuItem jMenuItemItems;

	private JMenuItem jMenuItemNoDetails;

	private JMenuItem jMenuItemRefresh;

	private JMenuItem jMenuItemScan;

	private JMenuItem jMenuItemSizeBytes;

	private JMenuItem jMenuItemSizeMB;

	private JScrollPane jScrollPaneJTable;

	private JScrollPane jScrollPaneJTree;

	private JSplitPane jSplitPane1;

	private JTable jTable1;

	private SharedData sd = new SharedData();

	private Tree tree = new Tree();

	/**
	 * Creates the main window.
	 */
	public GUITinyScan() {
		initComponents();

		sd.setGUITinyScan(this);
		sd.setJLabel(jLabel1);
		sd.setJScrollPaneJTree(jScrollPaneJTree);
		sd.setJTable(jTable1);
		sd.setDefaultTableModel((DefaultTableModel) jTable1.getModel());
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {//GEN-BEGIN:initComponents
		jMenuBar1 = new JMenuBar();
		jMenuFile = new JMenu();
		jMenuItemScan = new JMenuItem();
		jMenuTree = new JMenu();
		jMenuItemRefresh = new JMenuItem();
		jCheckBoxMenuItemNoFiles = new JCheckBoxMenuItem();
		jMenuItemNoDetails = new JMenuItem();
		jMenuItemSizeMB = new JMenuItem();
		jMenuItemSizeBytes = new JMenuItem();
		jMenuItemItems = new JMenuItem();
		jMenuItemDate = new JMenuItem();
		jSplitPane1 = new JSplitPane();
		jScrollPaneJTree = new JScrollPane();
		jScrollPaneJTable = new JScrollPane();
		jTable1 = new JTable();
		jLabel1 = new JLabel();

		// Closing the main window ends the program.
		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle("TinyScan " + sd.getVersion());

		jMenuFile.setText("File");
		jMenuItemScan.setText("Scan...");
		jMenuItemScan.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jMenuItemScanActionPerformed(evt);
			}
		});
		jMenuFile.add(jMenuItemScan);
		jMenuBar1.add(jMenuFile);

		// The Tree menu reads the TableSorter, so it stays off until a scan fills the grid.
		jMenuTree.setText("Tree");
		jMenuTree.setEnabled(false);
		jMenuItemRefresh.setText("Refresh");
		jMenuItemRefresh.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.treeRefresh();
			}
		});
		jMenuTree.add(jMenuItemRefresh);
		jCheckBoxMenuItemNoFiles.setText("No Files");
		jCheckBoxMenuItemNoFiles.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.treeNoFiles();
			}
		});
		jMenuTree.add(jCheckBoxMenuItemNoFiles);
		jMenuTree.addSeparator();
		jMenuItemNoDetails.setText("No Details");
		jMenuItemNoDetails.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.treeNoDetails();
			}
		});
		jMenuTree.add(jMenuItemNoDetails);
		jMenuItemSizeMB.setText("Size (MB)");
		jMenuItemSizeMB.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.treeSizeMB();
			}
		});
		jMenuTree.add(jMenuItemSizeMB);
		jMenuItemSizeBytes.setText("Size (Bytes)");
		jMenuItemSizeBytes.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.treeSizeBytes();
			}
		});
		jMenuTree.add(jMenuItemSizeBytes);
		jMenuItemItems.setText("Items");
		jMenuItemItems.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.treeItems();
			}
		});
		jMenuTree.add(jMenuItemItems);
		jMenuItemDate.setText("Date");
		jMenuItemDate.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tree.treeDate();
			}
		});
		jMenuTree.add(jMenuItemDate);
		jMenuBar1.add(jMenuTree);
		setJMenuBar(jMenuBar1);

		// Scan fills the grid by column index, in the order of SharedData.columnsHeaders.
		jTable1.setModel(new DefaultTableModel(SharedData.columnsHeaders, 0));
		jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		jTable1.getTableHeader().addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTable1HeaderMouseClicked(evt);
			}
		});
		jScrollPaneJTable.setViewportView(jTable1);

		jSplitPane1.setDividerLocation(250);
		jSplitPane1.setLeftComponent(jScrollPaneJTree);
		jSplitPane1.setRightComponent(jScrollPaneJTable);
		getContentPane().add(jSplitPane1, BorderLayout.CENTER);

		jLabel1.setText(" ");
		jLabel1.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 5));
		getContentPane().add(jLabel1, BorderLayout.SOUTH);

		// center window on screen
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds((screenSize.width-800)/2, (screenSize.height-600)/2, 800, 600);//GEN-END:initComponents
	}

	private void jMenuItemScanActionPerformed(java.awt.event.ActionEvent evt) { //GEN-FIRST:event_jMenuItemScanActionPerformed
		new ScanJDialog(this, true).setVisible(true);
	}//GEN-LAST:event_jMenuItemScanActionPerformed

	private void jTable1HeaderMouseClicked(java.awt.event.MouseEvent evt) { //GEN-FIRST:event_jTable1HeaderMouseClicked
		// Only the TableSorter, shown once a scan is over, sorts.
		if (jTable1.getModel() == sd.getTableSorter()) {
			sd.getTableSorter().sortByColumn(jTable1.convertColumnIndexToModel(
					jTable1.getTableHeader().columnAtPoint(evt.getPoint())));
		}
	}//GEN-LAST:event_jTable1HeaderMouseClicked

	/**
	 * Turns every menu off during a scan.
	 */
	public void lockMenus() {
		jMenuFile.setEnabled(false);
		jMenuTree.setEnabled(false);
	}

	/**
	 * Turns every menu on after a scan to the grid.
	 */
	public void unlockMenus() {
		jMenuFile.setEnabled(true);
		jMenuTree.setEnabled(true);
	}

	/**
	 * Turns only File on after a scan to a file, which leaves the grid empty.
	 */
	public void partialunlockMenus() {
		jMenuFile.setEnabled(true);
	}

	/**
	 * Shows the DefaultTableModel, which Scan fills.
	 */
	public void switchToDefaultTableModel() {
		jTable1.setModel(sd.getDefaultTableModel());
	}

	/**
	 * Shows the rows of the DefaultTableModel through a new TableSorter.
	 */
	public void switchToTableSorter() {
		sd.setTableSorter(new TableSorter(sd.getDefaultTableModel()));
		jTable1.setModel(sd.getTableSorter());
	}

	/**
	 * Removes every row from the grid.
	 */
	public void cleanGrid() {
		sd.getDefaultTableModel().setRowCount(0);
	}

	/**
	 * Frees the grid and the tree after an OutOfMemoryError.
	 */
	public void abortScan() {
		switchToDefaultTableModel();
		cleanGrid();
		Tree.cleanTree();
		jLabel1.setText("Scan aborted: out of memory.");
	}

	/**
	 * Shows a modal error message after an OutOfMemoryError.
	 */
	public void outOfMemoryErrorDialog() {
		JOptionPane.showMessageDialog(this, "Out of memory: the scan was aborted.",
				"Error", JOptionPane.ERROR_MESSAGE);
	}

}
