/*
 * onCreate inflates dashboard_main, gives its recycler a column grid and hands the class names to
 * ScreenAdapter. Each EntryHolder is its own row's click listener and turns the row's adapter
 * position back into a class name for openScreen. The names come from getActivityClassNames, which
 * a subclass can override to list other screens.
 */
package com.mivorio.dev680484.app768189;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Lists the app's screens, named in activity_000_classes relative to the app package, in a
 * grid; a tap on an entry opens that screen.
 */
public abstract class MivorioRecyclerActivity extends AppCompatActivity {

	protected String[] getActivityClassNames() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_main);
		RecyclerView recyclerView = findViewById(R.id.recycler);
		// 2 is the base span count; DashboardTest shows it growing to 4 columns on a 1200 px wide
		// list.
		recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
		recyclerView.setAdapter(new ScreenAdapter(getActivityClassNames()));
	}

	private void openScreen(String className) {
		// A name such as Gallery135348 becomes the app package plus ".Gallery135348", so entries
		// must be relative to the package.
		Intent intent = new Intent().setClassName(this, getPackageName() + "." + className);
		ActivityLauncher.start(this, intent);
	}

	/**
	 * Shows each screen under the label that the manifest gives it.
	 */
	private final class ScreenAdapter extends RecyclerView.Adapter<ScreenAdapter.EntryHolder> {

		private final String[] classNames;

		ScreenAdapter(String[] classNames) {
			this.classNames = classNames;
		}

		final class EntryHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

			final TextView title;

			EntryHolder(View itemView) {
				super(itemView);
				title = itemView.findViewById(R.id.entry_title);
				itemView.setOnClickListener(this);
			}

			@Override
			public void onClick(View v) {
				int position = getAdapterPosition();
				// A holder that is being removed or is not bound reports NO_POSITION (-1), which
				// would index outside classNames.
				if (position != RecyclerView.NO_POSITION) {
					openScreen(classNames[position]);
				}
			}
		}

		@Override
		public EntryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new EntryHolder(LayoutInflater.from(parent.getContext())
					.inflate(R.layout.dashboard_entry, parent, false));
		}

		@Override
		public void onBindViewHolder(EntryHolder holder, int position) {
			PackageManager packageManager = getPackageManager();
			ComponentName component = new ComponentName(MivorioRecyclerActivity.this,
					getPackageName() + "." + classNames[position]);
			try {
				// The activity's label from the manifest, e.g. "Photos" for the gallery entry.
				holder.title.setText(packageManager.getActivityInfo(component, 0).loadLabel(packageManager));
			} catch (PackageManager.NameNotFoundException e) {
				// A name with no activity declared in the manifest still shows, as its raw class
				// name.
				holder.title.setText(classNames[position]);
			}
		}

		@Override
		public int getItemCount() {
			return classNames.length;
		}
	}

}
