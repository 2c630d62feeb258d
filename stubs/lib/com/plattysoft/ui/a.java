package com.plattysoft.ui;

/**
 * Stand-in for the grid-in-a-list library's cell click listener (not served by any registry):
 * called with the item position of the tapped cell.
 */
public interface a {
    void a(int position);
}
