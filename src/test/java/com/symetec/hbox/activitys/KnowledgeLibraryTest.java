/*
 * Robolectric tests of the knowledge library screens: search, search history, the disease and drug
 * catalogues, brief pages and detail pages. They run against a local backend that Accounts.start
 * launches before each test and that is stopped after it. A test opens a screen with start, reads
 * the Intent that screen launched with next, and opens that Intent in turn, so navigation is
 * checked through extras. rows and texts flatten list rows into their visible text, and entry
 * reads the library file so detail texts are compared with its fields.
 */
package com.symetec.hbox.activitys;

import static com.symetec.hbox.ui.account.Accounts.await;
import static com.symetec.hbox.ui.account.Accounts.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;
import com.symetec.hbox.R;
import com.symetec.hbox.ui.account.Accounts;
import com.symetec.hbox.ui.main.MainDictionary;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 知识库：搜索、疾病库、药品库、简介和详情，对着本机替代后台 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeLibraryTest {
	private BackendServer server;

	@Before
	public void startServer() throws Exception {
		server = Accounts.start();
	}

	@After
	public void stopServer() {
		server.stop();
		// Clears the library override set by missingTextsShowTheCodesPlaceholders so later tests
		// use the default file again.
		System.clearProperty("backend.library");
	}

	@Test
	public void searchFindsDiseasesAndDrugsByPartOfTheName() throws Exception {
		// Arriving through fromDictionary also checks that the dictionary entry launches the
		// search screen.
		KnowlibSerachActivity search = start(KnowlibSerachActivity.class, fromDictionary(R.id.mainfg_serach_knowledge));
		search.findViewById(R.id.knowbtn1).performClick();
		// With an empty box the button only shows a toast and launches nothing.
		assertEquals("请输入内容！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		// "高" returns both diseases that contain it, and "双胍" finds a drug by the end of its name.
		KnSerachResult result = start(KnSerachResult.class, search(search, "高"));
		ListView list = result.findViewById(R.id.knowList);
		assertEquals("[高血压, 高脂血症]", rows(list).toString());
		// Row 1 is the second hit. judge tells the brief page whether it shows a disease
		// ("illness") or a drug ("drug").
		shadowOf(list).performItemClick(1);
		assertBrief(next(result), "高脂血症", "illness");

		result = start(KnSerachResult.class, search(search, "双胍"));
		list = result.findViewById(R.id.knowList);
		assertEquals("[二甲双胍]", rows(list).toString());
		shadowOf(list).performItemClick(0);
		assertBrief(next(result), "二甲双胍", "drug");
	}

	@Test
	public void searchHistoryIsKeptOnceEachAndRefillsTheBox() throws Exception {
		// Built with a controller so the same screen can be destroyed and rebuilt to check the
		// stored history.
		ActivityController<KnowlibSerachActivity> c = Robolectric.buildActivity(KnowlibSerachActivity.class).setup();
		KnowlibSerachActivity s = c.get();
		TextView clear = s.findViewById(R.id.knowbtn2);
		assertEquals(View.GONE, clear.getVisibility());
		search(s, "糖");
		search(s, "高");
		search(s, "糖");
		// The order of history rows is not checked, so the expected and actual rows are compared
		// as sets.
		assertEquals(new HashSet<>(Arrays.asList("糖", "高")), new HashSet<>(rows(s.findViewById(R.id.knowList1))));
		assertEquals(View.VISIBLE, clear.getVisibility());
		c.pause().stop().destroy();

		// A freshly built activity still lists both words, so the history outlives the activity.
		c = Robolectric.buildActivity(KnowlibSerachActivity.class).setup();
		s = c.get();
		ListView history = s.findViewById(R.id.knowList1);
		List<String> kept = rows(history);
		assertEquals(new HashSet<>(Arrays.asList("糖", "高")), new HashSet<>(kept));
		// Clicking a history row copies its text back into the search box.
		shadowOf(history).performItemClick(1);
		assertEquals(kept.get(1), ((EditText) s.findViewById(R.id.knowEdt1)).getText().toString());

		// The clear button empties the list and hides itself. The third opening below confirms the
		// clearing was stored.
		s.findViewById(R.id.knowbtn2).performClick();
		idle();
		assertTrue(rows(history).isEmpty());
		assertEquals(View.GONE, s.findViewById(R.id.knowbtn2).getVisibility());
		c.pause().stop().destroy();
		assertTrue(rows(start(KnowlibSerachActivity.class, null).findViewById(R.id.knowList1)).isEmpty());
	}

	@Test
	public void searchWithoutAnswerShowsTheCodesMessageAndCloses() throws Exception {
		KnowlibSerachActivity s = start(KnowlibSerachActivity.class, null);
		// A word with no match shows the no-data toast, and the screen finishes without opening
		// results. await polls until isFinishing becomes true.
		type(s, "感冒");
		await(s::isFinishing);
		assertEquals("查询失败，暂无数据", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(s).getNextStartedActivity());

		// With the backend stopped, the same flow shows the network-error toast instead.
		server.stop();
		KnowlibSerachActivity s2 = start(KnowlibSerachActivity.class, null);
		type(s2, "高");
		await(s2::isFinishing);
		assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void diseaseLibraryListsCategoriesOfBothTabs() throws Exception {
		DiseaseLibraryActivity lib = start(DiseaseLibraryActivity.class, fromDictionary(R.id.mainfg_serach_discaselib));
		ListView left = lib.findViewById(R.id.leftListV), right = lib.findViewById(R.id.rightListV);
		// The left list shows the departments of the first tab, and the right list shows the
		// diseases of the selected department, with the first one selected by default. Clicking
		// left row 1 replaces the right list.
		assertEquals("[内分泌科, 心血管内科, 风湿免疫科, 肾内科]", rows(left).toString());
		assertEquals("[糖尿病, 高脂血症, 痛风]", rows(right).toString());
		shadowOf(left).performItemClick(1);
		idle();
		assertEquals("[高血压, 冠心病, 高脂血症]", rows(right).toString());

		// linlay2 switches to the second tab, which groups diseases by population and has its own
		// default selection.
		lib.findViewById(R.id.linlay2).performClick();
		idle();
		assertEquals("[老年人, 中年男性, 孕产妇, 肥胖人群, 上班族]", rows(left).toString());
		assertEquals("[高血压, 冠心病, 糖尿病]", rows(right).toString());
		shadowOf(left).performItemClick(4);
		idle();
		assertEquals("[高血压, 高脂血症]", rows(right).toString());
		shadowOf(right).performItemClick(1);
		assertBrief(next(lib), "高脂血症", "illness");
	}

	@Test
	public void medicineLibraryListsDrugsOnBothTabs() throws Exception {
		MedLibraryActivity lib = start(MedLibraryActivity.class, fromDictionary(R.id.mainfg_serach_medlib));
		ListView all = lib.findViewById(R.id.med_listview);
		// The first tab shows every drug in one list. A row with a visible letter header reads as
		// "letter/name", and any other row reads as the name alone.
		assertTrue(all.isShown());
		assertEquals("[A/阿卡波糖, 阿托伐他汀, B/别嘌醇, E/二甲双胍, X/硝苯地平]", rows(all).toString());
		// Row 2 is "B/别嘌醇", so each header-bearing row counts as a single row.
		shadowOf(all).performItemClick(2);
		assertBrief(next(lib), "别嘌醇", "drug");

		// medLl2 shows the category tab and hides the full list; medLl1 brings the full list back.
		lib.findViewById(R.id.medLl2).performClick();
		idle();
		assertFalse(all.isShown());
		ListView left = lib.findViewById(R.id.left_listview), right = lib.findViewById(R.id.right_listview);
		assertEquals("[降糖药, 降脂药, 降尿酸药, 降压药]", rows(left).toString());
		assertEquals("[二甲双胍, 阿卡波糖]", rows(right).toString());
		shadowOf(left).performItemClick(3);
		idle();
		assertEquals("[硝苯地平]", rows(right).toString());
		shadowOf(right).performItemClick(0);
		assertBrief(next(lib), "硝苯地平", "drug");

		lib.findViewById(R.id.medLl1).performClick();
		idle();
		assertTrue(all.isShown() && !right.isShown());
	}

	@Test
	public void medicineLibraryRecreatedKeepsOneFragmentPerTab() {
		// recreate rebuilds the activity as on a configuration change. The container must still
		// hold exactly two children, one per tab, and switching tabs must still work on the new
		// instance.
		ActivityController<MedLibraryActivity> c = Robolectric.buildActivity(MedLibraryActivity.class).setup();
		c.get().findViewById(R.id.medLl2).performClick();
		idle();
		c.recreate();
		idle();
		ViewGroup content = c.get().findViewById(R.id.medContent);
		assertEquals(2, content.getChildCount());
		assertTrue(c.get().findViewById(R.id.med_listview).isShown());
		c.get().findViewById(R.id.medLl2).performClick();
		idle();
		assertEquals(2, content.getChildCount());
		assertTrue(c.get().findViewById(R.id.right_listview).isShown());
	}

	@Test
	public void diseaseBriefAndItsFourDetailSections() throws Exception {
		// Expected texts are read from the library file rather than written as literals.
		JSONObject data = entry("illness", "糖尿病");
		DiseaseLibraryActivity lib = start(DiseaseLibraryActivity.class, null);
		// Row 0 of the default right list is the first disease of the first department.
		shadowOf((ListView) lib.findViewById(R.id.rightListV)).performItemClick(0);
		DmBriefActivity brief = start(DmBriefActivity.class, next(lib));
		ListView related = brief.findViewById(R.id.md_listv);
		// The brief loads its data asynchronously, and the related list receiving an adapter marks
		// the moment the data has arrived.
		await(() -> related.getAdapter() != null);
		// For a disease, the brief shows the "introduce" field and lists related drugs.
		assertEquals("疾病简介", text(brief, R.id.tv3));
		assertEquals(data.getString("introduce"), text(brief, R.id.tvB));
		assertEquals("[二甲双胍, 阿卡波糖]", rows(related).toString());

		brief.findViewById(R.id.tv2).performClick();
		DisdetailsActivity details = start(DisdetailsActivity.class, next(brief));
		await(() -> !text(details, R.id.disdetails_tv1).isEmpty());
		assertEquals("糖尿病", text(details, R.id.disdetails_title));
		assertEquals(data.getString("introduce"), text(details, R.id.disdetails_values));
		// Four collapsible sections in order: header disdetails_llN toggles body disdetails_tvN,
		// which holds field keys[N-1].
		String[] keys = {"sd", "examine", "remedyss", "prevent"};
		for (int i = 0; i < 4; i++) {
			assertSection(details, "disdetails_ll" + (i + 1), "disdetails_tv" + (i + 1), data.getString(keys[i]));
		}
	}

	@Test
	public void drugBriefItsRelatedDrugAndEightDetailSections() throws Exception {
		JSONObject data = entry("drug", "二甲双胍");
		MedLibraryActivity lib = start(MedLibraryActivity.class, null);
		// Row 3 of the full list is "E/二甲双胍".
		shadowOf((ListView) lib.findViewById(R.id.med_listview)).performItemClick(3);
		DmBriefActivity brief = start(DmBriefActivity.class, next(lib));
		ListView related = brief.findViewById(R.id.md_listv);
		await(() -> related.getAdapter() != null);
		assertEquals("药品简介", text(brief, R.id.tv3));
		// For a drug, the brief shows the "treat" field, and the related list holds other drugs.
		assertEquals(data.getString("treat"), text(brief, R.id.tvB));
		assertEquals("[阿卡波糖]", rows(related).toString());

		brief.findViewById(R.id.tv2).performClick();
		MeddetailsActivity details = start(MeddetailsActivity.class, next(brief));
		await(() -> !text(details, R.id.meddetails_showv1).isEmpty());
		assertEquals("二甲双胍", text(details, R.id.meddetails_title));
		// The price is shown with a currency sign and two decimals.
		assertEquals("￥15.80", text(details, R.id.meddetails_price));
		String[] keys = {"treat", "purpose", "cc", "pa", "mna", "reserve", "taboo", "ar"};
		for (int i = 0; i < 8; i++) {
			assertSection(details, "meddetails_ll" + (i + 1), "meddetails_showv" + (i + 1), data.getString(keys[i]));
		}
		ImageView picture = details.findViewById(R.id.meddetails_img);
		// Waits until the picture is the 64-pixel drug image rather than the placeholder shown
		// while it loads.
		await(() -> picture.getDrawable() != null && picture.getDrawable().getIntrinsicWidth() == 64);
		assertEquals(64, picture.getDrawable().getIntrinsicWidth());   // drug.png，不是占位图标

		// Clicking a related drug opens that drug's brief and finishes the current brief, so brief
		// pages do not stack up.
		shadowOf(related).performItemClick(0);
		assertBrief(next(brief), "阿卡波糖", "drug");
		assertTrue(brief.isFinishing());
	}

	@Test
	public void missingTextsShowTheCodesPlaceholders() throws Exception {
		// Writes a minimal library in which the disease has a null field and the drug has only a
		// name. The backend is then restarted and pointed at this file through the backend.library
		// property.
		File lib = File.createTempFile("library", ".json");
		lib.deleteOnExit();
		Files.write(lib.toPath(), ("{\"illness\":[{\"ename\":\"痛风\",\"sd\":null}],"
				+ "\"drug\":[{\"ename\":\"别嘌醇\"}]}").getBytes("UTF-8"));
		server.stop();
		System.setProperty("backend.library", lib.getPath());
		server = Accounts.start();

		DmBriefActivity brief = start(DmBriefActivity.class, new Intent().putExtra("title", "痛风").putExtra("judge", "illness"));
		// With no related entries, the brief shows md_doubletv1 and hides the list.
		await(() -> brief.findViewById(R.id.md_doubletv1).isShown());
		assertFalse(brief.findViewById(R.id.md_listv).isShown());

		DisdetailsActivity dis = start(DisdetailsActivity.class, new Intent().putExtra("titlename", "痛风"));
		await(() -> !text(dis, R.id.disdetails_values).isEmpty());
		// Every missing text, including the null one, shows the same placeholder sentence.
		for (int id : new int[] {R.id.disdetails_values, R.id.disdetails_tv1, R.id.disdetails_tv2, R.id.disdetails_tv3, R.id.disdetails_tv4}) {
			assertEquals("抱歉，暂无相关数据", text(dis, id));
		}

		MeddetailsActivity med = start(MeddetailsActivity.class, new Intent().putExtra("titlename", "别嘌醇"));
		await(() -> !text(med, R.id.meddetails_price).isEmpty());
		// A missing price shows "暂无" instead of a formatted number.
		assertEquals("暂无", text(med, R.id.meddetails_price));
		assertEquals("抱歉，暂无相关数据", text(med, R.id.meddetails_showv8));
	}

	// ---- 用户看到的和点到的

	/** 字典页（Fragment）放进一个宿主里，点它的入口 */
	private static Intent fromDictionary(int entry) {
		// MainDictionary is a fragment, so it is hosted in a bare FragmentActivity.
		// executePendingTransactions makes its views exist before the click.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MainDictionary()).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		host.findViewById(entry).performClick();
		return next(host);
	}

	private static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// setup runs the activity from create through resume, and idle then runs the work it
		// posted to the main thread, such as list updates.
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return a;
	}

	private static Intent next(Activity a) {
		// getNextStartedActivity consumes the Intent, so each launch can be read only once. search
		// waits with peek, which does not consume it.
		return shadowOf(a).getNextStartedActivity();
	}

	private static void type(KnowlibSerachActivity s, String text) {
		((EditText) s.findViewById(R.id.knowEdt1)).setText(text);
		s.findViewById(R.id.knowbtn1).performClick();
	}

	/** 搜索并等结果页被打开 */
	private static Intent search(KnowlibSerachActivity s, String text) throws Exception {
		type(s, text);
		await(() -> shadowOf(s).peekNextStartedActivity() != null);
		return next(s);
	}

	private static void assertBrief(Intent intent, String title, String judge) {
		// The launched screen must be the brief page, and both extras must match.
		assertEquals(DmBriefActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(title, intent.getStringExtra("title"));
		assertEquals(judge, intent.getStringExtra("judge"));
	}

	/** 点标题展开并显示内容，再点收起 */
	private static void assertSection(Activity a, String head, String body, String expected) {
		// Ids are looked up by name so that numbered sections can be checked in a loop.
		View header = a.findViewById(a.getResources().getIdentifier(head, "id", a.getPackageName()));
		View shown = a.findViewById(a.getResources().getIdentifier(body, "id", a.getPackageName()));
		// Sections start collapsed, and each click on the header toggles the body.
		assertFalse(shown.isShown());
		header.performClick();
		assertTrue(shown.isShown());
		assertEquals(expected, ((TextView) shown).getText().toString());
		header.performClick();
		assertFalse(shown.isShown());
	}

	/** 每行看得见的文字，多个用 / 连起来 */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// getView with a null convertView inflates a fresh row, so rows can be read without the
		// list being laid out.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(texts(list.getAdapter().getView(i, null, list)));
		}
		return rows;
	}

	private static String texts(View v) {
		// Hidden views contribute nothing, so a row with a hidden header reads as its name alone.
		if (v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			String t = texts(((ViewGroup) v).getChildAt(i));
			// Non-empty parts are joined with "/" and empty ones are skipped. For example, visible
			// header "A" and name "阿卡波糖" give "A/阿卡波糖".
			s += s.isEmpty() || t.isEmpty() ? t : "/" + t;
		}
		return s;
	}

	/** 后台数据文件里的一条 */
	private static JSONObject entry(String judge, String name) throws Exception {
		// The path is relative to the working directory, and it is the same file the backend
		// serves by default.
		JSONArray list = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/library.json")), "UTF-8")).getJSONArray(judge);
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("ename").equals(name)) {
				return list.getJSONObject(i);
			}
		}
		// A name that is not in the file fails the test, with the name as the message.
		throw new AssertionError(name);
	}

	private static void idle() {
		// Runs every task queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
