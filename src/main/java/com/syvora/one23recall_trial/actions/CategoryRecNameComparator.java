/*
 * Orders CategoryRec objects by name with String.compareTo, so the order is case-sensitive and
 * lexicographic; both arguments must be CategoryRec or the casts throw.
 */
package com.syvora.one23recall_trial.actions;

import com.syvora.one23recall_trial.data.CategoryRec;

import java.util.Comparator;

final class CategoryRecNameComparator implements Comparator {

	final ListTags tags;
	
	CategoryRecNameComparator(ListTags tags) {
		this.tags = tags;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		CategoryRec rec1 = (CategoryRec) o1;
		CategoryRec rec2 = (CategoryRec) o2;
		return rec1.getName().compareTo(rec2.getName());
	}
}
