/*
 * Opens the local SQLite file utils.db through Android's SQLiteOpenHelper and publishes table and
 * column names as string constants. The helper itself defines no schema: its create and upgrade
 * hooks are empty, and none of the constants is used inside this class. The file is opened lazily
 * when getReadableDatabase or getWritableDatabase is first called, not by the constructor.
 */
package com.xf.lyqy.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * File name passed to the base constructor; SQLiteOpenHelper resolves it inside the app's
     * private databases directory.
     */
    private static String name = "utils.db";// 数据库名称

    // 公用表字段
    public static final String QYMID = "ccmc01";// 公司ID
    public static final String NAME = "name"; // 公司名称
    public static final String KEY_WORD = "key_word";// 搜索关键字
    public static final String ZW_NAME = "zw_name"; // 职位名称
    public static final String ZW_CODE = "zw_code"; // 职位名称对应的code
    public static final String HY_NAME = "hy_name"; // 公司行业
    public static final String HY_CODE = "hy_code";
    public static final String XZ_NAME = "xz_name"; // 公司性质
    public static final String XZ_CODE = "xz_code";
    public static final String TIME = "times"; // 搜索时间
    public static final String BASEID = "ccmp01";// 基本信息表枚举ID
    public static final String POSTIONID = "acb210 ";// 招聘职位表ID

    // table_alldata表field
    public static final String TAB_UCT = "tab_uct"; //考试证
    public static final String TAB_CCP03 = "ccp03"; //计算机
    public static final String TAB_CCP09 = "ccp09"; //四六级
    public static final String TAB_CMJOB = "tab_cmjob";   //期望职位 ,行业, 地点,薪资
    public static final String TAB_EXPERIENCE = "tab_workyears"; //其它table带出工作年限
    public static final String TAB_AGES = "tab_ages";        //其它table带出年龄
    public static final String TAB_BOOTH = "tab_booth";      //期望地点=现居住地
    public static final String TAB_NATION = "tab_nation";   //民族
    //table_alldata公用表
    public static final String TAB_TALENTS = "tab_talents";   //市场人才培养累
    public static final String TAB_LABEL = "tab_label";       //自我评价--标签
    public static final String TAB_PROFESSION = "tab_profession";//专业
    public static final String TAB_BUSMOD = "tab_busmod";     //就业方式
    public static final String TAB_AFFIL = "tab_affil";       //挂靠单位
    public static final String TAB_SALARY = "tab_salary";    //薪资=要求
    public static final String TAB_SREQUIREMENT = "tab_srequirement";  //职务要求
    public static final String TAB_SWEEPERCORD = "tab_sweeprecord";
    public static final String TAB_REGTYPE = "tab_regtype";   //户口
    public static final String TAB_MARRIAGE = "tab_marriage"; //婚姻
    public static final String TAB_DATE = "tab_date";         //到岗
    public static final String TAB_CITY = "tab_city";
    public static final String TAB_SCOPE = "tab_scope";

    public static final String TAB_EDUCATION = "tab_education"; //学历
    public static final String TAB_ECONOMIC = "tab_economic";  //薪酬
    public static final String TAB_CHARACTER = "tab_character";//性别 政治 宗教
    public static final String TAB_WELFARE = "tab_welfare";   //福利
    public static final String TAB_ELSE = "tab_else";

    public static final String TAB_INDUSTRYCLASSES = "tab_industryclasses"; //行业分类
    public static final String TAB_INFOPUBPAT = "tab_infopubpat";   //信息发布

    public static final String T_REC_SEARCH = "t_rec_search";// 搜索fileld

    /**
     * 字典表
     */
    public static final String CCPD01 = "ccpd01";
    public static final String CCPD02 = "ccpd02";
    public static final String CCMC01 = "ccmc01";
    public static final String CCMP01 = "ccmp01";
    public static final String CCPS01 = "ccps01";// zhiwei
    public static final String CCPS03 = "ccps03"; //城市
    public static final String CCPS04 = "ccps04"; //城市
    public static final String CCPS06 = "ccps06"; //经验（5~10年）
    public static final String INDUSTRY_AS = "industry_as";//行业
    public static final String CRAFT_AS = "craft_as"; //地址


    public DatabaseHelper(Context context) {
        // Passes a null CursorFactory, so queries return the default cursor type, and schema
        // version 1; raising that number is what makes onUpgrade run on existing installs.
        super(context, name, null, 1);
    }

    /**
     * Called once when the file has no stored schema version; being empty, it leaves a new
     * database with no tables, and the version is still recorded as 1.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Called when the stored version is lower than the constructor's; being empty, it lets the new
     * version number be stored with the schema unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

}
