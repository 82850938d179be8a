// Stand-in for the B4A runtime's PreferenceCategoryWrapper: each entry is kept as text, as
// {kind, key, title, summary, second summary or default, default or dependency, ...}.
package anywheresoftware.b4a.objects.preferenceactivity;

import anywheresoftware.b4a.objects.collections.List;

import java.util.ArrayList;

public class PreferenceCategoryWrapper {
	final ArrayList<String[]> entries = new ArrayList<String[]>();

	public void Initialize(String title) {
		entries.add(new String[] {"category", "", title});
	}

	public void AddCheckBox(String key, String title, String summaryOn, String summaryOff, boolean defaultValue, String dependency) {
		entries.add(new String[] {"checkbox", key, title, summaryOn, summaryOff, String.valueOf(defaultValue), dependency});
	}

	public void AddList(String key, String title, String summary, String defaultValue, String dependency, List values) {
		ArrayList<String> e = new ArrayList<String>(java.util.Arrays.asList("list", key, title, summary, defaultValue, dependency));
		for (Object v : values.getObject())
			e.add(String.valueOf(v));
		entries.add(e.toArray(new String[0]));
	}
}
