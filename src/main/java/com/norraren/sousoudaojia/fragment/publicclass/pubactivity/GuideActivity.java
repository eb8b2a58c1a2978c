/*
 * Shows a full-screen paged guide with one dot per page and keeps the marked dot in step with the
 * shown page. Swipes report the new page through ViewChangeListener and dot taps go through
 * DotClickListener. Both end in selectPage, which owns currentPage and the dots' enabled states.
 * Any page report, and the skip text, record in AppPreferences that the guide was shown; skip also
 * closes the screen.
 */
package com.norraren.sousoudaojia.fragment.publicclass.pubactivity;

import android.app.Activity;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norraren.sousoudaojia.R;
import com.norraren.sousoudaojia.entity.AppPreferences;
import com.norraren.sousoudaojia.view.switchLayout.OnViewChangeListener;
import com.norraren.sousoudaojia.view.switchLayout.SwitchLayout;

public class GuideActivity extends Activity {
	static final String logTag = "LOGTAG";
	private static final String audioRecordTag = "AudioRecordTest";
	
	SwitchLayout switchLayout;
	LinearLayout dotContainer;
	int pageCount;
	ImageView[] dots;
	int currentPage;// 当前页的索引
	AppPreferences session;
	TextView skipView;

	private MediaRecorder recorder = null;
	private String outputFile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_guide);
		initViews();
	}

	private void initViews() {
		session = AppPreferences.getInstance(this);
		switchLayout = (SwitchLayout) findViewById(R.id.switchLayoutID);
		dotContainer = (LinearLayout) findViewById(R.id.linerLayoutID);
		
		// Dots are taken by position from dotContainer, so it needs at least as many ImageView
		// children as switchLayout has pages. The index stored as each dot's tag is what
		// DotClickListener reads back.
		pageCount = switchLayout.getChildCount();
		dots = new ImageView[pageCount];
		for(int i=0; i<pageCount; i++){
			dots[i] = (ImageView) dotContainer.getChildAt(i);
			dots[i].setEnabled(true);
			dots[i].setOnClickListener(new DotClickListener());
			dots[i].setTag(i);
		}
		
		// The one disabled dot marks the current page. This needs at least one page, since dots[0]
		// is read.
		currentPage = 0;
		dots[currentPage].setEnabled(false);
		
		switchLayout.setOnViewChangeListener(new ViewChangeListener());
		
		skipView = (TextView) findViewById(R.id.tvSkip);
		skipView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				session.setShowGuide(true);
				finish();
			}
		});
	}

	private class ViewChangeListener implements OnViewChangeListener {
		@Override
		public void onViewChanged(int viewIndex) {
			// The flag is recorded on every report, before any of the early returns.
			session.setShowGuide(true);
			System.out.println("view:--" + viewIndex);
			if (viewIndex < 0)
				return;
			if (currentPage == viewIndex)
				return;
			
			// An index equal to pageCount lies past the last page and is ignored; selectPage
			// repeats the range check.
			if(viewIndex == pageCount){
				return;
			}
			selectPage(viewIndex);
		}
	}
	
	private class DotClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int viewIndex = (Integer) v.getTag();
			System.out.println("pos:--" + viewIndex);
			// The dots are updated first. If the scroll then reports the page through
			// onViewChanged, the equal-index check there makes that call do nothing.
			selectPage(viewIndex);
			switchLayout.scrollToPage(viewIndex);
		}
	}

	/**
	 * Moves the disabled marker from the old dot to the new one. Example: with currentPage 0 and
	 * index 2, dot 0 is re-enabled, dot 2 is disabled and currentPage becomes 2. Out-of-range or
	 * unchanged indexes do nothing.
	 */
	private void selectPage(int index){
		if( index < 0 || index > pageCount-1){
			return ;
		}
		
		if( currentPage == index){
			return;
		}
		
		dots[currentPage].setEnabled(true);
		dots[index].setEnabled(false);
		
		currentPage = index;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false without reaching the superclass handler, whether or not it is
		// back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//返回功能始终让其不能使用
			return false;
		}
		return false;
	}
}
