/*
 * Holds a task list filter as two integer codes, one for due state and one for importance. It also
 * supplies static maps, built on first use, from each code to its English display label. The
 * defaults are due 0 and importance -2, which are the codes both maps label All.
 */
package com.syvora.one23recall_trial.data;

import java.util.HashMap;
import java.util.Map;

public final class TaskFilter
{
	private static Map dueLabels = null;
	private static Map importanceLabels = null;
	private int importance;
	private int dueFilter;

	public TaskFilter()
	{
		dueFilter = 0;
		// The default is -2 and not 0 because 0 is the code for Normal importance.
		importance = -2;
	}
	
	public final int getImportance() {
		return importance;
	}
	
	public final void setImportance(int importance) {
		this.importance = importance;
	}
	
	public final int getDueFilter() {
		return dueFilter;
	}
	
	public final void setDueFilter(int dueFilter) {
		this.dueFilter = dueFilter;
	}
	
	/**
	 * Due codes run from 0 (All) to 7 (Not completed). The map is created once and then shared by
	 * every caller, so an entry changed by one caller is seen by all.
	 */
	public static Map getDueLabels()
	{
		if (dueLabels == null)
		{
			dueLabels = new HashMap();
			dueLabels.put(Integer.valueOf(0), "All");
			dueLabels.put(Integer.valueOf(1), "Today");
			dueLabels.put(Integer.valueOf(2), "Tomorrow");
			dueLabels.put(Integer.valueOf(3), "This week");
			dueLabels.put(Integer.valueOf(4), "Overdue");
			dueLabels.put(Integer.valueOf(5), "No due date");
			dueLabels.put(Integer.valueOf(6), "Completed");
			dueLabels.put(Integer.valueOf(7), "Not completed");
		}
		return dueLabels;
	}
	
	/**
	 * Importance codes run from -2 (All) through -1 (Low) and 0 (Normal) to 1 (High). Codes above
	 * -2 therefore rise with importance.
	 */
	public static Map getImportanceLabels()
	{
		if (importanceLabels == null)
		{
			importanceLabels = new HashMap();
			importanceLabels.put(Integer.valueOf(-2), "All");
			importanceLabels.put(Integer.valueOf(-1), "Low");
			importanceLabels.put(Integer.valueOf(0), "Normal");
			importanceLabels.put(Integer.valueOf(1), "High");
		}
		return importanceLabels;
	}
}
