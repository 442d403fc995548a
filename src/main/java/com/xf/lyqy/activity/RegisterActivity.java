/*
 * Drives a company registration form: it collects company details from text fields and from picker
 * screens opened for results, checks them in a fixed order, and posts them as coded key/value
 * pairs to the registration endpoint. Picker screens return a display text and an id through
 * onActivityResult; the text fills a TextView that the submit checks read, and the id goes into
 * the request map. Network calls go through the Threads runnable, which queues Volley requests on
 * a static RequestQueue; the registration reply is parsed into operatebean and handed to the hands
 * Handler, which calls result to route the user to a follow-up screen or show an error toast. A
 * TextWatcher on the e-mail field fills a list below it with address suggestions from emailList,
 * which a separate request can replace with a server-supplied list.
 */
package com.xf.lyqy.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.R;
import com.xf.lyqy.adapter.CommonAdapter;
import com.xf.lyqy.app.BaseActivity;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.CurrentTime;
import com.xf.lyqy.utils.DateUtil;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.MyListView;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.nohttp.rest.SimpleResponseListener;
import com.yanzhenjie.nohttp.rest.StringRequest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: RegisterActivity
 * @Description: 单位标识注册拿号
 */
public class RegisterActivity extends BaseActivity  implements View.OnClickListener{
	private EditText edit_company_name,edit_phone_number,register_money,register_address,legal_person,contact_phone,contact_address,contact;
	private EditText agent,agent_card,agent_phone,company_info,edit_license_number,etMainScope,zzjgcode;
	private AutoCompleteTextView et_email;
	private RelativeLayout company_size_layout,edit_company_layout,property_layout,industry_name_layout,select_map_layout,
			rel_license_type,rel_end_time,rel_start_time,operation_model_layout,industrial_category_layout,economic_type_layout;
	private TextView industry_name,edit_company_address,register_start_time,register_end_time,company_size,register_notice,
			register_license_type,property,economic_type,operation_model,industrial_category,map_txt;
	private SharedPreferences sp;
	private Button register_button;
	private CheckBox register_select_chk;
	private Intent intent;
	/**
	 * Selection ids start as "" so a blank check can tell when nothing has been picked; only
	 * license_id is checked that way before submit, and the other ids are sent as they stand,
	 * including "" when "其他" was chosen.
	 */
	private String license_id="",property_text="",industry_text="",size_text="",economic_text="",model_text="",category_text="",city_text="",property_id="",industry_id="",size_id="",economic_id="",model_id="",category_id="",city_id="";
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to decide which
	 * field a returned "data"/"ids" pair belongs to.
	 */
	public static final int TYPE = 1;
	public static final int XINGZHI = 2;
	public static final int HANGYE = 3;
	public static final int GUIMO = 5;
	/**
	 * Dialog id for showDialog/onCreateDialog, a separate namespace from the request codes, so
	 * sharing the value 1 with TYPE does not clash.
	 */
	private static final int DATA_PICKER_ID = 1;
	private static final int ECONOMIC = 6;
	private static final int BUSMOD = 7;
	private static final int CHANYELEIBIE = 8;
	private static final int CITY = 9;
	private static final int MAP = 10;
	/**
	 * 0 when the start-date row opened the date picker, 1 for the end-date row; onDateSetListener
	 * reads it to decide which TextView to update.
	 */
	private static int selectFlag;
	private String license_text;	// 证件类型
	private ProgressDialog progressDialog;
	/**
	 * Suffixes appended to the typed e-mail text to build suggestions; seeded with six defaults in
	 * setEmail and replaced by the server list when the code-2 request succeeds.
	 */
	private List<String> emailList = new ArrayList<String>();
	/**
	 * temList1 is the list shown by lv_email through mAdapter; temList2 is the scratch list the
	 * suggestions are built in before being assigned to temList1.
	 */
	private List<String> temList1 = new ArrayList<String>();
	private List<String> temList2 = new ArrayList<String>();
	private CommonAdapter mAdapter;
	private MyListView lv_email;

