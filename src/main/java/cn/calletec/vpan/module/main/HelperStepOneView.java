/*
 * First helper page. It inflates its layout into itself and routes next and skip clicks to
 * listeners that receive this view, so at click time they can reach its pager and activity fields.
 * The pager is set after construction through the chaining setter, so it has to be set before a
 * click needs it.
 */
package cn.calletec.vpan.module.main;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.calletec.vpan.R;

import java.util.ArrayList;
import java.util.List;

public class HelperStepOneView extends RelativeLayout {
    private List<View> stepViews = new ArrayList<View>();
    private ImageButton nextButton;
    private ImageButton skipButton;
    ViewPager pager;
    Activity activity;

    /**
     * Only this constructor records the activity, by casting the context. A context that is not an
     * Activity throws ClassCastException, and a view built through the two-argument constructor
     * keeps activity null.
     */
    public HelperStepOneView(Context context) {
        this(context, null);
        activity = (Activity)context;
    }

    public HelperStepOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this view makes the layout's buttons its children, which is why the
        // findViewById calls below find them.
        inflater.inflate(R.layout.helper_step_one, this, true);
        nextButton = (ImageButton)findViewById(R.id.helper_step_one_next);
        skipButton = (ImageButton)findViewById(R.id.helper_step_one_skip);
        nextButton.setOnClickListener(new HelperStepOneNextListener(this));
        skipButton.setOnClickListener(new HelperStepOneSkipListener(this));
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public final HelperStepOneView setPager(ViewPager pager) {
        this.pager = pager;
        return this;
    }
}
