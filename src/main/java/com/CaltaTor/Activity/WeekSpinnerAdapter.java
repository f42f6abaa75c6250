/*
 * Supplies the drop-down rows of a week spinner. Each row is inflated fresh and filled from the
 * activity's weekItems list, not from the data handed to the SimpleAdapter constructor. The course
 * label alternates between two background drawables.
 */
package com.CaltaTor.Activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

public class WeekSpinnerAdapter extends SimpleAdapter {
	final  YuanKeBiaoActivity activity;
	
	@SuppressWarnings("unchecked")
	public WeekSpinnerAdapter(YuanKeBiaoActivity activity, Context context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);
		this.activity=activity;
		
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and the passed convertView is discarded. Because the
		// parent is null, the root layout params of a_spinner_item are not applied.
		convertView = LayoutInflater.from(activity).inflate(R.layout.a_spinner_item, null);
		// 将数据填入单元，去原始数据源中取值
		TextView weekNumText = (TextView) convertView.findViewById(R.id.txt_weekNum);
		TextView weekTimeText = (TextView) convertView.findViewById(R.id.txt_weekTimeStr);
		TextView hasCoures = (TextView) convertView.findViewById(R.id.txt_hasCoures);
		
		// position indexes weekItems directly, so that list must have an entry for every position
		// the spinner shows. Each map must hold Strings under the three txt_ keys, or the casts
		// throw.
		Map<String, Object> weekItem = activity.weekItems.get(position);
		// 填充数据
		weekNumText.setText((String) weekItem.get("txt_weekNum"));
		weekTimeText.setText((String) weekItem.get("txt_weekTimeStr"));
		hasCoures.setText((String) weekItem.get("txt_hasCoures"));
		// Even positions (0, 2, 4…) get co and odd positions get co1, which gives striped rows.
		if (position % 2 == 0) {
			hasCoures.setBackgroundResource(R.drawable.co);
		} else {
			hasCoures.setBackgroundResource(R.drawable.co1);
		}

		return convertView;

	}

}
