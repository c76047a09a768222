/*
 * Runs as a started service that finds the testing device among the attached USB devices, requests
 * permission when needed, opens its first bulk IN endpoint and reads from it on a background
 * thread. Received bytes collect in data and are cut into 8-byte frames. Each frame is parsed and
 * posted as a sticky ResDataEvent, with a ResAllDataEvent added when the frame carries a result.
 * One UsbState is changed and reposted as sticky at every step, so late subscribers see the latest
 * state. A broadcast receiver delivers permission answers and detach events, and release() stops
 * the read thread, which then closes the connection itself.
 */
package com.symetec.hbox.usb.server;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.IBinder;

import com.symetec.hbox.R;
import com.symetec.hbox.usb.DataParser;
import com.symetec.hbox.usb.DataParser.ResData;
import com.symetec.hbox.usb.DataParser.SysState;
import com.symetec.hbox.usb.OnUsbHandlerListener;
import com.symetec.hbox.utils.EventHelper.ResAllDataEvent;
import com.symetec.hbox.utils.EventHelper.ResDataEvent;
import com.symetec.hbox.utils.EventHelper.UsbState;
import com.symetec.hbox.utils.L;

import org.xmlpull.v1.XmlPullParser;

import java.nio.ByteBuffer;
import java.util.Arrays;

import de.greenrobot.event.EventBus;

/**
 * USB检测仪服务：查找设备、申请授权、打开并读取8字节数据帧，以EventBus黏性事件通知测量界面
 */
public class UsbConnService extends Service implements OnUsbHandlerListener {
	/**
	 * Used both for the permission PendingIntent and for the receiver filter, so the two always
	 * match.
	 */
	private static final String ACTION_USB_PERMISSION = "com.symetec.hbox.USB_PERMISSION";

	private UsbManager usbManager;
	private UsbDevice device;	//检测仪
	private ReadThread readThread;
	private UsbState state = new UsbState();
	private byte[] data = new byte[0];	//收到但未凑满一帧的数据
	/**
	 * Created when the service is constructed on the main thread, so runnables posted from
	 * ReadThread run on the main thread.
	 */
	private Handler handler = new Handler();

