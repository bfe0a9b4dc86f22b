/*
 * Keeps an enclosing ScrollView from taking touch gestures while a finger is down or moving inside
 * this layout, and lets it scroll again once the finger lifts. setScrollView and setButton must
 * both be called before the first touch, because onInterceptTouchEvent uses both fields on every
 * event.
 */
package zalnemex.net.tyagco.remind.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import zalnemex.net.tyagco.remind.ui.AddFenceActivity;

public class MapContainer extends RelativeLayout {
	private ScrollView scrollView;

	public MapContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapContainer(Context context) {
		super(context);
	}

	public void setScrollView(ScrollView scrollView) {
		this.scrollView = scrollView;
	}
	
	private Button button;
	private AddFenceActivity activity;
	
	public void setButton(Button b,AddFenceActivity a){
		button = b;
		activity = a;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			scrollView.requestDisallowInterceptTouchEvent(false);
			button.setOnClickListener(activity);
		} else {
			scrollView.requestDisallowInterceptTouchEvent(true);
			button.setOnClickListener(activity);
		}
		// Returning false leaves events going to the children, so they still see every touch; this
		// view only watches.
		return false;
	}
	
	/**
	 * Every action returns true, so any event that no child consumed stops here instead of
	 * reaching the parent.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_UP) {
			return true;
		} else {
			return true;
		}
	}
}
