/*
 * Opens a window with --no-dots and -d 2 and scans the sample: the grid keeps only the root and
 * its children, sub shows -1 bytes as folders get no totals under a depth limit, and the tree has
 * no . or .. nodes.
 */
import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

/** G4: --no-dots and -d N given to the window. */
public class GUIOptionsIT
{
    @Test
    public void noDotsAndDepthLimitAWindowScan() throws Exception
    {
        GUITinyScanIT.openWindow("--no-dots", "-d", "2");
        GUITinyScanIT.ok(GUITinyScanIT.scanDialog(GUITinyScanIT.folder.getPath()));
        assertEquals(new TreeSet<>(Arrays.asList("t", "a.txt", "b.JPG", "noext", "sub")), GUITinyScanIT.grid().keySet());
        assertEquals(-1L, GUITinyScanIT.grid().get("sub")[SharedData.COLUMN_SIZE_B]);
        assertEquals(Arrays.asList("t", "t/a.txt", "t/b.JPG", "t/noext", "t/sub"), new TreeSet<>(GUITinyScanIT.tree()).stream().toList());
    }
}
