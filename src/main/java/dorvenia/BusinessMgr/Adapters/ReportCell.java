/*
 * AnalyseQueryThread builds these with height -1 and type 0 for headers, type 8 for data, and
 * height 50 with type 2 for totals.
 */
package dorvenia.BusinessMgr.Adapters;

// a cell of a GridAdapter row: its value, size and how RowView shows it
public final class ReportCell
{
	public Object value;
	public int width;
	public int height;
	public int type;

	public ReportCell(Object value, int width, int height, int type)
	{
		this.value = value;
		this.width = width;
		this.height = height;
		this.type = type;
	}
}
