/*
 * Loads one enterprise's profile from the server into an editable form, lets the user change coded
 * fields through picker activities, replace the logo, and save everything back. initView reads the
 * login preferences and the local label table, then posts a detail request through Threads; the
 * response is parsed into map and handed to hands, which calls bindData to fill the views and the
 * id fields. Pickers return through onActivityResult, which updates a display text and its
 * matching id. The logo goes through TakePhoto, takeSuccess and showImg, which upload it as
 * base64. RefreashDate works out label changes, checks the form and posts the save; the outcome
 * comes back through hands as well.
 */
package com.xf.lyqy.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.xf.lyqy.adapter.LabelAdapter;
import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.bean.EnterpriseDetailBean;
import com.xf.lyqy.bean.OperateBean;
import com.xf.lyqy.database.DatabaseUtils;
import com.xf.lyqy.json.PullUtil;
import com.xf.lyqy.net.Api;
import com.xf.lyqy.net.NormalPostRequest;
import com.xf.lyqy.utils.BitmapCache;
import com.xf.lyqy.utils.IDCard;
import com.xf.lyqy.utils.ImgToBase64;
import com.xf.lyqy.utils.NetworkControl;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.MyGridView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Extending TakePhotoActivity is what sends capture and crop outcomes back through the
 * takeSuccess, takeFail and takeCancel overrides. Implementing OnClickListener lets one onClick
 * dispatch every clickable row by view id.
 */
