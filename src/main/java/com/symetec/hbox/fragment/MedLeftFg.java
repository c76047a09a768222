/*
 * Builds the list of all drugs. loadData reads category lists from the libmedical.xml asset, keeps
 * each name once, tags it with its CHINA-locale alphabetic index bucket label, and sorts the list.
 * onCreateView hands that same list to SortAdapter, and a tapped row opens DmBriefActivity with
 * the drug name as "title" and "drug" as "judge".
 */
package com.symetec.hbox.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.icu.text.AlphabeticIndex;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.symetec.hbox.R;
import com.symetec.hbox.activitys.DmBriefActivity;
import com.symetec.hbox.adpter.SortAdapter;
import com.symetec.hbox.bean.SortModel;
import com.symetec.hbox.utils.L;
import com.symetec.hbox.utils.ObtainUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 全部药品：libmedical.xml中的药品按拼音首字母排序分组
 */
public class MedLeftFg extends Fragment {

	private String dataFileName = "libmedical.xml";
	private List<SortModel> models = new ArrayList<SortModel>();

	public MedLeftFg() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_leftmed, container, false);
		// models must be filled and sorted before the adapter is built, because both the adapter
		// and the click handler index into this one list by position.
		loadData();
		listView.setAdapter(new SortAdapter(getActivity(), models));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), DmBriefActivity.class);
				intent.putExtra("title", models.get(position).getName());
				intent.putExtra("judge", "drug");
				startActivity(intent);
			}
		});
		return listView;
	}

	// 各分类中的药品去重后按首字母排序
	public void loadData() {
		AlphabeticIndex.ImmutableIndex<String> index = new AlphabeticIndex<String>(Locale.CHINA).buildImmutableIndex();
		List<String> names = new ArrayList<String>();
		try {
			for (ArrayList category : ObtainUtils.parseXmlRecords(getActivity().getAssets().open(dataFileName))) {
				for (Object name : category) {
					// A name that appears in several categories is added only once, at its first
					// sighting.
					if (!names.contains(name)) {
						names.add((String) name);
						SortModel model = new SortModel();
						model.setName((String) name);
						// The label of the bucket the index assigns to the name becomes the key
						// that the sort groups by.
						model.setSortLetter(index.getBucket(index.getBucketIndex((String) name)).getLabel());
						models.add(model);
					}
				}
			}
		} catch (Exception e) {
			L.error(e.getMessage());
		}
		final Collator collator = Collator.getInstance(Locale.CHINA);
		Collections.sort(models, new Comparator<SortModel>() {
			@Override
			public int compare(SortModel a, SortModel b) {
				// Labels compare in plain String order. Within one label, names are ordered by the
				// CHINA-locale Collator.
				int letter = a.getSortLetter().compareTo(b.getSortLetter());
				return letter != 0 ? letter : collator.compare(a.getName(), b.getName());
			}
		});
	}
}
