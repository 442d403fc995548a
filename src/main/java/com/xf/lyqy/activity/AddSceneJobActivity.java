/*
 * Screen for adding a job to a booked booth, or editing an existing job when the Intent carries a
 * job id. init decides the mode from that id. In edit mode it loads the job's details through a
 * Threads runnable. That runnable queues a NormalPostRequest on the Volley queue; its listener
 * stores the parsed bean or opBean and then sends a numbered message to the hands Handler, which
 * updates the form. Picker screens return a label and a code through onActivityResult, and the
 * save button checks the form before posting it. If a new-job screen is destroyed with no save
 * reply, the booth booking is released.
 */
package com.xf.lyqy.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.JobDetailsBean;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.database.DatabaseHelper;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 预订添加职位界面
 */
public class AddSceneJobActivity extends BaseActivity implements View.OnClickListener {
	public static final int DATA_PICKER_ID = 2;
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell which
	 * picker answered.
	 */
	public static final int ZHIWEI = 1; // 职位类别
	public static final int XUELI = 3; // 学历要求
	public static final int XINZI = 4; // 薪资待遇
	public static final int JINGYAN = 5; // 工作经验
	public static final int AGES = 6; // 年龄选择
	/**
	 * Set to the current instance in onCreate.
	 */
	public static AddSceneJobActivity isthis;
	private RelativeLayout relative_job_category, relative_degree_required, relative_salary_benefits,
			relative_work_experience, relative_end_tim, rl_age;
	private Button back_btn, finish_btn;
	private List<LoginBean> list;
	private OperateBean opBean;
	private JobDetailsBean bean;
	private Handler hands;
	private Intent intent, intents;
	private Map<String, String> date;
	private TextView text_job_category, text_degree_required, text_salary_benefits, text_work_experience,
			top_text, tv_age;
	private EditText text_position_name, text_employ_num, et_min_age, et_max_age, text_job_description;
	private SharedPreferences biaoshi;
	private SQLiteDatabase db;
	private DatabaseHelper databaseheiper;
	private static RequestQueue mRequestQueue;
	private ProgressDialog progressDialog;
	/**
	 * A blank jobid means a new job. It sets the title, the button text, whether details are
	 * loaded, the "jid" sent on save, and whether onDestroy releases the booth.
	 */
	private String jobid, boothid;
	private int flag = 0;
	private String ageCode;
	private String ageName;
	/**
	 * These start as "" rather than null, so on submit a field never picked counts as blank and
	 * takes the loaded job's code in edit mode.
	 */
	private String jobCategoryName = "", educationName = "", salaryName = "", experienceName = "", jobCategoryCode = "", educationCode = "", salaryCode = "", experienceCode = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book_add_job);
		init();
		isthis = this;// 记录当前页面实例
	}

	private void init() {
		intents = getIntent();
		// The booth id is only forwarded: it is sent on save, handed to the follow-up dialog, and
		// used when releasing the booking.
		boothid = intents.getStringExtra("tanwei"); // 获取展位id
		jobid = intents.getStringExtra("date"); // 获取职位ID
		databaseheiper = new DatabaseHelper(this);
		db = databaseheiper.getWritableDatabase();
		// The "denglu" preferences supply "CCMU01" for the detail request and "aab001" as the unit
		// id on save; a missing key sends "".
		biaoshi = getSharedPreferences("denglu", MODE_PRIVATE);
		// 1.初始化控件
		text_job_category = (TextView) findViewById(R.id.text_job_category);
		text_degree_required = (TextView) findViewById(R.id.text_degree_required);
		text_salary_benefits = (TextView) findViewById(R.id.text_salary_benefits);
		text_work_experience = (TextView) findViewById(R.id.text_work_experience);
		tv_age = (TextView) findViewById(R.id.tv_age);
		top_text = (TextView) findViewById(R.id.top_text);
		text_position_name = (EditText) findViewById(R.id.text_position_name);
		text_employ_num = (EditText) findViewById(R.id.text_employ_num);
		text_job_description = (EditText) findViewById(R.id.text_job_description);
		et_min_age = (EditText) findViewById(R.id.et_min_age);
		et_max_age = (EditText) findViewById(R.id.et_max_age);
		// 2.选择满足条件
		relative_job_category = (RelativeLayout) findViewById(R.id.relative_job_category);
		relative_job_category.setOnClickListener(this);
		relative_degree_required = (RelativeLayout) findViewById(R.id.relative_degree_required);
		relative_degree_required.setOnClickListener(this);
		relative_salary_benefits = (RelativeLayout) findViewById(R.id.relative_salary_benefits);
		relative_salary_benefits.setOnClickListener(this);
		relative_work_experience = (RelativeLayout) findViewById(R.id.relative_work_experience);
		relative_work_experience.setOnClickListener(this);
		rl_age = (RelativeLayout) findViewById(R.id.rl_age);
		rl_age.setOnClickListener(this);

		// 3.返回，完成按钮
		findViewById(R.id.back_btn).setOnClickListener(this);
		finish_btn = (Button) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);

		// The queue is static, so each new instance replaces it with a queue bound to itself.
		mRequestQueue = Volley.newRequestQueue(AddSceneJobActivity.this);
		intents = getIntent();
		if (StringUtil.isBlank(jobid)) {
			top_text.setText("添加新职位");
			finish_btn.setText("预定");
		} else {
			top_text.setText("编辑职位");
			finish_btn.setText("保存");
		}
		// hands() must run before any request starts, because the response listeners send their
		// results through that Handler.
		progressDialog = new ProgressDialog(AddSceneJobActivity.this);
		hands();
		if (!StringUtil.isBlank(jobid)) {
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			// 有职位ID时为修改，先加载职位详情
			date = new HashMap<>();
			date.put("jobid", jobid);
			date.put("mid", biaoshi.getString("CCMU01", ""));
			new Thread(new Threads(Api.BASE_URI + Api.QY_JOB_INFO.toString(), date, 1)).start();
		}
	}

	private void hands() {
		// Created on the UI thread in onCreate, so handleMessage runs there too. Each case first
		// closes the progress dialog if it is showing.
		hands = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Job details loaded. bean is assigned before message 1 is sent, so it is set
				// here. Blank server values become empty text.
				case 1:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					// Both the category label and the editable position name are filled from
					// CCA113.
					text_job_category.setText(bean.getCCA113());
					text_position_name.setText(bean.getCCA113());
					if (StringUtil.isBlank(bean.getACB21R())) {
						text_employ_num.setText("");
					} else {
						text_employ_num.setText(bean.getACB21R());
					}
					if (StringUtil.isBlank(bean.getAAC011())) {
						text_degree_required.setText("");
					} else {
						text_degree_required.setText(bean.getAAC011());
					}
					if (StringUtil.isBlank(bean.getACC034())) {
						text_salary_benefits.setText("");
					} else {
						// The server's "未说明" salary is shown as "面议".
						if (bean.getACC034().equals("未说明")) {
							text_salary_benefits.setText("面议");
						} else {
							text_salary_benefits.setText(bean.getACC034());
						}
					}
					if (StringUtil.isBlank(bean.getACC217())) {
						text_work_experience.setText("");
					} else {
						text_work_experience.setText(bean.getACC217());
					}
					if (StringUtil.isBlank(bean.getCCA114())) {
						text_job_description.setText("");
					} else {
						text_job_description.setText(bean.getCCA114());
					}
					if (StringUtil.isBlank(bean.getACB223())) {
						tv_age.setText("");
					} else {
						tv_age.setText(getAgeName(bean.getACB223()));
					}
					if (StringUtil.isBlank(bean.getACB221())) {
						et_min_age.setText("");
					} else {
						et_min_age.setText(bean.getACB221());
					}
					if (StringUtil.isBlank(bean.getACB222())) {
						et_max_age.setText("");
					} else {
						et_max_age.setText(bean.getACB222());
					}
					// Keeps the server codes so that a save without re-picking sends the same
					// values; ageCode is also converted to a label above by getAgeName.
					jobCategoryCode = bean.getBCA111();
					educationCode = bean.getAAC011N();
					salaryCode = bean.getACC034N();
					experienceCode = bean.getACC217N();
					ageCode = bean.getACB223();
					break;
				// Reads the first LoginBean's result as an int and hands it to result(); an empty
				// or null list does nothing.
				case 2:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (list != null && list.size() > 0) {
						LoginBean bean = list.get(0);
						if (!StringUtil.isBlank(bean.getResult())) {
							int a = Integer.parseInt(bean.getResult());
							result(a);
						}
					}
					break;
				// Reply to a save. A blank result shows no message and leaves the screen open.
				case 3:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					if (!StringUtil.isBlank(opBean.getResult())) {
						int a = Integer.parseInt(opBean.getResult());
						// Any positive result is success. For example, result "57" on a new job
						// stores result "57", and the next save then sends fadd "57".
						if (a > 0) {
							if (StringUtil.isBlank(jobid)) {
								Intent intem = new Intent(AddSceneJobActivity.this, DialogActivity.class);
								intem.putExtra("mark", "3");
								intem.putExtra("hint", "职位发布成功，需要继续新增职位吗！");
								intem.putExtra("boothid", boothid);
								startActivity(intem);
								// Marks that a booking has been made, so later saves send this
								// result as "fadd" instead of an empty one.
								SharedPreferences sd = getSharedPreferences("releaseState", MODE_PRIVATE);
								SharedPreferences.Editor edit = sd.edit();
								edit.putString("state", "1");
								edit.putString("result", a + "");
								edit.apply();
								finish();
							} else {
								ToastUtils.getInstance(getApplicationContext()).makeText("保存成功！");
								finish();
							}
						} else if (a == -1) {
							ToastUtils.getInstance(getApplicationContext()).makeText("不能发布重复职位！");
						} else {
							ToastUtils.getInstance(getApplicationContext()).makeText("摊位预定失败！");
						}
					}
					break;
				case 4:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("服务器数据异常");
					break;
				case 5:
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("连接失败，请稍候重试！");
					break;
				}
			}
		};
	}

	/**
	 * Maps age-band codes to labels: 1→"16-24岁", 4→"45岁以上", 9→"无要求". Any other code gives "", so
	 * the age text stays empty. A null argument would throw in the switch, which is why the caller
	 * checks for blank first.
	 */
	private String getAgeName(String s) {
		String names = "";
		switch (s) {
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
		}
		return names;
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without returning data leaves every field unchanged; resultCode is not
		// checked.
		if (data == null)
			return;
		// Each picker returns the label in "data" and the code in "ids". The label is shown
		// trimmed, but NoSearch compares the untrimmed label.
		switch (requestCode) {
		case ZHIWEI:
			jobCategoryName = data.getStringExtra("data");
			text_job_category.setText(jobCategoryName.trim());
			text_position_name.setText(jobCategoryName.trim());
			jobCategoryCode = data.getStringExtra("ids");
			// Choosing "不限" clears the id. On submit, the fallback value from bean (edit mode) is
			// then used in its place; a new job sends it empty.
			jobCategoryCode = NoSearch(jobCategoryName, jobCategoryCode);
			break;

		case XUELI:
			educationName = data.getStringExtra("data");
			text_degree_required.setText(educationName.trim());
			educationCode = data.getStringExtra("ids");
			educationCode = NoSearch(educationName, educationCode);
			break;
		case XINZI:
			salaryName = data.getStringExtra("data");
			text_salary_benefits.setText(salaryName.trim());
			salaryCode = data.getStringExtra("ids");
			salaryCode = NoSearch(salaryName, salaryCode);
			break;

		case JINGYAN:
			experienceName = data.getStringExtra("data");
			text_work_experience.setText(experienceName.trim());
			// Experience does not go through NoSearch, so a "不限" choice keeps the id it came with.
			experienceCode = data.getStringExtra("ids");
			break;
		case AGES:
			ageName = data.getStringExtra("data");
			tv_age.setText(ageName.trim());
			// Age keeps the picked code the same way, with no "不限" check.
			ageCode = data.getStringExtra("ids");
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_age:// 选择年龄段
			intent = new Intent(this, SelectAgeActivity.class);
			startActivityForResult(intent, AGES);
			break;

		case R.id.finish_btn: // 保存
			// The checks run in order and stop at the first failure, which shows one toast. The
			// age-band picker is not required.
			if (StringUtil.isBlank(text_job_category.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请选择职位类别");
				return;
			}
			if (StringUtil.isBlank(text_position_name.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入职位名称");
				return;
			}
			if (StringUtil.isBlank(text_employ_num.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入招聘人数");
				return;
			}
			if (StringUtil.isBlank(text_degree_required.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请选择学历要求");
				return;
			}
			if (StringUtil.isBlank(et_min_age.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入最低年龄");
				return;
			}
			if (StringUtil.isBlank(et_max_age.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入最高年龄");
				return;
			}
			// Both ages are parsed only after the blank checks have passed.
			int min_age1 = Integer.valueOf(et_min_age.getText().toString());
			int max_age1 = Integer.valueOf(et_max_age.getText().toString());
			// The accepted range is 16 to 70 with max ≥ min. For example, min 18 and max 15 stops
			// at "最高年龄不能小于最低年龄", while 16 and 70 pass.
			if (min_age1 < 16) {
				ToastUtils.getInstance(getApplicationContext()).makeText("最低年龄不能小于16岁");
				return;
			}
			if (min_age1 > 70) {
				ToastUtils.getInstance(getApplicationContext()).makeText("最低年龄不能大于70岁");
				return;
			}
			if (max_age1 < min_age1) {
				ToastUtils.getInstance(getApplicationContext()).makeText("最高年龄不能小于最低年龄");
				return;
			}
			if (max_age1 > 70) {
				ToastUtils.getInstance(getApplicationContext()).makeText("最高年龄不能大于70岁");
				return;
			}
			if (StringUtil.isBlank(text_salary_benefits.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请选择薪资待遇");
				return;
			}
			if (StringUtil.isBlank(text_work_experience.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请选择工作年限");
				return;
			}
			if (StringUtil.isBlank(text_job_description.getText().toString())) {
				ToastUtils.getInstance(getApplicationContext()).makeText("请输入岗位描述 ");
				return;
			}
			// Builds the save request. Keys such as BCA111 and AAC011 are the server's field
			// names.
			date = new HashMap<>();
			date.put("baseid", biaoshi.getString("aab001", ""));// 单位ID
			date.put("boothid", boothid);// 摊位ID
			// An empty jid makes this save a new job; a jid makes it an update of that job.
			if (StringUtil.isBlank(jobid)) {
				date.put("jid", "");
			} else {
				date.put("jid", jobid);
			}

			// 用于判断是否是第一次预定，是为空，否为以前信息
			SharedPreferences sd = getSharedPreferences("releaseState", MODE_PRIVATE);
			String sss = sd.getString("state", "");
			if (StringUtil.isBlank(sss)) {
				date.put("fadd", ""); // 第一次预定传空
			} else {
				date.put("fadd", sd.getString("result", ""));// 下次预定传第一次结果
			}
			// A blank picker id falls back to the code from the loaded job details (edit mode).
			if (StringUtil.isBlank(jobCategoryCode) && bean != null) {
				date.put("BCA111", bean.getBCA111());
			} else {
				date.put("BCA111", jobCategoryCode);// 职位
			}
			date.put("CCA113", text_position_name.getText().toString().trim());// 职位名称
			date.put("ACB21R", text_employ_num.getText().toString().trim());
			// A blank education falls back to the loaded job's (edit mode); a new job with education
			// "不限" sends it empty.
			if (StringUtil.isBlank(educationCode) && bean != null) {
				date.put("AAC011", bean.getAAC011N());
			} else {
				date.put("AAC011", educationCode); // 学历
			}
			if (StringUtil.isBlank(salaryCode) && bean != null) {
				date.put("ACC034", bean.getACC034N());
			} else {
				date.put("ACC034", salaryCode);// 薪水
			}
			if (StringUtil.isBlank(experienceCode)) {
				date.put("ACC217", bean.getACC217N());
			} else {
				date.put("ACC217", experienceCode);// 工作年限
			}
			// 年龄
			date.put("ACB221", et_min_age.getText().toString().trim());
			date.put("ACB222", et_max_age.getText().toString().trim());
			date.put("CCA114", text_job_description.getText().toString().trim());
			// A fresh dialog is shown for the save; its reply comes back as message 3, or message
			// 5 on error.
			progressDialog = new ProgressDialog(AddSceneJobActivity.this);
			progressDialog.setTitle("");
			progressDialog.setMessage("正在加载...");
			progressDialog.show();
			new Thread(new Threads(Api.BASE_URI + Api.QUICK_RELEASE.toString(), date, 2)).start();
			break;

		case R.id.relative_job_category: // 选择职位类别
			intent = new Intent(this, SelectCraftActivity.class);
			startActivityForResult(intent, ZHIWEI);
			break;

		case R.id.relative_degree_required:// 选择学历要求
			intent = new Intent(this, SelectEducationActivity.class);
			startActivityForResult(intent, XUELI);
			break;

		case R.id.relative_salary_benefits:// 选择薪资待遇
			intent = new Intent(this, SelectSalaryActivity.class);
			startActivityForResult(intent, XINZI);
			break;

		case R.id.relative_work_experience:// 选择工作经验
			intent = new Intent(this, SelectExperiseActivity.class);
			startActivityForResult(intent, JINGYAN);
			break;

		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * Broadcasts "datachanges" and finishes when the result is zero or more; a negative result
	 * keeps the screen open with a toast.
	 */
	private void result(int s) {
		if (s >= 0) {
			Intent intent = new Intent();
			intent.setAction("datachanges");
			sendBroadcast(intent);
			finish();
		} else {
			ToastUtils.getInstance(getApplicationContext()).makeText("保存失败！");
		}
	}

	/**
	 * Runs on a plain thread but only builds a request and queues it; Volley performs the network
	 * call and calls the listeners. code selects which reply handling applies: 1 for details, 2
	 * for save, 4 for booth release.
	 */
	class Threads implements Runnable {
		protected static final String TAG = "test";
		private String url = "";
		private int code;
		private Map<String, String> params;
		private Request<JSONObject> request;

		public Threads(String url, Map<String, String> params, int code) {
			this.url = url;
			this.code = code;
			this.params = params;
		}

		/**
		 * Each case assigns request before the shared add call at the end of run.
		 */
		public void run() {
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					public void onResponse(JSONObject arg0) {
						// An empty JSON object is treated as no data and reported as message 4;
						// anything else is parsed into bean.
						if ("{}".equals(arg0.toString())) {
							hands.sendEmptyMessage(4);
						} else {
							bean = PullUtil.getJobDetails(arg0.toString());
							hands.sendEmptyMessage(1);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, arg0.getMessage(), arg0);

					}
				});
				break;
			case 2:
				// A save reply is always parsed into opBean before message 3, so the handler's
				// case 3 reads the new value.
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					public void onResponse(JSONObject arg0) {
						Log.e(TAG, arg0.toString());
						opBean = PullUtil.getOperate(arg0.toString());
						hands.sendEmptyMessage(3);
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, arg0.getMessage(), arg0);

					}
				});
				break;
			// Booth release only stores the parsed reply and sends no success message; only an
			// error reaches the Handler, as message 5.
			case 4:
				request = new NormalPostRequest(url, params, new Response.Listener<JSONObject>() {

					public void onResponse(JSONObject arg0) {
						opBean = PullUtil.getOperate(arg0.toString());
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError arg0) {
						hands.sendEmptyMessage(5);
						Log.e(TAG, arg0.getMessage(), arg0);

					}
				});
				break;

			}
			mRequestQueue.add(request);
		}
	}

	private void QuitBook() {// 撤销预定
		Map<String, String> date = new HashMap<String, String>();
		// The release is sent with an empty baseid and the booth id as "id".
		date.put("baseid", "");
		date.put("id", boothid);// 摊位id
		new Thread(new Threads(Api.BASE_URI + Api.BOOK_SAVE.toString(), date, 4)).start();
	}

	@Override
	protected void onDestroy() {
		// Only a new job's form left without a save reply lets the booth go; a saved job or an
		// edited one keeps the booking.
		if (StringUtil.isBlank(jobid) && opBean == null) {
			QuitBook();
		}
		super.onDestroy();
	}

	/**
	 * Returns an empty id when the chosen label is "不限"; otherwise it returns id. A null label throws.
	 */
	public String NoSearch(String label, String id) {
		// label is the receiver of equals, so a null label throws.
		if (label.equals("不限")) {
			return "";
		}
		return id;
	}
	// 插入信息到本地
	private void insertRecord() {
		// Starts from index 1, so list element 0 is never stored. A job is inserted only when no
		// row with its ACB210 already exists in tab_cmjob.
		for (int i = 1; i < list.size(); i++) {
			LoginBean bean = list.get(i);
			if (!queryKeywords(bean.getACB210())) {
				ContentValues values = new ContentValues();
				values.put("acb210", bean.getACB210());
				values.put("aab001", bean.getAAB001());
				values.put("cca113", bean.getCCA113());
				values.put("acb21r", bean.getACB21R());
				values.put("ecc034", bean.getECC034());
				values.put("cczy09", bean.getCCZY09());
				values.put("abb773", bean.getABB773());
				values.put("acb208", bean.getACB208());
				db.insert("tab_cmjob", null, values);
			}
		}
	}
	/**
	 * Looks up tab_cmjob by acb210; flag becomes true once any matching row is read, so true means
	 * the record is already stored.
	 */
	private boolean queryKeywords(String cid) {
		boolean flag = false;
		Cursor cursor = db.query("tab_cmjob",
				new String[] { "acb210" }, "acb210 =? ",
				new String[] { cid }, null, null, null);
		while (cursor.moveToNext()) {
			flag = true;
		}
		return flag;
	}
}
