// Stand-in for the B4A runtime's ListViewWrapper: rows of two lines and a bitmap, each with its
// value; a tap raises <event>_itemclick(position, value).
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private final ArrayList<Object[]> items = new ArrayList<Object[]>();
	private TwoLinesAndBitmapLayout layout;
	protected final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position)[3];
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Object[] item = items.get(position);
			BALayout row = new BALayout(parent.getContext());
			row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, layout.itemHeight));
			ImageView image = new ImageView(parent.getContext());
			image.setScaleType(ImageView.ScaleType.FIT_CENTER);
			image.setImageBitmap((Bitmap) item[2]);
			row.addView(image, copy(layout.ImageView));
			row.addView(label(layout.Label, item[0]), copy(layout.Label));
			row.addView(label(layout.SecondLabel, item[1]), copy(layout.SecondLabel));
			if (position == selection)
				row.setBackground(selectedBackground);
			return row;
		}
	};
	protected int selection = -1;
	protected Drawable selectedBackground;

	/** The look of every row, set through its template views. */
	public static class TwoLinesAndBitmapLayout {
		public final LabelWrapper Label = new LabelWrapper(), SecondLabel = new LabelWrapper();
		public final ImageViewWrapper ImageView = new ImageViewWrapper();
		int itemHeight = Common.DipToCurrent(64);

		public int getItemHeight() {
			return itemHeight;
		}
	}

	private static BALayout.LayoutParams copy(ViewWrapper<?> template) {
		return new BALayout.LayoutParams(template.getLeft(), template.getTop(), template.getWidth(), template.getHeight());
	}

	private static TextView label(LabelWrapper template, Object text) {
		TextView t = new TextView(template.getObject().getContext());
		t.setText(String.valueOf(text));
		t.setTextColor(template.getObject().getTextColors());
		t.setTextSize(template.getTextSize());
		t.setSingleLine();
		return t;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void place(ViewWrapper template, View view, int left, int top, int width, int height) {
		template.setObject(view);
		view.setLayoutParams(new BALayout.LayoutParams(Common.DipToCurrent(left), Common.DipToCurrent(top), width < 0 ? width : Common.DipToCurrent(width), Common.DipToCurrent(height)));
	}

	public void Initialize(final BA ba, final String eventName) {
		setObject(new ListView(ba.context));
		layout = new TwoLinesAndBitmapLayout();
		place(layout.ImageView, new ImageView(ba.context), 4, 4, 56, 56);
		place(layout.Label, new TextView(ba.context), 64, 6, -1, 30);
		place(layout.SecondLabel, new TextView(ba.context), 64, 36, -1, 24);
		layout.Label.setTextSize(18);
		layout.SecondLabel.setTextSize(16);
		getObject().setAdapter(adapter);
		// Only taps are reported here, while B4A's ListView also raises <event>_ItemLongClick.
		getObject().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ba.raiseEvent(ListViewWrapper.this, eventName + "_itemclick", position, items.get(position)[3]);
			}
		});
	}

	public TwoLinesAndBitmapLayout getTwoLinesAndBitmap() {
		return layout;
	}

	public void AddTwoLinesAndBitmap2(String text1, String text2, Bitmap bitmap, Object value) {
		items.add(new Object[] {text1, text2, bitmap, value});
		adapter.notifyDataSetChanged();
	}

	public void Clear() {
		items.clear();
		adapter.notifyDataSetChanged();
	}

	public void RemoveAt(int index) {
		items.remove(index);
		adapter.notifyDataSetChanged();
	}

	public int getSize() {
		return items.size();
	}
}
