import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultTreeModel;

/**
 * Every field except minDepth and maxDepth is static, so each new SharedData() reads and writes
 * the same settings and Swing references. The setters write through "this." but still change the
 * shared static value.
 */
public class SharedData 
{
    // constants
    public static final int TREE_NO_DETAILS = 0;
    /**
     * Values for treeMode, read by Tree.nodeString to pick the label of each tree node. treeMode
     * starts at 0, which is TREE_NO_DETAILS.
     */
    public static final int TREE_SIZE_MB = 1;
    public static final int TREE_SIZE_B = 2;
    public static final int TREE_ITEMS = 3;
    public static final int TREE_DATE = 4;
    // command line arguments
    private static boolean checksum = false;
    /**
     * noDots and treeNoFiles start false, so "." and ".." are shown and files are kept in the tree
     * until a setter changes them.
     */
    private static boolean noDots; 
    private static boolean depthLimit = false;
    private static boolean filesAndFolders = true;
    private static boolean MySQL = false;
    private static boolean networkScan = false;
    private static boolean skipFileData = false;
    private static boolean treeNoFiles;
    private static DefaultTableModel tableModel;
    private static DefaultTreeModel defaultTreeModel;
    private static Hashtable htable;
    private static int jSpinnerValue;
    private static int treeMode;
    private static JLabel jLabel1;
    private static JScrollPane jScrollPaneJTree;
    private static JTable jTable1;
    private static JTextField jTextFieldFolderToScan;
    private static JTextField jTextFieldOutputFile;
    private static JTree jTree1;
    private static String endIP;
    private static String node;
    /**
     * Printed by --version and in the banner line of TinyScan.
     */
    private static String version = "6.0 Beta";
    private static TableSorter sorter;
    // names of the columns
    public static String [] columnsHeaders = {"id", "path", "name", "ext", "folder", "type", "sizemb",
                                              "sizeb", "items", "date", "time", "depth", "fplength",
                                              "csum", "parent", "scandate", "scantime", "node"};
    // dummy row
    public static String [] emptyHeaders = {"0", "", "", "", "true", "folder", "-1", "-1",
                                            "-1", "1970-01-01", "01:00:00", "-1", "-1",
                                            "-1", "-1", "1970-01-01", "01:00:00", "dummy"};
    // columns' indexes
    public static final int COLUMN_ID = 0;
    /**
     * Each index must match the position of its name in columnsHeaders and its value in
     * emptyHeaders. For example, index 11 gives "depth" and "-1". Reordering one of the three
     * means reordering all of them together.
     */
    public static final int COLUMN_PATH = 1;
    public static final int COLUMN_NAME = 2;
    public static final int COLUMN_EXTENSION = 3;
    public static final int COLUMN_FOLDER = 4;
    public static final int COLUMN_TYPE = 5;
    public static final int COLUMN_SIZE_MB = 6;
    public static final int COLUMN_SIZE_B = 7;
    public static final int COLUMN_ITEMS = 8;
    public static final int COLUMN_DATE = 9;
    public static final int COLUMN_TIME = 10;
    public static final int COLUMN_DEPTH = 11;
    public static final int COLUMN_FULL_PATH_LENGTH = 12;
    public static final int COLUMN_CHECKSUM = 13;
    public static final int COLUMN_PARENT = 14;
    public static final int COLUMN_SCAN_DATE = 15;
    public static final int COLUMN_SCAN_TIME = 16;
    public static final int COLUMN_NODE = 17;
    // columns which contain numerical values
    private static int [] columnsWithNumbers = {COLUMN_ID,
                                                COLUMN_SIZE_MB,
                                                COLUMN_ITEMS,
                                                COLUMN_DEPTH,
                                                COLUMN_FULL_PATH_LENGTH,
                                                COLUMN_SIZE_B,
                                                COLUMN_PARENT,
                                                COLUMN_CHECKSUM
                                               };
    // columns which contain strings, but which are numbers, when saving
    private static int [] columnsStringToNumberWhenSaving = {COLUMN_DATE,
                                                             COLUMN_TIME,
                                                             COLUMN_SCAN_DATE,
                                                             COLUMN_SCAN_TIME                                                   
                                                            };
    // type of columns used for sorting
    private static boolean [] columnsTypes;
    // type of columns which contain numerical or string-numerical values
    private static boolean [] columnsTypesForSaving;
    // reference to GUI
    private static GUITinyScan guiTinyScan;
    // command line argument
    private static int depth = 0; // maximum depth of the directory/folder
    private static String uri; // name of the directory/folder to scan
    // nodes
    private int maxDepth = 0;
    private int minDepth = 0;

