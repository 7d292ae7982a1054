/*
 * Calls each dialog's own main and checks that a window titled Scan, then one titled Save, is
 * showing.
 */
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** G7: each dialog's own main opens it. */
public class DialogsMainIT
{
    @Test
    public void dialogsOpenOnTheirOwn() throws Exception
    {
        ScanJDialog.main(new String[0]);
        assertTrue(Gui.window("Scan").isShowing());
        ScanSelectOutputFileJDialog.main(new String[0]);
        assertTrue(Gui.window("Save").isShowing());
    }
}
