/*
 * Runs the program once per test and checks its exit status, its printed text and the
 * tab-separated file it writes. The sample folder and one temporary output folder are made once
 * and shared, so each test writes under its own output name. Rows of an output file are looked up
 * by their name column.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.zip.Adler32;

import org.junit.BeforeClass;
import org.junit.Test;

/** C1, C2, C3 and C5: the command line, each run a fresh java -jar target/tinyscan.jar. */
public class CommandLineIT
{
    /**
     * The assertions expect a root t holding a.txt, b.JPG, noext and sub, with sub holding c.java
     * and deep, and deep holding d.zzz: 6, 2000, 5, 2 and 2 bytes.
     */
    private static File folder;
    private static File out;

    @BeforeClass
    public static void makeFolders() throws Exception
    {
        folder = Jobs.sampleFolder();
        out = Files.createTempDirectory("out").toFile();
    }

    @Test
    public void helpPrintsCopyrightAndUsage() throws Exception
    {
        Jobs.Run run = Jobs.tinyscan("--help");
        assertEquals(0, run.status);
        assertTrue(run.output, run.output.contains("TinyScan 6.0 Beta   Copyright"));
        assertTrue(run.output, run.output.contains("Usage: tinyscan [folder]"));
    }

    @Test
    public void versionPrintsTheVersion() throws Exception
    {
        Jobs.Run run = Jobs.tinyscan("--version");
        assertEquals(0, run.status);
        assertEquals("6.0 Beta\n", run.output);
    }

    @Test
    public void scanWritesHeaderAndOneRowPerItem() throws Exception
    {
        // An output name with no extension gets .txt added, and pc1 becomes the node column of
        // every row.
        Jobs.Run run = Jobs.tinyscan(folder.getPath(), "-f", out + "/pc1");
        assertEquals(run.output, 0, run.status);
        File txt = new File(out, "pc1.txt");
        assertEquals(String.join("\t", SharedData.columnsHeaders), Jobs.lines(txt).get(0));
        Map<String, String[]> rows = Jobs.rows(txt);
        // Eight rows: the root t and its seven items, since the output file lives in another
        // folder.
        assertEquals(8, rows.size());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Depth counts path parts: /tmp/x/t splits into "", tmp, x and t, so the root has 4 - 1 =
        // 3 and each level below adds one.
        int rootDepth = folder.getPath().split("/").length - 1;
        String root = folder.getParent() + "/";
        String sub = root + "t/sub/";
        // id path name ext folder type sizemb sizeb items ... depth fplength csum parent scandate ... node
        assertRow(rows.get("t"), "1", root, "", "true", "Folder", "0", "2015", "7", rootDepth, "-1", "0");
        // Rows just below the root carry parent 1, the root's id; deeper rows carry the id of
        // their own folder row, whatever number it got.
        assertRow(rows.get("sub"), null, root + "t/", "", "true", "Folder", "0", "4", "3", rootDepth + 1, "-1", "1");
        assertRow(rows.get("a.txt"), null, root + "t/", "txt", "false", "Text Document", "0", "6", "0", rootDepth + 1, "-1", "1");
        assertRow(rows.get("b.JPG"), null, root + "t/", "JPG", "false", "JPEG Image", "0", "2000", "0", rootDepth + 1, "-1", "1");
        // The extension keeps its case (JPG) yet still finds its type; no extension, or zzz, gives
        // the plain type File.
        assertRow(rows.get("noext"), null, root + "t/", "", "false", "File", "0", "5", "0", rootDepth + 1, "-1", "1");
        assertRow(rows.get("deep"), null, sub, "", "true", "Folder", "0", "2", "1", rootDepth + 2, "-1", rows.get("sub")[0]);
        assertRow(rows.get("c.java"), null, sub, "java", "false", "Java Source File", "0", "2", "0", rootDepth + 2, "-1", rows.get("sub")[0]);
        assertRow(rows.get("d.zzz"), null, sub + "deep/", "zzz", "false", "File", "0", "2", "0", rootDepth + 3, "-1", rows.get("deep")[0]);
        for (String[] row : rows.values())
        {
            // Full path length is path plus name: a.txt under /tmp/x/t/ gives 9 + 5 = 14.
            assertEquals(row[1].length() + row[2].length(), Integer.parseInt(row[SharedData.COLUMN_FULL_PATH_LENGTH]));
            assertEquals(today, row[SharedData.COLUMN_SCAN_DATE]);
            assertEquals("pc1", row[SharedData.COLUMN_NODE]);
        }
        assertEquals(8, rows.values().stream().map(row -> row[0]).distinct().count());
    }

    private static void assertRow(String[] row, String id, String path, String ext, String isFolder, String type,
                                  String mb, String bytes, String items, int depth, String checksum, String parent)
    {
        if (id != null)
            assertEquals(id, row[SharedData.COLUMN_ID]);
        assertEquals(path, row[SharedData.COLUMN_PATH]);
        assertEquals(ext, row[SharedData.COLUMN_EXTENSION]);
        assertEquals(isFolder, row[SharedData.COLUMN_FOLDER]);
        assertEquals(type, row[SharedData.COLUMN_TYPE]);
        assertEquals(mb, row[SharedData.COLUMN_SIZE_MB]);
        assertEquals(bytes, row[SharedData.COLUMN_SIZE_B]);
        assertEquals(items, row[SharedData.COLUMN_ITEMS]);
        assertEquals(String.valueOf(depth), row[SharedData.COLUMN_DEPTH]);
        assertEquals(checksum, row[SharedData.COLUMN_CHECKSUM]);
        assertEquals(parent, row[SharedData.COLUMN_PARENT]);
    }

