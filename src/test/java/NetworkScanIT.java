/*
 * Tests a command-line network scan of three loopback nodes where only the first and third have a
 * share folder. makeShares builds those folders under the filesystem root before each test and
 * removeShares deletes them after. The first test checks the single joined output file: the
 * header, a dummy first row, then each node's rows with IDs running on across nodes, and that the
 * .sql beside it loads the same rows into MariaDB. The second test checks that depth 1 keeps only
 * each node's root.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * C6: a network scan of 127.0.0.1 to 127.0.0.3. On Linux the share of node IP is the folder
 * /IP/share, made here for .1 and .3 (a subfolder and files each), not for .2.
 */
public class NetworkScanIT
{
    private File out;

    @Before
    public void makeShares() throws Exception
    {
        // Clears folders left by a run that stopped before its @After could delete them.
        removeShares();
        Files.createDirectories(Path.of("/127.0.0.1/share/sub"));
        Files.writeString(Path.of("/127.0.0.1/share/a.txt"), "one\n");
        Files.writeString(Path.of("/127.0.0.1/share/sub/b.pdf"), "two\n");
        Files.createDirectories(Path.of("/127.0.0.3/share/sub"));
        Files.writeString(Path.of("/127.0.0.3/share/c.zip"), "three\n");
        out = new File(Files.createTempDirectory("scans").toFile(), "new");
    }

    @After
    public void removeShares() throws Exception
    {
        for (String node : new String[] {"/127.0.0.1", "/127.0.0.3"})
            if (new File(node).exists())
                try (Stream<Path> paths = Files.walk(Path.of(node)))
                {
                    // Reverse order puts each path before the folder holding it, so every folder
                    // is already empty when its own delete comes.
                    paths.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
                }
    }

    @Test
    public void everyReadableNodeGoesIntoOneFile() throws Exception
    {
        Jobs.Run run = Jobs.tinyscan("-s", "127.0.0.1", "-e", "127.0.0.3", "share", "-F", out.getPath());
        assertEquals(run.output, 0, run.status);
        File txt = new File(out, "network.txt");
        List<String> lines = Jobs.lines(txt);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(String.join("\t", SharedData.columnsHeaders), lines.get(0));
        assertTrue(lines.get(1), lines.get(1).startsWith("0\t\t\t\ttrue\tfolder\t-1\t-1\t-1\t1970-01-01\t01:00:00\t-1\t-1\t-1\t-1\t" + today));
        assertTrue(lines.get(1).endsWith("\tdummy"));
        // Header and dummy row, then four rows for .1 (share, a.txt, sub, b.pdf) and three for .3
        // (share, sub, c.zip), so .1 holds IDs 1 to 4.
        assertEquals(2 + 4 + 3, lines.size());
        for (int i = 2; i < lines.size(); i++)
        {
            String[] row = lines.get(i).split("\t");
            // IDs go on from one node to the next
            String node = Integer.parseInt(row[SharedData.COLUMN_ID]) <= 4 ? "127.0.0.1" : "127.0.0.3";
            assertEquals(lines.get(i), node, row[SharedData.COLUMN_NODE]);
            assertTrue(lines.get(i), row[SharedData.COLUMN_PATH].startsWith("/" + node + "/"));
        }
        assertEquals(MySQLIT.rowsOf(txt), MySQLIT.loaded("network", new File(out, "network.sql")));
    }

    @Test
    public void depthLimitListsEachNodesRoot() throws Exception
    {
        Jobs.tinyscan("-s", "127.0.0.1", "-e", "127.0.0.3", "share", "-d", "1", "-F", out.getPath());
        List<String> lines = Jobs.lines(new File(out, "network.txt"));
        assertEquals(4, lines.size());
        // With depth 1 only each node's root share row stays, numbered 1 and 2, and .2 adds none.
        assertTrue(lines.get(2), lines.get(2).startsWith("1\t/127.0.0.1/\tshare\t"));
        assertTrue(lines.get(3), lines.get(3).startsWith("2\t/127.0.0.3/\tshare\t"));
    }
}
