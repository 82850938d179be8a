// Stand-in for the B4A runtime's PreferenceScreenWrapper: CreateIntent opens the screen in
// PreferenceScreenActivity.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;

public class PreferenceScreenWrapper {
	private String title;
	private final ArrayList<String[]> entries = new ArrayList<String[]>();

	/**
	 * The summary argument is ignored in this stub, unlike B4A, which shows it for nested screens.
	 */
	public void Initialize(String title, String summary) {
		this.title = title;
		entries.clear();
	}

	public void AddPreferenceCategory(PreferenceCategoryWrapper category) {
		entries.addAll(category.entries);
	}

	public Intent CreateIntent() {
		return new Intent(BA.applicationContext, PreferenceScreenActivity.class).putExtra("title", title).putExtra("entries", entries);
	}
}
