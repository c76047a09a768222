/*
 * Drives the device measurement screen end to end under Robolectric. MainActivity's data page
 * opens DataMeasureMain, whose UsbConnService is run by hand through a ServiceController, and the
 * test writes 8-byte frames into the service's read connection. Each frame carries an item and a
 * state byte, and the test idles the main looper until the fragment's prompt shows the expected
 * step. A device is plugged by listing it in the shadow UsbManager and sending the screen an
 * attach intent; permission arrives as a broadcast. The EventBus default instance is cleared
 * before each test, and the service controller is shared by every open() in one test and destroyed
 * afterwards.
 */
package com.symetec.hbox.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.Parcelable;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetec.hbox.R;
import com.symetec.hbox.bean.ProjectTestData;
import com.symetec.hbox.db.DBManager;
import com.symetec.hbox.ui.dailog.TestStatus;
import com.symetec.hbox.ui.main.MainActivity;
import com.symetec.hbox.usb.server.UsbConnService;

import java.util.List;
import java.util.function.BooleanSupplier;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** 设备检测：数据页"检测"打开的界面，由真实的UsbConnService和测试写入的8字节帧驱动 */
@RunWith(RobolectricTestRunner.class)
public class DataMeasureTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
	/**
	 * The device the screen accepts in these tests; a device with other vendor and product ids is
	 * reported as 设备不匹配.
	 */
	private final UsbDevice box = device(1155, 22336);
	private ActivityController<DataMeasureMain> screen;
	/**
	 * Created on the first open() only, so a second open() in the same test talks to the same
	 * running service.
	 */
	private ServiceController<UsbConnService> service;
	/**
	 * First fragment of the current DataMeasureMain; replaced on every open().
	 */
	private DataMeasureT t;

	private static UsbDevice device(int vendor, int product) {
		// One configuration holding one interface with a single bulk IN endpoint of 8-byte
		// packets, the size of one frame sent by send().
		UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 8, 0);
		UsbInterface intf = new UsbInterface(0, 0, null, 0xff, 0, 0);
		intf.setEndpoints(new Parcelable[] { in });
		UsbConfiguration conf = new UsbConfiguration(1, null, 0, 0);
		conf.setInterfaces(new Parcelable[] { intf });
		// The path ends in vendor % 10, so the two devices used here get different paths: 1155
		// gives 005 and 1234 gives 004.
		return new UsbDevice.Builder("/dev/bus/usb/001/00" + vendor % 10, vendor, product, 0, 0, 0, null, null, "1.0",
				new UsbConfiguration[] { conf }, null, false, false, false, false, false).build(new IUsbSerialReader.Default());
	}

	@Before
	public void freshBus() {
		// Clearing the default instance makes the next EventBus.getDefault() build a new bus, so
		// subscribers registered by an earlier test's screen or service get no events from this
		// one.
		ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
	}

	@After
	public void stopService() {
		if (service != null) {
			service.destroy();
		}
	}

	private void waitFor(BooleanSupplier done) {
		// Up to 300 rounds of a 10 ms real sleep, about 3 s in all. The sleep gives other threads
		// time to work, and idling runs whatever they posted to the main looper. If the condition
		// is still false after the last round, the assert fails the test.
		for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		assertTrue(done.getAsBoolean());
	}

	private String prompt() {
		return t.tvToolsPrompt.getText().toString();
	}

	/** 数据页点"检测"，运行测量界面启动的服务 */
	private void open() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The click only records the started activity; the activity is then built by hand from
		// that intent.
		main.fragments.get(0).getView().findViewById(R.id.tv_test).performClick();
		screen = Robolectric.buildActivity(DataMeasureMain.class, shadowOf(main).getNextStartedActivity()).setup();
		t = (DataMeasureT) screen.get().fragments.get(0);
		// The service intent is taken even when the service already exists, so it cannot linger
		// and satisfy the started-service assert in plug().
		Intent start = shadowOf(app).getNextStartedService();
		if (service == null) {
			service = Robolectric.buildService(UsbConnService.class, start).create();
		}
		// The start command is run by hand, because Robolectric does not run a service from the
		// recorded intent.
		service.startCommand(0, 1);
	}

	/** 插入设备：系统把插入意图交给测量界面，界面再启动服务 */
	private void plug(UsbDevice d, boolean granted) {
		// Lists the device in the shadow UsbManager; granted sets whether it already has
		// permission.
		shadowOf(usb).addOrUpdateUsbDevice(d, granted);
		screen.newIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, d));
		// The attach intent must make the screen start the service again, and that command is then
		// run by hand.
		assertNotNull(shadowOf(app).getNextStartedService());
		service.startCommand(0, 2);
	}

	/** 设备发一帧：项目、状态、温度25.3、结果(mg/dL) */
	private void send(int item, int state, String result, String expected) {
		// '..253' plus a three-character result gives exactly 8 bytes. The two dots are
		// placeholders overwritten by item and state, and 253 is the temperature that shows as
		// 25.3. Example: send(0x01, 0x31, "090", ...) writes 0x01 0x31 '2' '5' '3' '0' '9' '0'.
		byte[] frame = ("..253" + result).getBytes();
		frame[0] = (byte) item;
		frame[1] = (byte) state;
		// Reads the shadow connection held by the service's readThread by reflection; it exists
		// only after a device with permission was plugged.
		UsbDeviceConnection conn = ReflectionHelpers.getField(ReflectionHelpers.getField(service.get(), "readThread"), "conn");
		shadowOf(conn).writeIncomingData(frame);
		waitFor(() -> expected.equals(prompt()));
	}

	/** 插入试纸，在自动弹出的时段选择中选一项，滴血，出结果 */
	private Dialog measure(int item, int row, String result) {
		// States 0x11, 0x21 and 0x31 are strip inserted, blood applied and done, and each is
		// awaited by its prompt. The period popup appears only after the first frame, so it is
		// awaited before a row is tapped.
		send(item, 0x11, "000", "请滴血");
		waitFor(() -> t.popupWindow != null && t.popupWindow.isShowing());
		t.popupWindow.getContentView().findViewById(row).performClick();
		send(item, 0x21, "000", "已经滴血");
		send(item, 0x31, result, "检测完成");
		// The result dialog opened by the done frame.
		return ShadowDialog.getLatestDialog();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	private int icon(ImageView v) {
		// The resource id the drawable was created from, so icons can be compared with R.drawable
		// ids.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void pluggingTheBoxLeadsToInsertStrip() throws InterruptedException {
		open();
		assertEquals("设备已断开", prompt());
		assertEquals("如需检测，请将设备连接到手机", t.tvToolsPrompt1.getText().toString());
		// Both a device that does not match and the box without permission are refused before any
		// connection is made.
		plug(device(1234, 1), false);
		assertEquals("设备不匹配", prompt());
		plug(box, false);
		assertEquals("设备未授权", prompt());
		// Permission is granted on the shadow manager first; then the permission broadcast informs
		// the screen, and idling delivers it.
		usb.grantPermission(box);
		app.sendBroadcast(new Intent("com.symetec.hbox.USB_PERMISSION").putExtra(UsbManager.EXTRA_DEVICE, box)
				.putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("设备连接成功,请插入试纸", prompt());
		assertEquals("请按步骤进行操作，请勿中途拔出设备", t.tvToolsPrompt1.getText().toString());
		assertEquals(R.drawable.tool_yi, icon(t.ivStatus1));
		// 插入试纸后一秒内离开：延迟的时段弹窗不再弹出
		send(0x01, 0x11, "000", "请滴血");
		screen.pause().stop().destroy();
		// A real sleep past the popup's delay, then idling runs anything due. The popup must
		// already exist, or the final assert throws.
		Thread.sleep(1500);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(t.popupWindow.isShowing());
	}

	@Test
	public void glucoseAndLaterCholesterolReadingsAreShownConvertedAndSaved() {
		open();
		plug(box, true);
		send(0x01, 0x11, "000", "请滴血");
		assertEquals(R.drawable.tool_er, icon(t.ivStatus2));
		waitFor(() -> t.popupWindow != null && t.popupWindow.isShowing());
		// tv_hold chooses the period that is saved below as status 3.
		t.popupWindow.getContentView().findViewById(R.id.tv_hold).performClick();
		assertEquals(app.getString(R.string.tools_hold), t.tvToolsStatus.getText().toString());
		send(0x01, 0x21, "000", "已经滴血");
		assertEquals("血糖测试试纸反应时长6秒，请等待...", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.tool_san, icon(t.ivStatus3));
		// A glucose reading of 090 mg/dL must show as 5.00 mmol/L, which is 90/18, together with
		// the frame's temperature.
		send(0x01, 0x31, "090", "检测完成");
		assertEquals(R.drawable.tool_si, icon(t.ivStatus4));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("5.00", text(result, R.id.tv_result_data));
		assertEquals("mmol/L", text(result, R.id.tv_result_unit));
		assertEquals("25.3", text(result, R.id.tv_temperature));
		// dialog_share saves the record and closes the screen.
		result.findViewById(R.id.dialog_share).performClick();
		assertEquals("保存完成", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.get().isFinishing());

		open();	//再次进入：上次的结果不再带入新记录
		assertEquals("设备连接成功,请插入试纸", prompt());
		// A cholesterol reading of 200 shows as 5.17 mmol/L, and tv_free is saved as status 1.
		result = measure(0x02, R.id.tv_free, "200");
		assertEquals("5.17", text(result, R.id.tv_result_data));
		result.findViewById(R.id.dialog_share).performClick();
		// Rows come back in the order they were saved. Both rows carry the fixed id "temp" and the
		// frame temperature.
		List<ProjectTestData> rows = new DBManager(app).queryAll("pdatas");
		assertEquals(2, rows.size());
		for (ProjectTestData row : rows) {
			assertEquals("temp", row.id);
			assertEquals(25.3, row.temperature, 0);
		}
		assertEquals(3, rows.get(0).status);
		assertEquals(5.0, rows.get(0).BG, 0);
		assertEquals(1, rows.get(1).status);
		assertEquals(5.17, rows.get(1).CH, 0);
		assertEquals(0, rows.get(1).BG, 0);
	}

	@Test
	public void nonGlucoseIsSavedOnlyWhenFastingAndMeasureAgainKeepsTheStatus() {
		open();
		plug(box, true);
		// dialog_query_detail also saves this fasting cholesterol result but leaves the screen
		// open, so the next measurement runs on the same fragment with status 1 kept.
		measure(0x02, R.id.tv_free, "200").findViewById(R.id.dialog_query_detail).performClick();
		assertEquals("保存完成", ShadowToast.getTextOfLatestToast());
		assertEquals(1, t.testData.getStatus());

		send(0x08, 0x11, "000", "请滴血");
		waitFor(() -> t.popupWindow != null && t.popupWindow.isShowing());
		// After the automatic popup is dismissed, tapping the period label must open it again.
		t.popupWindow.dismiss();
		t.tvToolsStatus.performClick();	//点时段标签再选
		waitFor(() -> t.popupWindow.isShowing());
		t.popupWindow.getContentView().findViewById(R.id.tv_hold).performClick();
		send(0x08, 0x21, "000", "已经滴血");
		assertEquals("尿酸测试试纸反应时长30秒，请耐心等待...", ShadowToast.getTextOfLatestToast());
		// A uric acid reading of 006 must show as 356.88 umol/L, which is 6 × 59.48.
		send(0x08, 0x31, "006", "检测完成");
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("356.88", text(result, R.id.tv_result_data));
		assertEquals("umol/L", text(result, R.id.tv_result_unit));
		// A uric acid result outside the fasting period shows the save-error notice. Sharing then
		// reports 保存失败 and still closes the screen, and the table keeps only the cholesterol row.
		assertTrue(result.findViewById(R.id.tv_save_error).isShown());
		result.findViewById(R.id.dialog_share).performClick();
		assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.get().isFinishing());
		assertEquals(1, new DBManager(app).queryAll("pdatas").size());
	}

	@Test
	public void deviceErrorsShowTheirPrompts() {
		open();
		plug(box, true);
		// State 0x09 opens a retry dialog, and cancel must hide it. The later error states 0x19
		// and 0x29 only change the prompt: the latest dialog is still the same object.
		send(0x01, 0x09, "000", "自检异常");
		Dialog retry = ShadowDialog.getLatestDialog();
		assertTrue(retry.isShowing());
		retry.findViewById(R.id.dialog_cancel).performClick();
		assertFalse(retry.isShowing());
		send(0x01, 0x19, "000", "试纸已过期");
		send(0x01, 0x29, "000", "滴血操作有误");
		assertEquals(retry, ShadowDialog.getLatestDialog());
	}

	@Test
	public void unpluggingSaysTheDeviceIsGone() {
		open();
		plug(box, true);
		// The device leaves the shadow manager and the detach broadcast is delivered by idling.
		// The screen returns to the disconnected prompts and shows the tool_er_n icon for step
		// two.
		shadowOf(usb).removeUsbDevice(box);
		app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, box));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("设备已断开", prompt());
		assertEquals("如需检测，请将设备连接到手机", t.tvToolsPrompt1.getText().toString());
		assertEquals(R.drawable.tool_er_n, icon(t.ivStatus2));
	}

	@Test
	public void statusChooserReturnsTheTappedStatus() {
		int[] buttons = { R.id.btn_status1, R.id.btn_status2, R.id.btn_status3, R.id.btn_status4,
				R.id.btn_status5, R.id.btn_status6, R.id.btn_status7, R.id.btn_status8 };
		String[] names = { "凌晨", "空腹", "早餐后", "午餐前", "午餐后", "晚餐前", "晚餐后", "睡前" };
		// Each round builds a new chooser, because a tapped one finishes. Button i must return
		// index i and the matching period name in its result intent.
		for (int i = 0; i < 8; i++) {
			TestStatus chooser = Robolectric.buildActivity(TestStatus.class).setup().get();
			chooser.findViewById(buttons[i]).performClick();
			assertTrue(chooser.isFinishing());
			Intent data = shadowOf(chooser).getResultIntent();
			assertEquals(i, data.getIntExtra("currTimeRangeIndex", -1));
			assertEquals(names[i], data.getStringExtra("status"));
		}
	}
}
