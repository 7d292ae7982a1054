/*
 * Drives one main window, opened once for the class, through its menus, dialogs, grid and tree,
 * reading results back through SharedData and the table. The tests share that window, so state
 * carries over: methods run in name order, and a test that toggles No Files toggles it back.
 * Helpers fill and submit the scan dialog, wait until File is enabled again, which marks the end
 * of a scan, and read the grid by name and the tree as paths of labels.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.zip.Adler32;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** G1 to G5: the main window, opened by TinyScan.main with no arguments, driven as a user does. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GUITinyScanIT
{
    static File folder;
    private static Window frame;
    private static JTable table;
    private static SharedData sd = new SharedData();

    @BeforeClass
    public static void openWindow() throws Exception
    {
        openWindow(new String[0]);
    }

    /** Makes the sample folder and opens the window as TinyScan.main does with these arguments. */
    static void openWindow(String... args) throws Exception
    {
        // Each call remakes the sample folder; the window is then found by its title.
        folder = Jobs.sampleFolder();
        TinyScan.main(args);
        frame = Gui.window("TinyScan 6.0 Beta");
        table = Gui.all(frame, JTable.class).get(0);
    }

    /** File > Scan..., the folder typed, the check boxes pressed; returns the open dialog. */
    static Window scanDialog(String folderText, String... boxes) throws Exception
    {
        // Menus and menu items are AbstractButtons, so they are found and clicked by their text.
        Gui.click(Gui.button(frame, "Scan..."));
        Window dialog = Gui.window("Scan");
        // The folder field is changed on the event thread, where Swing components are to be
        // changed.
        SwingUtilities.invokeAndWait(() -> sd.getJTextFieldFolderToScan().setText(folderText));
        for (String box : boxes)
            Gui.clickAndWait(Gui.button(dialog, box));
        return dialog;
    }

    /** OK, then waits until the scan gives File back. */
    static void ok(Window dialog) throws Exception
    {
        Gui.clickAndWait(Gui.button(dialog, "OK"));
        // A scan turns File off at its start and back on at its end, for a grid scan and a file
        // scan alike.
        Gui.waitFor("the end of the scan", () -> Gui.button(frame, "File").isEnabled());
    }

    /** The grid's rows by name. */
    static Map<String, Object[]> grid()
    {
        Map<String, Object[]> rows = new HashMap<>();
        for (int row = 0; row < table.getRowCount(); row++)
        {
            // Reads the table's model, the TableSorter after a scan, so values come as the grid
            // holds them: Long, Integer, Boolean or null, not text.
            Object[] values = new Object[18];
            for (int column = 0; column < 18; column++)
                values[column] = table.getModel().getValueAt(row, column);
            rows.put((String) values[SharedData.COLUMN_NAME], values);
        }
        return rows;
    }

    /** The tree's nodes as paths of labels, in the tree's order. */
    static List<String> tree()
    {
        List<String> paths = new ArrayList<>();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode) sd.getJTree().getModel().getRoot();
        // getNextNode walks the tree depth first in preorder; each node becomes its labels from
        // the root joined by /, and a label can hold HTML once a Tree menu choice adds details.
        for (DefaultMutableTreeNode node = root; node != null; node = node.getNextNode())
        {
            StringBuilder path = new StringBuilder();
            for (Object step : node.getUserObjectPath())
                path.append(path.length() == 0 ? "" : "/").append(step);
            paths.add(path.toString());
        }
        return paths;
    }

    /**
     * Kept in String order, since tests compare it with the tree's paths passed through a TreeSet;
     * each folder has . and .. children.
     */
    static final List<String> FULL_TREE = Arrays.asList("t", "t/.", "t/..", "t/a.txt", "t/b.JPG", "t/noext", "t/sub",
            "t/sub/.", "t/sub/..", "t/sub/c.java", "t/sub/deep", "t/sub/deep/.", "t/sub/deep/..", "t/sub/deep/d.zzz");

    @Test
    public void g1WindowHasMenusGridTreePaneAndStatusLine() throws Exception
    {
        // Tree is off until a first scan; name order runs this test before any scan.
        assertTrue(Gui.button(frame, "File").isEnabled());
        assertFalse(Gui.button(frame, "Tree").isEnabled());
        assertEquals(18, table.getColumnCount());
        for (int column = 0; column < 18; column++)
            assertEquals(SharedData.columnsHeaders[column], table.getColumnName(column));
        assertTrue(sd.getJScrollPaneJTree().isShowing());
        assertTrue(sd.getJLabel().isShowing());
    }

    @Test
    public void g2EmptyFolderKeepsTheDialogOpen() throws Exception
    {
        // A folder of only blanks is refused and the dialog stays open; Cancel closes it before
        // the next test.
        Window dialog = scanDialog("  ");
        Gui.clickAndWait(Gui.button(dialog, "OK"));
        assertTrue(dialog.isShowing());
        Gui.clickAndWait(Gui.button(dialog, "Cancel"));
    }

    @Test
    public void g2ScanFillsGridTreeAndStatusLine() throws Exception
    {
        Window dialog = scanDialog("");
        // the dialog's second Browse... is the folder's, the first the output file's
        Gui.click(Gui.all(dialog, JButton.class).stream().filter(b -> b.getText().equals("Browse...")).toList().get(1));
        // On approve the folder chooser copies its path into the dialog's folder field.
        Gui.choose("Folder to scan", folder);
        assertEquals(folder.getPath(), sd.getJTextFieldFolderToScan().getText());
        ok(dialog);
        Map<String, Object[]> rows = grid();
        assertEquals(new TreeSet<>(List.of("t", "a.txt", "b.JPG", "noext", "sub", "c.java", "deep", "d.zzz")), rows.keySet());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(new File(folder, "a.txt").lastModified()));
        int depth = folder.getPath().split("/").length - 1;
        // Columns 9, 10 and 16 of the root are compared with themselves, so they go unchecked;
        // fplength is parent path plus / plus t, the folder's own path length, and the node is
        // empty.
        assertEquals(Arrays.asList(1, folder.getParent() + "/", "t", "", true, "Folder", 0, 2015L, 7, rows.get("t")[9],
                rows.get("t")[10], depth, folder.getPath().length(), -1L, 0, today, rows.get("t")[16], ""),
                Arrays.asList(rows.get("t")));
        Object[] file = rows.get("a.txt");
        // Files have null, not false, in the folder column.
        assertEquals(Arrays.asList(folder.getPath() + "/", "a.txt", "txt", null, "Text Document", 0, 6L, 0, date),
                Arrays.asList(file).subList(1, 10));
        // a.txt's full path length is the folder path, a /, and its 5 characters: length + 6.
        assertEquals(Arrays.asList(depth + 1, folder.getPath().length() + 6, -1L, 1), Arrays.asList(file).subList(11, 15));
        assertEquals("File", rows.get("d.zzz")[SharedData.COLUMN_TYPE]);
        assertEquals(rows.get("deep")[SharedData.COLUMN_ID], rows.get("d.zzz")[SharedData.COLUMN_PARENT]);
        assertEquals(FULL_TREE, new ArrayList<>(new TreeSet<>(tree())));
        String status = sd.getJLabel().getText();
        // The folder in quotes, 8 items, the MB total, the folder and file counts, then a
        // two-digit, colon, two-digit field.
        assertTrue(status, status.matches("\"" + folder.getPath() + "\" 8 items \\(0 MB\\): 3 folders, 5 files, \\d\\d:\\d\\d"));
        assertTrue(Gui.button(frame, "Tree").isEnabled());
    }

    @Test
    public void g2SkipFilesAndChecksum() throws Exception
    {
        ok(scanDialog(folder.getPath(), "Skip Files"));
        assertEquals(names("t", "sub", "deep"), grid().keySet());
        assertTrue(sd.getJLabel().getText().matches("\"" + folder.getPath() + "\" 3 folders \\(0 MB\\), \\d\\d:\\d\\d"));
        // Compared as a list: the tree keeps preorder, with each folder's . and .. before its
        // subfolders.
        assertEquals(Arrays.asList("t", "t/.", "t/..", "t/sub", "t/sub/.", "t/sub/..", "t/sub/deep", "t/sub/deep/.", "t/sub/deep/.."), tree());

        ok(scanDialog(folder.getPath(), "Checksum"));
        Adler32 adler = new Adler32();
        // a.txt holds hello and a newline, 6 bytes, so its checksum is their Adler32; folders keep
        // -1.
        adler.update("hello\n".getBytes());
        assertEquals(adler.getValue(), grid().get("a.txt")[SharedData.COLUMN_CHECKSUM]);
        assertEquals(-1L, grid().get("sub")[SharedData.COLUMN_CHECKSUM]);
    }

    static TreeSet<String> names(String... names)
    {
        return new TreeSet<>(Arrays.asList(names));
    }

    @Test
    public void g3ScanToFileWritesTxtAndSqlAndGivesBackFileOnly() throws Exception
    {
        File out = Files.createTempDirectory("out").toFile();
        // With Scan To File: and MySQL checked the scan writes grid.txt and grid.sql instead of
        // filling the grid.
        Window dialog = scanDialog(folder.getPath(), "Scan To File:", "MySQL");
        Gui.click(Gui.all(dialog, JButton.class).stream().filter(b -> b.getText().equals("Browse...")).toList().get(0));
        Gui.choose("Save", new File(out, "grid"));
        // The name grid chosen in the Save dialog comes back with .txt added.
        assertEquals(out + "/grid.txt", sd.getJTextFieldOutputFile().getText());
        ok(dialog);
        assertEquals(9, Jobs.lines(new File(out, "grid.txt")).size());
        assertEquals("t", Jobs.rows(new File(out, "grid.txt")).get("t")[SharedData.COLUMN_NAME]);
        assertTrue(Files.readString(new File(out, "grid.sql").toPath()).startsWith("CREATE TABLE `grid`"));
        assertEquals(0, table.getRowCount());
        // Tree stays off: the scan turned it off, and a file scan turns only File back on.
        assertFalse(Gui.button(frame, "Tree").isEnabled());
    }

    @Test
    public void g4TreeMenuLabelsAndHidesFiles() throws Exception
    {
        ok(scanDialog(folder.getPath()));
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(folder.lastModified()));
        // For each Tree menu choice, the expected root label and one file label: the value in bold
        // before the name; Items leaves files plain, and Date's file label goes unchecked.
        String[][] labels = {{"Size (Bytes)", "<html><b>2015</b> t</html>", "<html><b>6</b> a.txt</html>"},
                             {"Size (MB)", "<html><b>0</b> t</html>", "<html><b>0</b> a.txt</html>"},
                             {"Items", "<html><b>7</b> t</html>", "a.txt"},
                             {"Date", "<html><b>" + date + "</b> t</html>", null},
                             {"No Details", "t", "a.txt"}};
        for (String[] label : labels)
        {
            Gui.clickAndWait(Gui.button(frame, label[0]));
            assertEquals(label[0], label[1], tree().get(0));
            assertTrue(label[0], label[2] == null || tree().contains(label[1] + "/" + label[2]));
        }
        AbstractButton noFiles = Gui.button(frame, "No Files");
        // The first click hides files but keeps each folder's . and ..; the second brings the full
        // tree back and leaves the check box off for later tests.
        Gui.clickAndWait(noFiles);
        assertEquals(names("t", "t/.", "t/..", "t/sub", "t/sub/.", "t/sub/..", "t/sub/deep", "t/sub/deep/.", "t/sub/deep/.."), new TreeSet<>(tree()));
        Gui.clickAndWait(noFiles);
        assertEquals(FULL_TREE, new ArrayList<>(new TreeSet<>(tree())));
    }

    @Test
    public void g4PipeGetsNoChecksumAndNoFilesLeavesItOut() throws Exception
    {
        File pipes = Files.createTempDirectory("pipes").toFile();
        new File(pipes, "sub").mkdir();
        Jobs.command(null, List.of("mkfifo", pipes + "/p"));
        // With Checksum on the pipe p still gets -1, and No Files hides it like a file.
        ok(scanDialog(pipes.getPath(), "Checksum"));
        assertEquals(-1L, grid().get("p")[SharedData.COLUMN_CHECKSUM]);
        AbstractButton noFiles = Gui.button(frame, "No Files");
        Gui.clickAndWait(noFiles);
        assertEquals(names(pipes.getName(), pipes.getName() + "/.", pipes.getName() + "/..", pipes.getName() + "/sub",
                pipes.getName() + "/sub/.", pipes.getName() + "/sub/.."), new TreeSet<>(tree()));
        Gui.clickAndWait(noFiles);
    }

    /** Clicks a column's header. */
    static void clickHeader(String column) throws Exception
    {
        JTableHeader header = table.getTableHeader();
        // The header index is taken as the model index, which holds while columns stay in their
        // first order.
        Rectangle cell = header.getHeaderRect(Arrays.asList(SharedData.columnsHeaders).indexOf(column));
        // A click 5 pixels inside the header cell, dispatched on the event thread; the header
        // listener sorts only while the grid shows the TableSorter.
        SwingUtilities.invokeAndWait(() -> header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, cell.x + 5, cell.y + 5, 1, false)));
    }

    static List<Object> column(int column)
    {
        List<Object> values = new ArrayList<>();
        // table.getValueAt reads through the sorter, so values come in sorted order.
        for (int row = 0; row < table.getRowCount(); row++)
            values.add(table.getValueAt(row, column));
        return values;
    }

    @Test
    public void g5HeaderSortsTheGridAndRefreshFollows() throws Exception
    {
        ok(scanDialog(folder.getPath()));
        clickHeader("sizeb");
        // Ascending sizeb: c.java, d.zzz and deep at 2, sub 4, noext 5, a.txt 6, b.JPG 2000, t
        // 2015.
        assertEquals(Arrays.asList(2L, 2L, 2L, 4L, 5L, 6L, 2000L, 2015L), column(SharedData.COLUMN_SIZE_B));
        Gui.clickAndWait(Gui.button(frame, "Refresh"));
        List<String> tree = tree();
        assertEquals(FULL_TREE, new ArrayList<>(new TreeSet<>(tree)));
        // After Refresh t's children follow the sorted grid, after . and ..: sub, noext, a.txt,
        // b.JPG.
        assertEquals(Arrays.asList("t/.", "t/..", "t/sub", "t/noext", "t/a.txt", "t/b.JPG"),
                tree.stream().filter(path -> path.split("/").length == 2).toList());

        clickHeader("name");
        // Text order by compareTo: d.zzz comes before deep because . sorts before e.
        assertEquals(Arrays.asList("a.txt", "b.JPG", "c.java", "d.zzz", "deep", "noext", "sub", "t"), column(SharedData.COLUMN_NAME));
        // files have no folder flag in the grid: empty cells come first
        clickHeader("folder");
        assertEquals(Arrays.asList(null, null, null, null, null, true, true, true), column(SharedData.COLUMN_FOLDER));
    }
}
