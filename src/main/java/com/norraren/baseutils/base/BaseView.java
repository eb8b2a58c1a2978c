/*
 * Callback contract for listeners told of status changes and of loaded rows of key-value data.
 */
package com.norraren.baseutils.base;

import java.util.List;
import java.util.Map;

public interface BaseView {

	/**
	 * 状态变化回调
	 * @param gpsStatus 状态
	 */
	void onStatusChanged(int gpsStatus);

	/**
	 * 数据加载回调
	 */
	void onDataLoaded(int statusCode, List<Map<String, String>> datas);
}
