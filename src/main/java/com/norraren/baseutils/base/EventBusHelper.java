package com.norraren.baseutils.base;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBusHelper {

	public static EventBusHelper instance;

	public static EventBusHelper getInstance(){
		if(instance==null){
			instance = new EventBusHelper();
		}
		return instance;
	}

	/**
	 * Copy-on-write lets a listener remove itself during a notify pass; each pass iterates over a
	 * snapshot.
	 */
	private List<BaseView> listeners=new CopyOnWriteArrayList<>();

	/**
	 * Duplicates are allowed: a listener added twice is notified twice, and each unregister
	 * removes one entry.
	 */
	public void register(BaseView listener){
		this.listeners.add(listener);
	}

	public void unregister(BaseView listener){
		if(this.listeners.contains(listener)){
			this.listeners.remove(listener);
		}
	}


	/**
	 * 通知所有监听者状态变化
	 * @param gpsStatus 状态
	 */
	public void post(int gpsStatus){
		// Listeners added or removed during this loop do not affect the current pass.
		for(BaseView listener:listeners){
			listener.onStatusChanged(gpsStatus);
		}
	}

	/**
	 * 数据加载回调
	 */
	public void postWithData(int statusCode, List<Map<String, String>> datas){
		for(BaseView listener:listeners){
			listener.onDataLoaded(statusCode, datas);
		}
	}

}
