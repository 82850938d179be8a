// Stand-in for the ice.mlv list view library: the B4A list view whose selected row is marked with
// the SingleLineLayout's SelectedBackground.
package ice.mlv;

public class ListViewWrapper extends anywheresoftware.b4a.objects.ListViewWrapper {
	private final SingleLineLayout singleLine = new SingleLineLayout();

	public static class SingleLineLayout {
		public android.graphics.drawable.Drawable SelectedBackground;
	}

	public SingleLineLayout getSingleLineLayout() {
		return singleLine;
	}

	public void setFastScrollEnabled(boolean enabled) {
		getObject().setFastScrollEnabled(enabled);
	}

	/** Shows the rows added so far. */
	public void SetData() {
		adapter.notifyDataSetChanged();
	}

	/** Marks the row, or none with -1. */
	public void SetSelection(int position) {
		selection = position;
		selectedBackground = singleLine.SelectedBackground;
		adapter.notifyDataSetChanged();
	}
}
