import java.io.File;

/**
* TinyScan is a file system scanner.
* A folder can be scanned to a text file, or a range of network nodes can be scanned to a folder.
* Without command line arguments (other than GUI ones), a GUI is displayed.
*/
public class TinyScan 
{
    // IP address of the node to scan, start IP address
    private static String stringStartIP;
    // end IP address
    private static String stringEndIP;
    // Has the user choose to output the scan to a file/folder ?
    private static boolean toFile;
    private static boolean toFolder;
    private static boolean startIP;
    private static boolean endIP;
    private static GUITinyScan guiTinyScan;
    private static SharedData sd;
    // name of the file to save to
    private static String outputFile;
    // name of the folder to save to
    private static String outputFolder;
   // path of the folder to check
    private static String folderToCheck;
    private static String convertIP;
    // scanner object
    private static Scan scan;
    // scanner object for network
    private static NetworkScan nscan;

    /**
     * The arguments are read twice. The first pass takes the options shared with the GUI and
     * counts how many arguments they use. The second pass handles the command-line-only options.
     */
    public static void main(String[] args) 
    {
        sd = new SharedData();
        sd.init();
        // Counts the arguments used by GUI options: 1 for --no-dots, 2 for -d plus its value.
        int guiMaxArgs = 0;
        try
        { 
            
            for(int i = 0; i < args.length; i++)
            {
                if(args[i].compareTo("--no-dots") == 0)
                {
                    sd.setNoDots(true);
                    guiMaxArgs++;
                }// end if
                else if((args[i].compareTo("-d") == 0) || (args[i].compareTo("--depth") == 0))
                {
                    // A -d with no value after it, or with no whole number, throws an exception that
                    // the catch below turns into the usage error. Because this pass always runs, the
                    // depth applies in both GUI and command-line mode.
                    sd.setDepth(Integer.parseInt(args[++i]));
                    guiMaxArgs += 2;
                }// end else if
            }// end for
            // if only GUI arguments were given, display the GUI
            if(args.length == guiMaxArgs)
            {
                // Also taken when there are no arguments at all. For example, "--no-dots -d 2" has
                // 3 arguments and a count of 3, so the GUI opens. "-d 2 /" has 3 arguments and a
                // count of 2, so it runs as a scan.
                gui();
            }// end if
            else
            {
                // Command-line mode always turns MySQL on. The GUI path never reaches this line.
                sd.setMySQL(true);
                // parse command line arguments
                for(int i = 0; i < args.length; i++)
                {
                    if((args[i].compareTo("--help") == 0) || (args[i].compareTo("-help") == 0) || (args[i].compareTo("-h") == 0) || (args[i].compareTo("-?") == 0) || (args[i].compareTo("/?") == 0))
                    {
                        // Exits at once with status 0. Options read earlier in the loop are
                        // dropped and no scan starts.
                        help();
                        System.exit(0);
                    }// end if
                    else if((args[i].compareTo("--version") == 0) || (args[i].compareTo("-version") == 0))
                    {
                        System.out.println(sd.getVersion());
                        System.exit(0);
                    }// end else if
                    else if((args[i].compareTo("-c") == 0) || (args[i].compareTo("--checksum") == 0))
                    {
                        sd.setChecksum(true);
                    }// end else if
                    else if((args[i].compareTo("-k") == 0) || (args[i].compareTo("--skip-files") == 0))
                    {
                        sd.setFilesAndFolders(false);
                    }// end else if
                    else if((args[i].compareTo("-f") == 0) || (args[i].compareTo("--file") == 0))
                    {
                        // Takes the next argument as the file name. If there is none, the usage
                        // error is printed.
                        outputFile = args[++i];
                        if((new File(outputFile)).isDirectory())
                        {
                            // An output path that is an existing directory stops the program,
                            // still with exit status 0.
                            System.out.print("ERROR\n\nTry: java -jar tinyscan.jar --help\n");
                            System.exit(0);
                        }// end if
                        // The suffix check is case sensitive and only accepts ".txt" or ".TXT".
                        // For example, "usbdisk" becomes "usbdisk.txt" and "a.Txt" becomes
                        // "a.Txt.txt".
                        if(!outputFile.endsWith(".txt") && !outputFile.endsWith(".TXT"))
                           outputFile += ".txt";
                        toFile = true;
                    }// end else if
                    else if((args[i].compareTo("-F") == 0) || (args[i].compareTo("--folder") == 0))
                    {
                        outputFolder = args[++i];
                        toFolder = true;
                    }// end else if
                    else if((args[i].compareTo("-s") == 0) || (args[i].compareTo("--start-ip") == 0))
                    {
                        // -s and -e also set toFile, so a network scan passes the toFile check
                        // below without -f.
                        stringStartIP = args[++i];
                        startIP = true;
                        toFile = true;
                    }// end else if
                    else if((args[i].compareTo("-e") == 0) || (args[i].compareTo("--end-ip") == 0))
                    {
                        stringEndIP = args[++i];
                        endIP = true;
                        toFile = true;
                    }// end else if
                    else if((args[i].compareTo("-d") == 0) || (args[i].compareTo("--depth") == 0))
                    {
                        // depth was read in the first pass, skip its value
                        i++;
                    }// end else if
                    else if(args[i].compareTo("--no-dots") == 0)
                    {
                        // already read in the first pass
                    }// end else if
                    else
                    {
                        // copy path to folder to check
                        folderToCheck = args[i];
                    }// end else
                }// end for

                // scan and save to an output file
                if(toFile)
                {
                    // copyright
                    copyright();

                    // check if networkScan
                    if(startIP && endIP && toFolder)
                    {
                        // A network scan needs -s, -e and -F together. With only some of them, the
                        // plain file scan below runs instead.
                        System.out.print("Processing network scan...\n");
                        sd.setNetworkScan(true);
                        nscan = new NetworkScan(folderToCheck, outputFolder, stringStartIP, stringEndIP);
                        nscan.start();
                    }// end if
                    else
                    {                            
                        System.out.print("Processing...\n");
                        // folderToCheck holds the last argument that matched no option. If it is
                        // missing, or no -f was given, new File(null) throws NullPointerException,
                        // and the catch below prints the usage error.
                        scan = new Scan(new File(folderToCheck), new File(outputFile), false);
                        scan.start();
                    }// end else
                }// end if
                else
                {
                    // Reached when none of -f, -s or -e was given.
                    System.out.print("ERROR\n\nTry: java -jar tinyscan.jar --help\n");
                }// end if else
            }// end else
        }// end try
        catch(ArrayIndexOutOfBoundsException | NumberFormatException e)
        {
            // An option that needs a value was the last argument, or the depth is no whole number.
            System.out.print("ERROR\n\nTry: java -jar tinyscan.jar --help\n");
        }// end catch
        catch(NullPointerException e)
        {
            // A required folder or output file was never given.
            System.out.print("ERROR\n\nTry: java -jar tinyscan.jar --help\n");
        }// end catch
    }// end main

