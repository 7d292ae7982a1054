import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * G6: a window scan that runs out of memory. The window runs in a JVM of its own with a small
 * heap, driven by main below, since the program ends with status 1.
 */
public class OutOfMemoryIT
{
    @Test(timeout = 120000)
    public void scanIsAbortedWithAnErrorDialogAndStatus1() throws Exception
    {
        Path folder = Files.createTempDirectory("big");
        String name = "f".repeat(200);
        for (int i = 0; i < 40000; i++)
            Files.createFile(folder.resolve(name + i + ".txt"));
        Jobs.Run run = Jobs.command(null, List.of(Jobs.java(), "-Xmx32m", "-cp", "target/tinyscan.jar" + File.pathSeparator
                + "target/test-classes", "OutOfMemoryIT", folder.toString()));
        for (File file : folder.toFile().listFiles())
            file.delete();
        folder.toFile().delete();
        assertEquals(run.output, 1, run.status);
        assertTrue(run.output, run.output.contains("Error : java.lang.OutOfMemoryError"));
        assertTrue(run.output, run.output.contains("dialog: Out of memory: the scan was aborted."));
        assertTrue(run.output, run.output.contains("status: Scan aborted: out of memory."));
    }

    /**
     * Opens the window and scans the folder. The error dialog is answered when it opens, by a
     * listener: this thread may run out of memory as well while the scan goes on. Uncaught
     * errors are dropped unprinted: when printing one on the event thread runs out of memory too,
     * the JDK loses its event thread for good and no dialog can open.
     */
    public static void main(String[] args) throws Exception
    {
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {});
        TinyScan.main(new String[0]);
        Window frame = Gui.window("TinyScan 6.0 Beta");
        Gui.click(Gui.button(frame, "Scan..."));
        Window dialog = Gui.window("Scan");
        SwingUtilities.invokeAndWait(() -> new SharedData().getJTextFieldFolderToScan().setText(args[0]));
        Toolkit.getDefaultToolkit().addAWTEventListener(event -> {
            if (event.getID() == WindowEvent.WINDOW_OPENED && "Error".equals(((Dialog) event.getSource()).getTitle()))
            {
                Dialog error = (Dialog) event.getSource();
                System.out.println("dialog: " + Gui.all(error, JOptionPane.class).get(0).getMessage());
                System.out.println("status: " + new SharedData().getJLabel().getText());
                Gui.click(Gui.button(error, "OK"));
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
        Gui.click(Gui.button(dialog, "OK"));
    }
}