	/**请求队列*/
	private static RequestQueue mRequestQueue;
	/**提交参数*/
	private Map<String, String> data;
	/**
	 * Set from the registration reply in Threads and read later on the main thread by hands and
	 * result, so it must be assigned before message 1 is sent.
	 */
	private OperateBean operatebean;
	/**
	 * lat and lng stay null until the map screen returns; zoom starts at "14" and is passed to the
	 * map screen and sent with the registration.
	 */
	private String lat,lng,zoom="14";
	
	/**
	 * Sets the layout, wires the notice link, opens the "location" preferences used for the "no"
	 * flag, then builds the rest of the screen in initView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		register_notice=(TextView) findViewById(R.id.register_notice);
		register_notice.setOnClickListener(this);
		sp=getSharedPreferences("location", MODE_PRIVATE);
		initView();
	}

	/**
	 * Binds every view, routes most row clicks to this activity's onClick, gives the two date rows
	 * their own listeners, creates the request queue, starts the e-mail-suffix request and sets up
	 * the e-mail suggestions.
	 */
	public void initView(){
		edit_company_name=(EditText) findViewById(R.id.edit_company_name);
		edit_license_number=(EditText) findViewById(R.id.edit_license_number);
		edit_phone_number=(EditText) findViewById(R.id.edit_phone_number);
		register_money=(EditText) findViewById(R.id.register_money);
		register_address=(EditText) findViewById(R.id.register_address);
		legal_person=(EditText) findViewById(R.id.legal_person);
		agent=(EditText) findViewById(R.id.agent);
		agent_card=(EditText) findViewById(R.id.agent_card);
		agent_phone=(EditText) findViewById(R.id.agent_phone);
		contact=(EditText) findViewById(R.id.contact);
		contact_address=(EditText) findViewById(R.id.contact_address);
		contact_phone=(EditText) findViewById(R.id.contact_phone);
		company_info=(EditText) findViewById(R.id.company_info);
		zzjgcode=(EditText) findViewById(R.id.zzjgcode);
		etMainScope=(EditText) findViewById(R.id.et_main_scope);
		et_email=(AutoCompleteTextView) findViewById(R.id.et_email);
		lv_email=(MyListView) findViewById(R.id.lv_email);

		register_button=(Button) findViewById(R.id.register_button);

		findViewById(R.id.back_btn).setOnClickListener(this);

		register_start_time=(TextView) findViewById(R.id.register_start_time);
		register_end_time=(TextView) findViewById(R.id.register_end_time);
		register_select_chk=(CheckBox) findViewById(R.id.register_select_chk);
		register_license_type=(TextView) findViewById(R.id.register_license_type);
		property=(TextView) findViewById(R.id.property);
		industry_name=(TextView) findViewById(R.id.industry_name);
		edit_company_address=(TextView) findViewById(R.id.edit_company_address);
		company_size=(TextView) findViewById(R.id.company_size);
		economic_type=(TextView) findViewById(R.id.economic_type);
		operation_model=(TextView) findViewById(R.id.operation_model);
		industrial_category=(TextView) findViewById(R.id.industrial_category);
		map_txt=(TextView) findViewById(R.id.map_txt);

		select_map_layout=(RelativeLayout) findViewById(R.id.select_map_layout);
		rel_start_time=(RelativeLayout) findViewById(R.id.rel_start_time);
		rel_end_time=(RelativeLayout) findViewById(R.id.rel_end_time);
		rel_license_type=(RelativeLayout) findViewById(R.id.rel_license_type);
		property_layout=(RelativeLayout) findViewById(R.id.property_layout);
		industry_name_layout=(RelativeLayout) findViewById(R.id.industry_name_layout);
		edit_company_layout=(RelativeLayout) findViewById(R.id.edit_company_layout);
		company_size_layout=(RelativeLayout) findViewById(R.id.company_size_layout);
		economic_type_layout=(RelativeLayout) findViewById(R.id.economic_type_layout);
		operation_model_layout=(RelativeLayout) findViewById(R.id.operation_model_layout);
		industrial_category_layout=(RelativeLayout) findViewById(R.id.industrial_category_layout);
		select_map_layout.setOnClickListener(this);
		rel_license_type.setOnClickListener(this);
		property_layout.setOnClickListener(this);
		industry_name_layout.setOnClickListener(this);
		economic_type_layout.setOnClickListener(this);
		edit_company_layout.setOnClickListener(this);
		company_size_layout.setOnClickListener(this);
		operation_model_layout.setOnClickListener(this);
		industrial_category_layout.setOnClickListener(this);
		// The date rows use separate listeners only to set selectFlag before the shared date
		// dialog opens.
		rel_start_time.setOnClickListener(new ShowClickListener());
		rel_end_time.setOnClickListener(new ShowClickListener2());
		register_button.setOnClickListener(this);

		// The queue must exist before any Threads runs, because run adds its request to
		// mRequestQueue.
		mRequestQueue = Volley.newRequestQueue(this);
		data=new HashMap<String, String>();
		// Code 2 fetches the e-mail suffix list; Threads ignores the map passed here and posts an
		// empty one.
		new Thread(new Threads(Api.BASE_URI+Api.GETYXSERVERLIST.toString(),data,2)).start();

		setEmail();
	}

