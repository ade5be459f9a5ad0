/*
 * Orders SortModel rows by sortLetters with String.compareTo, except that "#" goes after
 * everything, so "A" < "Z" < "#".
 */
package com.nortadex.onefirstmai.util.sort;

import java.util.Comparator;

/**
 * 按排序字母排列，"#"排在最后
 */
public class PinyinComparator implements Comparator<SortModel> {

	@Override
	public int compare(SortModel o1, SortModel o2) {
		if (o1.getSortLetters().equals(o2.getSortLetters())) {
			return 0;
		} else if (o1.getSortLetters().equals("#")) {
			return 1;
		} else if (o2.getSortLetters().equals("#")) {
			return -1;
		}
		return o1.getSortLetters().compareTo(o2.getSortLetters());
	}
}
