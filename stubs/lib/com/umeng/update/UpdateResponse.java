package com.umeng.update;

/**
 * Stand-in for the update service's answer (the service cannot be had here); nothing reads it.
 */
public class UpdateResponse {
}
