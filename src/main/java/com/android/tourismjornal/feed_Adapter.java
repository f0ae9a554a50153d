package com.android.tourismjornal;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.android.torism.utils.task_load_feed;

/**
 * Rows of a feed: the same rows as a user's activity list, paged through task_load_feed.
 */
public class feed_Adapter extends activity_Adapter
{

	public feed_Adapter(Context context, int pageSize, TextView footer, int _userId)
	{
		super(context, pageSize, footer, _userId);
	}

	@Override
	void loadPage(int startFrom)
	{
		if (task_load_feed.lockAct)
			return;
		task_load_feed t = new task_load_feed((Activity) getContext(), this, userId, startFrom);
		t.execute();
	}
}