	/**
	 * Seeds the default suffixes, binds temList1 to the suggestion list, and installs the click
	 * and text listeners that keep the list in step with the e-mail field.
	 */
	private void setEmail(){
		emailList.add("@163.com");
		emailList.add("@126.com");
		emailList.add("@qq.com");
		emailList.add("@yahoo.com");
		emailList.add("@gmail.com");
		emailList.add("@yeah.com");

		mAdapter = new CommonAdapter(this, temList1);
		lv_email.setAdapter(mAdapter);

		// Tapping a suggestion puts it in the field, then empties and hides the list; the setText
		// also fires afterTextChanged, which sees the "@" and hides the list as well.
		lv_email.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
			                        int i, long l) {
				et_email.setText(temList1.get(i));

				temList1.clear();
				mAdapter.notifyDataSetChanged();
				lv_email.setVisibility(View.GONE);
			}
		});

		/**
		 * 邮箱列表
		 */
		et_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both lists are cleared first so suggestions from the previous keystroke do not
				// pile up.
				if(temList1.size() > 0)
					temList1.clear();
				if(temList2.size() > 0)
					temList2.clear();

				if(s.length() > 0){
					boolean hasAt = s.toString().contains("@");
					// Once the user types "@" they are writing the domain themselves, so
					// suggestions stop.
					if(hasAt == false){
						lv_email.setVisibility(View.VISIBLE);

						for(String ss : emailList){
							temList2.add(s + ss);
						}
						// The adapter is given the new list explicitly because temList1 now refers
						// to a different list object from the one it was created with.
						temList1 = temList2;
						mAdapter.setList(temList1);
						mAdapter.notifyDataSetChanged();

					} else {
						temList1.clear();
						mAdapter.notifyDataSetChanged();
						lv_email.setVisibility(View.GONE);
					}
				} else {
					temList1.clear();
					mAdapter.notifyDataSetChanged();
					lv_email.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Posts to the e-mail-server endpoint through the inherited NoHttp request helper and only
	 * logs the reply or failure; it does not update emailList.
	 */
	public void getEmailList() {
		StringRequest request = new StringRequest(Api.BASE_URI + Api.GETYXSERVERLIST.toString(), RequestMethod.POST);
		request(0, request, new SimpleResponseListener<String>() {
			@Override
			public void onSucceed(int what, Response<String> response) {
				super.onSucceed(what, response);
				Log.d("result", response.get());
			}

			@Override
			public void onFailed(int what, Response<String> response) {
				super.onFailed(what, response);
				Log.d("result", response.toString());
			}
		});
	}


	/**
	 * Fills the field that matches requestCode from the returned extras; a null Intent, as when a
	 * picker is left with back, returns early and leaves earlier choices unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode,
	                             Intent data) {
		if(data==null){
			return;
		}
		switch (requestCode) {
			case TYPE:
				license_text=data.getStringExtra("data");
				register_license_type.setText(license_text);
				license_id=data.getStringExtra("ids");
				break;
			case XINGZHI:
				property_text=data.getStringExtra("data");
				property.setText(property_text.trim());
				// Choosing "其他" keeps the text for display but clears the id, so "" is what gets
				// sent for that field.
				property_id = property_text.equals("其他") ? "" : data.getStringExtra("ids");
				break;
			case HANGYE:
				industry_text=data.getStringExtra("data");
				industry_name.setText(industry_text.trim());
				industry_id=data.getStringExtra("ids");
				break;
			case GUIMO:
				size_text=data.getStringExtra("data");
				company_size.setText(size_text.trim());
				size_id = size_text.equals("其他") ? "" : data.getStringExtra("ids");
				break;
			case ECONOMIC:
				economic_text=data.getStringExtra("data");
				economic_type.setText(economic_text.trim());
				economic_id = economic_text.equals("其他") ? "" : data.getStringExtra("ids");
				break;
			case BUSMOD:
				model_text=data.getStringExtra("data");
				operation_model.setText(model_text.trim());
				model_id = model_text.equals("其他") ? "" : data.getStringExtra("ids");
				break;
			case CHANYELEIBIE:
				category_text=data.getStringExtra("data");
				industrial_category.setText(category_text.trim());
				category_id = category_text.equals("其他") ? "" : data.getStringExtra("ids");
				break;
			case CITY:
				city_text=data.getStringExtra("data");
				edit_company_address.setText(city_text.trim());
				city_id = city_text.equals("其他") ? "" : data.getStringExtra("ids");
				break;
			case MAP:
				lat = data.getStringExtra("lat");
				lng = data.getStringExtra("lng");
				zoom = data.getStringExtra("zoom");
				// map_txt gets text only when both coordinates are non-blank and not "0.0"; the
				// submit handler refuses to proceed while map_txt is blank, so an unplaced marker
				// blocks registration.
				if(!StringUtil.isBlank(lat) && !lat.equals("0.0") && !StringUtil.isBlank(lng) && !lng.equals("0.0")){
					map_txt.setText("已标记");
				}
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Handles back, the notice link, each picker row, the map row and the submit button; picker
	 * rows store their Intent in the shared intent field and start it with the matching request
	 * code.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				this.finish();
				// Leaving the form records "no" under key "no" in the "location" preferences;
				// result writes "yes" there after a successful registration without the upload
				// step.
				sp.edit().putString("no", "no").apply();
				break;
			case R.id.register_notice:
				intent=new Intent(this,RegisterNoticeActivity.class);
				startActivity(intent);
				break;
			case R.id.rel_license_type:
				intent=new Intent(this,SelectUctTypeActivity.class);
				startActivityForResult(intent, TYPE);
				break;
			case R.id.property_layout:
				intent=new Intent(this,SelectCharacterActivity.class);
				startActivityForResult(intent, XINGZHI);
				break;
			case R.id.industry_name_layout://行业名称
				intent=new Intent(this,SelectIndustryActivity.class);
				startActivityForResult(intent, HANGYE);
				break;
			case R.id.company_size_layout:
				intent=new Intent(this,SelectScopeActivity.class);
				startActivityForResult(intent, GUIMO);
				break;
			case R.id.economic_type_layout:
				intent=new Intent(this,SelectEconomicTypeActivity.class);
				startActivityForResult(intent,ECONOMIC);
				break;
			case R.id.operation_model_layout:
				intent=new Intent(this,SelectBusmodActivity.class);
				startActivityForResult(intent, BUSMOD);
				break;
			case R.id.industrial_category_layout:
				intent=new Intent(this,SelectIndustryClassesActivity.class);
				startActivityForResult(intent,CHANYELEIBIE);
				break;
			case R.id.edit_company_layout:
				intent=new Intent(this,SelectCityActivity.class);
				startActivityForResult(intent,CITY);
				break;
			case R.id.select_map_layout:
				// The current coordinates and zoom are passed in so the map screen can open at the
				// last marked spot.
				intent = new Intent(this, MarkCLocationActivity.class);
				intent.putExtra("lat", lat);
				intent.putExtra("lng", lng);
				intent.putExtra("zoom", zoom);
				startActivityForResult(intent,MAP);
				break;
			case R.id.register_button:	// 单位注册拿号
				// Checks run in order and the first failure shows a toast and returns, so only one
				// problem is reported per tap and nothing is sent until every check passes.
				if (!NetworkControl.getNetworkState(getApplicationContext())) {
					ToastUtils.getInstance(getApplicationContext()).makeText(R.string.toast_network);
					return;
				}

				if (register_select_chk.isChecked() == false) {
					ToastUtils.getInstance(getApplicationContext()).makeText("勾选同意后才能注册哦");
					return;
				}

				if(StringUtil.isBlank(edit_company_name.getText().toString().trim())){
					ToastUtils.getInstance(this).makeText("请输入公司名称！");
					return;
				}

				if(StringUtil.containsAny(edit_company_name.getText().toString().trim())){
					ToastUtils.getInstance(this).makeText("公司名称包含非法字符！");
					return;
				}

				if(!StringUtil.checkMobilephone(edit_phone_number.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入正确的手机号码！");
					return;
				}

				// The picker fields are checked through their displayed text rather than their
				// ids, so a "其他" choice passes here even though its id is "".
				if(StringUtil.isBlank(property.getText().toString())){
					ToastUtils.getInstance(this).makeText("请选择公司性质");
					return;
				}

				if(StringUtil.isBlank(industry_name.getText().toString())){
					ToastUtils.getInstance(this).makeText("请选择行业类型");
					return;
				}

				if(StringUtil.isBlank(edit_company_address.getText().toString())){
					ToastUtils.getInstance(this).makeText("请选择公司所在地区");
					return;
				}

				if(StringUtil.isBlank(company_size.getText().toString())){
					ToastUtils.getInstance(this).makeText("请选择企业规模");
					return;
				}

				if(StringUtil.isBlank(etMainScope.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入经营范围");
					return;
				}

				if(StringUtil.isBlank(legal_person.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入法定代表人姓名");
					return;
				}

				if(StringUtil.isBlank(agent.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入代办人姓名");
					return;
				}

				if(StringUtil.isBlank(agent_card.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入代办人身份证号");
					return;
				}

				if(!StringUtil.isIDcard(agent_card.getText().toString())){
					ToastUtils.getInstance(this).makeText("代办人身份证号格式不正确");
					return;
				}

				if(StringUtil.isBlank(contact.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入联系人姓名");
					return;
				}

				if(StringUtil.isBlank(contact_phone.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入联系人电话");
					return;
				}

				if(!StringUtil.checkMobilephone(contact_phone.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入正确的联系电话");
					return;
				}

				if(StringUtil.isBlank(et_email.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入电子邮箱");
					return;
				}

				if(!StringUtil.isEmail(et_email.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入正确的电子邮箱");
					return;
				}

				if (StringUtil.isBlank(map_txt.getText().toString())) {
					ToastUtils.getInstance(this).makeText("请标记公司位置");
					return;
				}

				if(StringUtil.isBlank(company_info.getText().toString())){
					ToastUtils.getInstance(this).makeText("请输入公司简介");
					return;
				}

				if(StringUtil.isBlank(license_id)){
					ToastUtils.getInstance(this).makeText("请选择证件类型！");
					return;
				}

				if(StringUtil.isBlank(edit_license_number.getText().toString().trim())){
					ToastUtils.getInstance(this).makeText("请输入营业执照号码！");
					return;
				}

				// Length is measured on the untrimmed text, so an 8-character number such as
				// "12345678" is rejected while one padded to 9 with a space passes this check.
				if(edit_license_number.getText().toString().length() < 9){
					ToastUtils.getInstance(this).makeText("请输入正确的证件号码");
					return;
				}

				if(StringUtil.containsAny(edit_license_number.getText().toString().trim())){
					ToastUtils.getInstance(this).makeText("证件号码包含非法字符！");
					return;
				}

				// Blank dates are caught here because the date dialog accepts a start or end date
				// while the other one is still empty.
				if(StringUtil.isBlank(register_start_time.getText().toString())){
					ToastUtils.getInstance(this).makeText("请选择起始日期！");
					return;
				}
				if(StringUtil.isBlank(register_end_time.getText().toString())){
					ToastUtils.getInstance(this).makeText("请选择终止日期！");
					return;
				}
				// The dialog stays up until hands receives message 1 or 2 and dismisses it.
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在加载...");
				progressDialog.show();

				// A new map replaces the empty one handed to the earlier email-list thread, so the
				// submit request carries only these pairs.
				data = new HashMap<String, String>();
				data.put("AAB004", edit_company_name.getText().toString());							// 名称
				data.put("AAE139", edit_phone_number.getText().toString());
				data.put("AAB019", property_id);																// 公司性质
				data.put("CCPR10", industry_id);																// 所属产业类型
				data.put("AAB301", city_id);																// 公司所在地（区域编号）
				data.put("AAA021", edit_company_address.getText().toString());
				data.put("AAB056", size_id);																// 企业规模
				data.put("AAB048", "01");
				data.put("AAB020", "150");
				data.put("AAB054", "03");
				data.put("AAB052", etMainScope.getText().toString().trim());						// 经营范围
				data.put("AAB049", "100");
				data.put("AAE006", "洛阳");
				data.put("AAB013", legal_person.getText().toString());								// 法定代表人姓名
				data.put("AAB113", agent.getText().toString());										// 代办人
				data.put("AAB114", agent_card.getText().toString());									// 代办人身份证号
				data.put("AAB115", agent_phone.getText().toString());								// 代办人联系电话
				data.put("AAE004", contact.getText().toString());										// 经办人（联系人）
				data.put("AAB040", contact_address.getText().toString());							// 联系人地址
				data.put("AAE005", contact_phone.getText().toString());								// 联系人电话
				data.put("AAE015", et_email.getText().toString());									// 联系人E-mail
				data.put("ACB206", company_info.getText().toString());								// 单位简介

				data.put("AAB006", license_id);														// 证件类型
				data.put("CABQ01", "1");
				// lng and lat may still be null here if map_txt was not left blank by the map
				// screen.
				data.put("CABQ02", lng);
				data.put("CABQ03", lat);
				data.put("CABQ04", zoom);
				// Stamped at submit time through DateUtil.formatTime.
				data.put("AAB003", DateUtil.formatTime());											// 申报日期

				data.put("AAB007", edit_license_number.getText().toString());							// 证件号码
				data.put("AAB010", register_start_time.getText().toString());						// 营业期限（START）
				data.put("AAB011", register_end_time.getText().toString());							// 营业期限（END）
				data.put("CCZY06", "9");

				// Code 1 posts the form; its reply drives hands and then result.
				new Thread(new Threads(Api.BASE_URI+Api.COMS_REGISTER.toString(),data,1)).start();
				break;
		}
	}

	/**
	 * Builds the shared date picker opened by both date rows, starting at today's date.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATA_PICKER_ID:
				// The current date is split on "-" into year, month and day; the month is lowered
				// by one because DatePickerDialog counts months from 0, so a month part of "3"
				// opens on index 2.
				String time = CurrentTime.get_Current_Date();
				String[] times = time.split("-");
				Log.e("", times[0] + "-" + times[1] + "-" + times[2]);
				return new DatePickerDialog(this, onDateSetListener,
						Integer.parseInt(times[0]), Integer.parseInt(times[1]) - 1,
						Integer.parseInt(times[2]));
			default:
				return super.onCreateDialog(id);
		}
	}
	/**
	 * End-date row: marks the pick as the end date before opening the picker.
	 */
	private class ShowClickListener2 implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			selectFlag = 1;
			showDialog(DATA_PICKER_ID);
		}
	}

	/**
	 * Start-date row: marks the pick as the start date before opening the picker.
	 */
	private class ShowClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			selectFlag = 0;
			showDialog(DATA_PICKER_ID);
		}
	}

	/**
	 * Validates the picked date and writes it to the start or end field chosen by selectFlag.
	 */
	DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month,
		                      int dayOfMonth) {
			// The month index is raised by one and no zero padding is added, so index 0 and day 5
			// give a text like "<year>-1-5", which compare_date then parses with "yyyy-MM-dd".
			String time_in = year + "-" + (month + 1) + "-" + dayOfMonth;
			// Any date earlier than CurrentTime.getCurrentDay() is rejected, whichever field is
			// being set; the same day compares as 0 and is allowed.
			if (compare_date(time_in, CurrentTime.getCurrentDay()) == -1) {
				ToastUtils.getInstance(getApplicationContext()).makeText("开始时间要小于结束时间");
				return;
			}
			if (selectFlag == 0) {
				// A start date after the current end date is refused; if the end field is still
				// empty, the parse fails, compare_date returns 0, and the start date is accepted.
				if (compare_date(time_in,
						register_end_time.getText().toString()) == 1) {
					ToastUtils.getInstance(getApplicationContext()).makeText(
							"请修改截止时间");
					return;
				}
				register_start_time.setText(time_in);
			} else {
				// The end date is refused only when the stored start date is later; an empty start
				// field compares as 0 and lets any end date through, and equal dates are allowed.
				String tmString = register_start_time.getText().toString();
				if (compare_date(tmString, time_in) == 1) {
					ToastUtils.getInstance(getApplicationContext()).makeText("开始时间要小于结束时间");
					return;
				}
				register_end_time.setText(time_in);
			}
		}
	};

	/**
	 * Returns 1 when dateA is later, -1 when earlier and 0 when equal, comparing the millisecond
	 * values of the two parsed dates.
	 */
	public static int compare_date(String dateA, String dateB) {
		int ret = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date datea = df.parse(dateA);
			Date dateb = df.parse(dateB);
			if (datea.getTime() > dateb.getTime()) {
				ret = 1;
			} else if (datea.getTime() == dateb.getTime()) {
				ret = 0;
			} else {
				ret = -1;
			}
		} catch (Exception e) {
			// An unparseable or empty date counts as equal, so callers that reject only on 1 or -1
			// let such dates through.
			ret = 0;
			e.printStackTrace();
		}
		return ret;
	}

	// 请求线程
	class Threads implements Runnable {
		/**
		 * Log tag shared by both request branches.
		 */
		protected static final String TAG = "test";
		private Request<JSONObject> request;
		private String url = "";
		private int code;
		private Map<String, String> params;

		/**
		 * The code picks the request: 1 posts params to the registration URL, 2 fetches the e-mail
		 * suffix list and ignores params.
		 */
		public Threads(String url,Map<String, String> params,int code) {
			this.url = url;
			this.code = code;
			this.params = params;
		}

		/**
		 * Builds the Volley request for the given code and adds it to the shared queue; the
		 * request runs on Volley's own threads and its listeners are called on the main thread.
		 */
		@Override
		public void run() {
			switch (code) {
				case 1:
					Log.d(TAG,params.toString());
					// Registration reply: a parsed bean sends message 1, a null parse or a network
					// error sends message 2 so the progress dialog is dismissed and a failure
					// toast shown.
					request = new NormalPostRequest(url, params, new com.android.volley.Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							// the response carries the new account's password, so its body is not logged
							Log.d("response", "register response received");
							operatebean=PullUtil.getOperate(response.toString());
							if(operatebean!=null){
								hands.sendEmptyMessage(1);
							}else{
								hands.sendEmptyMessage(2);
							}
						}

					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
							Log.e(TAG, error.getMessage(), error);
						}
					});
					break;
				case 2:
					// The suffix request always posts an empty parameter map.
					params = new HashMap<>();
					request = new NormalPostRequest(url, params, new com.android.volley.Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							String rep = response.toString();
							JSONObject jsonObject = null;
								try {
									jsonObject = new JSONObject(rep);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							// Only a result of "1" replaces emailList; other results leave the
							// defaults in place.
							if ("1".equals(jsonObject.optString("result"))) {
								// The "sers" value is split on "|", so "x|y" yields the two
								// entries "x" and "y", which are then appended to typed text as
								// they stand.
								String[] emails = jsonObject.optString("sers").split("\\|");
									if (emails.length > 0) {
										emailList = Arrays.asList(emails);
									}
							}

						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							hands.sendEmptyMessage(2);
							// A failed suffix request also sends message 2, so the user sees the
							// request-failed toast even before any registration was attempted.
							Log.e(TAG, error.getMessage(), error);
						}
					});
					break;
			}

			mRequestQueue.add(request);
		}
	}

	/**
	 * Receives the outcome of the registration request on the main thread; message 1 passes the
	 * numeric server result to result, message 2 shows a retry toast.
	 */
	private Handler hands = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1:
					if(progressDialog!=null&&progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					// The bean's result string is parsed as an int; result then decides between
					// success and the error codes.
					int result=Integer.parseInt(operatebean.getResult());
					result(result);
					break;
				case 2:
					if(progressDialog!=null&&progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					ToastUtils.getInstance(getApplicationContext()).makeText("请求失败，请稍候重试！");
					break;
			}
		}
	};
	/**
	 * A positive result means the registration succeeded; zero or a negative code picks an error
	 * toast.
	 */
	private void result(int result){
		if(result > 0){//注册成功
			// When picnooff parses to 1, the user goes to the upload screen with the company name,
			// license number and new credentials, and the "no" flag is not written.
			if(!StringUtil.isBlank(operatebean.getPicnooff())&&Integer.parseInt(operatebean.getPicnooff())==1){
				Intent intent = new Intent(this,UploadCardActivity.class);
				intent.putExtra("qyname", edit_company_name.getText().toString().trim());
				intent.putExtra("zzhm", edit_license_number.getText().toString().trim());
				intent.putExtra("name", operatebean.getUsername());
				intent.putExtra("password", operatebean.getPassword());
				intent.putExtra("mark", "1");
				startActivity(intent);
				finish();
				return;
			}
			// Without the upload step, the success flag is stored before the confirmation screen
			// opens.
			sp.edit().putString("no", "yes").apply();

			Intent intent = new Intent(getApplicationContext(), DialogActivity.class);
			// The hint is HTML text with the username and password wrapped in colored font tags;
			// the same values are also passed as separate extras.
			intent.putExtra("hint", "恭喜您已注册成功，您的用户名：<font color=\"#238EDB\">" + operatebean.getUsername() + "</font> 密码：<font color=\"#238EDB\">" + operatebean.getPassword() + "</font>，直接登录！");
			intent.putExtra("username", operatebean.getUsername());
			intent.putExtra("password", operatebean.getPassword());
			intent.putExtra("mark", "0");
			intent.putExtra("picnooff",operatebean.getPicnooff());
			startActivity(intent);
			finish();
		}else {
			// Only -3 and -2 reset the "no" flag; -1 and 0 share one message, and any other
			// non-positive value falls to the server-data error.
			switch (result) {
				case -3:
					ToastUtils.getInstance(getApplicationContext()).makeText("单位名称重复！",Toast.LENGTH_LONG);
					sp.edit().putString("no", "no").apply();
					break;
				case -2:
					ToastUtils.getInstance(getApplicationContext()).makeText("此单位已经被注册！",Toast.LENGTH_LONG);
					sp.edit().putString("no", "no").apply();
					break;
				case -1:
					ToastUtils.getInstance(getApplicationContext()).makeText("信息填写有误！",Toast.LENGTH_LONG);
					break;
				case 0:
					ToastUtils.getInstance(getApplicationContext()).makeText("信息填写有误！",Toast.LENGTH_LONG);
					break;
				case -20 :
					ToastUtils.getInstance(getApplicationContext()).makeText("单位信息不存在！",Toast.LENGTH_LONG);
					break;
				default:
					ToastUtils.getInstance(getApplicationContext()).makeText("注册失败，服务器数据异常！",Toast.LENGTH_LONG);
					break;
			}
		}
	}
}
