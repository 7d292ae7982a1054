import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Stack;
import java.util.TimeZone;
import java.util.zip.Adler32;
import java.util.zip.CheckedInputStream;

public class Scan extends Thread {

    // ---BEGIN VARIABLE DECLARATION

    // Static variables
    private final static int MB = 1048576;                   // 1MB = 1024*1024 bytes
    private static boolean gui;
    private static boolean scanning;
    private static boolean toFile;
    private static boolean ostrOpened;
    private static int initialDepth;
    private static int id;
    private static File folderToCheck;
    private static PrintWriter ostr;
    private static SharedData sd;
    private static Tree tree;

    // Non-static variables
    private int numberOfFolders;                            // Total number of folders
    private int numberOfFiles;                              // Total number of files
    private int propItems;                                  // The number of items taken by a file/folder
    private int items;                                      // Used to hold propItems's value
    private Integer rItems;                                  // Returned number of items
    private int depthIncrement = 1;                         // Used to properly calculate the depth with "/" separators

    private long cksum;                                     // File checksum (Adler32 algorithm)
    private long propSizeInB;                               // Folder size and returned file size in bytes
    private Long lSizeInB;                                  // Used to hold propSizeInB's value
    private Float fSizeInMB;                                // Folder size in MB
    private Integer iSizeInMB;                              // Used to hold fSizeInMB's value

    private Date dStartScan;                                // Date initial timestamp
    private SimpleDateFormat simpleDateFormatter;           // Format date
    private SimpleDateFormat simpleTimeFormatter;           // Format full timestamp
    private SimpleDateFormat smallTimeFormatter;            // Format small timestamp
    private File outputFile;                                // Output file
    private String sScanDate;                               // Scan date
    private String sScanTime;                               // Scan time
    private String fileType;                                // File type (description)

    // Object Stack
    private Stack parents;

    // Thread
    private volatile Thread blinker;

    // Object Export
    private Export export;

    // ---END VARIABLE DECLARATION

    // --------------------BEGIN CONSTRUCTORS

    public Scan() {

        // Set "scanning" to "true" value
        scanning = true;

        // Start shared data
        sd = new SharedData();

        // The node stays empty unless an output file name sets it.
        sd.setNode("");

        // Create tree
        tree = new Tree();

        // Initialize 'parents' stack
        parents = new Stack();

    }

    public Scan(File folderToCheck, boolean gui) {

        this();

        // id is reset only with the GUI; without it, IDs continue from the previous scan, since
        // all static fields are shared by every Scan.
        if (gui == true) {

            // Lock menus
            sd.getGUITinyScan().lockMenus();

            // Switch to default table model
            sd.getGUITinyScan().switchToDefaultTableModel();

            // Delete all rows from grid
            sd.getGUITinyScan().cleanGrid();

            // Clean tree
            tree.cleanTree();

            // Initialize the 'id' variable
            id = 0;

        }

        // Create new simple date formatter
        simpleDateFormatter = new SimpleDateFormat("yyyy-MM-dd");

        // Initialize simple time formatter
        simpleTimeFormatter = new SimpleDateFormat("HH:mm:ss");

        // Initialize small time formatter, in UTC since it formats a duration
        smallTimeFormatter = new SimpleDateFormat("mm:ss");
        smallTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Set start date
        dStartScan = new Date();

        // Calculate scan date
        sScanDate = simpleDateFormatter.format(dStartScan);

        // Calculate scan time
        sScanTime = simpleTimeFormatter.format(dStartScan);

        // Get GUI status
        this.gui = gui;

        // Fix Windows drives
        String filename = folderToCheck.toString();
        // On Windows "C:" names the current directory of drive C, so a trailing "\" is added to
        // scan the drive root.
        if (File.separator.compareTo("\\") == 0) {
            if (filename.endsWith(":")) {
                folderToCheck = new File(filename + "\\");
            }
        }

        // Get folder
        this.folderToCheck = folderToCheck;

    }

