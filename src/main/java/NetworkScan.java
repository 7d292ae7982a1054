import java.io.File;

/**
 * Scans the share of every node of an IPv4 range, first and last address included, into one
 * output file, network.txt, in the output folder. The share of a node is \\IP\share on Windows;
 * on Linux, File makes //IP/share into /IP/share, a mounted share or a plain folder.
 */
public class NetworkScan extends Thread
{
    // name of the share to scan on each node
    private String share;
    // name of the folder to save to
    private String outputFolder;
    // first and last IP address of the range
    private String startIP;
    private String endIP;
    // SharedData object
    private SharedData sd = new SharedData();

    public NetworkScan(String share, String outputFolder, String startIP, String endIP)
    {
        this.share = share;
        this.outputFolder = outputFolder;
        this.startIP = startIP;
        this.endIP = endIP;
    }// end NetworkScan

    /**
    * Scan the nodes one after the other, then close the MySQL file.
    */
    public void run()
    {
        File folder = new File(outputFolder);
        folder.mkdirs();
        File outputFile = new File(folder, "network.txt");
        long lastIP = toLong(endIP);
        for(long ip = toLong(startIP); ip <= lastIP; ip++)
        {
            String node = (ip >> 24) + "." + (ip >> 16 & 255) + "." + (ip >> 8 & 255) + "." + (ip & 255);
            File nodeShare = new File(File.separator + File.separator + node + File.separator + share);
            // a node whose share can't be read is skipped
            if(nodeShare.isDirectory() && nodeShare.canRead())
            {
                Scan scan = new Scan(nodeShare, outputFile, false);
                // set after the constructor, which empties the node
                sd.setNode(node);
                scan.start();
                scan.waitFor();
            }// end if
        }// end for
        new Export().closeMySQLFile();
    }// end run

    // return the IPv4 address as a number
    private static long toLong(String ip)
    {
        long value = 0;
        String [] parts = ip.split("\\.");
        for(int i = 0; i < parts.length; i++)
            value = (value << 8) + Integer.parseInt(parts[i]);
        return value;
    }// end toLong
}// end NetworkScan
