/*
 * Shows two message pages in a ViewPager, a ReceivedResumeFragment first and an ElsesFragment
 * second, with two tab labels above them. Tapping a label moves the pager. Every page change,
 * whether by swipe or by tap, comes back through onPageSelected to recolor the labels, so the
 * highlight follows the pager.
 */
package com.xf.lyqy.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.xf.lyqy.adapter.FragmentAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.fragment.ElsesFragment;
import com.xf.lyqy.fragment.ReceivedResumeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：匹配推荐（tab_talents）和其他消息（tab_else）两页
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {

	private ViewPager message_vp;
	private TextView tab_match, tab_else;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center);
		findViewById(R.id.back_btn).setOnClickListener(this);
		tab_match = (TextView) findViewById(R.id.tab_match);
		tab_else = (TextView) findViewById(R.id.tab_else);
		tab_match.setOnClickListener(this);
		tab_else.setOnClickListener(this);
		message_vp = (ViewPager) findViewById(R.id.message_vp);
		// The order the fragments are added fixes page indices 0 and 1, which selectTab and
		// onClick rely on.
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new ReceivedResumeFragment());
		fragmentList.add(new ElsesFragment());
		message_vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList));
		message_vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Colors the labels for the first page directly, since the page change listener is not run
		// for the initial page.
		selectTab(0);
	}

	/**
	 * 选中的标签文字为蓝色，另一个为灰色
	 */
	private void selectTab(int position) {
		// Position 0 highlights tab_match and 1 highlights tab_else; any other value would leave
		// both grey.
		tab_match.setTextColor(Color.parseColor(position == 0 ? "#2196F3" : "#666666"));
		tab_else.setTextColor(Color.parseColor(position == 1 ? "#2196F3" : "#666666"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.tab_match:
			message_vp.setCurrentItem(0);
			break;
		case R.id.tab_else:
			message_vp.setCurrentItem(1);
			break;
		default:
			break;
		}
	}
}
