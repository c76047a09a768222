/*
 * Holds the chart Y-axis maximum for each test item and the event types the USB service posts over
 * EventBus: the connection state, one parsed frame, and a per-item summary of results.
 * ResAllDataEvent routes each frame to the item of the same type. For that item it counts the
 * frame and keeps only the latest temperature and value.
 */
package com.symetec.hbox.utils;

import com.symetec.hbox.usb.DataParser;
import com.symetec.hbox.usb.DataParser.DataType;
import com.symetec.hbox.usb.DataParser.ResData;

/**
 * 图表Y轴上限，以及USB服务发出的EventBus事件
 */
public class EventHelper {
	public static final float glucoseMaxY = 35f;
	public static final float triglycerideMaxY = 35.5f;
	public static final float cholesterolMaxY = 50f;
	public static final float uricAcidMaxY = 1000f;

	/** 设备连接状态 */
	public static class UsbState {
		/**
		 * In UsbConnService, connected means any USB device is attached, matched means one passed
		 * the device filter, permitted means access was granted, configured means reading started,
		 * and needReplug means reading failed.
		 */
		public boolean connected;
		public boolean needReplug;
		public boolean matched;
		public boolean permitted;
		public boolean configured;
	}

	/** 设备返回的一帧数据 */
	public static class ResDataEvent {
		public ResData data;

		public ResDataEvent(ResData data) {
			this.data = data;
		}
	}

	/** 一个项目的检测结果 */
	public static class ResItem {
		public final DataType type;
		public int count;
		/**
		 * -1 marks no reading yet. The getters pass it unchanged to DataParser's formatters.
		 */
		public int temperature = -1;
		public int data = -1;

		public ResItem(DataType type) {
			this.type = type;
		}

		public String getName() {
			return DataParser.typeName(type);
		}

		public String getTemperature() {
			return DataParser.formatTemp(temperature);
		}

		public String getValue() {
			return DataParser.formatData(data);
		}
	}

	/** 一次测量的完整结果，按项目汇总 */
	public static class ResAllDataEvent {
		public ResItem glucose = new ResItem(DataType.TYPE_Glucose);
		public ResItem cholesterol = new ResItem(DataType.TYPE_Cholesterol);
		public ResItem triglyceride = new ResItem(DataType.TYPE_Triglyceride);
		public ResItem uricAcid = new ResItem(DataType.TYPE_UricAcid);

		/** 记入一帧结果，未知项目不记 */
		public void add(ResData res) {
			// A type that matches none of the four items changes nothing.
			for (ResItem item : new ResItem[] { glucose, cholesterol, triglyceride, uricAcid }) {
				if (item.type == res.type) {
					item.count++;
					item.temperature = res.temperature;
					item.data = res.data;
				}
			}
		}
	}
}