    @Test
    public void folderBelowALinkedFolderIsListedAndMeasured() throws Exception
    {
        // via links to the sample's parent, so via/t reaches t through a symbolic link.
        File link = new File(out, "via");
        Files.createSymbolicLink(link.toPath(), folder.getParentFile().toPath());
        Jobs.tinyscan(link + "/t", "-f", out + "/linked");
        Map<String, String[]> rows = Jobs.rows(new File(out, "linked.txt"));
        assertEquals(8, rows.size());
        // Totals are still counted below a linked folder, as in a direct scan.
        assertEquals("2015", rows.get("t")[SharedData.COLUMN_SIZE_B]);
        assertEquals("7", rows.get("t")[SharedData.COLUMN_ITEMS]);
    }

    @Test
    public void pipeIsAnItemOfItsOwnSize() throws Exception
    {
        File pipes = Files.createTempDirectory("pipes").toFile();
        Files.writeString(new File(pipes, "f").toPath(), "x".repeat(5000));
        Jobs.command(null, List.of("mkfifo", pipes + "/p"));
        Jobs.tinyscan(pipes.getPath(), "-f", out + "/pipes");
        Map<String, String[]> rows = Jobs.rows(new File(out, "pipes.txt"));
        // p is a named pipe beside a 5000-byte file: it counts as an item of 0 bytes, so the
        // folder holds 2 items and 5000 bytes.
        assertEquals("0", rows.get("p")[SharedData.COLUMN_SIZE_B]);
        assertEquals("5000", rows.get(pipes.getName())[SharedData.COLUMN_SIZE_B]);
        assertEquals("2", rows.get(pipes.getName())[SharedData.COLUMN_ITEMS]);
    }

    @Test
    public void checksumIsAdler32OfEachFile() throws Exception
    {
        // An output name already ending in .txt is kept as is; -c adds checksums.
        Jobs.tinyscan(folder.getPath(), "-c", "-f", out + "/sum.txt");
        Map<String, String[]> rows = Jobs.rows(new File(out, "sum.txt"));
        Adler32 adler = new Adler32();
        adler.update("x".repeat(2000).getBytes());
        // b.JPG holds 2000 x characters, so its checksum is their Adler32; folders keep -1.
        assertEquals(String.valueOf(adler.getValue()), rows.get("b.JPG")[SharedData.COLUMN_CHECKSUM]);
        assertEquals("-1", rows.get("sub")[SharedData.COLUMN_CHECKSUM]);
    }

    @Test
    public void skipFilesListsFoldersOnly() throws Exception
    {
        // -k lists only the three folders, yet t's item count still includes the files.
        Jobs.tinyscan(folder.getPath(), "-k", "-f", out + "/folders");
        Map<String, String[]> rows = Jobs.rows(new File(out, "folders.txt"));
        assertEquals(Map.of("t", 1, "sub", 1, "deep", 1).keySet(), rows.keySet());
        assertEquals("7", rows.get("t")[SharedData.COLUMN_ITEMS]);
    }

    @Test
    public void depthLimitListsRootAndChildrenWithoutFolderTotals() throws Exception
    {
        // an output name ending in .TXT keeps it, and the node is the name without it
        Jobs.tinyscan(folder.getPath(), "-d", "2", "-f", out + "/depth.TXT");
        File txt = new File(out, "depth.TXT");
        Map<String, String[]> rows = Jobs.rows(txt);
        assertEquals(Map.of("t", 1, "sub", 1, "a.txt", 1, "b.JPG", 1, "noext", 1).keySet(), rows.keySet());
        for (String name : new String[] {"t", "sub"})
        {
            // Under a depth limit folders get -1 for sizes and items, while files keep their real
            // size.
            assertEquals("-1", rows.get(name)[SharedData.COLUMN_SIZE_MB]);
            assertEquals("-1", rows.get(name)[SharedData.COLUMN_SIZE_B]);
            assertEquals("-1", rows.get(name)[SharedData.COLUMN_ITEMS]);
        }
        assertEquals("6", rows.get("a.txt")[SharedData.COLUMN_SIZE_B]);
        assertEquals("depth", rows.get("a.txt")[SharedData.COLUMN_NODE]);
    }

    @Test
    public void usageErrorsPrintTheErrorLine() throws Exception
    {
        // No -f, -f naming an existing folder, and -f with no name.
        String[][] errors = {{folder.getPath()}, {folder.getPath(), "-f", out.getPath()}, {folder.getPath(), "-f"}};
        for (String[] args : errors)
        {
            Jobs.Run run = Jobs.tinyscan(args);
            assertEquals(String.join(" ", args), "ERROR\n\nTry: java -jar tinyscan.jar --help\n", run.output);
        }
        // The -f naming a folder must not write out.txt beside it instead.
        assertFalse(new File(out.getPath() + ".txt").exists());
    }
}
