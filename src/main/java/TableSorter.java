import java.util.Arrays;
import java.util.Comparator;

import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A TableModel over another TableModel that shows its rows sorted by one column. Columns marked
 * in SharedData.getColumnsTypes() compare as numbers, the others as text, and empty (null) cells
 * come first. Rows that compare equal keep their order.
 */
public class TableSorter extends AbstractTableModel
{
    // model holding the rows
    private TableModel model;
    // row of the model shown at each row of the sorter
    private Integer [] indexes;
    // SharedData object
    private SharedData sd = new SharedData();

    public TableSorter(TableModel model)
    {
        this.model = model;
        indexes = new Integer[model.getRowCount()];
        for(int i = 0; i < indexes.length; i++)
            indexes[i] = new Integer(i);
    }// end TableSorter

    public int getRowCount()
    {
        return indexes.length;
    }// end getRowCount

    public int getColumnCount()
    {
        return model.getColumnCount();
    }// end getColumnCount

    public String getColumnName(int column)
    {
        return model.getColumnName(column);
    }// end getColumnName

    /**
    * Return the value at a row of the sorted order.
    */
    public Object getValueAt(int row, int column)
    {
        return model.getValueAt(indexes[row].intValue(), column);
    }// end getValueAt

    /**
    * Sort the rows by a column.
    */
    public void sortByColumn(final int column)
    {
        final boolean number = sd.getColumnsTypes()[column];
        Arrays.sort(indexes, new Comparator<Integer>()
        {
            public int compare(Integer row1, Integer row2)
            {
                Object o1 = model.getValueAt(row1.intValue(), column);
                Object o2 = model.getValueAt(row2.intValue(), column);
                if(o1 == null || o2 == null)
                    return (o1 == null ? 0 : 1) - (o2 == null ? 0 : 1);
                if(number)
                    return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
                return o1.toString().compareTo(o2.toString());
            }// end compare
        });
        fireTableDataChanged();
    }// end sortByColumn
}// end TableSorter
