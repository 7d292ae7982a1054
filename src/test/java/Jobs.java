import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test helper: runs the program as its users do, makes input folders, reads the output. */
public class Jobs
{
    /** What a run printed and its exit status. */
    public static class Run
    {
        public int status;
        public String output;
    }

    /** Runs a command in a fresh process, stdout and stderr joined. */
    public static Run command(String input, List<String> command) throws Exception
    {
        ProcessBuilder builder = new ProcessBuilder(command).redirectErrorStream(true);
        if (input != null)
            builder.redirectInput(new File(input));
        Process process = builder.start();
        Run run = new Run();
        run.output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        run.status = process.waitFor();
        return run;
    }

    /** java -jar target/tinyscan.jar with these arguments. */
    public static Run tinyscan(String... args) throws Exception
    {
        List<String> command = new ArrayList<>(List.of(java(), "-jar", "target/tinyscan.jar"));
        command.addAll(Arrays.asList(args));
        return command(null, command);
    }

    public static String java()
    {
        return System.getProperty("java.home") + "/bin/java";
    }

    /** Runs SQL, from a file or a string, as root on the local MariaDB server; returns its rows. */
    public static String mariadb(String database, String file, String sql) throws Exception
    {
        List<String> command = new ArrayList<>(List.of("mariadb", "-u", "root", "--local-infile=1", "-N", "-B"));
        if (sql != null)
            command.addAll(List.of("-e", sql));
        if (database != null)
            command.add(database);
        Run run = command(file, command);
        if (run.status != 0)
            throw new AssertionError(run.output);
        return run.output;
    }

    /**
     * A new folder t holding a.txt (6 bytes), b.JPG (2000 bytes), noext (5 bytes), sub/c.java
     * (2 bytes) and sub/deep/d.zzz (2 bytes): 3 folders, 5 files.
     */
    public static File sampleFolder() throws Exception
    {
        Path root = Files.createTempDirectory("tinyscan").resolve("t");
        Files.createDirectories(root.resolve("sub/deep"));
        Files.writeString(root.resolve("a.txt"), "hello\n");
        Files.writeString(root.resolve("b.JPG"), "x".repeat(2000));
        Files.writeString(root.resolve("noext"), "data\n");
        Files.writeString(root.resolve("sub/c.java"), "z\n");
        Files.writeString(root.resolve("sub/deep/d.zzz"), "q\n");
        return root.toFile();
    }

    /** The lines of an output file, quotes dropped. */
    public static List<String> lines(File file) throws Exception
    {
        return Arrays.asList(Files.readString(file.toPath()).replace("\"", "").split("\n"));
    }

    /** The data rows of an output file by name, each row split at its tabs. */
    public static Map<String, String[]> rows(File file) throws Exception
    {
        Map<String, String[]> rows = new HashMap<>();
        List<String> lines = lines(file);
        for (String line : lines.subList(1, lines.size()))
            rows.put(line.split("\t")[SharedData.COLUMN_NAME], line.split("\t"));
        return rows;
    }
}
