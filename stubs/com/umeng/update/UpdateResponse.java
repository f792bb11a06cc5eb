/*
 * Stand-in for Umeng's update answer; the stand-in server never offers an update.
 */
package com.umeng.update;

/**
 * Empty here; Umeng's carries the new version's details.
 */
public class UpdateResponse {
}