    public Scan(File folderToCheck, File outputFile, boolean gui) {

        this(folderToCheck, gui);

        try {

            // Set toFile to true
            this.toFile = true;

            // Get output file
            this.outputFile = outputFile;

            // Calculate node name from the output filename
            int indexSeparator = 0;

            // Calculate last filename separator
            indexSeparator = outputFile.toString().lastIndexOf(File.separatorChar);

            if (!sd.networkScan()) {
                try {
                    // The node name is the output file name without its extension:
                    // "C:\out\pc1.txt" gives "pc1". Without a dot, or when the last dot is in a
                    // folder name, substring throws and the whole file name is used.
                    sd.setNode(outputFile.toString().substring(indexSeparator + 1, outputFile.toString().lastIndexOf(".")));
                } catch (StringIndexOutOfBoundsException e) {
                    sd.setNode(outputFile.toString().substring(indexSeparator + 1));
                }
            }

            // Open output stream only once (network scan)
            if (!sd.networkScan() || !ostrOpened) {

                if (sd.MySQL()) {
                    // Load MySQL metadata to file
                    export = new Export();
                    export.saveMySQLMetaData(outputFile);
                }

                // Auto-flush is on, so each println pushes the row out through the 128-byte
                // buffer.
                ostr = new PrintWriter(new BufferedOutputStream(new FileOutputStream(outputFile), 128), true);

                int i;

                // Print headers to file
                for (i = 0; i < sd.columnsHeaders.length; i++) {
                    ostr.print(sd.columnsHeaders[i]);
                    if (i < sd.columnsHeaders.length - 1) {
                        ostr.print("\t");
                    }
                }

                ostr.println();

                // Print empty row with scan date and time
                if (sd.networkScan()) {
                    // Non-numeric columns are quoted. The scan date and time columns carry this
                    // scan's date and time.
                    for (i = 0; i < sd.emptyHeaders.length; i++) {
                        if (!sd.columnIsANumber()[i]) {
                            ostr.print("\"");
                        }
                        switch (i) {
                            case SharedData.COLUMN_SCAN_DATE:
                                ostr.print(sScanDate);
                                break;
                            case SharedData.COLUMN_SCAN_TIME:
                                ostr.print(sScanTime);
                                break;
                            default:
                                ostr.print(sd.emptyHeaders[i]);
                        }
                        if (!sd.columnIsANumber()[i]) {
                            ostr.print("\"");
                        }
                        if (i < sd.columnsHeaders.length - 1) {
                            ostr.print("\t");
                        }
                    }
                    ostr.println();
                }

                ostrOpened = true;

            }

        } catch (IOException ioe) {
            // Failing to open the output file ends the program.
            System.err.println(ioe);
            System.exit(1);
        }

    }

    // --------------------END CONSTRUCTORS

    public void start() {

        // The scan runs on a separate Thread wrapping this object; this method does not start
        // Scan's own thread.
        blinker = new Thread(this);
        blinker.start();

    }

    public void stop_() {
        blinker = null;
    }

