/*
 * Reads a records XML stream into one list of trimmed names per record, and reports a ListView's
 * height, measuring the list when layout has not run yet.
 */
package com.symetec.hbox.utils;

import android.util.Xml;
import android.view.View;
import android.widget.ListView;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取assets中的列表文件，计算列表高度
 */
public class ObtainUtils {

	/**
	 * 每个record一组名称：&lt;records&gt;&lt;record&gt;&lt;name&gt;…&lt;/name&gt;&lt;/record&gt;&lt;/records&gt;，按文件顺序返回
	 */
	public static List<ArrayList> parseXmlRecords(InputStream in) throws Exception {
		List<ArrayList> records = new ArrayList<ArrayList>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "UTF-8");
		ArrayList<String> record = null;
		// A name before any record tag is skipped, and a name nested deeper inside a record still
		// belongs to that record. Example: a record with names a and b followed by an empty record
		// gives [[a, b], []].
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG && "record".equals(parser.getName())) {
				record = new ArrayList<String>();
				records.add(record);
			} else if (event == XmlPullParser.START_TAG && "name".equals(parser.getName()) && record != null) {
				record.add(parser.nextText().trim());
			}
		}
		// The stream is closed only on success. After a parse error, closing it is left to the
		// caller.
		in.close();
		return records;
	}

	/**
	 * 列表的高度，尚未布局时先测量
	 */
	public static int getListViewHeight(ListView listView) {
		if (listView.getHeight() > 0) {
			return listView.getHeight();
		}
		// UNSPECIFIED is passed directly as the measure spec, which equals a spec of size 0 in
		// that mode, so the list takes its preferred height.
		listView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		return listView.getMeasuredHeight();
	}
}