public class EditEnterpriseInfActivity extends TakePhotoActivity implements
		View.OnClickListener {
	/**
	 * Label grid; its LabelAdapter gets the saved labels (llt) and all local labels (data), and
	 * item positions index into data.
	 */
	private MyGridView label_gv;
	public static final int PHOTOHRAPH = 1;// 拍照	
	/**
	 * Request code for the ownership picker; onActivityResult matches it to fill text_character
	 * and character_id.
	 */
	public static final int XINGZHI = 2;
	public static final int CROPREQCODE = 3;
	/**
	 * Request code for the size picker; its result fills text_scope and scope_id.
	 */
	public static final int GUIMO = 4;// 公司规模
	public static final int CROPREQOK = 5;
	/** 照片保存路径 */
	private static final String PHOTO_FILE_NAME = "pic.jpg";
	/** 简介图片缓存文件名的结尾,用于自定义富文本 */
	private static final String NET_PIC_NAME = "NetPic.png";
	public static final int PHOTOZOOM = 7; // 缩放
	/**
	 * Request codes for the industry, economic type, operation model and industry category
	 * pickers, each matched to one case in onActivityResult.
	 */
	public static final int HANGYE = 8;// 行业
	public static final int ECONOMIC = 9;// 经济类型
	public static final int OPERATION = 10;// 经营模式
	public static final int INC = 11;// 行业类别
	/**
	 * Root of external storage; initView joins it with PHOTO_FILE_NAME to build sdDir and
	 * imageUri.
	 */
	private static final File PHOTO_DIR = new File(Environment.getExternalStorageDirectory() + "/");
	/**
	 * Codes sent on save for the picked values. They stay null until bindData sets them (to ""
	 * when the server value is blank) or a picker returns an "ids" extra.
	 */
	private String scope_id, character_id, h_id, e_id,o_id,i_id;
	private TextView text_company_name,// 单位全称
			text_industry,// 行业
			text_scope, // 单位规模
			text_character, // 所有制性质
			industry_address, // 单位地址
			phone_number, // 联系电话
			personal_text_id_card, // 统一社会信用代码
			text_electronic_map, // 电子地图
			economic_type,// 经济类型
			operation_model,// 经营模式
			industrial_category;// 行业分类
	private EditText company_introduce,// 单位简介
			contact, // 单位联系人姓名
			contact_email,// 单位联系人邮箱
			legal_person, // 法人姓名
			legal_person_card, // 法人身份证号码
			legal_person_tel, // 法人联系电话
			net_address, // 单位网址
			text_bus_line, // 乘车路线
			register_money, // 注册资金
			register_address;// 注册地址
	private ImageButton finish_btn;
	private ImageView add_photo_btn;
	private LinearLayout linear_company_size, linear_property, linear_industry,
			linear_electronic_map, industrial_category_layout, operation_model_layout,
			economic_type_layout;
	/**
	 * Parameters of the detail request, holding only baseid.
	 */
	private Map<String, String> params;
	private ProgressDialog progressDialog;
	private RequestQueue mRequestQueue;
	/**
	 * url loads the detail (Threads code 1), url1 saves the form (code 3), url2 uploads the logo
	 * (code 2).
	 */
	private String url = Api.BASE_URI+Api.GET_COMPANY_DATE.toString();
	private String url1 = Api.BASE_URI+Api.UODATE_COMPANY_DATE.toString();
	private String url2 = Api.BASE_URI+Api.UP_LOADPICTURE.toString();
	/**
	 * The "denglu" preferences: read for aab001, CCMU01, CCMU15 and picurl, and written after a
	 * logo upload succeeds.
	 */
	private SharedPreferences biaoshi;
	private SharedPreferences picpath;
	/**
	 * The "location" preferences, checked in onStart to decide whether the map row shows the
	 * marked text.
	 */
	private SharedPreferences location;
	/**
	 * Sent as baseid on both the detail load and the save; it stays "" if the preference is
	 * missing.
	 */
	private String AAB001="";//登录后获得的单位标识
	private Intent intent;
	private String scopeValue;// 单位规模的值
	private String characterValue;
	private LabelAdapter adapter;
	private String[] photowall1;
	private File f = null;
	private List list = null;
	private File sdDir = null;
	private Uri imageUri;
	/**
	 * Every label from the local "tab_label" table, in grid order, so a clicked position maps to
	 * data.get(position).
	 */
	private List<EnterpriseDetailBean> data = new ArrayList<EnterpriseDetailBean>();
	/**
	 * Parsed detail result, replaced by the code 1 response. bindData reads key "rlt" for the
	 * profile and key "llt" for the labels already saved.
	 */
	private Map<String, List<EnterpriseDetailBean>> map = new HashMap<String, List<EnterpriseDetailBean>>();
	/**
	 * First "rlt" entry, set in bindData and read again by getNetworkImg's callback to re-render
	 * the introduction.
	 */
	private EnterpriseDetailBean bean;
	/**
	 * Parsed reply of the last upload or save; hands case 4 reads its url.
	 */
	private OperateBean opbean;
	private List<EnterpriseDetailBean> rlt = new ArrayList<EnterpriseDetailBean>();
	/** 已保存的标签 */
	private List<EnterpriseDetailBean> llt = new ArrayList<EnterpriseDetailBean>();
	/** 标记是否选中标签 */
	private Map<String, Boolean> tab = new HashMap<String, Boolean>();
	private ImageLoader imageLoader;
	/**
	 * Set in initView from getTakePhoto; showPickDialog applies compression and options to it
	 * before each pick.
	 */
	private TakePhoto takePhoto;
	private String hangye, economic, operation, industry;
	private DatabaseUtils databaseutils;
	/**
	 * Label change string built by RefreashDate, for example "A,0|C,1", and sent as XGBQ; it keeps
	 * its last value when a later save finds no change.
	 */
	private String labelcode = "";
	/**
	 * Single image getter shared by bindData and getNetworkImg, so both renders resolve images
	 * through the same cache files.
	 */
	private NetWorkImageGetter mNetWorkImageGetter = new NetWorkImageGetter();
	/** 已开始下载的简介图片地址 */
	private Set<String> requested = new HashSet<String>();
	private Intent intents;
	private StringBuffer buildStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView must run before initView, which uses add_photo_btn and label_gv.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_enterprise_information);		
		findView();
		initView();
		
	}

	@Override
	protected void onStart() {
		// Re-read on every start, so returning from SelectMapAddress (started without a result)
		// can update the map row. The text only changes when the "no" entry equals "yes".
		location = getSharedPreferences("location", Context.MODE_PRIVATE);
		if(location.getString("no", "").equals("yes")){
			text_electronic_map.setText("已标记");
		}
		super.onStart();
	}

	/**
	 * Binds every view and registers this activity as the click listener of each clickable row and
	 * button.
	 */
	private void findView() {
		add_photo_btn = (ImageView) findViewById(R.id.add_photo_btn);
		add_photo_btn.setOnClickListener(this);
		label_gv = (MyGridView) findViewById(R.id.label_gv);
		text_company_name = (TextView) findViewById(R.id.text_company_name);
		personal_text_id_card = (TextView) findViewById(R.id.personal_text_id_card);
		// The size and ownership labels are bound to layout ids named text_political_affiliation
		// and text_marital_status.
		text_scope = (TextView) findViewById(R.id.text_political_affiliation);
		text_character = (TextView) findViewById(R.id.text_marital_status);
		industry_address = (TextView) findViewById(R.id.industry_address);
		phone_number = (TextView) findViewById(R.id.phone_number);
		text_electronic_map = (TextView) findViewById(R.id.text_electronic_map);
		text_industry = (TextView) findViewById(R.id.text_industry);
		economic_type = (TextView) findViewById(R.id.economic_type);
		operation_model = (TextView) findViewById(R.id.operation_model);
		industrial_category = (TextView) findViewById(R.id.industrial_category);
		company_introduce = (EditText) findViewById(R.id.company_introduce);
		text_bus_line = (EditText) findViewById(R.id.text_bus_line);
		register_money = (EditText) findViewById(R.id.register_money);
		register_address = (EditText) findViewById(R.id.register_address);
		contact = (EditText) findViewById(R.id.contact);
		contact_email = (EditText) findViewById(R.id.contact_email);
		legal_person = (EditText) findViewById(R.id.legal_person);
		legal_person_card = (EditText) findViewById(R.id.legal_person_card);
		legal_person_tel = (EditText) findViewById(R.id.legal_person_tel);
		net_address = (EditText) findViewById(R.id.net_address);

		linear_company_size = (LinearLayout) findViewById(R.id.linear_company_size); // 单位规模
		linear_company_size.setOnClickListener(this);

		linear_property = (LinearLayout) findViewById(R.id.linear_property); // 所有制性质
		linear_property.setOnClickListener(this);

		linear_electronic_map = (LinearLayout) findViewById(R.id.linear_electronic_map); // 电子地图
		linear_electronic_map.setOnClickListener(this);

		linear_industry = (LinearLayout) findViewById(R.id.linear_industry); // 行业
		linear_industry.setOnClickListener(this);

		economic_type_layout = (LinearLayout) findViewById(R.id.economic_type_layout); // 经济类型
		economic_type_layout.setOnClickListener(this);

		operation_model_layout = (LinearLayout) findViewById(R.id.operation_model_layout); // 经营模式
		operation_model_layout.setOnClickListener(this);
		
		industrial_category_layout = (LinearLayout) findViewById(R.id.industrial_category_layout); // 行业分类
		industrial_category_layout.setOnClickListener(this);

		finish_btn = (ImageButton) findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(this);
		
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	/**
	 * Sets up the photo helper, the request queue and the labels before the network check, so the
	 * label grid works even offline.
	 */
	private void initView() {
		takePhoto = getTakePhoto();
		mRequestQueue = Volley.newRequestQueue(this);
		biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
		AAB001 = biaoshi.getString("aab001", "");
		photowall1 = new String[] { "addPicbtn" };
		// showPickDialog builds its own local Uri rather than this one.
		sdDir = new File(PHOTO_DIR, PHOTO_FILE_NAME);
		imageUri = Uri.fromFile(sdDir);
		// This local queue is separate from the field assigned above; only imageLoader uses it.
		RequestQueue mRequestQueue = Volley.newRequestQueue(this);
		imageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
		// CCMU15 is set to "1" by hands case 4 after an upload, so a stored logo is only loaded
		// once one exists. Glide shows add_logo while loading or on error.
		if(!StringUtil.isBlank(biaoshi.getString("CCMU15", ""))){
			Glide.with(this).load(biaoshi.getString("picurl","")).error(R.drawable.add_logo).placeholder(R.drawable.add_logo).into(add_photo_btn);
		}

		// Each DateBean's CODE and NAME become one label bean; the adapter and the selection map
		// are keyed by that code.
		databaseutils = new DatabaseUtils<DateBean>(this, "tab_label", null,
				null);
		List<DateBean> dbb = (List<DateBean>) databaseutils.getType();
		for (DateBean db : dbb) {
			EnterpriseDetailBean bean = new EnterpriseDetailBean();
			bean.setLABEL_CODE(db.getCODE());
			bean.setLABEL_NAME(db.getNAME());
			data.add(bean);
		}

		// llt is still empty here; bindData swaps in the saved labels once the detail arrives.
		adapter = new LabelAdapter(this, llt, data);
		label_gv.setAdapter(adapter);
		// Every label starts unselected. Duplicate codes collapse to one map entry, and bindData
		// later marks the saved ones true.
		for (EnterpriseDetailBean bean : data) {
			tab.put(bean.getLABEL_CODE(), false);
		}

		label_gv.setOnItemClickListener(mItemClickListener);
		// Offline, the page keeps only local labels and no detail is requested. Since character_id and h_id
		// stay null, saving fails validation.
		if (!NetworkControl
				.getNetworkState(EditEnterpriseInfActivity.this.getApplicationContext())) {
			ToastUtils.getInstance(EditEnterpriseInfActivity.this.getApplicationContext()).makeText(
					R.string.toast_network);
			return;
		}
		// The dialog is dismissed by hands in case 1 or 3, whichever the detail request produces.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在加载...");
		progressDialog.show();
		params = new HashMap<String, String>();
		params.put("baseid", AAB001);
		// The thread only builds the request and adds it to the queue; all UI work waits for the
		// handler message.
		new Thread(new Threads(url, params, 1)).start();
		
		
	}

	private void bindData() {
		// Only the first "rlt" entry is used, so a present "rlt" list must hold at least one
		// entry. Without "rlt", fields keep their text and the ids stay null.
		if (map.get("rlt") != null) {
			bean = map.get("rlt").get(0);
			if (StringUtil.isBlank(bean.getAAB004())) {
				text_company_name.setText("");
			} else {
				text_company_name.setText(bean.getAAB004()); // 单位全称
			}

			if (StringUtil.isBlank(bean.getAAB007())) {
				personal_text_id_card.setText("");
			} else {
				personal_text_id_card.setText(bean.getAAB007()); // 统一社会信用代码
			}

			if (StringUtil.isBlank(bean.getAAB056())) {
				text_scope.setText("");
			} else {
				text_scope.setText(bean.getAAB056());// 单位规模
			}

			if (StringUtil.isBlank(bean.getAAB019())) {
				text_character.setText("");
			} else {
				text_character.setText(bean.getAAB019()); // 所有制性质
			}

			if (StringUtil.isBlank(bean.getAAB040())) {
				industry_address.setText("");
			} else {
				industry_address.setText(bean.getAAB040()); // 单位地址
			}

			if (StringUtil.isBlank(bean.getAAE005())) {
				phone_number.setText("");
			} else {
				phone_number.setText(bean.getAAE005()); // 联系电话
			}

			if (StringUtil.isBlank(bean.getACB206())) {
				company_introduce.setText("");
			} else {
				// Parsed as HTML with mNetWorkImageGetter; images not yet cached get no drawable
				// now and come in once getNetworkImg re-renders the text.
				company_introduce.setText(Html.fromHtml( 
						bean.getACB206(), mNetWorkImageGetter, null)); // 单位简介
			}

			// The N getters give the codes kept apart from the display names; RefreashDate sends
			// these ids, not the visible text.
			if (StringUtil.isBlank(bean.getAAB056N())) {
				scope_id = "";
			} else {
				scope_id = bean.getAAB056N();
			}

			if (StringUtil.isBlank(bean.getAAB019N())) {
				character_id = "";
			} else {
				character_id = bean.getAAB019N();
			}

			if (StringUtil.isBlank(bean.getACB205())) {
				text_bus_line.setText("");
			} else {
				text_bus_line.setText(bean.getACB205()); // 乘车路线
			}
			
			if (StringUtil.isBlank(bean.getAAB022())) {
				text_industry.setText("");
			} else {
				text_industry.setText(bean.getAAB022());// 行业类型
			}
			
			if (StringUtil.isBlank(bean.getAAB022N())) {
				h_id = "";
			} else {
				h_id = bean.getAAB022N();
			}
			
			if (StringUtil.isBlank(bean.getAAB020())) {
				economic_type.setText("");
			} else {
				economic_type.setText(bean.getAAB020());// 经济类型
			}
			
			if (StringUtil.isBlank(bean.getAAB020N())) {
				e_id = "";
			} else {
				e_id = bean.getAAB020N();
			}
			
			if (StringUtil.isBlank(bean.getAAB048())) {
				operation_model.setText("");
			} else {
				operation_model.setText(bean.getAAB048());// 经营模式
			}
			
			if (StringUtil.isBlank(bean.getAAB048N())) {
				o_id = "";
			} else {
				o_id = bean.getAAB048N();
			}
			
			if (StringUtil.isBlank(bean.getAAB054())) {
				industrial_category.setText("");
			} else {
				industrial_category.setText(bean.getAAB054());// 行业分类
			}
			
			if (StringUtil.isBlank(bean.getAAB054N())) {
				i_id = "";
			} else {
				i_id = bean.getAAB054N();
			}
			
			if (StringUtil.isBlank(bean.getAAB049())) {
				register_money.setText("");
			} else {
				register_money.setText(bean.getAAB049()); // 注册资金
			}
			
			if (StringUtil.isBlank(bean.getAAE006())) {
				register_address.setText("");
			} else {
				register_address.setText(bean.getAAE006()); // 注册地址
			}
			
			if (StringUtil.isBlank(bean.getAAE004())) {
				contact.setText("");
			} else {
				contact.setText(bean.getAAE004()); // 单位联系人
			}
			
			if (StringUtil.isBlank(bean.getAAE015())) {
				contact_email.setText("");
			} else {
				contact_email.setText(bean.getAAE015()); // 邮箱
			}
			
			if (StringUtil.isBlank(bean.getAAB013())) {
				legal_person.setText("");
			} else {
				legal_person.setText(bean.getAAB013()); // 法人姓名
			}
			
			if (StringUtil.isBlank(bean.getAAB014())) {
				legal_person_card.setText("");
			} else {
				legal_person_card.setText(bean.getAAB014()); // 法人身份证
			}
			
			if (StringUtil.isBlank(bean.getAAB015())) {
				legal_person_tel.setText("");
			} else {
				legal_person_tel.setText(bean.getAAB015()); // 法人联系电话
			}
			
			if (StringUtil.isBlank(bean.getAAE016())) {
				net_address.setText("");
			} else {
				net_address.setText(bean.getAAE016()); // 单位网址
			}
			
			// When CABQ01 is set, the map row shows the "marked" text.
			if(!StringUtil.isBlank(bean.getCABQ01())){
				text_electronic_map.setText("已标记");
			}
		}
		// The saved labels replace the adapter list and are marked selected in tab. RefreashDate
		// later compares the grid state against this list.
		if (map.get("llt") != null) {
			llt = map.get("llt");
			adapter.setList(llt);
			adapter.notifyDataSetChanged();
			for (EnterpriseDetailBean b : llt) {
				tab.put(b.getLABEL_CODE(), true);
			}
		}
	}

	/** 标签九宫格监听 */
	AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, final View view,
				final int position, long id) {
			// The current state comes from the adapter's map, and the new tab is pushed back with
			// setMap, so the next click and RefreashDate see the toggle. The label code at
			// position must already be a key, which the loop in initView ensures.
			TextView label_text = (TextView) view
					.findViewById(R.id.label_text);
			if (!adapter.getMap().get(data.get(position).getLABEL_CODE())) {
				label_text.setTextColor(getResources().getColor(
						R.color.red));
				label_text.setBackgroundResource(R.drawable.label_select);
				tab.put(data.get(position).getLABEL_CODE(), true);
				adapter.setMap(tab);
			} else {
				label_text.setTextColor(getResources().getColor(
						R.color.bu_xian));
				label_text.setBackgroundResource(R.drawable.label_default);
				tab.put(data.get(position).getLABEL_CODE(), false);
				adapter.setMap(tab);
			}
		}
	};

	/**
	 * Runnable that builds one POST request for its code (1 detail, 2 logo upload, 3 save) and
	 * adds it to the shared queue. Each callback turns the outcome into a message for hands.
	 */
	class Threads implements Runnable {
		private String url = "";
		private int code = 0;
		private Map<String, String> params;
		protected static final String TAG = "test";
		private Request<JSONObject> request;

		/**
		 * code picks the request type in run; params go into the request unchanged.
		 */
		public Threads(String url, Map<String, String> params, int code) {
			super();
			this.url = url;
			this.code = code;
			this.params = params;
		}

		public void run() {
			switch (code) {
			case 1:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								// A null parse result is handled like a network error (message 3).
								map = PullUtil.getEnterpriseDetail(response
										.toString());
								if(map!=null){
									hands.sendEmptyMessage(1);
								}else{
									hands.sendEmptyMessage(3);
								}
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 2:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								opbean = PullUtil.getOperate(response
										.toString());
								// Upload: a result of 0 or more counts as success (4) and a
								// negative one as failure (5); a blank result becomes message 3.
								if(!StringUtil.isBlank(opbean.getResult())){
									if (Integer.parseInt(opbean.getResult()) >= 0) {
										hands.sendEmptyMessage(4);
									} else {
										hands.sendEmptyMessage(5);
									}	
								}else{
									hands.sendEmptyMessage(3);
								}
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			case 3:
				request = new NormalPostRequest(url, params,
						new Response.Listener<JSONObject>() {
							@Override
							public void onResponse(JSONObject response) {
								opbean = PullUtil.getOperate(response
										.toString());
								if(!StringUtil.isBlank(opbean.getResult())){
									// Save uses a strict test: "1" gives 6 (success), while "0"
									// gives 7 (failure), although 0 counts as success on upload.
									if (Integer.parseInt(opbean.getResult()) > 0) {
										hands.sendEmptyMessage(6);
									} else {
										hands.sendEmptyMessage(7);
									}	
								}else{
									hands.sendEmptyMessage(3);
								}
								
							}
						}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								hands.sendEmptyMessage(3);
								Log.e(TAG, error.getMessage(), error);
							}
						});
				break;
			}
			mRequestQueue.add(request);
		}
	}

	/**
	 * Runs the UI side of each request outcome. Cases 1 to 7 all dismiss the progress dialog
	 * first, then bind, toast, store or finish.
	 */
	Handler hands = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				bindData();
				break;
			case 2:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				break;
			case 3:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(EditEnterpriseInfActivity.this).makeText(
						R.string.toast_network_null);
				break;
			case 4:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				Glide.with(EditEnterpriseInfActivity.this).load(opbean.getUrl()).error(R.drawable.add_logo).placeholder(R.drawable.add_logo).into(add_photo_btn);
				biaoshi = getSharedPreferences("denglu", Context.MODE_PRIVATE);
				SharedPreferences.Editor ed = biaoshi.edit();
				ed.putString("picurl", opbean.getUrl());
				// Storing picurl and setting CCMU15 to "1" is what makes initView load the new
				// logo the next time this screen opens.
				ed.putString("CCMU15", "1");
				ed.apply();
				Intent i = new Intent();
		        // Broadcasts the "datachanges" action after a successful upload.
		        i.setAction("datachanges");
		        EditEnterpriseInfActivity.this.sendBroadcast(i);
				ToastUtils.getInstance(EditEnterpriseInfActivity.this).makeText("图片上传成功^…^");	
				break;
			case 5:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"T…T,图片上传失败了");
				break;
			case 6:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"保存成功^…^");
				// Only a successful save closes the screen; failures leave the form open for
				// another try.
				finish();
				break;
			case 7:
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				ToastUtils.getInstance(getApplicationContext()).makeText(
						"T…T,保存失败了");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The parameter data shadows the label list field. Each picker must return a "data"
		// display text and an "ids" code; a null intent returns early without calling super.
		switch (requestCode) {
		case XINGZHI:
			if (data == null) {
				return;
			}
			characterValue = data.getStringExtra("data");
			text_character.setText(characterValue.trim());
			// NoSearch hands back the "ids" extra, so character_id becomes the picker's code.
			character_id = NoSearch(characterValue, data.getStringExtra("ids"));
			break;
		case GUIMO: // 单位规模
			if (data == null) {
				return;
			}
			scopeValue = data.getStringExtra("data");
			text_scope.setText(scopeValue.trim());
			scope_id = NoSearch(scopeValue, data.getStringExtra("ids"));
			break;
		case HANGYE:// 行业

			if (data == null) {
				return;
			}
			hangye = data.getStringExtra("data");
			text_industry.setText(hangye.trim());
			h_id = NoSearch(hangye, data.getStringExtra("ids"));
			break;
		case ECONOMIC://经济类型
			if (data == null) {
				return;
			}
			economic = data.getStringExtra("data");
			economic_type.setText(economic.trim());
			e_id = NoSearch(economic, data.getStringExtra("ids"));
			break;
		case OPERATION://经营模式
			if (data == null) {
				return;
			}
			operation = data.getStringExtra("data");
			operation_model.setText(operation.trim());
			o_id = NoSearch(operation, data.getStringExtra("ids"));
			break;
		case INC://行业分类
			if (data == null) {
				return;
			}
			industry = data.getStringExtra("data");
			industrial_category.setText(industry.trim());
			i_id = NoSearch(industry, data.getStringExtra("ids"));
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// finish_btn runs RefreashDate. The map row uses startActivity with no request code; its
		// result arrives through the "location" preferences read in onStart.
		switch (v.getId()) {
		case R.id.add_photo_btn:
			showPickDialog();
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish_btn: // 点击完成后刷新数据，进行保存修改的数据
			RefreashDate();
			break;
		case R.id.linear_company_size: // 规模
			intent = new Intent(EditEnterpriseInfActivity.this,
					SelectScopeActivity.class);
			startActivityForResult(intent, GUIMO);
			break;
		case R.id.linear_property: // 性质
			intent = new Intent(EditEnterpriseInfActivity.this,
					SelectCharacterActivity.class);
			startActivityForResult(intent, XINGZHI);
			break;
		case R.id.linear_electronic_map: // 电子地图
			intent = new Intent(EditEnterpriseInfActivity.this,
					SelectMapAddress.class);
			startActivity(intent);
			break;
		case R.id.linear_industry:// 行业
			intent = new Intent(EditEnterpriseInfActivity.this,
					SelectIndustryActivity.class);
			startActivityForResult(intent, HANGYE);
			break;
		case R.id.economic_type_layout:// 经济类型
			intent = new Intent(EditEnterpriseInfActivity.this,
					SelectEconomicTypeActivity.class);
			startActivityForResult(intent, ECONOMIC);
			break;
		case R.id.operation_model_layout:// 经营模式
			intent = new Intent(EditEnterpriseInfActivity.this,
					SelectBusmodActivity.class);
			startActivityForResult(intent, OPERATION);
			break;
		case R.id.industrial_category_layout:// 行业分类
			intent = new Intent(EditEnterpriseInfActivity.this,
					SelectIndustryClassesActivity.class);
			startActivityForResult(intent, INC);
			break;
		default:
			break;
		}
	}

	/**
	 * Opens a two-item chooser for capture or gallery, both cropped. Each call targets a new file
	 * under external /temp/, named by the current time in milliseconds, and creates the folder if
	 * it is absent.
	 */
	public void showPickDialog() {
		File file = new File(Environment.getExternalStorageDirectory(),
				"/temp/" + System.currentTimeMillis() + ".jpg");
		if (!file.getParentFile().exists())
			file.getParentFile().mkdirs();
		final Uri imageUri = Uri.fromFile(file);

		// Compression and options must be set on takePhoto before the pick starts, so they apply
		// to the image it returns.
		configCompress(takePhoto);

		configTakePhotoOption(takePhoto);
		final CharSequence[] items = { "选择相册图片", "现在拍摄" };
		AlertDialog dlg = new AlertDialog.Builder(this).setTitle("添加照片")
				.setItems(items, new DialogInterface.OnClickListener() {
					// Item 1 is capture and item 0 is gallery; the result arrives in takeSuccess.
					public void onClick(DialogInterface dialog, int which) {
						// 根据选择的方式拍照或从相册选取
						if (which == 1) {
							takePhoto.onPickFromCaptureWithCrop(imageUri,
									getCropOptions());
						} else {
							takePhoto.onPickFromGalleryWithCrop(imageUri,
									getCropOptions());
						}
					}
				}).create();
		dlg.show();
	}

	// 以下是TakePhoto
	@Override
	public void takeCancel() {
		// Cancel and failure only defer to the superclass; since showImg runs only from
		// takeSuccess, no upload starts.
		super.takeCancel();
	}

	@Override
	public void takeFail(TResult result, String msg) {
		super.takeFail(result, msg);
	}

	@Override
	public void takeSuccess(TResult result) {
		super.takeSuccess(result);
		ArrayList<TImage> images = result.getImages();
		// Uses the compressed path of the last returned image; a single pick returns one image.
		showImg(images.get(images.size() - 1).getCompressPath());
	}

	private void showImg(String path) {
		// Encodes the compressed file as base64 for the picdata field.
		String base64 = ImgToBase64.toBases64(path, null, "");
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("");
		progressDialog.setMessage("正在上传图片，可能比较慢请耐心等待...");
		progressDialog.show();
		Map<String, String> picParams = new HashMap<String, String>();
		picParams.put("mid", biaoshi.getString("CCMU01", ""));
		// "+" is sent as "%2B" because form decoding would read a bare "+" as a space and corrupt
		// the base64.
		picParams.put("picdata", base64.replace("+", "%2B"));
		new Thread(new Threads(url2, picParams, 2)).start();
	}

	private void configTakePhotoOption(TakePhoto takePhoto) {
		TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
		builder.setWithOwnGallery(false);
		builder.setCorrectImage(true);
		takePhoto.setTakePhotoOptions(builder.create());
	}

	/**
	 * Limits output to 100 * 1024 = 102400 bytes and a 600-pixel side; enableReserveRaw keeps the
	 * original file too.
	 */
	private void configCompress(TakePhoto takePhoto) {
		CompressConfig config = new CompressConfig.Builder()
				.setMaxSize(100 * 1024).setMaxPixel(600).enableReserveRaw(true)
				.create();
		takePhoto.onEnableCompress(config, false);
	}

	private CropOptions getCropOptions() {
		CropOptions.Builder builder = new CropOptions.Builder();
		// A 600:600 aspect forces a square crop; setWithOwnCrop(false) leaves cropping to the
		// system crop tool.
		builder.setAspectX(600).setAspectY(600);
		builder.setWithOwnCrop(false);
		return builder.create();
	}

	/** 刷新数据，获得EditText 将标记改变的数据进行标记 */
	private void RefreashDate() {
		// This local llt shadows the field: it is the selection now on the grid, while this.llt
		// holds the labels loaded from the server.
		List<EnterpriseDetailBean> llt = new ArrayList<EnterpriseDetailBean>();
		for (int i = 0; i < data.size(); i++) {
			if (adapter.getMap().get(data.get(i).getLABEL_CODE())) {
				EnterpriseDetailBean labelBean = new EnterpriseDetailBean();
				labelBean.setLABEL_CODE(data.get(i).getLABEL_CODE());
				labelBean.setLABEL_NAME(data.get(i).getLABEL_NAME());
				llt.add(labelBean);
			}
		}
		// Codes from both lists are compared to emit only changes: ",0" for removed and ",1" for
		// added.
		List<String> llt2code = new ArrayList<String>();
		List<String> llt1code = new ArrayList<String>();
		for (EnterpriseDetailBean bean : this.llt) {
			llt2code.add(bean.getLABEL_CODE());
		}
		for (EnterpriseDetailBean bean : llt) {
			llt1code.add(bean.getLABEL_CODE());
		}
		// 对比labelcode 的数组进行数据对比
		StringBuilder sb = new StringBuilder();
		for (String lcode : llt2code) {
			if (!llt1code.contains(lcode)) {
				sb.append(lcode + ",0|");
			}
		}
		for (String lcode1 : llt1code) {
			if (!llt2code.contains(lcode1)) {
				sb.append(lcode1 + ",1|");
			}
		}
		// Drops the trailing bar. Saved {A, B} and selected {B, C} give "A,0|C,1|", trimmed to
		// "A,0|C,1".
		if (sb.length() > 0) {
			labelcode = sb.toString().substring(0, sb.lastIndexOf("|"));
		}
		
		// The label diff is already built, so labelcode changes even when this or a later check
		// stops the save.
		if (!NetworkControl.getNetworkState(this
				.getApplicationContext())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText(R.string.toast_network);
			return;
		}
		// Checks run in order and the first failure shows its toast and returns, so only one
		// problem is reported per tap.
		if (StringUtil.isBlank(character_id)) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请选择公司性质");
			return;
		}
		if (StringUtil.isBlank(h_id)) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请选择行业");
			return;
		}
		if (StringUtil.isBlank(industry_address.getText()
				.toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入公司地址");
			return;
		}
		if (StringUtil.isBlank(register_money
				.getText().toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入注册资金（万元）");
			return;
		}
		if (StringUtil.isBlank(register_address
				.getText().toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入注册地址");
			return;
		}
		if (StringUtil
				.isBlank(contact.getText().toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入联系人姓名");
			return;
		}
		if (!StringUtil.isEmail(contact_email
				.getText().toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("联系人邮箱地址格式不正确");
			return;
		}
		if (StringUtil.isBlank(legal_person
				.getText().toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入法人姓名");
			return;
		}
		
		String card = "";
		try {
			// IDCardValidate returns a message that is blank when the number passes. A
			// ParseException leaves card as "", which lets the number through.
			card = IDCard.IDCardValidate(legal_person_card
					.getText().toString().trim());

		} catch (ParseException e1) {
			e1.printStackTrace();
		}
		// An empty ID card field is accepted; only a non-empty number with a non-blank message
		// blocks the save.
		if (!StringUtil.isBlank(legal_person_card
				.getText().toString().trim())
				&& !StringUtil.isBlank(card)) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("法人" + card);
			return;
		}
		if (StringUtil.isBlank(legal_person_tel
				.getText().toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入法人联系电话");
			return;
		}
		// The website is optional, but a non-blank one must pass isHtml.
		if (!StringUtil.isBlank(net_address
				.getText().toString())) {
			if (!StringUtil.isHtml(net_address.getText()
					.toString())) {
				ToastUtils
						.getInstance(this
								.getApplicationContext())
						.makeText("请输入正确的单位网址，如：http://XXX");
				return;
			}
		}
		if (StringUtil.isBlank(company_introduce
				.getText().toString())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入公司介绍");
			return;
		}
		if (StringUtil.isBlank(phone_number.getText()
				.toString().trim())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入联系电话");
			return;
		}
		// The phone must be non-blank and pass checkMobilephone; it is trimmed the same way when
		// sent.
		if (!StringUtil.checkMobilephone(phone_number
				.getText().toString().trim())) {
			ToastUtils.getInstance(this
					.getApplicationContext()).makeText("请输入正确的联系电话");
			return;
		} 
		// Values for size, economic type, operation model and category (scope_id, e_id, o_id, i_id) are
		// not validated. They may be "" from bindData, or null if no load has completed.
		Map<String, String> saveParams = new HashMap<String, String>();
		saveParams.put("baseid", AAB001);
		saveParams.put("AAB056", scope_id);//单位规模
		saveParams.put("AAB019", character_id);// 所有制性质
		saveParams.put("AAB040", industry_address.getText()
				.toString());// 单位地址
		saveParams.put("AAB022", h_id);// 行业类别
		// AAA021 carries the same address text as AAB040.
		saveParams.put("AAA021", industry_address.getText().toString());
		saveParams.put("AAB020", e_id);// 经济类型
		saveParams.put("AAB048", o_id);// 经营模式
		saveParams.put("AAB054", i_id);// 行业分类
		saveParams.put("AAB049", register_money
				.getText().toString());// 注册资金（万元）
		saveParams.put("AAE006", register_address
				.getText().toString());// 注册地址
		saveParams.put("AAE004", contact.getText().toString());// 联系人
		saveParams.put("AAE015", contact_email.getText()
				.toString());// 联系人邮箱
		saveParams.put("AAB013", legal_person.getText()
				.toString());// 法人
		saveParams.put("AAB014", legal_person_card
				.getText().toString());// 法人身份证
		saveParams.put("AAB015", legal_person_tel
				.getText().toString());// 法人联系电话
		saveParams.put("AAE016", net_address.getText()
				.toString());// 单位网址
		// "" when no label changed on any save so far; otherwise the last diff built.
		saveParams.put("XGBQ", labelcode);// 标签
		saveParams.put("ACB206", company_introduce.getText()
				.toString());// 单位介绍
		saveParams.put("ACB205", text_bus_line.getText()
				.toString());// 乘车路线
		saveParams.put("AAE005", phone_number.getText()
				.toString().trim());// 联系电话
		
		 progressDialog = new ProgressDialog(EditEnterpriseInfActivity.this);
				progressDialog.setTitle("");
				progressDialog.setMessage("正在保存...");
				progressDialog.show();
				// Dismissed by hands in case 3, 6 or 7.
				new Thread(new Threads(url1, saveParams, 3)).start();
		
	}

	/** 获取选择改行业编号 */
	public String NoSearch(String stype, String id) {
		// Both branches return id, so the result is always the "ids" extra. stype must be
		// non-null, since equals is called on it.
		if (stype.equals("其他")) {
			return id;
		} else {
			return id;
		}
	}
	
	
	/**
	 * 加载网络图片
	 * 
	 * @param imageUrl
	 */
	private void getNetworkImg(final String imageUrl) {
		// A new queue is made per image; a max width and height of 0 ask Volley for the full-size
		// bitmap.
		RequestQueue vQueue = Volley.newRequestQueue(this);
		ImageRequest request = new ImageRequest(imageUrl,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						// The name, built from the URL's hashCode plus NET_PIC_NAME, is the same
						// one NetWorkImageGetter looks up, so the next render finds this file.
						saveMyBitmap(imageUrl.hashCode() + NET_PIC_NAME, bitmap);
						// This reads the field bean, which bindData set from the first "rlt"
						// entry. The re-render uses the server text, so it runs only while the
						// introduction is still that text, not once the user has typed into it.
						if (company_introduce.getText().toString().equals(Html.fromHtml(bean.getACB206()).toString())) {
							company_introduce.setText(Html.fromHtml( 
							bean.getACB206(), mNetWorkImageGetter, null));
						}
					}
				}, 0, 0, null, new Response.ErrorListener() {
					// Errors are dropped, and the source stays in requested, so a failed image is
					// not fetched again while this activity lives.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		vQueue.add(request);
	}

	public void saveMyBitmap(String bitName, Bitmap mBitmap) {
		// The file is the name in the app's cache folder. NetWorkImageGetter reads the same name
		// from getCacheDir(), and both must point to the same file.
		File f = new File(getCacheDir(), bitName);
		try {
			// A failure here is ignored, since FileOutputStream creates or truncates the file
			// anyway.
			f.createNewFile();
		} catch (IOException e) {
		}
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		// PNG is lossless, so the quality value 100 has no effect.
		mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Close is still attempted after a failed flush; each failure is only printed.
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Html.ImageGetter for the company introduction. Each img source resolves to its own file in the
	 * cache folder, named by the source's hash code plus NetPic.png. If the file is absent, it
	 * returns null and starts one download per source. The download's callback re-renders the
	 * introduction, so the next call finds the file.
	 */
	class NetWorkImageGetter implements Html.ImageGetter {
		public Drawable getDrawable(String source) {
			// The file is looked up by the same hash-based name saveMyBitmap writes.
			File bitmapfile = new File(getCacheDir(), source.hashCode() + NET_PIC_NAME);
			Drawable d = null;
			if (bitmapfile.exists()) {
				d = Drawable.createFromPath(bitmapfile.getAbsolutePath());
				// Doubles the drawn size: an image of 100 by 50 is shown at 200 by 100.
				d.setBounds(0, 0, d.getIntrinsicWidth() * 2,
						d.getIntrinsicHeight() * 2);
			} else if (requested.add(source)) {
				getNetworkImg(source);
			}
			return d;
		}
	}
	
	
}
