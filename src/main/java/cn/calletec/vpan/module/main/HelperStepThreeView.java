/*
 * Last helper page. It inflates its layout and routes the finish button to a listener holding this
 * view. The activity arrives through a chaining setter and must be set before a finish click reads
 * it.
 */
package cn.calletec.vpan.module.main;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import cn.calletec.vpan.R;

public class HelperStepThreeView extends RelativeLayout {
    private ImageButton finishButton;
    Activity activity;

    public HelperStepThreeView(Context context) {
        this(context, null);
    }

    public HelperStepThreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate returns this view itself, so the lookup below searches
        // this view's children.
        View view = inflater.inflate(R.layout.helper_step_three, this, true);
        finishButton = (ImageButton)view.findViewById(R.id.helper_step_two_finish);
        finishButton.setOnClickListener(new HelperStepThreeFinishListener(this));
    }

    /**
     * Returns this so HelperActivity can set the activity while adding the view to its list.
     */
    public final HelperStepThreeView setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }
}
