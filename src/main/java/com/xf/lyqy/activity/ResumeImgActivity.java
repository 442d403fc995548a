/*
 * Shows a grid of images whose addresses arrive as the "imgurl" string-list extra, each loaded
 * with Universal Image Loader. Tapping a cell opens the same address in a zoomable PhotoView
 * inside a full-screen PopupWindow and dims the activity window. Tapping the photo closes the
 * popup, and the dismiss listener restores full brightness.
 */
package com.xf.lyqy.activity;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xf.lyqy.R;
import com.xf.lyqy.app.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人风采
 * */
public class ResumeImgActivity extends BaseActivity{
	private TextView top_text;
	private GridView resumeimg_gv;
	/**
	 * Replaced by the intent extra in onCreate; the adapter reads this field on every call, so it
	 * sees the new list.
	 */
	private List<String> imgurl=new ArrayList<String>();
	private LinearLayout resume_img_lin;
	@Override 
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resumeimg); 
		top_text=(TextView) findViewById(R.id.top_text);
		top_text.setText("个人风采");
		resumeimg_gv=(GridView) findViewById(R.id.resume_img_gv);
		resume_img_lin=(LinearLayout) findViewById(R.id.resume_img_lin);
		imgurl=getIntent().getStringArrayListExtra("imgurl");
		resumeimg_gv.setAdapter(adapter);
		resumeimg_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final PhotoView photoView = new PhotoView(ResumeImgActivity.this);
				// Indexes the URL list directly rather than going through the adapter's getItem,
				// which returns null.
				ImageLoader.getInstance().displayImage(imgurl.get(position), photoView);
				final PopupWindow pop = new PopupWindow(photoView, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		        pop.setFocusable(true);
		        pop.setOutsideTouchable(true);
		        // A background is set before showing because PopupWindow needs one on older
		        // platform versions for outside touches and the back key to close it; it is
		        // swapped for a transparent one after showing.
		        pop.setBackgroundDrawable(new BitmapDrawable());
		        pop.showAtLocation(resume_img_lin, Gravity.CENTER, 0, 0);
		        pop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		        // Dims the whole activity window to 20% opacity behind the popup; the dismiss
		        // listener sets it back to 1.0, so any way of closing the popup undoes the
		        // dimming.
		        layoutParams.alpha = 0.2f;
		        getWindow().setAttributes(layoutParams);
		        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
		            @Override
		            public void onDismiss() {
		            	WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		            	layoutParams.alpha = 1.0f;
		                getWindow().setAttributes(layoutParams);
		            }
		        });
		        photoView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View clicked) {
						pop.dismiss();
					}
				});
			}
		});
	}
	/**
	 * Takes a View so it has the signature of a click handler; it only closes the screen.
	 */
	public void back(View v){
		finish();
	}
	BaseAdapter adapter=new BaseAdapter(){

		@Override
		public int getCount() {
			return imgurl.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Row recycling: a new cell is inflated and given a holder only when no recycled view
			// is offered; otherwise the holder is read back from the view's tag.
			if(convertView==null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(ResumeImgActivity.this).inflate(R.layout.item_resumeimg, null); 
				holder.img=(ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			ImageLoader.getInstance().displayImage(imgurl.get(position), holder.img);
			return convertView;
		}
		
	};
	class ViewHolder{
		ImageView img;
	}
}
