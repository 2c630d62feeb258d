/*
 * A tip strip that shows an editing hint image for one of four pages, as long as the
 * first_tip_edit preference is true or unset. Clicks on the close button go to an
 * EditTipCloseListener built with this view.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.calletec.vpan.R;
import cn.calletec.vpan.common.util.SharedPreferencesUtil;

public class EditTipView extends LinearLayout {
    private ImageView tipImageView;
    Context context;

    public EditTipView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);

        this.context = ctx;
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = (View) inflater.inflate(R.layout.widget_edit_tip, this, true);
        tipImageView = (ImageView) rootView.findViewById(R.id.widget_tip_image);
        rootView.findViewById(R.id.widget_tip_close_btn).setOnClickListener(new EditTipCloseListener(this));
    }

    public final void showTip(int pageIndex) {
        SharedPreferencesUtil prefsUtil = new SharedPreferencesUtil(context);
        // Defaults to true, so the tip shows until something stores false. When the value is
        // false, the view's visibility is left as it is.
        if (prefsUtil.getBoolean("first_tip_edit", true)) {
            setVisibility(View.VISIBLE);
            // Indexes 0 to 3 pick the audio, image, video and document tips. Any other index still
            // makes the view visible, showing whatever image it last had.
            switch (pageIndex) {
                case 0:
                    tipImageView.setImageResource(R.drawable.tip_audio_edit);
                    break;
                case 1:
                    tipImageView.setImageResource(R.drawable.tip_image_edit);
                    break;
                case 2:
                    tipImageView.setImageResource(R.drawable.tip_video_edit);
                    break;
                case 3:
                    tipImageView.setImageResource(R.drawable.tip_doc_edit);
                    break;
            }
        }
    }
}
