import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Loads the table of file-type descriptions into SharedData, keyed by lower-case extension.
 * The table is the resource filetypes.txt: one line per type, extension, tab, description.
 */
public class Import 
{
    // SharedData object
    private SharedData sd = new SharedData();

    /**
    * Load the file types into the shared hashtable.
    */
    public void loadFileTypes()
    {
        Hashtable htable = new Hashtable();
        try
        {
            BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/filetypes.txt"), "UTF-8"));
            String line;
            while((line = reader.readLine()) != null)
            {
                int indexTab = line.indexOf('\t');
                if(indexTab > 0)
                {
                    htable.put(line.substring(0, indexTab).toLowerCase(), line.substring(indexTab + 1));
                }// end if
            }// end while
            reader.close();
        }// end try
        catch(IOException e)
        {
            System.err.println("Error : " + e);
        }// end catch
        sd.setHashtable(htable);
    }// end loadFileTypes
}// end Import
