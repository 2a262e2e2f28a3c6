/*
 * Tests the timeline screen's ExpandableListView: four groups in a fixed order with one child
 * each, all expanded on open, the content of the second group's child, group clicks and the back
 * key.
 */
package com.miterix.books.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterix.books.AppTest;
import com.miterix.books.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TimeAxisActivityTest extends AppTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void timelineShowsFourExpandedGroups() {
		TimeAxisActivity activity = Robolectric.buildActivity(TimeAxisActivity.class).setup().get();
		ExpandableListView list = activity.findViewById(R.id.expandlist);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		String[] groups = { "录入", "借出", "归还", "状态修改" };
		assertEquals(groups.length, adapter.getGroupCount());
		for (int i = 0; i < groups.length; i++) {
			// A null convertView makes the adapter inflate a fresh row; the group row is itself
			// the group_name view.
			assertEquals(groups[i], text(adapter.getGroupView(i, true, null, list), R.id.group_name));
			assertEquals(1, adapter.getChildrenCount(i));
			assertTrue(list.isGroupExpanded(i));
		}
		View child = adapter.getChildView(1, 0, true, null, list);
		assertEquals("借出给李四", text(child, R.id.child_name));
		assertEquals("2015-01-02 13:16:22", text(child, R.id.child_time));
		assertEquals(R.drawable.status_finished, shadowOf(((ImageView) child
				.findViewById(R.id.child_mark)).getDrawable()).getCreatedFromResId());

		// A plain ExpandableListView collapses an expanded group on click, so the group staying
		// expanded shows that the screen consumes group clicks.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertTrue(list.isGroupExpanded(0));
		// Back must finish the screen and set push_left_in as the pending enter animation.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		assertEquals(R.anim.push_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
	}
}
