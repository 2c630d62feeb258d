/*
 * Splash page with two scroll views. Each scroll view gets a pre-draw listener holding this view,
 * so the listener's work runs after layout has given sizes and before drawing.
 */
package cn.calletec.vpan.module.main;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import cn.calletec.vpan.R;

public class SplashStepOneView extends RelativeLayout {
    ScrollView scrollViewOne;
    ScrollView scrollViewTwo;
    /**
     * Boxed and null until set, so a height that was never recorded stays distinct from a height
     * of 0.
     */
    Integer firstHeight = null;
    Integer secondHeight = null;
    /**
     * Created during construction, so it posts to the looper of the thread that builds the view.
     */
    Handler handler = new Handler();

    public SplashStepOneView(Context context) {
        this(context, null);
    }

    public SplashStepOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.splash_step_one, this, true);
        scrollViewOne = (ScrollView) view.findViewById(R.id.splash_step_one_scroll_one);
        scrollViewTwo = (ScrollView) view.findViewById(R.id.splash_step_one_scroll_two);
        
        // Pre-draw listeners stay registered until removed and run before every draw of the tree,
        // not only the first.
        scrollViewOne.getViewTreeObserver().addOnPreDrawListener(new SplashStepOneScrollInitListener(this));
        scrollViewTwo.getViewTreeObserver().addOnPreDrawListener(new SplashStepOneScrollDownListener(this));
    }
}
