package com.wb.artka.view;

/**
 * Builds the menu a SwipeMenuListView row shows when it is swiped open.
 */
public interface SwipeMenuCreator {

	void create(SwipeMenu menu);
}
