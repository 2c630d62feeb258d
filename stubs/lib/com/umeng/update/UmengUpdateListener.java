package com.umeng.update;

/**
 * Stand-in for the update service's check listener (the service cannot be had here).
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
