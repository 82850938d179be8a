// Stand-in for the B4A runtime's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
	public void Initialize() {
		setObject(new ArrayList<Object>());
	}

	public void Initialize2(List array) {
		setObject(array.getObject());
	}

	public void Add(Object item) {
		getObject().add(item);
	}

	public Object Get(int index) {
		return getObject().get(index);
	}

	public int IndexOf(Object item) {
		return getObject().indexOf(item);
	}

	public int getSize() {
		return getObject().size();
	}

	/** Sorts items of a custom type by the text of one of their fields, ignoring case. */
	public void SortTypeCaseInsensitive(final String field, boolean ascending) {
		Comparator<Object> byField = new Comparator<Object>() {
			public int compare(Object a, Object b) {
				try {
					return String.valueOf(a.getClass().getField(field).get(a)).compareToIgnoreCase(String.valueOf(b.getClass().getField(field).get(b)));
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException(e);
				}
			}
		};
		Collections.sort(getObject(), ascending ? byField : Collections.reverseOrder(byField));
	}
}
