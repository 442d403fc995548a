/*
 * Backs a two-level expandable list that previews one resume. Each group is an InfoBean and its
 * children are the OtherBeans in the map at the same index of the child list, keyed by child
 * position. A group row shows either a full profile block, with photo, media buttons and tag line,
 * or just the group title. A child row shows one of four section layouts chosen by the bean's
 * getBaiso value. A static isSelected list copies the shape of the child data, one Boolean map per
 * group; it is rebuilt by the constructor and setListViewData, and checkbox clicks and select-all
 * write into it.
 */
package com.xf.lyqy.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.xf.lyqy.activity.R;
import com.xf.lyqy.activity.ResumeImgActivity;
import com.xf.lyqy.bean.InfoBean;
import com.xf.lyqy.bean.OtherBean;
import com.xf.lyqy.utils.BitmapCache;
import com.xf.lyqy.utils.StringUtil;
import com.xf.lyqy.utils.ToastUtils;
import com.xf.lyqy.view.CircularImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResumePreviewAdapter extends BaseExpandableListAdapter {

    /**
     * Group i pairs with mChildData.get(i), so both lists must have the same length; the
     * constructor and setters keep the caller's list objects, not copies.
     */
    private List<InfoBean> mGroupData = new ArrayList<InfoBean>();// 组所含数据容器
    private List<Map<Integer, OtherBean>> mChildData = new ArrayList<Map<Integer, OtherBean>>();// 子所含数据容器
    /**
     * Static, so every instance shares one list, and building a new adapter replaces the selection
     * state seen through any older one. Each map holds child index to checked flag.
     */
    public static List<Map<Integer, Boolean>> isSelected;// 保存子项数据选中情况容器
    private Context mcontext;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Entries whose getCAOA04 is "8" are treated as photos and "9" as videos when the profile
     * group is bound.
     */
    private List<InfoBean> mediaData = new ArrayList<>();
    /**
     * Each entry's getLABEL_NAME is joined into the tag line of the profile group.
     */
    private List<InfoBean> tabData = new ArrayList<InfoBean>();
    /**
     * Overwritten on every group bind; it only holds the bean of the most recent getGroupView
     * call.
     */
    private InfoBean infobean;
    /**
     * Overwritten on every child bind, like infobean, so it is only meaningful inside one
     * getChildView call.
     */
    private OtherBean industrybean;
    private SharedPreferences biaoshi;
    /**
     * Prefix joined to getCAOA02 paths when opening a video or photo list; the profile photo uses
     * the bean's own getWeburl instead.
     */
    private String weburl = "";

    /**
     * Defaults to false, which hides the ll_jzd and ll_phone_num rows of the profile block.
     */
    private boolean displayPhoneNum = false;  //是否显示电话号码

    /**
     * Affects only group views bound after the call; rows already on screen keep their current
     * visibility.
     */
    public void setDisplayPhoneNum(boolean displayPhoneNum) {
        this.displayPhoneNum = displayPhoneNum;
    }

    // 构造方法
    public ResumePreviewAdapter(LayoutInflater mInflater, Context context,
                                List<InfoBean> groupData,
                                List<Map<Integer, OtherBean>> childData,
                                List<InfoBean> mediaData, List<InfoBean> tabData) {
        this.mInflater = mInflater;
        // Replaced before initSelectedMap runs, because that method only appends and would
        // otherwise add to a list left by an earlier adapter.
        isSelected = new ArrayList<Map<Integer, Boolean>>();
        this.mGroupData = groupData;
        this.mChildData = childData;
        this.mcontext = context;
        this.mediaData = mediaData;
        this.tabData = tabData;

        // Each adapter creates its own Volley queue; BitmapCache is the in-memory cache the
        // ImageLoader checks before issuing a request.
        requestQueue = Volley.newRequestQueue(mcontext);
        imageLoader = new ImageLoader(requestQueue, new BitmapCache());

        biaoshi = context.getSharedPreferences("denglu", Context.MODE_PRIVATE);
        // Read from the "denglu" preferences under key "weburl"; a blank or missing value falls
        // back to the fixed host on the next line.
        weburl = biaoshi.getString("weburl", "");
        if (StringUtil.isBlank(weburl)) {
            weburl = "http://pic.upload-host.example/webdav/upload/";
        }
        // Must run after mGroupData and mChildData are set, since it walks both to size the
        // selection maps.
        this.initSelectedMap();
    }

    public List<InfoBean> getMediaData() {
        return mediaData;
    }

    public void setMediaData(List<InfoBean> mediaData) {
        // Swapping the list affects only profile rows bound afterwards, since the photo and video
        // lists are rebuilt from it on each group bind.
        this.mediaData = mediaData;
    }

    public List<InfoBean> getTabData() {
        return tabData;
    }

    public void setTabData(List<InfoBean> tabData) {
        this.tabData = tabData;
    }

    public List<InfoBean> getmGroupData() {
        return mGroupData;
    }

    /**
     * Unlike setListViewData, this does not rebuild isSelected, so the selection maps keep the old
     * shape until setListViewData is called.
     */
    public void setmGroupData(List<InfoBean> mGroupData) {
        this.mGroupData = mGroupData;
    }

    public List<Map<Integer, OtherBean>> getmChildData() {
        return mChildData;
    }

    /**
     * Also leaves isSelected untouched; select-all and item toggles still use the old per-group
     * child counts.
     */
    public void setmChildData(List<Map<Integer, OtherBean>> mChildData) {
        this.mChildData = mChildData;
    }

    // 生成isSelected
    public void initSelectedMap() {
        // A null group list leaves isSelected empty; a non-null group list needs a child map at
        // every group index. Example: three groups with child maps of sizes 0, 2 and 1 give [{},
        // {0=false, 1=false}, {0=false}].
        if (null != mGroupData) {
            for (int i = 0; i < mGroupData.size(); i++) {
                Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();
                // Keys are 0 to size-1, the same positions getChild uses as map keys.
                for (int j = 0; j < mChildData.get(i).size(); j++) {
                    map.put(j, false);
                }
                // Appended in group order, so index i of isSelected lines up with group i only
                // when the list was empty before this call.
                isSelected.add(map);
            }
        }
    }

    // 更新数据
    public void setListViewData(List<InfoBean> groupData,
                                List<Map<Integer, OtherBean>> childData) {
        this.mGroupData = groupData;
        this.mChildData = childData;
        // 按新数据重建isSelected
        isSelected = new ArrayList<Map<Integer, Boolean>>();
        this.initSelectedMap();
    }

    // 设置item点击状态
    public void setItemCheckBoxStatus(View view, int groupPosition, int childPosition) {
        // The view's tag must be the ViewTag stored by getChildView, since mCheckBox is read from
        // it; any other tag type throws ClassCastException.
        ViewTag tag = (ViewTag) view.getTag();
        // 改变CheckBox的状态
        tag.mCheckBox.toggle();
        // 将CheckBox的选中状况记录下来
        isSelected.get(groupPosition).put(childPosition, tag.mCheckBox.isChecked());
    }

    // 设置全选按钮
    public void setAllCheckBoxStatus(Boolean flag) {
        // Only the maps change; no CheckBox view is touched here, and each group's map is sized
        // from that group's current child count.
        for (int i = 0; i < mGroupData.size(); i++) {
            for (int j = 0; j < mChildData.get(i).size(); j++) {
                isSelected.get(i).put(j, flag);
            }
        }
    }

    // 通过布局实例化器创建视图布局
    LayoutInflater mInflater;

    // 重写ExpandableListAdapter中的各个方法
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Integer-keyed map lookup, so it returns null when the map has no entry for this
        // position.
        return mChildData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are bare positions, which is why hasStableIds reports false.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The map's size is taken as the child count, so keys must run without gaps from 0.
        return mChildData.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A fresh holder is built on every call, even for a recycled convertView, so every view is
        // looked up again each time.
        ViewTag tag = new ViewTag();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.resume_child_item, null);
        }
        tag.text_expect_job = (TextView) convertView.findViewById(R.id.text_expect_job);
        tag.resmue_desired_salary = (TextView) convertView.findViewById(R.id.resmue_desired_salary);
        tag.resume_expected_area = (TextView) convertView.findViewById(R.id.resume_expected_area);
        tag.resume_expected_area = (TextView) convertView.findViewById(R.id.resume_expected_area);
        tag.resume_accommodation_requirements = (TextView) convertView.findViewById(R.id.resume_accommodation_requirements);
        tag.resume_welfare_requirements = (TextView) convertView.findViewById(R.id.resume_welfare_requirements);
        tag.text_education_time = (TextView) convertView.findViewById(R.id.text_education_time);
        tag.resume_university = (TextView) convertView.findViewById(R.id.resume_university);
        tag.resume_profession = (TextView) convertView.findViewById(R.id.resume_profession);
        tag.resume_degrees = (TextView) convertView.findViewById(R.id.resume_degrees);
        tag.text_workexperience_time = (TextView) convertView.findViewById(R.id.text_workexperience_time);
        tag.resume_company_name = (TextView) convertView.findViewById(R.id.resume_company_name);
        tag.resume_job_name = (TextView) convertView.findViewById(R.id.resume_job_name);
        tag.resume_jobdescription = (TextView) convertView.findViewById(R.id.resume_jobdescription);
        tag.text_skill_time = (TextView) convertView.findViewById(R.id.text_skill_time);
        tag.resume_skill_name = (TextView) convertView.findViewById(R.id.resume_skill_name);
        tag.resume_skill_number = (TextView) convertView.findViewById(R.id.resume_skill_number);
        tag.resume_skill = (TextView) convertView.findViewById(R.id.resume_skill);
        tag.linear_qzyx = (LinearLayout) convertView.findViewById(R.id.linear_qzyx);
        tag.linear_jyujl = (LinearLayout) convertView.findViewById(R.id.linear_jyujl);
        tag.linear_work_experience = (LinearLayout) convertView.findViewById(R.id.linear_work_experience);
        tag.linear_skill = (LinearLayout) convertView.findViewById(R.id.linear_skill);
        tag.mCheckBox = (CheckBox) convertView.findViewById(R.id.listcb);

        // Looked up the same way as getChild, by group index and then Integer key.
        industrybean = mChildData.get(groupPosition).get(childPosition);
       /*
        * 求职意向(有BCA112则取BCA112,没有则取ACA112)
        */
        if (industrybean.getBaiso().equals("1")) {
            tag.linear_qzyx.setVisibility(View.VISIBLE);
            tag.linear_jyujl.setVisibility(View.GONE);
            tag.linear_work_experience.setVisibility(View.GONE);
            tag.linear_skill.setVisibility(View.GONE);
            // Example: BCA112 blank and ACA112 equal to the text "null" shows "无"; BCA112 equal to
            // "无" shows ACA112 as is, with no blank check on it.
            if (StringUtil.isBlank(industrybean.getBCA112())) {
                if (industrybean.getACA112().equals("null")) {
                    tag.text_expect_job.setText("无");
                } else {
                    tag.text_expect_job.setText(industrybean.getACA112());
                }
            } else {
                if (industrybean.getBCA112().equals("无")) {
                    tag.text_expect_job.setText(industrybean.getACA112());
                } else {
                    tag.text_expect_job.setText(industrybean.getBCA112());
                }
            }
            // A blank salary and the value "未说明" both show "面议"; any other value is shown
            // unchanged.
            if (StringUtil.isBlank(industrybean.getACC034N())) {
                tag.resmue_desired_salary.setText("面议");
            } else {
                if (industrybean.getACC034N().equals("未说明")) {
                    tag.resmue_desired_salary.setText("面议");
                } else {
                    tag.resmue_desired_salary.setText(industrybean.getACC034N());
                }

            }

            // Blank values show "无" so a recycled row never keeps text from an earlier child.
            if (StringUtil.isBlank(industrybean.getBCB202())) {
                tag.resume_expected_area.setText("无");
            } else {
                tag.resume_expected_area.setText(industrybean.getBCB202());
            }
            if (StringUtil.isBlank(industrybean.getACB228N())) {
                tag.resume_accommodation_requirements.setText("无");
            } else {
                tag.resume_accommodation_requirements.setText(industrybean.getACB228N());

            }
            if (StringUtil.isBlank(industrybean.getACC214N())) {
                tag.resume_welfare_requirements.setText("无");
            } else {
                tag.resume_welfare_requirements.setText(industrybean.getACC214N());
            }

        }
        /**
         * 教育经历
         */
        if (industrybean.getBaiso().equals("2")) {
            tag.linear_qzyx.setVisibility(View.GONE);
            tag.linear_jyujl.setVisibility(View.VISIBLE);
            tag.linear_work_experience.setVisibility(View.GONE);
            tag.linear_skill.setVisibility(View.GONE);

            // Start and end values are joined raw with "——", with no blank check; the work section
            // below formats its dates through StringUtil.date instead.
            tag.text_education_time.setText(industrybean.getAAE030() + "——" + industrybean.getAAC046());
            // The same AAC045 field fills the university here and the company name in the work
            // section, depending on getBaiso.
            if (StringUtil.isBlank(industrybean.getAAC045())) {
                tag.resume_university.setText("无");
            } else {
                tag.resume_university.setText(industrybean.getAAC045());
            }
            if (StringUtil.isBlank(industrybean.getACC01G())) {
                tag.resume_profession.setText("无");
            } else {
                tag.resume_profession.setText(industrybean.getACC01G());
            }
            if (StringUtil.isBlank(industrybean.getATC011())) {
                tag.resume_degrees.setText("无");
            } else {
                tag.resume_degrees.setText(industrybean.getATC011());
            }

        }
        /*
         * 工作经历
         */
        if (industrybean.getBaiso().equals("3")) {
            tag.linear_qzyx.setVisibility(View.GONE);
            tag.linear_jyujl.setVisibility(View.GONE);
            tag.linear_work_experience.setVisibility(View.VISIBLE);
            tag.linear_skill.setVisibility(View.GONE);
            // Both ends pass through StringUtil.date before joining, unlike the education range
            // above.
            tag.text_workexperience_time.setText(StringUtil.date(industrybean.getAAE030()) + "——" + StringUtil.date(industrybean.getAAE031()));
            if (StringUtil.isBlank(industrybean.getAAC045())) {
                tag.resume_company_name.setText("无");
            } else {
                tag.resume_company_name.setText(industrybean.getAAC045());
            }
            if (StringUtil.isBlank(industrybean.getAAC0B3())) {
                tag.resume_job_name.setText("无");
            } else {
                tag.resume_job_name.setText(industrybean.getAAC0B3());
            }
            if (StringUtil.isBlank(industrybean.getAAC0B4())) {
                tag.resume_jobdescription.setText("无");
            } else {
                tag.resume_jobdescription.setText(industrybean.getAAC0B4());
            }

        }
        /**
         * 技能证书
         */
        if (industrybean.getBaiso().equals("4")) {
            tag.linear_qzyx.setVisibility(View.GONE);
            tag.linear_jyujl.setVisibility(View.GONE);
            tag.linear_work_experience.setVisibility(View.GONE);
            tag.linear_skill.setVisibility(View.VISIBLE);
            // Each of the four certificate fields falls back to "无" on its own.
            if (StringUtil.isBlank(industrybean.getAAE013())) {
                tag.resume_skill.setText("无");
            } else {
                tag.resume_skill.setText(industrybean.getAAE013());
            }
            if (StringUtil.isBlank(industrybean.getBAC0C6())) {
                tag.resume_skill_number.setText("无");
            } else {
                tag.resume_skill_number.setText(industrybean.getBAC0C6());
            }
            if (StringUtil.isBlank(industrybean.getBAC0C2())) {
                tag.resume_skill_name.setText("无");
            } else {
                tag.resume_skill_name.setText(industrybean.getBAC0C2());
            }
            if (StringUtil.isBlank(industrybean.getBAC0C4())) {
                tag.text_skill_time.setText("无");
            } else {
                tag.text_skill_time.setText(industrybean.getBAC0C4());
            }

        }
        // Stored after binding so setItemCheckBoxStatus can reach mCheckBox through the row's tag.
        convertView.setTag(tag);
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list reports zero groups, so the list shows nothing instead of failing.
        return mGroupData == null ? 0 : mGroupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * 个人资料
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewTag tag = new ViewTag();
        if (convertView == null) {
            // Inflated with no parent; a recycled row is reused and every field below is set
            // again.
            convertView = mInflater.inflate(R.layout.resume_group_item, null);
        }

        tag.list_relative = (RelativeLayout) convertView.findViewById(R.id.list_relative);
        tag.info_relative = (RelativeLayout) convertView.findViewById(R.id.info_relative);
        tag.group_name = (TextView) convertView.findViewById(R.id.group_name);

        tag.resume_name = (TextView) convertView.findViewById(R.id.resume_name);
        tag.resume_sex = (TextView) convertView.findViewById(R.id.resume_sex);
        tag.resume_birthday = (TextView) convertView.findViewById(R.id.resume_birthday);
        tag.resume_hukou = (TextView) convertView.findViewById(R.id.resume_hukou);
        tag.resume_xjud = (TextView) convertView.findViewById(R.id.resume_xjud);
        tag.resume_matrimony = (TextView) convertView.findViewById(R.id.resume_matrimony);
        tag.resume_affairs = (TextView) convertView.findViewById(R.id.resume_affairs);
        tag.resume_sfz = (TextView) convertView.findViewById(R.id.resume_sfz);
        tag.resume_phone_number = (TextView) convertView.findViewById(R.id.resume_phone_number);
        tag.resume_poto = (CircularImage) convertView.findViewById(R.id.resume_poto);
        tag.resume_img = (TextView) convertView.findViewById(R.id.resume_img);
        tag.resume_video = (TextView) convertView.findViewById(R.id.resume_video);
        tag.resume_tab = (TextView) convertView.findViewById(R.id.resume_tab);
        tag.tv_edu = (TextView) convertView.findViewById(R.id.tv_edu);
        tag.tv_nation = (TextView) convertView.findViewById(R.id.tv_nation);
        tag.tv_university = (TextView) convertView.findViewById(R.id.tv_university);
        tag.tv_graduation_time = (TextView) convertView.findViewById(R.id.tv_graduation_time);
        tag.ll_jzd = (LinearLayout) convertView.findViewById(R.id.ll_jzd);
        tag.ll_phone_num = (LinearLayout) convertView.findViewById(R.id.ll_phone_num);

        // Also stored in the infobean field, overwriting the previous group's bean.
        infobean = mGroupData.get(groupPosition);

        // Only a group titled "个人信息" gets the profile block; every other group shows just its
        // title in group_name.
        if (infobean.getTopName().equals("个人信息")) {
            tag.list_relative.setVisibility(View.GONE);
            tag.info_relative.setVisibility(View.VISIBLE);
            if (displayPhoneNum){
                tag.ll_jzd.setVisibility(View.VISIBLE);
                tag.ll_phone_num.setVisibility(View.VISIBLE);
            }else {
                tag.ll_jzd.setVisibility(View.GONE);
                tag.ll_phone_num.setVisibility(View.GONE);
            }

           // Blank profile fields are set to empty text rather than "无" as in the child rows;
           // setting them still matters because a recycled row would otherwise keep the last
           // person's values.
           if(StringUtil.isBlank(infobean.getAAC003())){
               tag.resume_name.setText("");
           }else{
               tag.resume_name.setText(infobean.getAAC003());
           }

            if(StringUtil.isBlank(infobean.getAAC004())){
                tag.resume_sex.setText("");
            }else{
                tag.resume_sex.setText(infobean.getAAC004());
            }
           if(StringUtil.isBlank(infobean.getAAC006())){
               tag.resume_birthday.setText("");
           }else{
               tag.resume_birthday.setText(infobean.getAAC006());
           }
           if(StringUtil.isBlank(infobean.getBAB305())){
               tag.resume_hukou.setText("");
           }else{
               tag.resume_hukou.setText(infobean.getBAB305());
           }
           if(StringUtil.isBlank(infobean.getAAB301())){
               tag.resume_xjud.setText("");
           }else{
               tag.resume_xjud.setText(infobean.getAAB301());
           }
           if(StringUtil.isBlank(infobean.getAAC017())){
              tag.resume_matrimony.setText("");
           }else{
               tag.resume_matrimony.setText(infobean.getAAC017());
           }
           if(StringUtil.isBlank(infobean.getAAC024())){
               tag.resume_affairs.setText("");
           }else{
               tag.resume_affairs.setText(infobean.getAAC024());
           }
           if(StringUtil.isBlank(infobean.getAAC002())){
               tag.resume_sfz.setText("");
           }else{
               // The ID number goes through StringUtil.hideString with arguments 2 and 3 before
               // display.
               tag.resume_sfz.setText(StringUtil.hideString(infobean.getAAC002(),2,3));
           }
           if(StringUtil.isBlank(infobean.getAAE005())){
               tag.resume_phone_number.setText("");
           }else{
               tag.resume_phone_number.setText(infobean.getAAE005());
           }
            if(StringUtil.isBlank(infobean.getAAC011())){
                tag.tv_edu.setText("");
            }else{
                tag.tv_edu.setText(infobean.getAAC011());
            }
            if(StringUtil.isBlank(infobean.getAAC005())){
                tag.tv_nation.setText("");
            }else{
                tag.tv_nation.setText(infobean.getAAC005());
            }
            if(StringUtil.isBlank(infobean.getAAC180())){
                tag.tv_university.setText("");
            }else{
                tag.tv_university.setText(infobean.getAAC180());
            }
            if(StringUtil.isBlank(infobean.getAAC181())){
                tag.tv_graduation_time.setText("");
            }else{
                tag.tv_graduation_time.setText(infobean.getAAC181());
            }
            // Written as a constant-first comparison so a null AAC004 gives false and falls to the
            // male placeholder instead of throwing.
            if ("女性".equals(infobean.getAAC004())) {
                // The same drawable is passed as the placeholder shown while loading and as the
                // image shown on error.
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(tag.resume_poto, R.drawable.icon_woman2, R.drawable.icon_woman2);
                // The photo URL is the bean's getWeburl joined with getCCMU61, not the weburl
                // field read from preferences.
                imageLoader.get(infobean.getWeburl()+infobean.getCCMU61(), listener);
            } else {
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(tag.resume_poto, R.drawable.icon_man2, R.drawable.icon_man2);
                imageLoader.get(infobean.getWeburl()+infobean.getCCMU61(), listener);
            }
            // Rebuilt on each bind and captured by the click listeners below, so a click uses the
            // media list as it was when this row was last bound.
            final List<InfoBean> video = new ArrayList<InfoBean>();
            final List<InfoBean> img = new ArrayList<InfoBean>();
            if (mediaData!=null) {
                for (int i = 0; i < mediaData.size(); i++) {
                    if (mediaData.get(i).getCAOA04().equals("8")) {
                        img.add(mediaData.get(i));
                    }
                    if (mediaData.get(i).getCAOA04().equals("9")) {
                        video.add(mediaData.get(i));
                    }
                }
            }
            // Setting a new listener on every bind replaces the one from the row's previous use.
            tag.resume_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first video entry is considered; it is played only when its
                    // getCAOA07 is "1", otherwise the same "not uploaded" toast shows as for an
                    // empty list.
                    if (video.size() > 0) {
                        if (video.get(0).getCAOA07().equals("1")) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // Uses an implicit ACTION_VIEW with a video MIME type so any
                                // installed player can handle it; a failure, such as no matching
                                // app, is caught and printed instead of crashing.
                                intent.setDataAndType(Uri.parse(weburl + video.get(0).getCAOA02()), "video/*");
                                mcontext.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtils.getInstance(mcontext).makeText("该用户还未上传个人视频！");
                        }
                    } else {
                        ToastUtils.getInstance(mcontext).makeText("该用户还未上传个人视频！");
                    }
                }
            });

            tag.resume_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects full URLs for every photo whose getCAOA07 is "1"; the cast to
                    // ArrayList holds because the list is built as an ArrayList just above.
                    List<String> list = new ArrayList<String>();
                    for (InfoBean bean:img){
                        if (bean.getCAOA07().equals("1")){
                            list.add(weburl+bean.getCAOA02());
                        }
                    }
                    if (list.size()>0){
                        // ResumeImgActivity receives the URLs under the extra key "imgurl"; an
                        // empty list shows a toast instead of opening it.
                        Intent intent = new Intent(mcontext, ResumeImgActivity.class);
                        intent.putStringArrayListExtra("imgurl", (ArrayList<String>) list);
                        mcontext.startActivity(intent);
                    }else {
                        ToastUtils.getInstance(mcontext).makeText("该用户还未上传个人照片！");
                    }
                }
            });
            // Example: labels "A" and "B" give "A   B   ", each label followed by three spaces.
            // When tabData is null the tag text is left as the recycled row had it.
            StringBuffer buf = new StringBuffer();
            if (tabData!=null){
                for (int i=0;i<tabData.size();i++){
                    buf.append(tabData.get(i).getLABEL_NAME()+"   ");
                }
                tag.resume_tab.setText(buf.toString());
            }

        } else {
            tag.list_relative.setVisibility(View.VISIBLE);
            tag.info_relative.setVisibility(View.GONE);
            tag.group_name.setText(infobean.getTopName());
        }
        // Looked up on every bind for both kinds of group row and kept in the holder.
        tag.mIcon = (ImageView) convertView.findViewById(com.jph.takephoto.R.id.icon);
        convertView.setTag(tag);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, which shift when the data changes, so the list cannot treat them as
        // stable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports selectable, so child clicks reach the list's click handling.
        return true;
    }

    /**
     * One holder class serves both row layouts; fields whose views are not in the inflated layout
     * stay null.
     */
    public class ViewTag {
        public RelativeLayout list_relative;
        public RelativeLayout info_relative;
        public TextView group_name;
        public ImageView mIcon;
        public TextView mTextView;
        public CheckBox mCheckBox;
        public TextView resume_name;
        public TextView resume_sex;
        public TextView resume_birthday;
        public TextView resume_hukou;
        public TextView resume_xjud;
        public TextView resume_matrimony;
        public TextView resume_affairs;
        public TextView resume_sfz;
        public TextView resume_phone_number;
        public CircularImage resume_poto;
        public TextView resume_img;
        public TextView resume_video;
        public TextView resume_tab;

        public LinearLayout linear_qzyx;
        public LinearLayout linear_jyujl;
        public LinearLayout linear_work_experience;
        public LinearLayout linear_skill;
        public TextView text_expect_job;
        public TextView resmue_desired_salary;
        public TextView resume_expected_area;
        public TextView resume_accommodation_requirements;
        public TextView resume_welfare_requirements;
        public TextView text_education_time;
        public TextView resume_university;
        public TextView resume_profession;
        public TextView resume_degrees;
        public TextView text_workexperience_time;
        public TextView resume_company_name;
        public TextView resume_job_name;
        public TextView resume_jobdescription;
        public TextView text_skill_time;
        public TextView resume_skill_name;
        public TextView resume_skill_number;
        public TextView resume_skill;
        
        public TextView tv_edu;
        public TextView tv_nation;
        public TextView tv_university;
        public TextView tv_graduation_time;
        public LinearLayout ll_jzd;
        public LinearLayout ll_phone_num;
        
    }

}
