/*
 * Static helper that measures a list's rows through its adapter.
 */
package com.torlerex.siginineasy.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListSizeHelper {

	/**
	 * Gives the list the height of all its rows and dividers, so it shows whole inside a scrolling
	 * screen.
	 */
	public static void getListViewSize(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// A zero measure spec in both directions is UNSPECIFIED, so each row reports its
			// natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n − 1 dividers. Three rows of 50 px with a 2 px divider give 154; an empty
		// list gives 0, not a negative height.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