    /** Returns the hashtable.
     */
    public Hashtable getHashtable()
    {
        return htable;
    }// end getHashtable
    
    /** Returns the node.
     */
    public String getNode()
    {
        return node;
    }// end getNode
    
    /** Returns a reference to GUITinyScan.
     */
    public GUITinyScan getGUITinyScan()
    {
        return guiTinyScan;
    }// end getGUITinyScan
    
    /** Returns an array 'columnsTypes'.
     */
    public boolean [] getColumnsTypes()
    {
        // Returns null until init() has run. The caller gets the shared array itself, so writing
        // into it changes it for every user.
        return columnsTypes;
    }// end getColumnsTypes
    
    /** Returns an array 'columnsTypesForSaving'.
     */
    public boolean [] columnIsANumber()
    {
        // True for the numeric columns and also for the date and time columns, which are treated
        // as numbers when saving.
        return columnsTypesForSaving;
    }// end columnIsANumber
    
    /** Returns the DefaultTreeModel object.
     */
    public DefaultTreeModel getDefaultTreeModel()
    {
        return defaultTreeModel;
    }// end getDefaultTreeModel
    
    /** Returns the TableSorter object.
     */
    public TableSorter getTableSorter()
    {
        return sorter;
    }// end getTableSorter
    
    /** Returns the value of the checksum variable.
     */
    public boolean checksum()
    {
        return checksum;
    }// end checksum
    
    /** Returns the value of the noDots variable.
     */
    public boolean noDots()
    {
        return noDots;
    }// end noDots
    
    /** Returns the value of the depthLimit variable.
     */
    public boolean depthLimit()
    {
        return depthLimit;
    }// end depthLimit
    
    /** Returns the value of the networkScan variable.
     */
    public boolean networkScan()
    {
        return networkScan;
    }// end networkScan

    /** Returns the value of the filesAndFolders variable.
     */
    public boolean filesAndFolders()
    {
        return filesAndFolders;
    }// end filesAndFolders

    /** Returns the value of the MySQL variable.
     */
    public boolean MySQL()
    {
        return MySQL;
    }// end MySQL
    
    /** Returns the value of the skipFileData variable.
     */
    public boolean skipFileData()
    {
        return skipFileData;
    }// end skipFileData
    
    /** Returns the value of the treeNoFiles variable.
     */
    public boolean treeNoFiles()
    {
        return treeNoFiles;
    }// end treeNoFiles
    
    /** Returns the value of the jSpinner.
     */
    public int getJSpinnerValue()
    {
        return jSpinnerValue;
    }// end getJSpinnerValue
    
    /** Returns the treeMode.
     */
    public int getTreeMode()
    {
        return treeMode;
    }// end getTreeMode

    /** Returns a reference to the jTextFieldFolderToScan.
     */
    public JTextField getJTextFieldFolderToScan()
    {
        return jTextFieldFolderToScan;
    }// end getJTextFieldFolderToScan

    /** Returns a reference to the jTextFieldOutputFile.
     */
    public JTextField getJTextFieldOutputFile()
    {
        return jTextFieldOutputFile;
    }// end getJTextFieldOutputFile
  
    /** Returns the jLabel.
     */
    public JLabel getJLabel()
    {
        return jLabel1;
    }// end getJLabel
  
    /** Returns the JScrollPane for the tree.
     */
    public JScrollPane getJScrollPaneJTree()
    {
        return jScrollPaneJTree;
    }// end getJScrollPaneJTree
  
