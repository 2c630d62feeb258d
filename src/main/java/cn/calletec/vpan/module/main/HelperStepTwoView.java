/*
 * Middle helper page. It inflates its layout and routes its two buttons to listeners that receive
 * this view, so at click time they can read the activity, context and pager fields. Both setters
 * return this and are chained at construction in HelperActivity; a view built without them has a
 * null activity and pager.
 */
package cn.calletec.vpan.module.main;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.calletec.vpan.R;

public class HelperStepTwoView extends RelativeLayout {
    private ImageButton previousButton;
    private ImageButton nextButton;
    Activity activity;
    Context context;
    ViewPager pager;

    public HelperStepTwoView(Context context) {
        this(context, null);
    }

    public HelperStepTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Kept so listeners can reach the context even when no activity has been set.
        this.context = context;
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.helper_step_two, this, true);
        previousButton = (ImageButton)findViewById(R.id.helper_step_two_previous);
        previousButton.setOnClickListener(new HelperStepTwoSkipListener(this));
        nextButton = (ImageButton)findViewById(R.id.helper_step_two_next);
        nextButton.setOnClickListener(new HelperStepTwoNextListener(this));
    }

    /**
     * Returns this for chaining; the view never derives the activity from its own context.
     */
    public final HelperStepTwoView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public final HelperStepTwoView setPager(ViewPager pager) {
        this.pager = pager;
        return this;
    }
}
