/*
 * Supplies the rows of the activity's app list. The row count comes from activity.icons, and each
 * row is an AddlistView whose icon and title views are kept in a ViewHolder stored as the row's
 * tag. Any row with a logo URL in PandaConfig.logos starts a ListImageLoadThread to fetch its
 * picture off the UI thread.
 */
package com.elvara;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elvara.util.AddlistView;
import com.elvara.util.PandaConfig;

final class AppListAdapter extends BaseAdapter {
	
	PandaActivity activity;

	Context context;

	public AppListAdapter(PandaActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public final int getCount() {

		return activity.icons.length;
	}

	@Override
	public final Object getItem(int position) {

		// Item and id are both the position, so callers look data up by index in the activity and
		// PandaConfig arrays.
		return position;
	}

	@Override
	public final long getItemId(int position) {

		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A null convertView gets a fresh row; a recycled row returns its holder from the tag.
		if (convertView == null) {
			holder = new ViewHolder(activity);

			AddlistView row = new AddlistView(context);

			holder.icon = row.iconView;
			holder.title = row.titleView;
			row.setTag(holder);
			convertView = row;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// the first row's own view is left untouched once its image has been loaded
		if (position == 0 && activity.loadFlags[0] == 1 && Integer.valueOf(0).equals(holder.icon.getTag())) {
		} else {
			holder.icon.setImageDrawable(activity.icons[position]);
			if (PandaConfig.titles[position] != null) {
				holder.title.setText(PandaConfig.titles[position]);
			} else {
				holder.title.setText("title");
			}
			// Tagging the icon with its position lets ListImageLoadThread find it with
			// findViewWithTag; a recycled row is retagged here.
			holder.icon.setTag(position);

			if (PandaConfig.logos[position] != null) {
				String imgurl = PandaConfig.logos[position];
				new ListImageLoadThread(this, position, imgurl).start();
			}
		}

		return convertView;
	}

}
