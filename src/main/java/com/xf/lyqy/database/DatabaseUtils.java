/*
 * Reads and writes rows of a local SQLite database, opened writable in the constructor, and turns
 * them into bean objects. Most read methods query the table named by tabName, and the pid-filtered
 * ones match on the fields value given at construction. The two-level methods run a second query
 * for each parent row and return a map of group names plus per-group child maps built by
 * setHashMap. Working lists and beans live in instance fields that each call replaces, so results
 * returned by earlier calls are separate objects. Both insert methods write to fixed table names,
 * not to tabName.
 */
package com.xf.lyqy.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.xf.lyqy.bean.DateBean;
import com.xf.lyqy.bean.IndustryBean;
import com.xf.lyqy.bean.LoginBean;
import com.xf.lyqy.bean.PersonListBean;
import com.xf.lyqy.bean.ZPXiangQingBean;
import com.xf.lyqy.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * T is only the value type of the maps returned by the two-level methods. Their two entries, a
 * List<String> and a List<Map<Integer, IndustryBean>>, are cast unchecked to T, so callers read
 * them back with their own casts.
 */
public class DatabaseUtils<T> {

	public ContentValues values;
	public String tabName;
	public Context context;
	private DatabaseHelper databaseheiper;
	private SQLiteDatabase db;
	private List<DateBean> list;
	private List<LoginBean> loginlist;
	private List<IndustryBean> induslist;
	private IndustryBean iBean;
	private DateBean datebean;
	/**
	 * Holds the result of the most recent two-level query; getJobList, getProvinceCityList and
	 * getProsession each replace it.
	 */
	private Map<String, T> map;
	private LoginBean loginbean;
	/**
	 * Has one entry per parent row, in query order, and each entry maps child positions 0..n-1 to
	 * child beans; every two-level query starts it over.
	 */
	private List<Map<Integer, IndustryBean>> mChildData = new ArrayList<Map<Integer, IndustryBean>>();
	// 查询条件中使用的上级pid
	private String fields;
	
	/**
	 * The database is opened once, in writable mode, and every later query and insert uses that
	 * handle; fields becomes the parent pid bound into the pid =? queries.
	 */
	public DatabaseUtils(Context context, String tabName,
			ContentValues values, String fields) {
		this.context = context;
		this.tabName = tabName;
		this.values = values;
		this.fields = fields;
		databaseheiper = new DatabaseHelper(context);
		db = databaseheiper.getWritableDatabase();// 创建数据库，并可写
	}

