package com.plattysoft.ui;

import android.view.View;

/**
 * Stand-in for the grid-in-a-list library's cell long-click listener (not served by any
 * registry): called with the cell's view and its item position; true consumes the long click.
 */
public interface b {
    boolean a(View cell, int position);
}
