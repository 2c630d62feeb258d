package com.umeng.update;

/**
 * Stand-in for the update service's status codes (the service cannot be had here).
 */
public final class UpdateStatus {
    public static final int Yes = 0;
    public static final int No = 1;
    public static final int NoneWifi = 2;
    public static final int Timeout = 3;
}