	/**
	 * 获取表中name与code信息
	 */
	public List<DateBean> getType(){
		list = new ArrayList<DateBean>();
		try {
			// Null columns and a null selection return every column of every row, in whatever
			// order the table yields, since there is no ORDER BY.
			Cursor c = db.query(tabName, null, null, null, null, null, null);// 查询表中全部记录
			while (c.moveToNext()) {// 遍历游标对象c，将游标对象c中的数据取出来 给dateBean
				datebean = new DateBean();
				String name = c.getString(c.getColumnIndex("name"));// 获取列为name中的值
				String code = c.getString(c.getColumnIndex("code"));// 获取列为code中的值

				datebean.setCODE(code);
				datebean.setNAME(name);
				list.add(datebean);// 将数据逐条存进List<DateBean> list
			}
			c.close();// 关闭游标C
		} catch (Exception e) {
			// A failure while querying or reading is only printed, and the method still returns
			// the rows added before the failure, possibly none.
			e.printStackTrace();
		}
		return list;// 最后返回list
	}
	/**
	 * 获取表中name与id信息
	 */
	public List<DateBean> getType2(){
		list = new ArrayList<DateBean>();
		try {
			Cursor c = db.query(tabName, null, null, null, null, null, null);// 查询表中全部记录
			while (c.moveToNext()) {// 遍历游标对象c，将游标对象c中的数据取出来 给dateBean
				datebean = new DateBean();
				String name = c.getString(c.getColumnIndex("name"));// 获取列为name中的值
				// Same as getType except that CODE is filled from the id column instead of the
				// code column.
				String code = c.getString(c.getColumnIndex("id"));// 获取列为id中的值

				datebean.setCODE(code);
				datebean.setNAME(name);
				list.add(datebean);// 将数据逐条存进List<DateBean> list
			}
			c.close();// 关闭游标C
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;// 最后返回list
	}
	/**
	 * 获取扫码记录信息
	 */
	public List<DateBean> getSweepRecord() {
		list = new ArrayList<DateBean>();
		try {
			Cursor c = db.query(tabName, null, null, null, null, null, null);// 查询表中全部记录
			while (c.moveToNext()) {// 遍历游标对象c，将游标对象c中的数据取出来 给dateBean
				datebean = new DateBean();
				String name = c.getString(c.getColumnIndex("name"));// 获取列为name中的值
				String times = c.getString(c.getColumnIndex("times"));

				// times is carried in the CODE slot, the same pairing insertElse uses when it
				// writes CODE into times, so the records round-trip when tabName is tab_else.
				datebean.setCODE(times);
				datebean.setNAME(name);
				list.add(datebean);// 将数据逐条存进List<DateBean> list
			}
			c.close();// 关闭游标C
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;// 最后返回list
	}
	
	/**
	 * 得到pid下的子级分类
	 */
	public List<DateBean> getThreeeJobList() {
		List<DateBean> list = new ArrayList<DateBean>();
		try {
			iBean = new IndustryBean();

			// Only direct children of the pid held in fields are returned and grandchildren are
			// not followed; a pid with no children gives an empty list.
			Cursor cursor = db.query(tabName, new String[] { "name", "id" },
					"pid =? ", new String[] {fields}, null,
					null, null);
			while (cursor.moveToNext()) {
				datebean = new DateBean();

				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				datebean.setCODE(id);
				datebean.setNAME(name);
				list.add(datebean);

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 得到产业分类
	 * 
	 * @return mGroupData mChildData
	 */
	public Map<String, T> getJobList() {
		List<String> list = new ArrayList<String>();
		try {
			map = new HashMap<String, T>();
			mChildData = new ArrayList<Map<Integer, IndustryBean>>();
			iBean = new IndustryBean();

			Cursor cursor = db.query(tabName, new String[] { "name", "id" },
					"pid =? ", new String[] {fields}, null,
					null, null);
			while (cursor.moveToNext()) {

				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				list.add(name);
				
				// For each parent, a second query fetches its children by the parent's id, so N
				// parents cost N+1 queries, with both cursors open at the same time.
				Cursor cursor2 = db.query(tabName, new String[] { "name", "id" },
						"pid =? ", new String[] {id}, null,
						null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursor2.moveToNext()) {
					iBean = new IndustryBean();

					String name2 = cursor2
							.getString(cursor2.getColumnIndex("name"));
					String id2 = cursor2
							.getString(cursor2.getColumnIndex("id"));
					iBean.setID(id2);
					iBean.setNAME(name2);
					induslist.add(iBean);
				}
				cursor2.close();
				// The child map is added even when it is empty, so mChildData stays index-aligned
				// with the group names. For example, parents A with 3 children and B with none
				// give groups [A, B] and children [{0,1,2}, {}].
				mChildData.add(setHashMap(induslist.size(), induslist));
			}
			map.put("mGroupData", (T) list);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 得到县级信息
	 */
	public List<DateBean> getCountyList() {
		List<DateBean> list = new ArrayList<DateBean>();
		try {
			iBean = new IndustryBean();

			Cursor cursor = db.query(tabName, new String[] { "name", "code" },
					"pid =? ", new String[] {fields}, null,
					null, null);
			while (cursor.moveToNext()) {
				datebean = new DateBean();

				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("code"));
				datebean.setCODE(id);
				datebean.setNAME(name);
				list.add(datebean);

			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 得到省市信息
	 * 
	 * @return mGroupData mChildData
	 */
	public Map<String, T> getProvinceCityList() {
		List<String> list = new ArrayList<String>();
		try {
			map = new HashMap<String, T>();
			mChildData = new ArrayList<Map<Integer, IndustryBean>>();
			iBean = new IndustryBean();

			// Works like getJobList but also reads code, which is kept only on the child beans;
			// each parent contributes just its name.
			Cursor cursor = db.query(tabName, new String[] { "name", "id", "code" },
					"pid =? ", new String[] {fields}, null,
					null, null);
			while (cursor.moveToNext()) {

				String name = cursor.getString(cursor.getColumnIndex("name"));
				String id = cursor.getString(cursor.getColumnIndex("id"));
				list.add(name);
				
				Cursor cursor2 = db.query(tabName, new String[] { "name", "id", "code" },
						"pid =? ", new String[] {id}, null,
						null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursor2.moveToNext()) {
					iBean = new IndustryBean();

					String name2 = cursor2.getString(cursor2.getColumnIndex("name"));
					String id2 = cursor2.getString(cursor2.getColumnIndex("id"));
					String codes = cursor2.getString(cursor2.getColumnIndex("code"));
					iBean.setID(id2);
					iBean.setNAME(name2);
					iBean.setCODE(codes);
					induslist.add(iBean);
				}
				cursor2.close();
				mChildData.add(setHashMap(induslist.size(), induslist));
			}
			map.put("mGroupData", (T) list);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 得到职业分类
	 * 
	 * @return mGroupData mChildData
	 */
	public Map<String, T> getProsession() {
		List<String> list = new ArrayList<String>();
		try {

			mChildData = new ArrayList<Map<Integer, IndustryBean>>();
			iBean = new IndustryBean();

			// Top-level professions come from tab_profession where pcode is the empty string,
			// whatever tabName and fields are; their children are then read from tabName by
			// matching pcode.
			Cursor cursor = db.query("tab_profession", new String[] { "name", "code" },
					"pcode= ?", new String[] { "" }, null,
					null, null);
			while (cursor.moveToNext()) {

				String name = cursor.getString(cursor.getColumnIndex("name"));
				String code = cursor.getString(cursor.getColumnIndex("code"));
				list.add(name);
				
				Cursor cursor2 = db.query(tabName, new String[] { "name", "code" },
						"pcode =? ", new String[] {code}, null,
						null, null);
				induslist = new ArrayList<IndustryBean>();
				while (cursor2.moveToNext()) {
					iBean = new IndustryBean();

					String name2 = cursor2
							.getString(cursor2.getColumnIndex("name"));
					String code2 = cursor2
							.getString(cursor2.getColumnIndex("code"));
					// The child's code, not an id column, goes into the ID slot.
					iBean.setID(code2);
					iBean.setNAME(name2);
					induslist.add(iBean);
				}
				cursor2.close();
				mChildData.add(setHashMap(induslist.size(), induslist));
			}
			// map is assigned only after both loops finish. If anything throws before that, the
			// method returns whatever the map field held from an earlier call, or null on a new
			// instance.
			map = new HashMap<String, T>();
			map.put("mGroupData", (T) list);
			map.put("mChildData", (T) mChildData);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
	
	/**
	 * 获取虚拟岗位通用信息
	 * 
	 * @return List<LoginBean> 
	 */
	public List<LoginBean> getCMJob() {
		loginlist = new ArrayList<LoginBean>();// 实例化集合对象,保存登录数据
		try {
			// Each row becomes one LoginBean filled from eight columns read by name, and any other
			// columns are ignored.
			Cursor c = db.query(tabName, null, null, null, null, null, null);// 查询表中全部记录
			while (c.moveToNext()) {// 遍历游标对象c，将游标对象c中的数据取出来 给loginbean
				loginbean = new LoginBean();
				 String acb210=c.getString(c.getColumnIndex("acb210"));
				 String aab001=c.getString(c.getColumnIndex("aab001"));
				 String cca113=c.getString(c.getColumnIndex("cca113"));
				 String acb21r=c.getString(c.getColumnIndex("acb21r"));
				 String ecc034=c.getString(c.getColumnIndex("ecc034"));
				 String cczy09=c.getString(c.getColumnIndex("cczy09"));
				 String acb208=c.getString(c.getColumnIndex("acb208"));
				 String abb773=c.getString(c.getColumnIndex("abb773"));
				 
				loginbean.setACB210(acb210);
				loginbean.setAAB001(aab001);
				loginbean.setCCA113(cca113);
				loginbean.setACB21R(acb21r);
				loginbean.setECC034(ecc034);
				loginbean.setCCZY09(cczy09);
				loginbean.setACB208(acb208);
				loginbean.setABB773(abb773);
				loginlist.add(loginbean);// 将数据逐条存进List<LoginBean> loginlist	
			}
			c.close();// 关闭游标C
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginlist;// 最后返回list
	}
	
	
	
	/**
	 * 获取招聘会列表信息
	 * 
	 * @return List<ZPXiangQingBean> 
	 */
	public List<ZPXiangQingBean> getBooth(String bh) {
		List<ZPXiangQingBean> list = new ArrayList<ZPXiangQingBean>();// 实例化集合对象,保存招聘会数据
		try {
			// For example, bh "10" yields at most 10 rows, and a null bh applies no LIMIT.
			Cursor c = db.query(tabName, null, null, null, null, null, null,bh);// 查询记录，bh为条数限制
			while (c.moveToNext()) {// 遍历游标对象c，将游标对象c中的数据取出来 给bean
				ZPXiangQingBean bean = new ZPXiangQingBean();
				 String ace201=c.getString(c.getColumnIndex("ace201"));
				 String cczy01=c.getString(c.getColumnIndex("cczy01"));
				 String eczy05=c.getString(c.getColumnIndex("eczy05"));
				 String aab004=c.getString(c.getColumnIndex("aab004"));
				 String cczy13=c.getString(c.getColumnIndex("cczy13"));
				 String aae036=c.getString(c.getColumnIndex("aae036"));
				 				 
				 bean.setACE201(ace201);
				 bean.setCCZY01(cczy01);
				 bean.setECZY05(eczy05);
				 bean.setAAB004(aab004);
				 bean.setCCZY13(cczy13);
				 bean.setAAE036(aae036);
				 
				list.add(bean);// 将数据逐条存进List<ZPXiangQingBean> list	
			}
			c.close();// 关闭游标C
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;// 最后返回list
	}
	
	/**
	 * 按指定列条件获取招聘会列表信息
	 * 
	 * @return List<ZPXiangQingBean> 
	 */
	public List<ZPXiangQingBean> getNoBooth(String xiang, String code, String bh) {
		List<ZPXiangQingBean> list = new ArrayList<ZPXiangQingBean>();// 实例化集合对象,保存招聘会数据
		try {
			// The column name xiang is concatenated into the WHERE text while code is bound as an
			// argument, so xiang must be an actual column of tabName. For example, xiang "cczy01"
			// with code "5" selects the rows whose cczy01 equals 5, capped by bh.
			Cursor c = db.query(tabName, null, xiang + "=?", new String[]{code}, null, null, null,bh);// 按列xiang等于code查询记录，bh为条数限制
			while (c.moveToNext()) {// 遍历游标对象c，将游标对象c中的数据取出来 给bean
				ZPXiangQingBean bean = new ZPXiangQingBean();
				 String ace201=c.getString(c.getColumnIndex("ace201"));
				 String cczy01=c.getString(c.getColumnIndex("cczy01"));
				 String eczy05=c.getString(c.getColumnIndex("eczy05"));
				 String aab004=c.getString(c.getColumnIndex("aab004"));
				 String cczy13=c.getString(c.getColumnIndex("cczy13"));
				 String aae036=c.getString(c.getColumnIndex("aae036"));
				 				 
				 bean.setACE201(ace201);
				 bean.setCCZY01(cczy01);
				 bean.setECZY05(eczy05);
				 bean.setAAB004(aab004);
				 bean.setCCZY13(cczy13);
				 bean.setAAE036(aae036);
				 
				list.add(bean);// 将数据逐条存进List<ZPXiangQingBean> list	
			}
			c.close();// 关闭游标C
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;// 最后返回list
	}
	
	/**
	 * 插入人才信息
	 */
	public void insertRenCai(List<PersonListBean> renCaiList) {
		// Each bean becomes its own row in tab_talents, whatever tabName is, with no transaction
		// around the loop. SQLiteDatabase.insert returns -1 on failure and that value is not
		// checked here.
		for (int i = 0; i < renCaiList.size(); i++) {
			PersonListBean bean = renCaiList.get(i);
			ContentValues values = new ContentValues();
			
			values.put("aac001", bean.getAAC001());
			values.put("acc200", bean.getACC200());
			values.put("aac003", bean.getAAC003());
			values.put("aac004", bean.getAAC004());
			values.put("acb223n", bean.getACB223N());
			// The acc011n column pairs with the AAC011N property, both here and in getRenCai.
			values.put("acc011n", bean.getAAC011N());
			values.put("bcc20c", bean.getBCC20C());
			// aae004 stores StringUtil.date applied to CCPR03, and getRenCai reads that stored
			// value back into CCPR03, so a round trip yields the converted value.
			values.put("aae004", StringUtil.date(bean.getCCPR03()));
			db.insert("tab_talents", null, values);// 插入人才信息
		}
	}
	
	
	/**
	 * 获取人才信息
	 * 
	 * @return List<PersonListBean> 
	 */
	public List<PersonListBean> getRenCai() {
		List<PersonListBean> list = new ArrayList<PersonListBean>();// 实例化集合对象,保存人才数据
		try {
			// Reads back the columns insertRenCai writes, so with tabName set to tab_talents each
			// inserted bean is rebuilt with the same property pairings.
			Cursor c = db.query(tabName, null, null, null, null, null, null);// 查询表中全部人才记录
			while (c.moveToNext()) {// 遍历游标对象c，将游标对象c中的数据取出来 给bean
				PersonListBean bean = new PersonListBean();
				 String acc200=c.getString(c.getColumnIndex("acc200"));
				 String aac001=c.getString(c.getColumnIndex("aac001"));
				 String aac003=c.getString(c.getColumnIndex("aac003"));
				 String aac004=c.getString(c.getColumnIndex("aac004"));
				 String acb223n=c.getString(c.getColumnIndex("acb223n"));
				 String acc011n=c.getString(c.getColumnIndex("acc011n"));
				 String bcc20c=c.getString(c.getColumnIndex("bcc20c"));
				 String aae004=c.getString(c.getColumnIndex("aae004"));
				 
				 
				bean.setAAC001(aac001);
				bean.setAAC003(aac003);
				bean.setAAC004(aac004);
				bean.setAAC011N(acc011n);
				bean.setACB223N(acb223n);
				bean.setACC200(acc200);
				bean.setBCC20C(bcc20c);
				bean.setCCPR03(aae004);
				
				list.add(bean);// 将数据逐条存进List<PersonListBean> list	
			}
			c.close();// 关闭游标C
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;// 最后返回list
	}
	
	/**
	 * 设置HashMap封装数据
	 * 
	 * @param size
	 *            子项数量
	 * @param list
	 *            子数组对象
	 * @return 以下标为键的子项Map
	 */
	private Map<Integer, IndustryBean> setHashMap(int size,
			List<IndustryBean> list) {
		// Keys are positions 0..size-1, so get(i) on the map returns the same bean as list.get(i).
		Map<Integer, IndustryBean> map = new HashMap<Integer, IndustryBean>();
		// size is the number of entries to copy and must not exceed list.size(). Both
		// callers in this class pass list.size(), so the whole list is copied.
		for (int i = 0; i < size; i++) {
			map.put(i, list.get(i));
		}
		return map;
	}
	
	/**
	 * Writes each bean's CODE into times and its NAME into name in tab_else, the layout
	 * getSweepRecord reads back; an empty list inserts nothing.
	 */
	public void insertElse(List<DateBean> list) {
		for (int i = 0; i < list.size(); i++) {
			DateBean bean = list.get(i);
			ContentValues values = new ContentValues();
			values.put("times", bean.getCODE());
			values.put("name", bean.getNAME());
			db.insert("tab_else", null, values);// 插入扫码记录信息
		}
	}
}