    /**
     * Holds this object's monitor for the whole scan, so waitFor and scanInProgress called from
     * another thread block until run ends. notifyAll at the end needs the monitor held.
     */
    public synchronized void run() {

        try {

            Import imprt = new Import();
            imprt.loadFileTypes();

            // Init. the first value in stack
            parents.push(new Integer(0));           // Starts with root

            // Update the depth increment for *nix paths
            if (File.separator.compareTo("/") == 0) {
                // Must run before initialDepth below, which adds depthIncrement: 1 on Windows, 0
                // where "/" is the separator.
                depthIncrement = 0;
            }

            // Initial depth calculation
            initialDepth = initialDepth(folderToCheck.toString());

            // Reset sizes
            propSizeInB = 0;
            // After processFile returns, fSizeInMB holds the root's value, because folders are
            // finished after their contents. It stays 0 if the root is not listed and is -1 under
            // a depth limit.
            fSizeInMB = new Float(0);

            if (gui) {
                sd.getJLabel().setText("Scanning \"" + folderToCheck.toString() + "\"...");
            }

            // Start scan

            processFile(folderToCheck, 0);

            // Calculate scanning duration
            Date dEndScan = new Date();
            // The difference is formatted as minutes and seconds only, so a 61-minute scan shows
            // as 01:00.
            Date dDiffScan = new Date(dEndScan.getTime() - dStartScan.getTime());
            String elapsedTime = smallTimeFormatter.format(dDiffScan);

            // Show results
            if (gui) {

                StringBuffer sLabel = new StringBuffer(
                        "\"" + folderToCheck.toString() + "\" " + id + " ");

                if (!sd.filesAndFolders()) {
                    sLabel.append("folder");
                } else {
                    sLabel.append("item");
                }

                if (id > 1) {
                    sLabel.append("s");
                }

                sLabel.append(" (" + fSizeInMB.intValue() + " MB)");

                if (sd.filesAndFolders()) {

                    sLabel.append(": " + numberOfFolders + " folder");

                    if (numberOfFolders > 1) {
                        sLabel.append("s");
                    }

                    sLabel.append(", " + numberOfFiles + " file");

                    if (numberOfFiles > 1) {
                        sLabel.append("s");
                    }

                }

                sLabel.append(", " + elapsedTime);

                // Refresh number of existing items and elapsed time
                sd.getJLabel().setText(sLabel.toString());

                // Switch to table sorter
                sd.getGUITinyScan().switchToTableSorter();

                // Update tree
                tree.handleTree();

                // Without the GUI the stream is not closed here; auto-flush has already written
                // each row on println.
                if (toFile) {
                    ostr.close();
                    sd.getGUITinyScan().partialunlockMenus();
                } else {
                    sd.getGUITinyScan().unlockMenus();
                }

            } // End if(gui)

            // Set toFile to default value
            toFile = false;

            // Set "scanning" to false value
            scanning = false;

            // Close MySQL file
            if (sd.MySQL()) {
                // The MySQL file is closed only for non-network scans.
                if (!sd.networkScan()) {
                    export.closeMySQLFile();
                }
            }

            // Notify the thread that scan is over
            notifyAll();

        } catch (OutOfMemoryError e) {
            System.err.println("Error : " + e);
            sd.getGUITinyScan().abortScan();
            sd.getGUITinyScan().outOfMemoryErrorDialog();
            System.exit(1);
        }

    }

