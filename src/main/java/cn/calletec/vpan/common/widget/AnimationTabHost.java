/*
 * A TabHost that plays slide animations when the selected tab changes, but only after
 * enableAnimation() has been called. addTab keeps its own tab count. Both switch methods use that
 * count to treat a wrap from the last tab to the first as forward, and one from the first to the
 * last as back. setCurrentTab animates the old page out and the new page in. setCurrentTabAnimated
 * plays only a separate enter animation on the new page.
 */
package cn.calletec.vpan.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import cn.calletec.vpan.R;

public class AnimationTabHost extends TabHost {

    /**
     * False after construction. enableAnimation() turns it on, and nothing in this class turns it
     * off again.
     */
    private boolean enableAnimation;

    private Animation nextEnterAnimation;
    private Animation previousEnterAnimation;
    private Animation nextExitAnimation;
    private Animation previousExitAnimation;
    private Animation forwardEnterAnimation;
    private Animation backEnterAnimation;
    /**
     * Stays -1 until the first setCurrentTab call and is assigned only there. As a result, only
     * the first switch skips animation.
     */
    private int currentIndex = -1;
    private int tabCount;

    public AnimationTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.previousEnterAnimation = AnimationUtils.loadAnimation(context,
                R.anim.tab_left_in);
        this.nextExitAnimation = AnimationUtils.loadAnimation(context,
                R.anim.tab_left_out);
        this.nextEnterAnimation = AnimationUtils.loadAnimation(context,
                R.anim.tab_right_in);
        this.previousExitAnimation = AnimationUtils.loadAnimation(context,
                R.anim.tab_right_out);
        this.enableAnimation = false;
        this.backEnterAnimation = AnimationUtils.loadAnimation(context,
                R.anim.back_enter_animation);
        this.forwardEnterAnimation = AnimationUtils.loadAnimation(context,
                R.anim.forward_enter_animation);
    }

    public final void enableAnimation() {
        this.enableAnimation = true;
    }

    @Override
    public void addTab(TabSpec tabSpec) {
        // Counts only tabs added through this method. The wrap checks compare against tabCount -
        // 1.
        this.tabCount++;
        super.addTab(tabSpec);
    }

    public final void setCurrentTabAnimated(int curIndex, boolean animate) {
        // Even without animation, the call goes through the overridden setCurrentTab, which still
        // plays exit and enter animations if they are enabled.
        if (!animate) {
            setCurrentTab(curIndex);
        } else {
            int preIndex = getCurrentTab();
            // Calls the base switch directly, which bypasses this class's exit animation, so only
            // the enter animation below plays.
            super.setCurrentTab(curIndex);
            if (this.enableAnimation) {

                // With 4 tabs, going from 3 to 0 counts as forward and going from 0 to 3 counts as
                // back. Otherwise the direction follows the index change, and an unchanged index
                // plays nothing.
                if (preIndex == this.tabCount - 1 && curIndex == 0) {
                    getCurrentView().startAnimation(this.forwardEnterAnimation);
                } else if (preIndex == 0 && curIndex == this.tabCount - 1) {
                    getCurrentView().startAnimation(this.backEnterAnimation);
                } else if (curIndex > preIndex) {
                    getCurrentView().startAnimation(this.forwardEnterAnimation);
                } else if (curIndex < preIndex) {
                    getCurrentView().startAnimation(this.backEnterAnimation);
                }
            }
        }
    }

    @Override
    public void setCurrentTab(int curIndex) {
        if (currentIndex == -1) {
            super.setCurrentTab(curIndex);
            currentIndex = curIndex;
        } else {
            // Read before super.setCurrentTab, so that the exit animation runs on the page being
            // left.
            int preIndex = getCurrentTab();
            if (getCurrentView() != null && this.enableAnimation) {
                if (preIndex == this.tabCount - 1 && curIndex == 0) {
                    getCurrentView().startAnimation(this.nextExitAnimation);
                } else if (preIndex == 0 && curIndex == this.tabCount - 1) {
                    getCurrentView().startAnimation(this.previousExitAnimation);
                } else if (curIndex > preIndex) {
                    getCurrentView().startAnimation(this.nextExitAnimation);
                } else if (curIndex < preIndex) {
                    getCurrentView().startAnimation(this.previousExitAnimation);
                }
            }
            super.setCurrentTab(curIndex);
            if (this.enableAnimation) {
                if (preIndex == this.tabCount - 1 && curIndex == 0) {
                    getCurrentView().startAnimation(this.nextEnterAnimation);
                } else if (preIndex == 0 && curIndex == this.tabCount - 1) {
                    getCurrentView().startAnimation(this.previousEnterAnimation);
                } else if (curIndex > preIndex) {
                    getCurrentView().startAnimation(this.nextEnterAnimation);
                } else if (curIndex < preIndex) {
                    getCurrentView().startAnimation(this.previousEnterAnimation);
                }
            }
        }
    }
}