    /** Returns the jTable.
     */
    public JTable getJTable()
    {
        return jTable1;
    }// end getJTable
  
    /** Returns the DefaultTableModel object.
     */
    public DefaultTableModel getDefaultTableModel()
    {
        return tableModel;
    }// end getDefaultTableModel
    
    /** Returns the jTree.
     */
    public JTree getJTree()
    {
        return jTree1;
    }// end getJTree
  
    /** Returns the version of the code.
     */
    public String getVersion()
    {
        return version;
    }// end getVersion
  
    /** Returns the end IP address (network scan).
     */
    public String getEndIP()
    {
        return endIP;
    }// end getEndIP
    
    /** Sets the DefaultTreeModel object.
     */
    public void setDefaultTreeModel(DefaultTreeModel defaultTreeModel)
    {
        this.defaultTreeModel = defaultTreeModel;
    }// end setDefaultTreeModel
    
    /** Sets the filesAndFolders variable. True, folders and files are scanned (default). False, only the folders' structure is scanned.
     */
    public void setFilesAndFolders(boolean filesAndFolders)
    {
        this.filesAndFolders = filesAndFolders;
    }// end setFilesAndFolders
    
    /** Sets the noDots variable. True, do not display the . and .. folders.
     */
    public void setNoDots(boolean noDots)
    {
        this.noDots = noDots;
    }// end setNoDots
    
    /** Sets the networkScan variable. True, a network scan is processing.
     */
    public void setNetworkScan(boolean networkScan)
    {
        this.networkScan = networkScan;
    }// end setNetworkScan
    
    /** Sets the depth and enables depthLimit. 
     */
    public void setDepth(int depth)
    {
        this.depth = depth;
        // Any call turns depthLimit on, even with a depth of 0. Nothing in this class turns it off
        // again.
        depthLimit = true;
    }// end setDepth
    
    /** Sets the IP address where the scan should stop (network scan). 
     */
    public void setEndIP(String endIP)
    {
        this.endIP = endIP;
    }// end setEndIP
    
    /** Sets the node. 
     */
    public void setNode(String node)
    {
        this.node = node;
    }// end setNode
    
    /** Sets the checksum variable. True, a checksum is added to each file. 
     */
    public void setChecksum(boolean checksum)
    {
        this.checksum = checksum;
    }// end setChecksum
    
    /** Sets the MySQL variable. 
     */
    public void setMySQL(boolean MySQL)
    {
        this.MySQL = MySQL;
    }// end setMySQL
    
    /** Sets the hashtable. 
     */
    public void setHashtable(Hashtable htable)
    {
        this.htable = htable;
    }// end setHashtable
    
    /** Sets the skipFileData variable.
     */
    public void setSkipFileData(boolean skipFileData)
    {
        this.skipFileData = skipFileData;
    }// end setSkipFileData
    
    /** Sets the jLabel. 
     */
    public void setJLabel(JLabel jLabel)
    {
        this.jLabel1 = jLabel;
    }// end setJLabel
    
    /** Sets the JScrollPane for the tree. 
     */
    public void setJScrollPaneJTree(JScrollPane jScrollPaneJTree)
    {
        this.jScrollPaneJTree = jScrollPaneJTree;
    }// end setJScrollPaneJTree
    
    /** Sets the value of the jSpinner. 
     */
    public void setJSpinnerValue(int jSpinnerValue)
    {
        this.jSpinnerValue = jSpinnerValue;
    }// end setJSpinnerValue
    
    /** Sets the treeMode. 
     */
    public void setTreeMode(int treeMode)
    {
        this.treeMode = treeMode;
    }// end setTreeMode
    
    /** Sets a reference to the jTable. 
     */
    public void setJTable(JTable jTable)
    {
        this.jTable1 = jTable;
    }// end setJTable
    
    /** Sets the DefaultTableModel object. 
     */
    public void setDefaultTableModel(DefaultTableModel tableModel)
    {
        this.tableModel = tableModel;
    }// end setDefaultTableModel
    
