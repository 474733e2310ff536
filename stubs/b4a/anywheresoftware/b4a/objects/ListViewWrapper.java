// Stand-in for the B4A runtime library: a list of single-line items, each with a value.
package anywheresoftware.b4a.objects;

import java.util.ArrayList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private SingleLineLayout singleLine;
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[1];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			TextView t = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
			TextView tpl = singleLine.Label.getObject();
			t.setTypeface(tpl.getTypeface());
			t.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, tpl.getTextSize());
			t.setTextColor(tpl.getTextColors());
			t.setGravity(tpl.getGravity());
			t.setSingleLine(true);
			t.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, singleLine.itemHeight));
			t.setText((CharSequence) items.get(position)[0]);
			return t;
		}
	};

	/** The look of the items: Label is the template, setItemHeight their height in pixels. */
	public static class SingleLineLayout {
		public final LabelWrapper Label = new LabelWrapper();
		private int itemHeight = Common.DipToCurrent(50);

		public void setItemHeight(int height) {
			itemHeight = height;
		}
	}

	public void Initialize(BA ba, String eventName) {
		ListView lv = new ListView(ba.context);
		singleLine = new SingleLineLayout();
		TextView tpl = new TextView(ba.context);
		tpl.setGravity(android.view.Gravity.CENTER_VERTICAL);
		singleLine.Label.setObject(tpl);
		lv.setAdapter(adapter);
		setObject(lv);
		innerInitialize(ba, eventName);
	}

	/** Raises <eventname>_itemclick with the position and the item's value. */
	@Override
	protected void wireEvents(final BA ba, final String ev) {
		// Only _itemclick is wired here; the B4A ListView also raises _itemlongclick with the
		// position and value, which this stub never raises.
		if (ba.subExists(ev + "_itemclick"))
			getObject().setOnItemClickListener(
					(parent, v, position, id) -> ba.raiseEvent(getObject(), ev + "_itemclick", position, items.get(position)[1]));
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public void AddSingleLine2(CharSequence text, Object value) {
		items.add(new Object[] { text, value });
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}
}
