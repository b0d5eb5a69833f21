package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.wb.artka.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Names grouped by their first letter: a group per letter, A to Z, then "#" for names whose first
 * character gives no letter. A Latin first letter counts in either case; a Chinese first
 * character counts by the initial of its pinyin (for the common characters, GB2312 level 1;
 * rarer ones go to "#"). Within a group the names keep the caller's order.
 */
public class PinyinAdapter extends BaseExpandableListAdapter {
	// GB2312 一级汉字按拼音排序：各字母第一个字的区位码，最后一个是一级汉字的结束
	private static final int[] SECTION_CODES = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594,
			2787, 3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925,
			5249, 5590 };
	private static final String SECTION_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
	private static final String OTHER = "#";

	private Context mContext;
	private final List<String> mGroups = new ArrayList<String>();
	private final List<List<String>> mChildren = new ArrayList<List<String>>();

	/**
	 * @param tag
	 *            the list the names come from ("friends"); the rows look the same for any tag
	 */
	public PinyinAdapter(Context context, List<String> names, String tag) {
		mContext = context;
		String order = "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + OTHER;
		for (int i = 0; i < order.length(); i++) {
			String letter = order.substring(i, i + 1);
			List<String> children = new ArrayList<String>();
			for (String name : names) {
				if (letter.equals(getFirstLetter(name))) {
					children.add(name);
				}
			}
			if (!children.isEmpty()) {
				mGroups.add(letter);
				mChildren.add(children);
			}
		}
	}

	/** The group letter of a name: "A" to "Z", or "#". */
	private static String getFirstLetter(String name) {
		if (name == null || name.length() == 0) {
			return OTHER;
		}
		char c = name.charAt(0);
		if (c < 128) {
			return Character.isLetter(c) ? String.valueOf(Character.toUpperCase(c)) : OTHER;
		}
		try {
			byte[] bytes = String.valueOf(c).getBytes("GB2312");
			if (bytes.length != 2) {
				return OTHER;
			}
			int code = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
			for (int i = 0; i < SECTION_LETTERS.length(); i++) {
				if (code >= SECTION_CODES[i] && code < SECTION_CODES[i + 1]) {
					return SECTION_LETTERS.substring(i, i + 1);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return OTHER;
	}

	@Override
	public int getGroupCount() {
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildren.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mChildren.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_group_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.list_item_text)).setText(mGroups.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_choice, parent, false);
		}
		((TextView) convertView.findViewById(R.id.list_item_text))
				.setText(mChildren.get(groupPosition).get(childPosition));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
