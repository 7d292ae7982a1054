import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

/** Test helper: finds the windows and components of the running program and presses them. */
public class Gui
{
    /** Waits up to 30 s for a condition, checked on the event thread. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception
    {
        for (int i = 0; i < 300; i++)
        {
            boolean[] done = new boolean[1];
            SwingUtilities.invokeAndWait(() -> {
                try
                {
                    done[0] = condition.call();
                }
                catch (Exception e)
                {
                    done[0] = false;
                }
            });
            if (done[0])
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The showing window with this title. */
    public static Window window(String title) throws Exception
    {
        Window[] found = new Window[1];
        waitFor("window " + title, () -> {
            for (Window window : Window.getWindows())
                if (window.isShowing() && title.equals(window instanceof Frame ? ((Frame) window).getTitle() : ((Dialog) window).getTitle()))
                    found[0] = window;
            return found[0] != null;
        });
        return found[0];
    }

    /** Every component of a type under a container, menu items included, in the order of the walk. */
    public static <T> List<T> all(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<>();
        Component[] children = root instanceof JMenu ? ((JMenu) root).getMenuComponents() : root.getComponents();
        for (Component child : children)
        {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The button, menu item or check box with this text. */
    public static AbstractButton button(Container root, String text)
    {
        return all(root, AbstractButton.class).stream().filter(button -> text.equals(button.getText())).findFirst().get();
    }

    /** Presses a button later on the event thread, since it may open a modal dialog. */
    public static void click(AbstractButton button)
    {
        SwingUtilities.invokeLater(button::doClick);
    }

    /** Presses a button and waits until its action is over. */
    public static void clickAndWait(AbstractButton button) throws Exception
    {
        SwingUtilities.invokeAndWait(button::doClick);
    }

    /** Picks a file in the chooser of the dialog with this title, as a user does by approving it. */
    public static void choose(String title, File file) throws Exception
    {
        JFileChooser chooser = all(window(title), JFileChooser.class).get(0);
        SwingUtilities.invokeAndWait(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }
}