    private long processFile(File fileToCheck, int depth) {

        int indexSeparator = 0;
        // Captured before id++ and before recursion: rowID is this item's 0-based table row and
        // iID its 1-based ID, while children processed later advance id further.
        int rowID = id;
        Integer iID = new Integer(rowID + 1);

        String dateModified = "";
        String fileName = "";
        String Path = "";
        String fileExtension = "";
        String timeModified = "";

        // Depth 0 is the scan root. With a limit of 2, the root and its direct children are listed
        // and deeper items are neither listed nor measured. When an item is skipped, the current
        // propSizeInB is returned unchanged.
        if (!sd.depthLimit() || (sd.depthLimit() && sd.getDepth() > depth)) {

            // Item to list
            if (fileToCheck.isDirectory() || sd.filesAndFolders()) {

                // Count the current file
                id++;

                // Split the path after the last separator
                indexSeparator = fileToCheck.toString().lastIndexOf(File.separatorChar);
                // With no separator, lastIndexOf gives -1, so Path is empty and the whole string
                // is the name. "C:\a\b.txt" splits into "C:\a\" and "b.txt".
                Path = fileToCheck.toString().substring(0, indexSeparator + 1);
                fileName = fileToCheck.toString().substring(indexSeparator + 1);

                // Last modified date and time
                Date dFileLastModified = new Date(fileToCheck.lastModified());
                dateModified = simpleDateFormatter.format(dFileLastModified);
                timeModified = simpleTimeFormatter.format(dFileLastModified);

                if (gui && !toFile) {
                    // Rows are appended in ID order, so row rowID exists once addRow returns. The
                    // constructor clears the grid and resets id, so both start at 0.
                    sd.getDefaultTableModel().addRow((Object[]) null);
                    sd.getDefaultTableModel().setValueAt(iID, rowID, SharedData.COLUMN_ID);                        // ID
                    sd.getDefaultTableModel().setValueAt(sd.getNode(), rowID, SharedData.COLUMN_NODE);              // Node
                    sd.getDefaultTableModel().setValueAt(sScanDate, rowID, SharedData.COLUMN_SCAN_DATE);                 // Scan date
                    sd.getDefaultTableModel().setValueAt(sScanTime, rowID, SharedData.COLUMN_SCAN_TIME);                 // Scan time
                    sd.getDefaultTableModel().setValueAt(Path, rowID, SharedData.COLUMN_PATH);                       // Path
                    sd.getDefaultTableModel().setValueAt(fileName, rowID, SharedData.COLUMN_NAME);                  // Filename
                    if (fileToCheck.isDirectory()) {
                        sd.getDefaultTableModel().setValueAt("", rowID, SharedData.COLUMN_EXTENSION);               // Extension
                        sd.getDefaultTableModel().setValueAt("Folder", rowID, SharedData.COLUMN_TYPE);           // Type description
                        sd.getDefaultTableModel().setValueAt(Boolean.TRUE, rowID, SharedData.COLUMN_FOLDER);    // Directory
                    }
                    // The item length is the full path length in characters.
                    sd.getDefaultTableModel().setValueAt(new Integer(Path.length() + fileName.length()), rowID, SharedData.COLUMN_FULL_PATH_LENGTH);    // Item length
                    sd.getDefaultTableModel().setValueAt(dateModified, rowID, SharedData.COLUMN_DATE);               // Date modified
                    sd.getDefaultTableModel().setValueAt(timeModified, rowID, SharedData.COLUMN_TIME);              // Time modified
                }
            }

            // Get file properties (size and the number of items)
            getFileProperties(fileToCheck, depth);

            // getFileProperties has just set propItems for this item. Nested calls overwrite both
            // fields, so the value is copied here, and the parent's loop reads items right after
            // this method returns.
            items = propItems;

            // Item to list
            if (fileToCheck.isDirectory() || sd.filesAndFolders()) {

                // ---DIRECTORY------------------------------------------------------------------

                if (fileToCheck.isDirectory()) {

                    // Calculate Long size in bytes
                    lSizeInB = new Long(propSizeInB);

                    // Calculate size in MB
                    fSizeInMB = new Float(propSizeInB / MB);

                    // Increment the number of folders
                    numberOfFolders++;

                    // With a depth limit, subtrees beyond the limit are not measured, so folder
                    // size, MB and item count are written as -1 instead of partial totals.
                    if (sd.depthLimit()) {
                        // Convert items value to a meaningless value
                        lSizeInB = new Long(-1);
                        fSizeInMB = new Float(-1);
                        items = -1;
                    }

                } else // ---FILE-----------------------------------------------------------------

                if (fileToCheck.isFile()) {

                    // Increment the number of existing files
                    numberOfFiles++;

                    // Get extension type
                    int indexDot = fileToCheck.toString().lastIndexOf(".");
                    // A dot before the last separator belongs to a folder name, so
                    // "C:\v1.2\readme" has no extension.
                    if (indexDot != -1 && indexDot > indexSeparator) {

                        // File has an extension
                        fileExtension = fileToCheck.toString().substring(indexDot + 1);

                        if (gui && !toFile) {
                            sd.getDefaultTableModel().setValueAt(fileExtension, rowID, SharedData.COLUMN_EXTENSION);   // Extension
                        }

                    } else {

                        // File has no extension
                        if (gui && !toFile) {
                            sd.getDefaultTableModel().setValueAt("", rowID, SharedData.COLUMN_EXTENSION);
                        }

                    }

                    // Calculate Long size in bytes
                    lSizeInB = new Long(fileToCheck.length());

                    // Calculate size in MB
                    fSizeInMB = new Float(fileToCheck.length() / MB);

                    // Get file type description
                    if (gui && !toFile) {

                        // Extensions are looked up in lower case; unknown ones show as "File".
                        fileType = (String) sd.getHashtable().get(fileExtension.toLowerCase());
                        if (fileType == null) {
                            sd.getDefaultTableModel().setValueAt("File", rowID, SharedData.COLUMN_TYPE);
                        } else {
                            sd.getDefaultTableModel().setValueAt(fileType, rowID, SharedData.COLUMN_TYPE);
                        }

                    }

                } else {

                    // Neither folder nor file (a pipe, a socket, a broken link): the size measured
                    // by getFileProperties
                    lSizeInB = new Long(propSizeInB);
                    fSizeInMB = new Float(propSizeInB / MB);

                } // --------File end

                // Calculate Integer size in MB
                iSizeInMB = new Integer(fSizeInMB.intValue());

                if (gui && !toFile) {

                    sd.getDefaultTableModel().setValueAt(iSizeInMB, rowID, SharedData.COLUMN_SIZE_MB);                          // Size (MB)
                    sd.getDefaultTableModel().setValueAt(lSizeInB, rowID, SharedData.COLUMN_SIZE_B);                           // Size (B)

                    if (fileToCheck.isDirectory()) {
                        sd.getDefaultTableModel().setValueAt(new Integer(items), rowID, SharedData.COLUMN_ITEMS);                         // Items
                        sd.getDefaultTableModel().setValueAt(new Long(-1), rowID, SharedData.COLUMN_CHECKSUM);                              // Checksum
                    } else {
                        // Only regular files are read: opening a pipe would wait for a writer.
                        if (sd.checksum() && fileToCheck.isFile()) {

                            sd.getDefaultTableModel().setValueAt(new Long(checksum(fileToCheck)), rowID, SharedData.COLUMN_CHECKSUM);  // Checksum

                        } else {
                            sd.getDefaultTableModel().setValueAt(new Long(-1), rowID, SharedData.COLUMN_CHECKSUM);                        // Checksum
                        }
                        sd.getDefaultTableModel().setValueAt(new Integer(0), rowID, SharedData.COLUMN_ITEMS);                       // Items = 0
                    }

                    // Depth is stored relative to the volume root, not to the scan root.
                    sd.getDefaultTableModel().setValueAt(new Integer(depth + initialDepth), rowID, SharedData.COLUMN_DEPTH);    // Depth
                    // The top of the stack is the ID of the enclosing folder, or 0 for the scan
                    // root.
                    sd.getDefaultTableModel().setValueAt(parents.peek(), rowID, SharedData.COLUMN_PARENT);                       // Parent ID

                }

                if (toFile) {

                    // Fields follow table columns 0 to 17 in order, matching the header row; text
                    // fields are quoted.
                    ostr.print(iID + "\t");                                                                      // ID
                    ostr.print("\"" + Path + "\"\t");                                                            // Path
                    ostr.print("\"" + fileName + "\"\t");                                                       // Filename
                    if (fileToCheck.isFile()) {
                        ostr.print("\"" + fileExtension + "\"\t");                                               // Extension
                    } else {
                        ostr.print("\"\"\t");
                    }
                    if (fileToCheck.isDirectory()) {
                        ostr.print("\"true\"\t");                                                                // Directory
                        ostr.print("\"Folder\"\t");                                                              // Type description
                    } else {
                        ostr.print("\"false\"\t");                                                               // Directory
                        fileType = (String) sd.getHashtable().get(fileExtension.toLowerCase());
                        if (fileType == null) {
                            ostr.print("\"File\"\t");                                                            // Type description
                        } else {
                            ostr.print("\"" + fileType + "\"\t");                                                // Type description
                        }
                    }
                    ostr.print(iSizeInMB + "\t");                                                           // Size in MB
                    ostr.print(lSizeInB + "\t");                                                            // Size in bytes
                    if (fileToCheck.isDirectory()) {
                        ostr.print(items + "\t");                                              // Number of items
                    } else {
                        ostr.print("0" + "\t");
                    }
                    ostr.print(dateModified + "\t");                                                        // Date modified
                    ostr.print(timeModified + "\t");                                                        // Time modified
                    ostr.print((depth + initialDepth) + "\t");                                   // Depth
                    ostr.print((Path.length() + fileName.length()) + "\t");                      // Item length
                    if (sd.checksum() && fileToCheck.isFile()) {
                        ostr.print(checksum(fileToCheck) + "\t");                                 // Checksum
                    } else {
                        ostr.print("-1" + "\t");                                                            // Checksum
                    }
                    ostr.print(parents.peek() + "\t");                                                      // Parent ID
                    ostr.print(sScanDate + "\t");                                                           // Scan date
                    ostr.print(sScanTime + "\t");                                                           // Scan time
                    ostr.print("\"" + sd.getNode() + "\"");                                                   // Node name
                    ostr.println();

                }

            } // --------File end

        }

        return propSizeInB;

    }

