/*
 * Builds a fixed timeline of book events (entry, lending, return, status change) from parallel
 * arrays and shows it in an ExpandableListView. Each event becomes one group with one child that
 * holds its detail and time. Every group starts expanded, and clicks on groups are ignored, so the
 * groups never collapse. The back key finishes the activity with a slide transition.
 */
package com.miterix.books.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;

import com.miterix.books.R;
import com.miterix.books.adapter.StatusExpandAdapter;
import com.miterix.books.entity.OneStatusEntity;
import com.miterix.books.entity.TwoStatusEntity;
import com.miterix.books.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图书借阅时间轴信息，如图书录入、借出、归还、状态修改等一系列动作信息
 */
public class TimeAxisActivity extends BaseActivity implements OnClickListener {

	private ExpandableListView expandlistView;
	private List<OneStatusEntity> oneList;

	/**
	 * oneStatusNames, twoStatusNames and completeTimes are parallel, and entry i of each builds
	 * group i. twoStatusNames and completeTimes need at least as many entries as oneStatusNames,
	 * or initData throws.
	 */
	String oneStatusNames[] = { "录入", "借出", "归还", "状态修改" };
	String twoStatusNames[] = { "图书录入", "借出给李四", "李四归还图书", "图书状态修改为漂流瓶" };

	/**
	 * When an entry is blank, initData shows "暂无" instead and marks the step as not finished.
	 */
	String completeTimes[] = { "2014-11-02 13:16:22", "2015-01-02 13:16:22",
			"2014-11-02 13:16:22", "2014-11-02 13:16:22" };
	private Context context;
	private StatusExpandAdapter statusAdapter;
	private static final String TAG = "TimeAxisActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_timeaxis);
		context = this;
		expandlistView = findViewById(R.id.expandlist);

		initData();
		statusAdapter = new StatusExpandAdapter(context, oneList);
		expandlistView.setAdapter(statusAdapter);
		expandlistView.setGroupIndicator(null);
		// No group is expanded yet, so the count is one row per group: 4 here. The loop expands
		// each group.
		int gcount = expandlistView.getCount();
		for (int i = 0; i < gcount; i++) {
			expandlistView.expandGroup(i);
		}

		// 分组始终展开，不响应点击
		expandlistView.setOnGroupClickListener(new OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true consumes the click, so the list's default collapse and expand
				// never runs.
				return true;
			}
		});

	}

	/**
	 * Each group gets a new list holding exactly one child. For i = 1 the group is "借出", and its
	 * child gets completeTimes[1], "2015-01-02 13:16:22", with finished set to true.
	 */
	private void initData() {
		oneList = new ArrayList<OneStatusEntity>();
		for (int i = 0; i < oneStatusNames.length; i++) {
			OneStatusEntity entity = new OneStatusEntity();
			entity.setStatusName(oneStatusNames[i]);
			List<TwoStatusEntity> twoList = new ArrayList<TwoStatusEntity>();
			TwoStatusEntity entity2 = new TwoStatusEntity();
			entity2.setStatusName(twoStatusNames[i]);
			if (completeTimes[i].equals("")) {
				entity2.setCompleteTime("暂无");
				entity2.setIsfinished(false);
			} else {
				entity2.setCompleteTime(completeTimes[i]);
				entity2.setIsfinished(true);
			}
			twoList.add(entity2);
			entity.setTwoList(twoList);
			oneList.add(entity);
		}
		// Assumes at least one group. An empty oneStatusNames throws here.
		Log.i(TAG,
				"二级状态："
						+ oneList.get(0).getTwoList().get(0)
								.getStatusName());
	}

	@Override
	protected void findViewById() {

	}

	@Override
	protected void initView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goback();
			break;
		default:
		}
		return false;
	}

	private void goback() {
		finish();
		// This is called right after finish, so it sets the exit animation for this closing
		// screen.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

}
