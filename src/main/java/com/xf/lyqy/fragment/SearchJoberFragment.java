/*
 * Builds a search screen with three filter rows (position, education, update date), a search
 * button, a keyword-search entry and a seven-cell grid of shortcuts to other screens. Tapping a
 * filter row opens a picker activity for a result and passes the row's current trimmed text along.
 * onActivityResult then puts the returned label in that row's TextView and stores the returned ids
 * in the matching id field. Both search entries read the three id fields and pass them as extras.
 * The id fields start empty and are cleared again in onActivityCreated.
 */
package com.xf.lyqy.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.activity.AddJobActivity;
import com.xf.lyqy.activity.ApplyRecordActivity;
import com.xf.lyqy.activity.CaptureActivity;
import com.xf.lyqy.activity.MoreModelActivity;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ReceivedResumeActivity;
import com.xf.lyqy.activity.RecruitmentActivity;
import com.xf.lyqy.activity.SelectByKeywordActivity;
import com.xf.lyqy.activity.SelectCraftTwoActivity;
import com.xf.lyqy.activity.SelectEducationActivity;
import com.xf.lyqy.activity.SelectMapAddress;
import com.xf.lyqy.activity.SelectResultActivity;
import com.xf.lyqy.activity.SelectUpdateTimeActivity;
import com.xf.lyqy.adapter.MainAdapter;
import com.xf.lyqy.net.UriHelper;

public class SearchJoberFragment extends Fragment implements View.OnClickListener {
	/**
	 * Static, so the first fragment instance that reaches onCreateView creates the queue and later
	 * instances reuse it.
	 */
	private static RequestQueue mRequestQueue;
	/**
	 * Extra keys under which each picker receives the text currently shown in its row.
	 */
	public static final String RECORD_CRAFT = "record_craft";
	public static final String RECORD_EDU = "record_edu";
	public static final String RECORD_UPTIME = "record_uptime";

	private Button search_button;
	private TextView position_term, industry_term, salary_term, btn_text;
	// 职位
	public static final int ZHIWEI = 1;
	// 学历
	public static final int XUELI = 2;
	// 日期
	public static final int RIQI = 3;

	// 职位
	private RelativeLayout relative_position_name;
	// 学历
	private RelativeLayout relative_industry_name;
	// 日期
	private RelativeLayout relative_salary_name;

	/**
	 * Labels last returned by each picker. positionName has already lost its final character by
	 * the time it is stored.
	 */
	private String positionName = "", educationName = "", dateName = "";

	/**
	 * Id strings sent as search extras. An empty value means no filter, both at start and after a
	 * picker returns the label 不限 (see NoSearch).
	 */
	private String positionIds = "", educationIds = "", dateIds = "";

	private GridView _gridView1;

	private String sh;
	/**
	 * Shared by every click handler. Each branch assigns a fresh Intent before starting it, so no
	 * extras carry over between clicks.
	 */
	private Intent intent;

	/** 主页选择图标 */
	private Integer[] ImageIds = {
			R.drawable.new_job,
			R.drawable.zph,
			R.drawable.get_jl,
			R.drawable.intive_list,
			R.drawable.icon_map,
			R.drawable.qrcode,
			R.drawable.news,
	};

	/**
	 * Labels for the grid cells, in the same order as ImageIds. onItemClick maps cells by
	 * position, so both arrays and the switch cases must stay aligned.
	 */
	private String[] home_pic_text = { "发布职位", "招聘会", "人才简历", "邀请记录", "电子地图",
			"扫码签到", "热门资讯" };
	private MainAdapter adapter;

	private SharedPreferences  biaoshi;