    // Size in bytes and number of items
    private void getFileProperties(File file, int depth) {

        // These are locals because the recursive processFile calls overwrite the propSizeInB and
        // propItems fields.
        long sizeInBDir = 0;
        int itemsInDir = 0;

        try {

            // Symbolic link (the item itself; a relative path or a linked folder above it is not one)
            if (Files.readAttributes(file.toPath(), BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS).isSymbolicLink()) {

                // Get file size in bytes
                propSizeInB = file.length();

                // Count items (in a symbolic link there are no items
                // except itself)
                propItems = 1;

                rItems = new Integer(0);

                return;

            } // --------End of symbolic link

            // Folder
            if (file.isDirectory()) {

                // Only the local copy changes; children are processed one level deeper than this
                // folder.
                depth++;

                // --------Start folder scan------------------------------------------------------------

                // Create a new File array
                File[] files = file.listFiles();

                // If the folder could be listed
                if (files != null) {

                    // Set current parent
                    parents.push(new Integer(id));

                    // Update the number of contained items
                    for (int i = 0; i < files.length; i++) {

                        long sizeInB = processFile(files[i], depth);
                        // -1 marks a folder that could not be listed; it adds neither bytes nor
                        // items, though it still has its own row.
                        if (sizeInB == -1) {
                            continue;
                        }
                        sizeInBDir += sizeInB;
                        itemsInDir += items;

                        // Don't forget to count the folder itself
                        if (files[i].isDirectory()) {
                            // A folder's propItems counts only its contents, so the folder itself
                            // is added here, while files already report 1. Example: 2 files plus a
                            // subfolder holding 3 files gives 2 + 3 + 1 = 6.
                            itemsInDir++;
                        }

                    }

                    // Get folder properties
                    propSizeInB = sizeInBDir;
                    propItems = itemsInDir;
                    // rItems counts only direct entries, unlike propItems.
                    rItems = new Integer(files.length);

                    // Pop last parent
                    parents.pop();

                    return;

                    // Access denied
                } else {
                    // listFiles returned null, for example when access is denied; the caller skips
                    // this item when summing, and its size and items are -1.
                    propSizeInB = -1;
                    propItems = -1;
                    return;
                }

            }

            // File, or another item that is no folder (a pipe, a socket)
            if (!file.isDirectory()) {

                // Get file size in bytes
                propSizeInB = file.length();

                // Count items (in a file there are no items
                // except itself)
                propItems = 1;

                // Returned number of items
                rItems = new Integer(0);

                return;

            }

        } catch (IOException e) {

            // On failure, propSizeInB and propItems keep the values of the previously measured
            // item.
            System.err.println("Error : " + e);

        }

    }

