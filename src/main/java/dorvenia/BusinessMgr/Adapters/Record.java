/*
 * Holds one grid row: a row id and its cells, read back as ReportCell; cellAt returns null for a
 * position past the end, while a negative index throws.
 */
package dorvenia.BusinessMgr.Adapters;

import java.util.List;

// each row in memory
public final class Record
{
	public int     rowId  = -1;
	private List cells;   // cells in a row

	public Record(int rowId, List cells)
	{
		this.rowId  = rowId;
		this.cells = cells;
	}
	
	public final int cellCount() 
	{ 
		return cells.size(); 
	}
	
	public final ReportCell cellAt(int position) 
	{
		return (position >= cells.size()) ? null : (ReportCell)cells.get(position); 
	}


}
