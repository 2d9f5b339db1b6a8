/*
 * Describes a list section header: its label text and its position in the ListView data.
 */
package app.widget;

public class ListEntry
{
	private int index;// 存放的是数据源中头在ListView中的位置

	private String label; // 存放的是数据源中头的文本内容

	public ListEntry() {
		
	}
	
	public String getLabel()
	{
		return this.label;
	}
	
	public void setIndex(int index)
	{
		this.index = index;
	}
	
	public void setLabel(String label)
	{
		this.label = label;
	}

}
