// Stand-in for the B4A runtime's ViewWrapper: a view placed on a BALayout at left, top, width, height.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BALayout;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
	public static int lastId;

	private BALayout.LayoutParams params() {
		if (!(getObject().getLayoutParams() instanceof BALayout.LayoutParams))
			getObject().setLayoutParams(new BALayout.LayoutParams(0, 0, -1, -1));
		return (BALayout.LayoutParams) getObject().getLayoutParams();
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public int getLeft() {
		return params().left;
	}

	public int getTop() {
		return params().top;
	}

	public int getWidth() {
		return params().width;
	}

	public int getHeight() {
		return params().height;
	}

	public void setLeft(int left) {
		params().left = left;
		getObject().requestLayout();
	}

	public void setTop(int top) {
		params().top = top;
		getObject().requestLayout();
	}

	public void setWidth(int width) {
		params().width = width;
		getObject().requestLayout();
	}

	public void setHeight(int height) {
		params().height = height;
		getObject().requestLayout();
	}
}
