import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;

/** C4: the .sql written beside a command-line scan, fed to the local MariaDB server. */
public class MySQLIT
{
    @Test
    public void sqlFileCreatesTheTableAndLoadsEveryRow() throws Exception
    {
        File out = Files.createTempDirectory("out").toFile();
        Jobs.tinyscan(Jobs.sampleFolder().getPath(), "-c", "-f", out + "/pc1");
        assertEquals(loaded("pc1", new File(out, "pc1.sql")), rowsOf(new File(out, "pc1.txt")));
    }

    /** The output file's data rows, quotes dropped, sorted. */
    public static List<String> rowsOf(File txt) throws Exception
    {
        return Jobs.lines(txt).stream().skip(1).sorted().collect(Collectors.toList());
    }

    /** Feeds the .sql to a new database; checks the column types and returns the table's rows, sorted. */
    public static List<String> loaded(String table, File sql) throws Exception
    {
        String database = "tinyscan_test_" + table;
        Jobs.mariadb(null, null, "DROP DATABASE IF EXISTS " + database + "; CREATE DATABASE " + database);
        Jobs.mariadb(database, sql.getPath(), null);
        String rows = Jobs.mariadb(database, null, "SELECT * FROM `" + table + "`");
        assertEquals("bigint,text,text,text,text,text,bigint,bigint,bigint,date,time,bigint,bigint,bigint,bigint,date,time,text\n",
                Jobs.mariadb(database, null, "SELECT GROUP_CONCAT(DATA_TYPE ORDER BY ORDINAL_POSITION) FROM information_schema.COLUMNS"
                        + " WHERE TABLE_SCHEMA = '" + database + "'"));
        Jobs.mariadb(null, null, "DROP DATABASE " + database);
        return List.of(rows.split("\n")).stream().sorted().collect(Collectors.toList());
    }
}
