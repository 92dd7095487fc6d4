/*
 * Holds one list row for RecordAdapter: a row id and its Cell list; cellAt gives null for a
 * position past the end instead of throwing.
 */
package dorvenia.BusinessMgr.Adapters;

import java.util.List;

// each row in memory
public final class Row
{
	public int     rowId  = -1;
	private List cells;   // cells in a row

	public Row(int rowId, List cells)
	{
		this.rowId  = rowId;
		this.cells = cells;
	}
	
	public final int cellCount() 
	{ 
		return cells.size(); 
	}
	
	public final Cell cellAt(int position) 
	{
		return (position >= cells.size()) ? null : (Cell)cells.get(position); 
	}


}
