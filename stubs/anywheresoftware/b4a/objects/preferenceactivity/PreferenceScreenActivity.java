// Part of the B4A runtime stand-in: shows the screen a PreferenceScreenWrapper describes.
package anywheresoftware.b4a.objects.preferenceactivity;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.Arrays;

@SuppressWarnings("deprecation")
public class PreferenceScreenActivity extends android.preference.PreferenceActivity {
	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);
		PreferenceGroup group = screen;
		for (String[] e : (ArrayList<String[]>) getIntent().getSerializableExtra("entries")) {
			Preference p;
			if (e[0].equals("category")) {
				group = new PreferenceCategory(this);
				group.setTitle(e[2]);
				screen.addPreference(group);
				continue;
			} else if (e[0].equals("checkbox")) {
				CheckBoxPreference c = new CheckBoxPreference(this);
				c.setSummaryOn(e[3]);
				c.setSummaryOff(e[4]);
				c.setDefaultValue(Boolean.parseBoolean(e[5]));
				p = c;
			} else {
				ListPreference l = new ListPreference(this);
				String[] values = Arrays.copyOfRange(e, 6, e.length);
				l.setEntries(values);
				l.setEntryValues(values);
				l.setSummary(e[3]);
				l.setDialogTitle(e[2]);
				l.setDefaultValue(e[4]);
				p = l;
			}
			p.setKey(e[1]);
			p.setTitle(e[2]);
			group.addPreference(p);
			String dependency = e[e[0].equals("checkbox") ? 6 : 5];
			if (dependency.length() > 0)
				p.setDependency(dependency);
		}
	}
}
