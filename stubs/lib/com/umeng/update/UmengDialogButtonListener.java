package com.umeng.update;

/**
 * Stand-in for the update service's dialog button listener (the service cannot be had here).
 */
public interface UmengDialogButtonListener {
    void onClick(int status);
}
