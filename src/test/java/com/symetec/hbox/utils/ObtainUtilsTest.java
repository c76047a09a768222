/*
 * Runs under Robolectric to check ObtainUtils.parseXmlRecords in two ways. A small inline document
 * pins down how records are read. The app's libdisease.xml and libmedical.xml assets are then
 * checked against the app's string arrays for their size. They are also checked against the
 * backend's library.json for their names, with assertKnown gathering the ename set from a JSON
 * array and testing every record against it.
 */
package com.symetec.hbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.symetec.hbox.R;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ObtainUtilsTest {

	@Test
	public void recordsKeepFileOrderAndTrimmedNames() throws Exception {
		// The expected result shows that a name outside any record is dropped and that spaces
		// around a name are trimmed. An empty record still gives an empty list, and records keep
		// document order.
		String xml = "<records><name>外</name><record>\n <name> 甲 </name><name>乙</name></record><record/></records>";
		List<ArrayList> records = ObtainUtils.parseXmlRecords(new ByteArrayInputStream(xml.getBytes("UTF-8")));
		assertEquals("[[甲, 乙], []]", records.toString());
	}

	/** 疾病库按下标分两页、药品库按分类，名字都要在后台的数据文件里查得到 */
	@Test
	public void libraryAssetsMatchTheirTabsAndTheServersNames() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		// This is read by a relative path, so the test must run with the project root as its
		// working directory.
		JSONObject lib = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend/library.json")), "UTF-8"));
		List<ArrayList> diseases = ObtainUtils.parseXmlRecords(c.getAssets().open("libdisease.xml"));
		// There is one record per list entry: with 10 and 8 entries in the two arrays, the asset
		// must hold 18 records.
		assertEquals(c.getResources().getStringArray(R.array.list_1).length + c.getResources().getStringArray(R.array.list_2).length, diseases.size());
		assertKnown(diseases, lib.getJSONArray("illness"));
		List<ArrayList> drugs = ObtainUtils.parseXmlRecords(c.getAssets().open("libmedical.xml"));
		assertEquals(c.getResources().getStringArray(R.array.disease_category_array).length, drugs.size());
		assertKnown(drugs, lib.getJSONArray("drug"));
	}

	private static void assertKnown(List<ArrayList> records, JSONArray entries) throws Exception {
		Set<String> names = new HashSet<String>();
		for (int i = 0; i < entries.length(); i++) {
			names.add(entries.getJSONObject(i).getString("ename"));
		}
		for (ArrayList record : records) {
			// Unlike the parser, this check fails on an empty record; the record's printed list
			// becomes the failure message.
			assertTrue(record.toString(), !record.isEmpty() && names.containsAll(record));
		}
	}
}
