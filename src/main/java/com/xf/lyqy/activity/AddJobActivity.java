/*
 * Adds a new job posting or edits an existing one. Whether the launching intent carries an
 * "acb210" extra decides the mode: without it, the screen sets the end date 30 days ahead and
 * loads company details to prefill the contact fields; with it, the screen loads that job's
 * details into the form. Picker activities send back names and ids through onActivityResult. The
 * submit button checks every field and builds the `data` map. In add mode a fee-package balance
 * check comes first, and it may ask for confirmation before the post to ADD_UPDATE_JOB. Each
 * request is built in a Threads runnable and added to a Volley queue. Its callbacks store the
 * parsed result in a field and post a code to `hands`, which updates the UI on the main thread.
 */
package com.xf.lyqy.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.bigkoo.pickerview.TimePopupWindow;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.EnterpriseDetailBean;
import com.xf.lyqy.bean.FeePkgCountBean;
import com.xf.lyqy.bean.JobDetailsBean;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.CurrentTime;
import com.xf.lyqy.utils.DateUtil;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.SPUtils;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.CustomDialog;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The Volley callbacks and the handler share state only through fields. The callbacks write bean,
 * map and list, and hands reads them later. The submit payload in data is read again later by the
 * fee check and the confirm dialog.
 */
@SuppressLint({"HandlerLeak", "SimpleDateFormat"})
public class AddJobActivity extends BaseActivity implements OnClickListener {

	// The value 1 is used three ways: as the request code for the job-category picker, as the
	// Threads code for loading job details, and as the hands message that fills the form.
	public static final int ZHIWEI = 1;
	// Dialog id handled by onCreateDialog, which opens a DatePickerDialog.
	public static final int DATA_PICKER_ID = 2;
	// Request code for the education picker. The value 3 is also the Threads code that loads
	// company details.
	public static final int XUELI = 3;
	public static final int XINZI = 4;
	public static final int JINGYAN = 5;
	public static final int AGES = 6;
	// Read-only display fields. Picker results and loaded job data are written into them, and
	// submit validation reads them back.
	private TextView text_job_category,// 岗位类型
			text_end_tim, // 截止日期
			text_degree_required,// 学历
			text_salary_benefits,// 薪资
			text_work_experience,// 工作经验
			top_text, tv_age;
	// User-editable inputs. In edit mode they are prefilled from the loaded job bean, and in add
	// mode the contact fields are prefilled from company details.
	private EditText text_position_name,// 岗位名称
			text_employ_num, // 招聘人数
			text_job_description, // 岗位描述
			text_connect_person,// 联系人
			text_connect_phone,// 联系电话
			text_connect_address,//联系地址
			et_min_age, et_max_age;
	// Clickable rows. Each one opens a picker activity, or, for the end date, the time popup.
	private RelativeLayout relative_job_category, rl_age,relative_end_tim,
			relative_degree_required,//学历
			relative_salary_benefits,//薪资
			relative_work_experience;//工作经验
	private Button finish_btn;
	private TimePopupWindow pwTime;

	/** 岗位类别 **/
	private String jobCategoryName = "", educationName = "", salaryName = "", experienceName = "";

	// Ids returned by the pickers. An empty value means nothing was picked, or NoSearch cleared it
	// for "不限". On submit, an empty value falls back to the loaded bean where one exists.
	private String jobCategoryCode = "", educationCode = "", salaryCode = "", experienceCode = "";
	// Company id read from the "denglu" preferences in initData. Only the company-details request
	// uses it, as "baseid".
	private String AAB001 = "";
	
	// Opened writable in initData. insertRecord uses it to rewrite the local tab_cmjob table after
	// a successful post.
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	// Preferences file "denglu". It supplies the company id, "AAB004" and "CCMU01" for the
	// requests.
	private SharedPreferences biaoshi;

	// 企业详情接口
	private String url = Api.BASE_URI
			+ Api.GET_COMPANY_DATE.toString();
	// Holds the job-details request params first. On submit it is replaced by the full submit
	// payload, which getFeePkgCount and showDialog pass to Threads later.
	private Map<String, String> data;
	// Params for the company-details request, keyed "baseid".
	private HashMap<String, String> params;

