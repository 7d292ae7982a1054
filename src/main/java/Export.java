import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Writes the MySQL metadata of a scan: beside the output file, a .sql file of the same base name
 * that creates a table named after it and loads the output file into that table.
 */
public class Export 
{
    // MySQL file, static so that a network scan can close it after its last node
    private static PrintWriter mysqlFile;
    // SharedData object
    private SharedData sd = new SharedData();

    /**
    * Write the CREATE TABLE and LOAD DATA statements for the output file.
    *
    * @param outputFile Output file of the scan, pc1.txt gives pc1.sql and table pc1.
    */
    public void saveMySQLMetaData(File outputFile) throws IOException
    {
        String table = outputFile.getName();
        if(table.lastIndexOf(".") > 0)
            table = table.substring(0, table.lastIndexOf("."));
        mysqlFile = new PrintWriter(new FileOutputStream(new File(outputFile.getAbsoluteFile().getParentFile(), table + ".sql")));
        mysqlFile.println("CREATE TABLE `" + table + "` (");
        for(int i = 0; i < sd.columnsHeaders.length; i++)
        {
            mysqlFile.print("  `" + sd.columnsHeaders[i] + "` " + columnType(i));
            mysqlFile.println(i < sd.columnsHeaders.length - 1 ? "," : "");
        }// end for
        mysqlFile.println(");");
        // the path is a SQL string: backslashes (Windows paths) and quotes are escaped
        String path = outputFile.getAbsolutePath().replace("\\", "\\\\").replace("'", "\\'");
        mysqlFile.println("LOAD DATA LOCAL INFILE '" + path + "' INTO TABLE `" + table + "`");
        mysqlFile.println("  FIELDS TERMINATED BY '\\t' OPTIONALLY ENCLOSED BY '\"'");
        mysqlFile.println("  LINES TERMINATED BY '" + System.getProperty("line.separator").replace("\r", "\\r").replace("\n", "\\n") + "'");
        mysqlFile.println("  IGNORE 1 LINES;");
    }// end saveMySQLMetaData

    /**
    * Return the MySQL type of a column: numbers, dates and times get their own types.
    */
    private String columnType(int i)
    {
        if(sd.getColumnsTypes()[i])
            return "BIGINT";
        if(sd.columnIsANumber()[i])
            return sd.columnsHeaders[i].endsWith("date") ? "DATE" : "TIME";
        return "TEXT";
    }// end columnType

    /**
    * Close the MySQL file.
    */
    public void closeMySQLFile()
    {
        if(mysqlFile != null)
            mysqlFile.close();
    }// end closeMySQLFile
}// end Export
