import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

/**
 * Builds a JTree from the rows of the shared TableSorter. All fields are static, so only one tree
 * exists at a time. A Tree must be constructed before the static methods are used, because they
 * read sd.
 */
public class Tree 
{
    // root node of the tree
    private static DefaultMutableTreeNode rootNode;
    // tree model
    private static DefaultTreeModel treeModel;
    // list of nodes of the tree
    private static Hashtable htable;
    // JTree object
    private static JTree tree;
    // SharedData object
    private static SharedData sd;
    // String node
    private static String sNode;
  
    /**
     * Sets the static sd shared by every Tree method.
     */
    public Tree()
    {
        // SharedData object
        sd = new SharedData();
    }// end Tree
    
    /**
    * Clean the JTree.
    */
    public static void cleanTree()
    {
        // Only removes the tree from the scroll pane. rootNode, treeModel and htable stay as they
        // were.
        sd.getJScrollPaneJTree().setViewportView(null);
    }// end cleanTree
 
    /**
    * Return an appropriate string for the node.
    *
    * @param i Row to read.
    */
    private static String nodeString(int i)
    {
        // generate a correct node string according to treeMode
        
        switch (sd.getTreeMode())
        {
            // i is a row index in the sorter's view, not an id. A treeMode outside 0–4 matches no
            // case, so the label returned is the one from the previous call. The "<html>" labels
            // make Swing show the detail in bold, for example "<html><b>12</b> docs</html>"; the
            // name in them is escaped.
            case SharedData.TREE_NO_DETAILS:
            {
                sNode = (String) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_NAME);
                break;
            }// end case
            case SharedData.TREE_SIZE_MB:
            {
                sNode = "<html><b>"
                      + sd.getTableSorter().getValueAt(i, SharedData.COLUMN_SIZE_MB)
                      + "</b> "
                      + htmlNameNode(i)
                      + "</html>";
                break;
            }// end case
            case SharedData.TREE_SIZE_B:
            {
                sNode = "<html><b>"
                      + sd.getTableSorter().getValueAt(i, SharedData.COLUMN_SIZE_B)
                      + "</b> "
                      + htmlNameNode(i)
                      + "</html>";
                break;
            }// end case
            case SharedData.TREE_ITEMS:
            {
                try
                {
                    // Only rows of type "Folder" show an item count. A row whose type is null
                    // throws NullPointerException and falls back to the name alone.
                    if(((String) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_TYPE)).compareTo("Folder") == 0)
                    {
                        sNode = "<html><b>"
                              + sd.getTableSorter().getValueAt(i, SharedData.COLUMN_ITEMS)
                              + "</b> "
                              + htmlNameNode(i)
                              + "</html>";
                    }// end if
                    else
                    {
                        sNode = (String) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_NAME);
                    }// end else
                }// end try
                catch(NullPointerException e)
                {
                   sNode = (String) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_NAME);
                }// end catch
                break;
            }// end case
            case SharedData.TREE_DATE:
            {
                sNode = "<html><b>"
                      + sd.getTableSorter().getValueAt(i, SharedData.COLUMN_DATE)
                      + "</b> "
                      + htmlNameNode(i)
                      + "</html>";
                break;
            }// end case
        }// end switch
        return sNode;
    }// end nodeString
    
    /**
    * Reads all nodes from the tree.
    */
    private static void traverseTree()
    {
        // depthFirstEnumeration visits children before their parent, so the root is printed last.
        Enumeration e = rootNode.depthFirstEnumeration();
        while(e.hasMoreElements())
            System.out.println(e.nextElement());
    }// end traverseTree

    /**
    * Refresh tree.
    */
    public void treeRefresh()
    {
        // refresh tree
        handleTree();
    }// end treeRefresh

    /**
    * Toggle treeNoFiles between true/false.
    */
    public void treeNoFiles()
    {
        // Every mode change rebuilds the whole tree from the table.
        sd.setTreeNoFiles(!sd.treeNoFiles());
        // refresh tree
        handleTree();
    }// end treeNoFiles

    /**
    * Set treeMode to TREE_NO_DETAILS.
    */
    public void treeNoDetails()
    {
        sd.setTreeMode(SharedData.TREE_NO_DETAILS);
        // refresh tree
        handleTree();
    }// end treeNoDetails

    /**
    * Set treeMode to TREE_SIZE_MB.
    */
    public void treeSizeMB()
    {
        sd.setTreeMode(SharedData.TREE_SIZE_MB);
        // refresh tree
        handleTree();
    }// end treeSizeMB

    /**
    * Set treeMode to TREE_SIZE_B.
    */
    public void treeSizeBytes()
    {
        sd.setTreeMode(SharedData.TREE_SIZE_B);
        // refresh tree
        handleTree();
    }// end treeSizeBytes

    /**
    * Set treeMode to TREE_ITEMS.
    */
    public void treeItems()
    {
        sd.setTreeMode(SharedData.TREE_ITEMS);
        // refresh tree
        handleTree();
    }// end treeItems

    /**
    * Set treeMode to TREE_DATE.
    */
    public void treeDate()
    {
        sd.setTreeMode(SharedData.TREE_DATE);
        // refresh tree
        handleTree();
    }// end treeDate

    // return fullPathLength node value
    private static int pathLengthOtherNode(int i)
    {
        // The column must hold Integer objects. The result is unboxed to int, so a null value
        // throws NullPointerException.
        return (Integer) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_FULL_PATH_LENGTH);
    }// end pathLengthOtherNode
    
    // return path node value
    private static String pathNode(int i)
    {
        return (String) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_PATH);
    }// end pathNode
    
    // return name node value
    private static String nameNode(int i)
    {
        return (String) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_NAME);
    }// end nameNode

    // return name node value, escaped for an "<html>" label
    private static String htmlNameNode(int i)
    {
        return nameNode(i).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }// end htmlNameNode
    
    // return depth node value
    private static int depthNode(int i)
    {
        // The column must hold Integer objects. The result is unboxed to int, so a null value
        // throws NullPointerException.
        return (Integer) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_DEPTH);
    }// end depthNode
    
    /**
    * Build a tree.
    */
    public static void handleTree()
    {
        // Rebuilds the tree from scratch on each call. An ArrayIndexOutOfBoundsException anywhere
        // silently ends the build, and the tree stays as far as it got.
        try
        {
            // Every row, row 0 included, counts for maxDepth: after a sort, row 0 may be any item.
            // If no row is deeper than minDepth, only the root is built.
            int maxDepth = 0;
            // search the root node (smaller depth)
            int minDepth = ((Integer)sd.getTableSorter().getValueAt(0, SharedData.COLUMN_DEPTH)).intValue();
            // get reference (id) of this node
            int idRootNode = ((Integer)sd.getTableSorter().getValueAt(0, SharedData.COLUMN_ID)).intValue();
            int rDepth;
            int idGridRootNode = 0;
            
            // The comparison is strict, so the first row with the smallest depth becomes the root.
            // Row 0 stays the root unless a later row is shallower.
            for(int i = 0; i < sd.getTableSorter().getRowCount(); i++)
            {
                // get depth of other node
                rDepth = ((Integer)sd.getTableSorter().getValueAt(i, SharedData.COLUMN_DEPTH)).intValue();
                // check if minimum depth
                if(minDepth > rDepth)
                {
                    minDepth = rDepth;
                    idRootNode = ((Integer)sd.getTableSorter().getValueAt(i, SharedData.COLUMN_ID)).intValue();
                    idGridRootNode = i;
                }// end if
                // check if bigger depth of these nodes
                if(rDepth > maxDepth)
                {
                    maxDepth = rDepth;
                }// end if
            }// end for
            // set values to sd.maxDepth and sd.minDepth
            sd.setMinDepth(minDepth);
            sd.setMaxDepth(maxDepth);
            // define the root node
            rootNode = new DefaultMutableTreeNode(nodeString(idGridRootNode));
            // build table of nodes
            htable = new Hashtable();
            // add node
            htable.put(new Integer(idRootNode), rootNode);
            // applies the root node to the tree model
            treeModel = new DefaultTreeModel(rootNode);
            // create the tree from the model
            tree = new JTree(treeModel);
            // display the tree
            sd.getJScrollPaneJTree().setViewportView(tree);
            // set this treeModel and JTree
            sd.setDefaultTreeModel(treeModel);
            sd.setJTree(tree);
            // insert . and .. if needed
            if(sd.noDots() == false)
            {
                // insert a default node (".")
                treeModel.insertNodeInto(new DefaultMutableTreeNode("."), rootNode, rootNode.getChildCount());
                // insert a default node ("..")
                treeModel.insertNodeInto(new DefaultMutableTreeNode(".."), rootNode, rootNode.getChildCount());
            }// end if
            // loop through different depths
            for(int depth = minDepth + 1; depth <= maxDepth; depth++)
            {
                // search every nodes which have this depth value
                // row 0 too: after a sort it may be any item, and the root is never at this depth
                for(int i = 0; i < sd.getTableSorter().getRowCount(); i++)
                {
                    // With treeNoFiles, non-"Folder" rows, those with no type too, are
                    // skipped. If a row's parent id has no node, getChildCount throws
                    // NullPointerException and the row is left out. The row is still added to
                    // htable, though, so its own descendants attach to it and are not shown
                    // either.
                    rDepth = ((Integer)sd.getTableSorter().getValueAt(i, SharedData.COLUMN_DEPTH)).intValue();
                    // compare with current depth
                    if((depth == rDepth)
                    && (sd.treeNoFiles() == false
                      || "Folder".equals(sd.getTableSorter().getValueAt(i, SharedData.COLUMN_TYPE))))
                    {
                        // create a node
                        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(nodeString(i));
                        // get node ID
                        int rID = ((Integer)sd.getTableSorter().getValueAt(i, SharedData.COLUMN_ID)).intValue();
                        // insert this node
                        htable.put(new Integer(rID), childNode);
                        // get parent node ID
                        int rParent = ((Integer)sd.getTableSorter().getValueAt(i, SharedData.COLUMN_PARENT)).intValue();
                        // get parent node
                        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) htable.get(new Integer(rParent));
                        // insert node into tree
                        try
                        {
                            // insert current node into tree
                            treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
                            // insert . and .. if needed
                            // check if this is a folder
                            if((((String) sd.getTableSorter().getValueAt(i, SharedData.COLUMN_TYPE)).compareTo("Folder") == 0)
                            && (sd.noDots() == false))
                            {
                                // insert a default node (".")
                                treeModel.insertNodeInto(new DefaultMutableTreeNode("."), childNode, childNode.getChildCount());
                                // insert a default node ("..")
                                treeModel.insertNodeInto(new DefaultMutableTreeNode(".."), childNode, childNode.getChildCount());
                            }// end if
                        }// end try
                        catch(NullPointerException e){}
                    }// check if this node is in the current depth
                }// end for
            }// end for        
        }// end try
        catch(ArrayIndexOutOfBoundsException e){}
        catch(OutOfMemoryError e){
          // Running out of memory aborts the scan, shows the GUI dialog, and ends the program with
          // status 1.
          System.err.println("Error : " + e);
          sd.getGUITinyScan().abortScan();
          sd.getGUITinyScan().outOfMemoryErrorDialog();
          System.exit(1);
        }// end catch
    }// end handleTree
}// end Tree