	/**
	 * Inflates the layout and routes clicks on the three filter rows, the search button and the
	 * keyword text to this fragment's onClick. It then fills the grid from ImageIds and
	 * home_pic_text.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View inflate = inflater.inflate(R.layout.fragment_search_jober,
				container, false);

		relative_position_name = (RelativeLayout) inflate
				.findViewById(R.id.relative_position_name);
		relative_position_name.setOnClickListener(this);

		relative_industry_name = (RelativeLayout) inflate
				.findViewById(R.id.relative_industry_name);
		relative_industry_name.setOnClickListener(this);

		relative_salary_name = (RelativeLayout) inflate
				.findViewById(R.id.relative_salary_name);
		relative_salary_name.setOnClickListener(this);

		search_button = (Button) inflate
				.findViewById(com.jph.takephoto.R.id.search_button);
		search_button.setOnClickListener(this);

		btn_text = (TextView) inflate.findViewById(R.id.btn_text);
		btn_text.setOnClickListener(this);

		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(getActivity());
		}

		_gridView1 = (GridView) inflate.findViewById(R.id.gridView1);

		position_term = (TextView) inflate.findViewById(R.id.position_term);
		industry_term = (TextView) inflate.findViewById(R.id.industry_term);
		salary_term = (TextView) inflate.findViewById(R.id.salary_term);

		adapter = new MainAdapter(getActivity(),
				ImageIds, home_pic_text);

		_gridView1.setAdapter(adapter);
		_gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position is zero-based, so adding one makes the first cell case 1. For example,
				// the sixth cell (position 5) opens CaptureActivity. A position with no matching
				// case does nothing.
				switch (position + 1) {
				case 1:
					intent = new Intent(getActivity(), AddJobActivity.class);
					startActivity(intent);
					break;
				case 2:
					intent = new Intent(getActivity(),
							RecruitmentActivity.class);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(getActivity(),
							ReceivedResumeActivity.class);
					startActivity(intent);
					break;
				case 4:
					intent = new Intent(getActivity(),
							ApplyRecordActivity.class);
					startActivity(intent);
					break;
				case 5:
					intent = new Intent(getActivity(), SelectMapAddress.class);
					startActivity(intent);
					break;
				case 6:
					intent = new Intent(getActivity(), CaptureActivity.class);
					startActivity(intent);
					break;
				case 7:
					intent = new Intent(getActivity(), MoreModelActivity.class);
					startActivity(intent);
					break;
				}
			}

		});

		return inflate;
	}

	/**
	 * Runs after onCreateView, so the TextViews exist. Only the id filters and row texts are
	 * reset; the name fields keep their values.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		positionIds = "";
		educationIds = "";
		dateIds = "";
		position_term.setText("");
		industry_term.setText("");
		salary_term.setText("");
	}

	/**
	 * requestCode chooses which row to update. resultCode is not checked, so any reply with
	 * non-null data changes the filter.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// 职位
		case ZHIWEI:
			positionName = data.getStringExtra("data");
			// Drops the last character of the returned position label. For example, a
			// five-character label is shown and compared as its first four characters. NoSearch
			// receives this shortened name.
			positionName = positionName.substring(0, positionName.length() - 1);
			position_term.setText(positionName.trim());
			positionIds = NoSearch(positionName,
					data.getStringExtra(UriHelper.IDS));
			break;
		// 学历
		case XUELI:
			// Unlike the position label, the education and date labels are shown and compared
			// unchanged.
			educationName = data.getStringExtra("data");
			industry_term.setText(educationName);
			educationIds = NoSearch(educationName,
					data.getStringExtra(UriHelper.IDS));
			break;
		// 日期
		case RIQI:
			dateName = data.getStringExtra("data");
			salary_term.setText(dateName);
			dateIds = NoSearch(dateName,
					data.getStringExtra(UriHelper.IDS));
			break;

		default:
			break;
		}
		// The superclass is only reached after the fragment's own handling, and not at all when
		// data is null.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 职位
		case R.id.relative_position_name:
			// The request code ZHIWEI routes the picker's reply to the matching case in
			// onActivityResult. The current row text goes under RECORD_CRAFT.
			intent = new Intent(getActivity(), SelectCraftTwoActivity.class);
			intent.putExtra(RECORD_CRAFT, position_term.getText().toString()
					.trim());
			startActivityForResult(intent, ZHIWEI);
			break;
		// 学历
		case R.id.relative_industry_name:
			intent = new Intent(getActivity(), SelectEducationActivity.class);
			intent.putExtra(RECORD_EDU, industry_term.getText().toString()
					.trim());
			startActivityForResult(intent, XUELI);
			break;
		// 日期
		case R.id.relative_salary_name:
			intent = new Intent(getActivity(), SelectUpdateTimeActivity.class);
			intent.putExtra(RECORD_UPTIME, salary_term.getText().toString()
					.trim());
			startActivityForResult(intent, RIQI);
			break;

		// Sends the three id fields with an empty keyword. When positionIds is longer than one
		// character its last character is dropped, so a six-character value goes out as its first
		// five. An empty or one-character value is sent as is.
		case com.jph.takephoto.R.id.search_button:
			intent = new Intent(getActivity(), SelectResultActivity.class);
			if (positionIds.length() > 1) {
				intent.putExtra(UriHelper.ZHIWEI,
						positionIds.substring(0, positionIds.length() - 1));
			} else {
				intent.putExtra(UriHelper.ZHIWEI, positionIds);
			}
			intent.putExtra(UriHelper.XUELI, educationIds);
			intent.putExtra(UriHelper.RIQI, dateIds);
			intent.putExtra(UriHelper.KEY_WORDS, "");
			startActivity(intent);
			break;
		// Builds the same extras as the search button but opens the keyword screen. A change to
		// the extras must be made in both branches.
		case R.id.btn_text:
			intent = new Intent(getActivity(), SelectByKeywordActivity.class);
			if (positionIds.length() > 1) {
				intent.putExtra(UriHelper.ZHIWEI,
						positionIds.substring(0, positionIds.length() - 1));
			} else {
				intent.putExtra(UriHelper.ZHIWEI, positionIds);
			}
			intent.putExtra(UriHelper.XUELI, educationIds);
			intent.putExtra(UriHelper.RIQI, dateIds);
			intent.putExtra(UriHelper.KEY_WORDS, "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns an empty id string when the label is exactly 不限, and otherwise returns ids
	 * unchanged. Because equals is called on name, a null name throws NullPointerException.
	 */
	public String NoSearch(String name, String ids) {
		if (name.equals("不限")) {
			return "";
		} else {
			return ids;
		}
	}

}