	// Parsed submit response. hands reads index 0 as the result entry, and insertRecord stores the
	// entries after it.
	private List<LoginBean> list; // 添加和修改职位信息的实体

	// Reused for every picker launch. intents is the launching intent, whose "acb210" extra
	// selects edit mode.
	private Intent intent;
	private Intent intents;

	/** 转圈提示框 **/
	private ProgressDialog progressDialog = null;
	/** 职位实体 **/
	private JobDetailsBean bean;
	// First entry of the "rlt" list in map. Its contact fields prefill the form.
	private EnterpriseDetailBean bbean;
	private Map<String, List<EnterpriseDetailBean>> map = new HashMap<String, List<EnterpriseDetailBean>>();
	
	// Set from the age picker result.
	private String ageName, ageCode;
	
	// initView must run before initData, because initData writes to views that initView looks up.
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_jobs);
		initView();
		initData();
	}

	// Sets up the database, preferences and request queue, chooses add or edit mode, starts the
	// first load, and builds the date popup.
	private void initData() {
		// 数据库
		databaseheiper = new DatabaseHelper(this);
		db = databaseheiper.getWritableDatabase();
		// 获取保存的公用数据文件
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		// Must exist before any Threads runs, because run() adds its request to this queue.
		mRequestQueue = Volley.newRequestQueue(this);
		AAB001 = biaoshi.getString("aab001", "");
		intents = getIntent();
		if (StringUtil.isBlank(intents.getStringExtra("acb210"))) {
			// Add mode: the default deadline is 30 days from today, the most the time popup will
			// later accept.
			String date = DateUtil.getDate(30);
			text_end_tim.setText(date);
			top_text.setText("添加新职位");
			
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			
			params = new HashMap<String, String>();
			params.put("baseid", AAB001);	
			// Code 3 selects the company-details branch in Threads. The result arrives in hands as
			// message 6, or as 401 on failure.
			new Thread(new Threads(url, params, 3)).start();
		} else {
			top_text.setText("编辑职位");
		}
		// In add mode this check comes after the company request has already started. Returning
		// here also skips creating pwTime, and the end-date row checks pwTime for null.
		if (!NetworkControl.getNetworkState(getApplicationContext())) {
			ToastUtils.getInstance(getApplicationContext()).makeText(
					R.string.toast_network);
			return;
		}
		if (!StringUtil.isBlank(intents.getStringExtra("acb210"))) {

			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();

			data = new HashMap<String, String>();
			data.put("jobid", intents.getStringExtra("acb210"));
			data.put("mid", biaoshi.getString("CCMU01", ""));

			// Edit mode: ZHIWEI selects the job-details branch. hands receives 1 on success, 4 for
			// an empty "{}" reply and 5 on a network error.
			new Thread(new Threads(Api.BASE_URI
					+ Api.QY_JOB_INFO.toString(), data, ZHIWEI)).start();
		}

		pwTime = new TimePopupWindow(this, TimePopupWindow.Type.YEAR_MONTH_DAY);
		pwTime.setOnTimeSelectListener(new TimePopupWindow.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				String date1 = DateUtil.getDate(date);
				// A result of 1 means today is later than the picked day, so past days are
				// rejected. The same day gives 0 and is accepted, and a parse failure also gives
				// 0.
				if (compare_date(CurrentTime.get_Current_Date(), date1) == 1) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"截止日期要大于当前日期");
					return;
				}else if(!DateUtil.isNDays(30, date)){
					ToastUtils.getInstance(getApplicationContext()).makeText(
					"日期超过一个月");
					return;
				}
				text_end_tim.setText(date1);
			}
		});
	}

	/**
	 * 加载布局
	 */
	private void initView() {
		text_job_category = (TextView) findViewById(R.id.text_job_category);
		text_end_tim = (TextView) findViewById(R.id.text_end_tim);
		text_degree_required = (TextView) findViewById(R.id.text_degree_required);
		text_salary_benefits = (TextView) findViewById(R.id.text_salary_benefits);
		text_work_experience = (TextView) findViewById(R.id.text_work_experience);
		top_text = (TextView) findViewById(R.id.top_text);
		tv_age = (TextView) findViewById(R.id.tv_age);

		et_min_age = (EditText) findViewById(R.id.et_min_age);
		et_max_age = (EditText) findViewById(R.id.et_max_age);
		
		text_position_name = (EditText) findViewById(R.id.text_position_name);
		text_employ_num = (EditText) findViewById(R.id.text_employ_num);
		text_job_description = (EditText) findViewById(R.id.text_job_description);
		text_connect_person = (EditText) findViewById(R.id.text_connect_person);
		text_connect_phone = (EditText) findViewById(R.id.text_connect_phone);
		text_connect_address = (EditText) findViewById(R.id.text_connect_address);

		relative_job_category = (RelativeLayout) findViewById(R.id.relative_job_category);
		relative_job_category.setOnClickListener(this);
		rl_age = (RelativeLayout) findViewById(R.id.rl_age);
		rl_age.setOnClickListener(this);
		relative_end_tim = (RelativeLayout) findViewById(R.id.relative_end_tim);
		relative_end_tim.setOnClickListener(this);
		relative_degree_required = (RelativeLayout) findViewById(R.id.relative_degree_required);
		relative_degree_required.setOnClickListener(this);
		relative_salary_benefits = (RelativeLayout) findViewById(R.id.relative_salary_benefits);
		relative_salary_benefits.setOnClickListener(this);
		relative_work_experience = (RelativeLayout) findViewById(R.id.relative_work_experience);
		relative_work_experience.setOnClickListener(this);

		findViewById(R.id.back_btn).setOnClickListener(this);
		finish_btn = (Button) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
	}

	// Maps an age-requirement code to its label. For example, "2" gives "25-34岁" and "9" gives
	// "无要求". Any other code, including one with spaces, gives an empty label.
	private String getAgeName(String codes) {
		String names = "";
		switch (codes) {
		case "1":
			names = "16-24岁";
			break;
		case "2":
			names = "25-34岁";
			break;
		case "3":
			names = "35-44岁";
			break;
		case "4":
			names = "45岁以上";
			break;
		case "9":
			names = "无要求";
			break;
		default:
			break;
		}
		
		return names;
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATA_PICKER_ID:
			String time[] = CurrentTime.get_Current_Date().split("-");
			Log.e("", "" + time[0] + "-" + time[1] + "-" + time[2]);
			// The month is reduced by 1 because DatePicker months count from zero. onDateSet adds
			// the 1 back.
			return new DatePickerDialog(this, onDateSetListener,
					Integer.parseInt(time[0]), Integer.parseInt(time[1]) - 1,
					Integer.parseInt(time[2]));
		default:
			break;
		}
		return super.onCreateDialog(id);
	}

	// Opens the DATA_PICKER_ID dialog through showDialog(int).
	private class ShowClickListener implements OnClickListener {
		@Override
		public void onClick(View v) {
			showDialog(DATA_PICKER_ID);
		}
	}

	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// The month and day are not zero-padded. compare_date still parses them, because
			// SimpleDateFormat accepts single digits for MM and dd.
			String date = "" + year + "-" + (monthOfYear + 1) + "-"
					+ dayOfMonth;
			Log.e("时间为：", date);

			if (compare_date(CurrentTime.get_Current_Date(), date) == 1) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"截止日期要大于当前日期");
				return;
			}
			text_end_tim.setText(date);
		}
	};

	/**
	 * 对比日期大小，前者较晚返回1，较早返回-1，相同或解析失败返回0
	 */
	public static int compare_date(String dateStr1, String dateStr2) {
		// A new SimpleDateFormat is created on each call, so concurrent calls share no formatter
		// state.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		Date dt1;
		Date dt2;
		try {
			dt1 = df.parse(dateStr1);
			dt2 = df.parse(dateStr2);
			if (dt1.getTime() > dt2.getTime()) {
				return 1;
			} else if (dt1.getTime() < dt2.getTime()) {
				return -1;
			} else {
				return 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without a result returns null data, which leaves all selections
		// unchanged.
		if (data == null) {
			return;
		}
		switch (requestCode) {
		// For ZHIWEI, XUELI and XINZI the id goes through NoSearch, so picking "不限" stores an
		// empty id. On submit, an empty id falls back to the value from the loaded job bean
		// (edit mode); a new job with "不限" sends it empty.
		// JINGYAN and AGES keep the returned id unchanged.
		case ZHIWEI:
			//岗位类型
			jobCategoryName = data.getStringExtra("data");
			text_job_category.setText(jobCategoryName.trim());
			// The chosen category name is also copied into the position-description field as its
			// starting text.
			text_position_name.setText(jobCategoryName.trim());
			jobCategoryCode = NoSearch(jobCategoryName, data.getStringExtra("ids"));
			break;
		case XUELI:
			//学历
			educationName = data.getStringExtra("data");
			text_degree_required.setText(educationName.trim());
			educationCode = NoSearch(educationName, data.getStringExtra("ids"));
			break;
		case XINZI:
			//薪资
			salaryName = data.getStringExtra("data");
			text_salary_benefits.setText(salaryName.trim());
			salaryCode = NoSearch(salaryName, data.getStringExtra("ids"));
			break;
		case JINGYAN:
			//工作经验
			experienceName = data.getStringExtra("data");
			text_work_experience.setText(experienceName.trim());
			experienceCode = data.getStringExtra("ids");
			break;
		case AGES:
			ageName = data.getStringExtra("data");
			tv_age.setText(ageName.trim());
			ageCode = data.getStringExtra("ids");
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Row clicks open pickers with request codes that onActivityResult matches. The finish
		// button validates the form and submits it.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.relative_job_category://岗位类别
			intent = new Intent(AddJobActivity.this, SelectCraftActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;
		case R.id.rl_age:
			intent = new Intent(AddJobActivity.this, SelectAgeActivity.class);
			startActivityForResult(intent, AGES);
			break;
		case R.id.finish_btn:
			// 发布职位
			// 获取网络状态
			if (!NetworkControl.getNetworkState(getApplicationContext())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText(R.string.toast_network);
				return;
			}
			// The checks run in on-screen order, and the first empty or out-of-range field stops
			// the submit with its own toast.
			if (StringUtil.isBlank(text_job_category.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext())
						.makeText("请选择职位名称");
				return;
			}
			if (StringUtil.isBlank(text_position_name.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入职位说明");
				return;
			}
			if (StringUtil.isBlank(text_employ_num.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入招聘人数");
				return;
			}
			if (StringUtil.isBlank(text_end_tim.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择截止日期");
				return;
			}
			if (StringUtil.isBlank(text_degree_required.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择学历要求");
				return;
			}
			if (StringUtil.isBlank(et_min_age.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入最低年龄");
				return;
			}
			if (StringUtil.isBlank(et_max_age.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入最高年龄");
				return;
			}
			// Ages must satisfy 16 <= min <= max <= 70. For example, min 18 and max 60 pass. Min
			// 15 fails the first check, and max 75 fails the last one.
			int ymin_age = Integer.valueOf(et_min_age.getText().toString());
			int ymax_age = Integer.valueOf(et_max_age.getText().toString());
			if(ymin_age < 16) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"最低年龄不能小于16岁");
				return;
			}
			
			if(ymin_age > 70) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"最低年龄不能大于70岁");
				return;
			}
			if(ymax_age < ymin_age) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"最高年龄不能小于最低年龄");
				return;
			}

			if(ymax_age > 70) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"最高年龄不能大于70岁");
				return;
			}
			if (StringUtil.isBlank(text_salary_benefits.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择薪资待遇");
				return;
			}
			if (StringUtil.isBlank(text_work_experience.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请选择工作经验");
				return;
			}
			if (StringUtil.isBlank(text_job_description.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入岗位描述 ");
				return;
			}
			if (StringUtil.isBlank(text_connect_person.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入招聘联系人姓名");
				return;
			}
			if (StringUtil.isBlank(text_connect_phone.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入联系电话");
				return;
			}
			if (StringUtil.isBlank(text_connect_address.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"请输入联系地址");
				return;
			}
			// A fresh map replaces the job-details params, so the payload holds only the keys put
			// below.
			data = new HashMap<String, String>();
			// An empty jobid marks a new posting. Otherwise the edited job's id is sent back.
			if (StringUtil.isBlank(intents.getStringExtra("acb210"))) {//岗位ID
				data.put("jobid", "");
			} else {
				data.put("jobid", intents.getStringExtra("acb210"));
			}

			data.put("baseid", biaoshi.getString("aab001", ""));//单位编号
			data.put("BAB004", biaoshi.getString("AAB004", ""));
			data.put("AAE005", text_connect_phone.getText().toString().trim());//联系人电话
			data.put("AAB040", text_connect_address.getText().toString().trim());//单位地址

			data.put("AAE004", text_connect_person.getText().toString());//联系人名称

			data.put("CCA113", text_position_name.getText().toString().trim());//岗位说明

			data.put("ACB21R", text_employ_num.getText().toString().trim());//招聘人数
			data.put("AAE031", text_end_tim.getText().toString().trim());//截至日期

			data.put("ACB221", et_min_age.getText().toString().trim());
			data.put("ACB222", et_max_age.getText().toString().trim());
			//岗位ID
			if (StringUtil.isBlank(jobCategoryCode) && bean != null) {
				data.put("BCA111", bean.getBCA111());
			} else {
				data.put("BCA111", jobCategoryCode);
			}
			//学历要求
			if (StringUtil.isBlank(educationCode) && bean != null) {
				data.put("AAC011", bean.getAAC011N());
			} else {
				data.put("AAC011", educationCode);
			}
			//薪资待遇
			if (StringUtil.isBlank(salaryCode) && bean != null) {
				data.put("ACC034", bean.getACC034N());
			} else {
				data.put("ACC034", salaryCode);
			}
			//工作经验
			if (StringUtil.isBlank(experienceCode)) {
				data.put("ACC217", bean.getACC217N());
			} else {
				data.put("ACC217", experienceCode);
			}

			data.put("CCA114", text_job_description.getText().toString().trim());//工作描述

			data.put("type", "1");
			// New postings go through the fee-package check, which may end in a confirm dialog
			// before posting. Edits post directly, and hands then receives message 2 or 5.
			if (StringUtil.isBlank(intents.getStringExtra("acb210"))) {
				getFeePkgCount("108");
			}else {
				progressDialog = new ProgressDialog(getContext());
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();
				new Thread(new Threads(Api.BASE_URI
						+ Api.ADD_UPDATE_JOB.toString(), data, 2))
				.start();
			}
			
			break;
		case R.id.relative_end_tim: {//截至日期
			Date date;
			// The popup opens on the current end date, or on today when the field is blank.
			if (StringUtil.isBlank(text_end_tim.getText().toString().trim())) {
				date = new Date();
			} else {
				// 将String转为Date
				date = DateUtil.parseDate(text_end_tim.getText().toString()
						.trim());
			}
			if (pwTime != null) {
				pwTime.showAtLocation(relative_end_tim, Gravity.BOTTOM, 0, 0,
						date);
			}
		}
			break;
		case R.id.relative_degree_required:
			//选择学历
			intent = new Intent(AddJobActivity.this,
					SelectEducationActivity.class);
			startActivityForResult(intent, XUELI);
			break;
		case R.id.relative_salary_benefits:
			//设置薪资待遇
			intent = new Intent(AddJobActivity.this,
					SelectSalaryActivity.class);
			startActivityForResult(intent, XINZI);
			break;
		case R.id.relative_work_experience:
			//工作经验
			intent = new Intent(AddJobActivity.this,
					SelectExperiseActivity.class);
			startActivityForResult(intent, JINGYAN);
			break;
		}
	}

	/**
	 * 判断是否选择 不限
	 */
	public String NoSearch(String str, String id) {
		// Example: a name of "不限" with an id returns "", and any other name returns the id
		// unchanged. The match is exact, so the name is not trimmed before comparing.
		if (str.equals("不限")) {
			return "";
		} else {
			return id;
		}
	}

	/**
	 * 用返回的职位列表重建本地职位表
	 */
	private void insertRecord() {
		// Clears the whole table first, so it ends up holding only the rows from this response.
		db.delete("tab_cmjob", null, null);
		// The loop starts at 1 because entry 0 is the result entry that hands has already read.
		for (int i = 1; i < list.size(); i++) {
			LoginBean bean = list.get(i);
			ContentValues values = new ContentValues();
			// 招聘id
			values.put("acb210", bean.getACB210());
			// 企业ID
			values.put("aab001", bean.getAAB001());
			// 标题
			values.put("cca113", bean.getCCA113());
			// 招聘人数
			values.put("acb21r", bean.getACB21R());
			// 申请人数
			values.put("ecc034", bean.getECC034());
			// 工种代码
			values.put("cczy09", bean.getCCZY09());
			// 年龄要求
			values.put("abb773", bean.getABB773());
			// 结束日期
			values.put("acb208", bean.getACB208());
			db.insert("tab_cmjob", null, values);
		}
		finish();
		ToastUtils.getInstance(getApplicationContext()).makeText("职位发布成功！");
	}

	// Created in initData and stopped in onDestroy. Threads adds to this screen's queue.
	private RequestQueue mRequestQueue;

	// Runs on a new thread but only builds a Volley request. The code picks which URL response is
	// expected and which message ids the callbacks post to hands. The callbacks store their parsed
	// data in the activity's fields before they post.
	class Threads implements Runnable {

		public void run() {
			switch (code) {
			case ZHIWEI: // 获取职位信息
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								
								// The reply "{}" means no job was found, so message 4 shows a
								// server-data error instead of filling the form.
								if (response.toString().equals("{}")) {
									hands.sendEmptyMessage(4);
								}else {
									bean = PullUtil.getJobDetails(response.toString());
									hands.sendEmptyMessage(ZHIWEI);
								}
								
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});
				break;
			case XUELI:// 获取企业信息
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// The parser result is stored before the null check, so on failure
								// map becomes null. hands reads map only for message 6.
								map = PullUtil.getEnterpriseDetail(response
										.toString());
								if (map != null) {
									hands.sendEmptyMessage(6);
								} else {
									hands.sendEmptyMessage(401);
								}
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								// Company-detail failures post 401, which closes the spinner
								// without a toast. The contact fields stay editable.
								hands.sendEmptyMessage(401);
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});
				break;
			case 2:// 添加职位信息
				request = new NormalPostRequest(url, params,
						new com.android.volley.Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// An empty or null list is treated like a connection failure, as
								// message 5.
								list = PullUtil
										.getLogin(response.toString());
								if (list != null && list.size() > 0) {
									hands.sendEmptyMessage(2);
								} else {
									hands.sendEmptyMessage(5);
								}
							}
						}, new com.android.volley.Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError arg0) {
								hands.sendEmptyMessage(5);
								Log.e(TAG, arg0.getMessage(), arg0);
							}
						});
				break;

			default:
				break;
			}
			// 将请求加入队列  
			mRequestQueue.add(request);
		}

		/**
		 * Log tag for the Volley error callbacks.
		 */
		protected static final String TAG = "test";
		private String url = "";// 网址
		private Request<JSONObject> request;
		private Map<String, String> params;
		/**
		 * Selects the branch in run(): ZHIWEI for job details, XUELI (3) for company details, and
		 * 2 for posting.
		 */
		private int code;// 标识

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.code = code;
			this.params = params;

		}

	}

	// Runs on the main thread. Each message id matches what a Threads callback posts: 1 for job
	// details, 2 for the post response, 6 for company details, and 4, 5 and 401 for failures.
	private Handler hands = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 职位详情
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// 岗位类型
				text_job_category.setText(bean.getBCA112().trim());
				// 岗位名称(说明)
				text_position_name.setText(bean.getCCA113().trim());
				// 招聘人数
				if (StringUtil.isBlank(bean.getACB21R())) {
					text_employ_num.setText("");
				} else {
					text_employ_num.setText(bean.getACB21R().trim());
				}

				// 截止日期
				if (StringUtil.isBlank(bean.getAAE031())) {
					text_end_tim.setText("");
				} else {
					text_end_tim.setText(bean.getAAE031().trim());
				}

				// 学历
				if (StringUtil.isBlank(bean.getAAC011())) {
					text_degree_required.setText("");
				} else {
					text_degree_required.setText(bean.getAAC011().trim());
				}
				// 薪资待遇
				if (StringUtil.isBlank(bean.getACC034())) {
					text_salary_benefits.setText("");
				} else if (bean.getACC034().equals("未说明")) {
					text_salary_benefits.setText("面议");
				} else {
					text_salary_benefits.setText(bean.getACC034().trim());
				}

				// 工作经验
				if (StringUtil.isBlank(bean.getACC217())) {
					text_work_experience.setText("");
				} else {
					text_work_experience.setText(bean.getACC217().trim());
				}

				// 岗位描述
				if (StringUtil.isBlank(bean.getCCA114())) {
					text_job_description.setText("");
				} else {
					// The description is stored as HTML, so Html.fromHtml turns it into styled
					// text before editing.
					text_job_description.setText(Html.fromHtml(bean
							.getCCA114().trim()));
				}

				// 联系人
				if (StringUtil.isBlank(bean.getAAE004())) {
					text_connect_person.setText("");
				} else {
					text_connect_person.setText(bean.getAAE004().trim());
				}

				// 联系电话
				if (StringUtil.isBlank(bean.getAAE005())) {
					text_connect_phone.setText("");
				} else {
					text_connect_phone.setText(bean.getAAE005().trim());
				}

				//联系地址
				if (StringUtil.isBlank(bean.getACB204())) {
					text_connect_address.setText("");
				} else {
					text_connect_address.setText(bean.getACB204().trim());
				}

				if (StringUtil.isBlank(bean.getACB223())) {//年龄要求
					tv_age.setText("");
				} else {
					// An age code outside getAgeName's table shows an empty label.
					tv_age.setText(getAgeName(bean.getACB223()));
				}
				
				if (StringUtil.isBlank(bean.getACB221())) {//最低年龄
					et_min_age.setText("");
				} else {
					et_min_age.setText(bean.getACB221());
				}
				
				if (StringUtil.isBlank(bean.getACB222())) {//最高年龄
					et_max_age.setText("");
				} else {
					et_max_age.setText(bean.getACB222());
				}

				break;
			case 2:// 发布（添加/修改）职位
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Entry 0 carries the numeric result code. A non-numeric or blank result shows a
				// data error, and nothing is written locally.
				LoginBean bean = list.get(0);
				if (bean == null || StringUtil.isBlank(bean.getResult()) || !StringUtil.isNumeric(bean.getResult())) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"服务器数据异常！");
					return;
				}
				if (bean != null && !StringUtil.isBlank(bean.getResult())) {
					int result=Integer.parseInt(bean.getResult());
					result(result);
				}
				break;
			case 6://获取企业信息
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// The company reply keeps its rows under "rlt". The first row overwrites whatever
				// the contact fields hold.
				if (map.get("rlt") != null) {
					bbean = map.get("rlt").get(0);
					// 联系人
					if (StringUtil.isBlank(bbean.getAAE004())) {
						text_connect_person.setText("");
					} else {
						text_connect_person.setText(bbean.getAAE004().trim());
					}
					// 联系电话
					if (StringUtil.isBlank(bbean.getAAE005())) {
						text_connect_phone.setText("");
					} else {
						text_connect_phone.setText(bbean.getAAE005().trim());
					}
					//联系地址
					if (StringUtil.isBlank(bbean.getAAB040())) {
						text_connect_address.setText("");
					} else {
						text_connect_address.setText(bbean.getAAB040().trim());
					}
				}
				break;
			// Message 4 comes only from an empty job-details reply.
			case 4:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();

				}
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"服务器数据异常！");
				break;
			case 5:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"连接失败，请稍候重试！");
				break;
			case 401:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 处理发布结果：非负为成功，-1为重复职位，其余为失败
	 */
	private void result(int result) {
		// Example: a result of 0 or more rewrites tab_cmjob, broadcasts the action "datachanges"
		// and closes the screen. A result of -1 shows the duplicate-job message, and -2 or less
		// shows the generic save failure.
		if (result >= 0) {// 发布职位成功
			insertRecord();
			Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);// 发送广播
			finish();
		} else if (result == -1) {
			ToastUtils.getInstance(getApplicationContext()).makeText(
					"保存失败,不能发布重复职位！");
		} else {
			ToastUtils.getInstance(getApplicationContext()).makeText("保存失败!");
		}
	}
	
	@Override
	protected void onDestroy() {
		// Stops the queue created in initData, so it runs no further dispatch for this screen.
		mRequestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// When the date popup is open, the first back press only closes it.
		if (pwTime != null && pwTime.isShowing()) {
			pwTime.dismiss();
			return;
		}
		super.onBackPressed();
	}

	// Asks the server for the company's remaining package uses for the given service code before a
	// new job is posted. The outcome chooses one of three paths: a confirm dialog, an immediate
	// post, or a failure message.
	public void getFeePkgCount(String serv_code) {// 获取套餐余额
		StringRequest r=new StringRequest(Api.BASE_URI + Api.GETFEEPKGCOUNT.toString(), RequestMethod.POST);
		r.add("aab001", SPUtils.getInstance(this,"denglu").getString("aab001"));
		r.add("serv_code", serv_code);
		request(0, r, new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				Log.d("result", response.get());
				String src = response.get();
				// A blank body, or one that Gson parses to null, ends the flow silently.
				if (!StringUtil.isBlank(src)) {
					GsonBuilder gsonBuilder = new GsonBuilder();
					Gson gson = gsonBuilder.create();
					FeePkgCountBean entity = gson.fromJson(src, FeePkgCountBean.class);
					if (entity != null) {
						// Result 1 means the balance counts. Example: rest_count "3" shows a
						// confirm dialog costing 1 of 3 uses. "0", blank or non-numeric text shows
						// the insufficient-balance notice instead.
						if (entity.getResult() == 1) {
							String rest_count = entity.getRest_count();
							if (StringUtil.isBlank(rest_count) || !StringUtil.isNumeric(rest_count)) {
								showDialog("套餐余额不足，请登录网站（www.talent-portal.example）进入企业中心进行套餐购买。", 2);
								return;
							}
							int rest_count_int = Integer.valueOf(rest_count);
							if (rest_count_int > 0) {
								showDialog("此项操作需消耗套餐次数1次，当前剩余" + rest_count_int + "次", 1);
							}else {
								showDialog("套餐余额不足，请登录网站（www.talent-portal.example）企业中心进行套餐购买。", 2);
							}
						} else if (entity.getResult() == 2) {
							progressDialog = new ProgressDialog(getContext());
							progressDialog.setTitle("");
							progressDialog.setMessage("正在加载...");
							progressDialog.show();
							new Thread(new Threads(Api.BASE_URI
									+ Api.ADD_UPDATE_JOB.toString(), data, 2))
									.start();
						} else {
							ToastUtils.getInstance(getContext()).makeText("获取套餐余额失败");
						}
					}
				}
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				Log.d("result", response.toString());
			}
		});
	}
	
	// Type 1 shows a confirm dialog, and its OK button posts the saved payload. Type 2 shows a
	// single-button notice that only closes. Any other type shows nothing.
	private void showDialog(String msg, int type) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setMessage(msg);
        if (type == 1) {
            builder.setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the spinner appears. The post then reuses the data
                    // map built at submit time.
                    builder.dissmiss();
                    progressDialog = new ProgressDialog(getContext());
					progressDialog.setTitle("");
					progressDialog.setMessage("正在加载...");
					progressDialog.show();
                    new Thread(new Threads(Api.BASE_URI
					+ Api.ADD_UPDATE_JOB.toString(), data, 2))
					.start();
                }
            }).setNegativeButton("取消", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dissmiss();
                }
            }).createTwoButtonDialog().show();
        } else if (type == 2) {
            builder.setSingleButton("返回", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dissmiss();
                }
            }).createSingleButtonDialog().show();
        }
    }
}