    /**
    * Start GUI interface.
    */
    private static void gui()
    {
        guiTinyScan = new GUITinyScan();
        guiTinyScan.setVisible(true);
    }// end gui
    
    /**
     * Printed before a command-line scan and at the top of the help text.
     */
    private static void copyright()
    {
        System.out.println();
        System.out.println("TinyScan " + sd.getVersion() + "   Copyright (c) 2006-2008 Example Author");
    }// end copyright
    
    /**
    * Print command line usage.
    */
    private static void help()
    {
        copyright();
        System.out.print("Usage: tinyscan [folder] [-c] [-d depth] [-f file] [-F folder] [-k] [-s ip] [-e ip]\n\n" +
                         "<GUI and command line>\n" +
                         " -d, --depth         relative Depth\n" +
                         "<GUI>\n" +
                         "     --no-dots       do not display . and ..\n" +
                         "<command line>\n" +
                         " -c, --checksum      add a Checksum to each file\n" +
                         " -f, --file          scan to File\n" +
                         " -F, --folder        scan to Folder (network scan)\n" +
                         " -k, --skip-files    sKip files\n" +
                         " -s, --start-ip      Start ip\n" +
                         " -e, --end-ip        End ip\n" +
                         " -h, --help          display this Help\n" +
                         "     --version       output version information and exit\n" +
                         "     Ctrl-C          to abort\n\n" +
                         "On Windows:\n" +
                         "java -jar tinyscan.jar c:\\ -f usbdisk.txt\n" +
                         "java -jar tinyscan.jar -s 192.168.0.5 -e 192.168.0.10 c$ -d 2 -F c:\\scan\n\n" +
                         "On Linux:\n" +
                         "java -jar tinyscan.jar / -f /root/panda.txt\n" +
                         "or\n" +
                         "nohup nice -n 19 java -jar tinyscan.jar / -f /root/panda.txt &\n\n" +
                         "- Always give the full path to the folder to scan.\n" +
                         "- Spaces are mandatory.\n"+
                         "- If TinyScan crashs, give the full path to Sun's JVM.\n");
    }// end method help
}// end TinyScan