    /** Sets the TableSorter object. 
     */
    public void setTableSorter(TableSorter sorter)
    {
        this.sorter = sorter;
    }// end setTableSorter
    
    /** Sets the jTree. 
     */
    public void setJTree(JTree jTree)
    {
        this.jTree1 = jTree;
    }// end setJTree
    
    /** Sets a reference to the jTextFieldFolderToScan. 
     */
    public void setJTextFieldFolderToScan(JTextField jTextFieldFolderToScan)
    {
        this.jTextFieldFolderToScan = jTextFieldFolderToScan;
    }// end setJTextFieldFolderToScan
    
    /** Sets a reference to the jTextFieldOutputFile. 
     */
    public void setJTextFieldOutputFile(JTextField jTextFieldOutputFile)
    {
        this.jTextFieldOutputFile = jTextFieldOutputFile;
    }// end setJTextFieldOutputFile
    
    /** Sets the value of the treeNoFiles. 
     */
    public void setTreeNoFiles(boolean treeNoFiles)
    {
        this.treeNoFiles = treeNoFiles;
    }// end setTreeNoFiles
    
    /** Sets a reference to the GUITinyScan. 
     */
    public void setGUITinyScan(GUITinyScan guiTinyScan)
    {
        this.guiTinyScan = guiTinyScan;
    }// end setGUITinyScan
    
    /** Returns the depth to scan.
     */
    public int getDepth()
    {
        return depth;
    }// end getDepth
    
    /** Returns the path (command line).
     */
    public String getURI()
    {
        return uri;
    }// end getURI
    
    /** Returns the smaller depth in the SharedData.JTable object.
     */
    public int getMinDepth()
    {
        return minDepth;
    }// end getMinDepth
    
    /** Returns the bigger depth in the SharedData.JTable object.
     */
    public int getMaxDepth()
    {
        return maxDepth;
    }// end getMaxDepth
    
    /** Sets the minimum depth.
     */
    public void setMinDepth(int minDepth)
    {
        this.minDepth = minDepth;
    }// end setMinDepth
    
    /** Sets the maxDepth depth.
     */
    public void setMaxDepth(int maxDepth)
    {
        this.maxDepth = maxDepth;
    }// end setMaxDepth
    
    /** Sets the uri variable (folder to scan).
     */
    public void setURI(String uri)
    {
        this.uri = uri;
    }// end setURI
   
    /** Initialization of the object.
     */
    public void init()
    {
        // Must run before getColumnsTypes() or columnIsANumber() is used. Calling it again builds
        // new arrays, so references handed out earlier no longer reflect later changes.
        initColumnsTypes();
    }// end init
    
    /** Init. columnsTypes (check if a column is numeric).
     */
    private static void initColumnsTypes()
    {
        // by default all values are false, except those we know which have only numerical values
        columnsTypes = new boolean[columnsHeaders.length];
        // Both arrays are sized from columnsHeaders so that a column index means the same thing in
        // both.
        columnsTypesForSaving = new boolean[columnsHeaders.length];
        for(int i = 0; i < columnsTypes.length; i++)
        {
            columnsTypes[i] = false;
            columnsTypesForSaving[i] = false;
        }// end for
        // set to true columns which contain numbers only
        for(int i = 0; i < columnsWithNumbers.length; i++)
        {
            // Numeric columns are marked in both arrays: they sort as numbers and are saved as
            // numbers.
            columnsTypes[columnsWithNumbers[i]] = true;
            columnsTypesForSaving[columnsWithNumbers[i]] = true;
        }// end for
        // set to true columns which contain strings-number, but which values should be used as numbers (date/time)
        for(int i = 0; i < columnsStringToNumberWhenSaving.length; i++)
        {
            // Date and time columns are marked only for saving. In columnsTypes they stay false.
            columnsTypesForSaving[columnsStringToNumberWhenSaving[i]] = true;
        }// end for
    }// end initColumnsTypes
}// end SharedData