	private final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores broadcasts about any other device, and all broadcasts that arrive before a
			// device has been found.
			if (device == null || !device.equals(intent.getParcelableExtra(UsbManager.EXTRA_DEVICE))) {
				return;
			}
			if (ACTION_USB_PERMISSION.equals(intent.getAction())) {
				onPermissionResult(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false));
			} else {
				onDeviceDetached();
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		usbManager = (UsbManager) getSystemService(USB_SERVICE);
		IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		// Registered in onCreate, before onStartCommand can request permission, so the answer to
		// that request has a receiver waiting.
		registerReceiver(usbReceiver, filter);
	}

	/** 每次启动(含设备插入后界面重新启动服务)都查找一次设备 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onDeviceAttached();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(usbReceiver);
		release();
		super.onDestroy();
	}

	/** 在已连接的设备中查找检测仪，有授权则打开，否则申请授权 */
	@Override
	public void onDeviceAttached() {
		if (readThread != null) {	//正在读取，只重发状态
			EventBus.getDefault().postSticky(state);
			return;
		}
		// A fresh state clears needReplug and configured left over from an earlier session.
		state = new UsbState();
		device = null;
		// connected becomes true if any USB device at all is attached. When several devices pass
		// the filter, the last one in the map is used.
		for (UsbDevice d : usbManager.getDeviceList().values()) {
			state.connected = true;
			if (isBox(d)) {
				device = d;
			}
		}
		state.matched = device != null;
		L.log("USB", "attached:" + device);
		// When permission is already held, the device is opened at once, and open() posts the
		// state through onConnectionChanged.
		if (device != null && usbManager.hasPermission(device)) {
			onPermissionResult(true);
			return;
		}
		if (device != null) {
			// The answer arrives later through usbReceiver. Meanwhile the state posted below shows
			// matched but not permitted.
			usbManager.requestPermission(device, PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0));
		}
		EventBus.getDefault().postSticky(state);
	}

	@Override
	public void onPermissionResult(boolean granted) {
		state.permitted = granted;
		if (granted) {
			open();
		} else {
			EventBus.getDefault().postSticky(state);
		}
	}

	@Override
	public void onDeviceDetached() {
		// Stops reading first. quit() clears running, so the ending thread does not also report an
		// error.
		release();
		device = null;
		state.connected = false;
		EventBus.getDefault().postSticky(state);
	}

	@Override
	public void onConnectionChanged(boolean connected) {
		state.configured = connected;
		EventBus.getDefault().postSticky(state);
	}

	/** 不向设备发送命令 */
	@Override
	public void onWriteResult(boolean success) {
	}

	/** 把收到的数据按8字节拆帧解析，测得结果时另发完整结果 */
	@Override
	public void onDataReceived() {
		int pos = 0;
		// Runs on ReadThread. Example: 20 buffered bytes give frames at 0 and 8 and leave 4 bytes
		// for the next read.
		for (; data.length - pos >= 8; pos += 8) {
			ResData res = DataParser.parse(data, pos);
			L.log("USB", res.toString());
			EventBus.getDefault().postSticky(new ResDataEvent(res));
			if (res.state == SysState.State_GotResult) {
				ResAllDataEvent all = new ResAllDataEvent();
				all.add(res);
				EventBus.getDefault().postSticky(all);
			}
		}
		// Only the incomplete tail shorter than 8 bytes is kept.
		data = Arrays.copyOfRange(data, pos, data.length);
	}

	/** 读取出错，需重新拔插 */
	@Override
	public void onError() {
		// Clearing readThread lets the next onStartCommand search again instead of only reposting
		// the state.
		readThread = null;
		state.needReplug = true;
		EventBus.getDefault().postSticky(state);
	}

	/** 设备过滤见 res/xml/device_filter.xml */
	private boolean isBox(UsbDevice d) {
		// The filter file is parsed again for every device. Integer.decode accepts decimal or
		// 0x-prefixed hex values. A missing attribute or a parse error throws, is caught and
		// counts as no match.
		try {
			XmlResourceParser xml = getResources().getXml(R.xml.device_filter);
			for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
				if (type == XmlPullParser.START_TAG && "usb-device".equals(xml.getName())
						&& Integer.decode(xml.getAttributeValue(null, "vendor-id")) == d.getVendorId()
						&& Integer.decode(xml.getAttributeValue(null, "product-id")) == d.getProductId()) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 打开设备，声明带批量输入端点的接口，开始读取 */
	private void open() {
		UsbDeviceConnection conn = usbManager.openDevice(device);
		UsbInterface intf = null;
		UsbEndpoint in = null;
		// Both loops stop at the first bulk IN endpoint, leaving intf on the interface that holds
		// it.
		for (int i = 0; in == null && i < device.getInterfaceCount(); i++) {
			intf = device.getInterface(i);
			for (int j = 0; in == null && j < intf.getEndpointCount(); j++) {
				UsbEndpoint ep = intf.getEndpoint(j);
				if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.getDirection() == UsbConstants.USB_DIR_IN) {
					in = ep;
				}
			}
		}
		UsbRequest request = new UsbRequest();
		// Short-circuiting keeps claimInterface and initialize from running on a null connection
		// or endpoint. force is true so the claim can take the interface from a kernel driver.
		if (conn != null && in != null && conn.claimInterface(intf, true) && request.initialize(conn, in)) {
			// Leftover bytes from an earlier session are dropped so framing starts again at offset
			// 0.
			data = new byte[0];
			readThread = new ReadThread(conn, intf, in, request);
			readThread.start();
			onConnectionChanged(true);
		} else {
			if (conn != null) {
				conn.close();
			}
			onConnectionChanged(false);
		}
	}

	/** 结束读取线程，由它关闭连接 */
	private void release() {
		if (readThread != null) {
			readThread.quit();
			readThread = null;
		}
	}

	/** 读取线程：从批量输入端点读数据，交给onDataReceived */
	private class ReadThread extends Thread {
		private final UsbDeviceConnection conn;
		private final UsbInterface intf;
		private final UsbRequest request;
		private final ByteBuffer buffer;
		/**
		 * volatile because quit() writes it on the service thread while run() reads it on this
		 * thread.
		 */
		private volatile boolean running = true;

		ReadThread(UsbDeviceConnection conn, UsbInterface intf, UsbEndpoint in, UsbRequest request) {
			this.conn = conn;
			this.intf = intf;
			this.request = request;
			// Each queued read fills at most one packet, and buffer.position() afterwards gives
			// the number of bytes received.
			buffer = ByteBuffer.allocate(in.getMaxPacketSize());
		}

		@Override
		public void run() {
			// running is checked again after requestWait, because quit() releases the interface to
			// wake a pending wait and that result must then be discarded. The loop also ends when
			// queue fails or the wait returns a different request.
			while (running && request.queue(buffer, buffer.capacity()) && conn.requestWait() == request && running) {
				// Appends the received bytes to the unparsed remainder in a new array.
				byte[] d = Arrays.copyOf(data, data.length + buffer.position());
				System.arraycopy(buffer.array(), 0, d, data.length, buffer.position());
				data = d;
				// Resets the position so the next queue fills the buffer from the start.
				buffer.clear();
				onDataReceived();
			}
			// The thread always closes its own request and connection, whether it was stopped by
			// quit() or by a failed read.
			request.close();
			conn.close();
			// Only an unexpected end reports an error. The handler moves onError to the main
			// thread, and the identity check skips it if a newer thread has already replaced this
			// one.
			if (running) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (readThread == ReadThread.this) {
							onError();
						}
					}
				});
			}
		}

		/** 释放接口使等待中的读取返回 */
		void quit() {
			// Cleared before the interface is released, so the woken loop sees it and ends without
			// reporting an error.
			running = false;
			conn.releaseInterface(intf);
			interrupt();
		}
	}
}
