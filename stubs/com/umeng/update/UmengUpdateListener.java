/*
 * Stand-in for Umeng's update-check callback: status 0 update, 1 no update, 2 no Wi-Fi, 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
