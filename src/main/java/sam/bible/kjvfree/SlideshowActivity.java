package sam.bible.kjvfree;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen slideshow that shows one row of CommonAPI.verseQueryResult at a time and moves
 * between rows on horizontal swipes.
 */
public class SlideshowActivity extends Activity {
	Context context;
	// Store first and last touch coordinates
	float x1,x2;
	float y1, y2;
	private int currentVerse = 0;
	protected AlphaAnimation fadeIn = new AlphaAnimation(0.0f , 1.0f );
	protected AlphaAnimation fadeOut = new AlphaAnimation( 1.0f , 0.0f );
	private TextView slideshowTextView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_slideshow);

		this.context = this;		
		// Get index of starting verse in the current list
		Bundle bundle = this.getIntent().getExtras();
		// Index into CommonAPI.verseQueryResult of the first row shown. If the key is absent,
		// getInt returns 0.
		currentVerse = bundle.getInt("VerseNo");
		
		slideshowTextView = (TextView) findViewById(R.id.slideshowTextView);
		
		fadeIn.setDuration(1200);
		fadeIn.setFillAfter(true);
		fadeOut.setDuration(1200);
		fadeOut.setFillAfter(true);
		// fadeIn has no start offset (0), so fadeOut waits 4200 ms and then fades over 1200 ms.
		fadeOut.setStartOffset(4200 + fadeIn.getStartOffset());
		
		this.loadCurrentVerse();
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
	    CommonAPI.applyTheme(layout, this);
	    // Only the "default" theme forces white text.
	    if (CommonAPI.theme.equals("default"))
			slideshowTextView.setTextColor(Color.WHITE);
	}

	/**
	 * Load the current verse on the screen.
	 */
	private void loadCurrentVerse() {
		// Columns 1–3 form a bracketed header and column 4 goes on the next line, e.g. "[ A 3:16
		// ]\nText".
		String verseInfo = "[ " + CommonAPI.verseQueryResult[currentVerse][1].toString() + " " +
				CommonAPI.verseQueryResult[currentVerse][2].toString() + ":" +
				CommonAPI.verseQueryResult[currentVerse][3].toString() + " ]\n" + 
				CommonAPI.verseQueryResult[currentVerse][4].toString();
		
		slideshowTextView.setText(verseInfo);
		slideshowTextView.startAnimation(fadeIn);
	}
	
	/**
	 * Load the previous verse on the screen. 
	 */
	public void onRightSwipe() {
		// Keeps currentVerse at 0 or above. A swipe on the first row does nothing.
		if(currentVerse-1>=0) {
			--currentVerse;
			slideshowTextView.startAnimation(fadeOut);
			this.loadCurrentVerse();
		}
	}
	
	/**
	 * Load the next verse on the screen. 
	 */
	public void onLeftSwipe() {
		// Keeps currentVerse below the row count. A swipe on the last row does nothing.
		if(currentVerse+1<CommonAPI.verseQueryResult.length) {
			++currentVerse;
			slideshowTextView.startAnimation(fadeOut);
			this.loadCurrentVerse();
		}	    	
	}

	/**
	 * On touch event detection
	 * This function recognizes left and right swipes across the screen and acts accordingly. 
	 */
	@Override
	public boolean onTouchEvent(MotionEvent touchevent) 
	{
		switch (touchevent.getAction())
		{
			// when user first touches screen
			case MotionEvent.ACTION_DOWN: 
			{
				x1 = touchevent.getX();
				y1 = touchevent.getY();
				break;
			}
			
			case MotionEvent.ACTION_UP: 
			{
				x2 = touchevent.getX();
				y2 = touchevent.getY();
				
				// A swipe needs at least 150 px of horizontal travel. For example, down at x=400
				// and up at x=200 gives 200, a right-to-left swipe. Shorter moves and vertical
				// moves change nothing.
				float diff = Math.abs(x1-x2);
				// if left to right sweep event on screen
				if (x1 < x2 && diff>=150) {
					this.onRightSwipe();
				}
				// if right to left sweep event on screen
				if (x1 > x2 && diff>=150) {
					this.onLeftSwipe();
				}
				
				// if UP to Down sweep event on screen
				if (y1 < y2) {
				}
				// if Down to UP sweep event on screen
				if (y1 > y2) {
				}
				break;
			}
		}
		return false;
	}
}
