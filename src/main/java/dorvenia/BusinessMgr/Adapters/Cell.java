package dorvenia.BusinessMgr.Adapters;

// a cell in a row
public final class Cell
{
	public Object value;
	/**
	 * Only the value 20 changes how RecordAdapter shows the cell.
	 */
	int color = 0;
	
	// color == 20 output in red
	public Cell(Object obj, int color)
	{
		value              = obj;
		this.color = color;
	}
}