    // Calculate initial depth
    private int initialDepth(String path) {

        int numberOfSeparators = 0;

        for (int i = 0; i < path.length(); i++) {

            if (path.charAt(i) == File.separatorChar) {
                numberOfSeparators++;
            }

        }

        // --------UNC (Universal Naming Convention)
        // Linux and Windows
        if (path.startsWith(File.separator + File.separator)) {
            numberOfSeparators -= 2;
        }

        // Ignore a trailing separator
        if (path.endsWith(File.separator)) {
            numberOfSeparators--;
        }

        // Examples: "C:\data\x" gives 2 + 1 = 3; UNC "\\srv\share" gives 3 - 2 + 1 = 2;
        // "/home/user/" gives 3 - 1 + 0 = 2.
        return numberOfSeparators + depthIncrement;

    }

    // Calculate Adler32 checksum
    private long checksum(File fl) {

        CheckedInputStream cis = null;

        try {

            cis = new CheckedInputStream(new FileInputStream(fl), new Adler32());
            // Reads to end of file and discards the bytes; only the running Adler32 value is kept.
            byte[] tempBuf = new byte[128];

            while (cis.read(tempBuf) >= 0) ;
            cksum = cis.getChecksum().getValue();
            return cksum;

        } catch (IOException e) {
            // A read failure yields -1, the same value written when no checksum is taken.
            cksum = -1;
            return cksum;
        } finally {
            if (cis != null) {
                try {
                    cis.close();
                } catch (IOException e) {
                    System.err.println("Error : " + e);
                }
            }
        }

    }

    // Is a scan in progress
    synchronized boolean scanInProgress() {
        return scanning;
    }

    // Wait for scan to be over
    synchronized void waitFor() {

        // Loops so that a wake-up or an interrupt while scanning is still true just waits again.
        while (scanInProgress()) {
            try {
                wait();
            } catch (InterruptedException e) {
                System.err.println("Error : " + e);
            }
        }

    }

}
