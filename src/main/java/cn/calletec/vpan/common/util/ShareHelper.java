/*
 * Shares a local image through the ShareSDK OnekeyShare panel, with a caption picked at random
 * from five lines. VpanApplication.isChinese() decides which language the five lines are in. The
 * title and site name come from string resources of the given context, and the same context opens
 * the panel.
 */
package cn.calletec.vpan.common.util;

import android.content.Context;

import cn.calletec.vpan.R;
import cn.calletec.vpan.VpanApplication;
import cn.sharesdk.onekeyshare.OnekeyShare;

import java.util.Random;

public final class ShareHelper {

    public static void shareImage(String path, Context ctx) {

        String[] texts =
                {"一张照片，一个故事……跨越千山万水，与你分享",
                        "拍出这么棒的照片，我和我的小伙伴都惊呆了！",
                        "抓住不经意的风景，留住最易逝的瞬间，分享不一样的自己",
                        "这么好的照片，肯定要跟你分享啦，记得给我32个赞！",
                        "随手发张图，深藏功与名"};
        // Each branch overwrites all five slots, so the language check alone decides the caption
        // set.
        boolean isChinese = VpanApplication.getInstance().isChinese();

        if (isChinese) {
            texts[0] = "一张照片，一个故事……跨越千山万水，与你分享";
            texts[1] = "拍出这么棒的照片，我和我的小伙伴都惊呆了！";
            texts[2] = "抓住不经意的风景，留住最易逝的瞬间，分享不一样的自己";
            texts[3] = "这么好的照片，肯定要跟你分享啦，记得给我32个赞！";
            texts[4] = "随手发张图，深藏功与名";
        } else {
            texts[0] = "Good coffee to friends and taste, good opportunity will and friends";
            texts[1] = "Give anything received from you! Give a rose to you";
            texts[2] = "Rise bright moon at the sea, the limits of the earth is totally at this time";
            texts[3] = "Share your knowledge to continue a timeless tradition";
            texts[4] = "If you light a lamp for somebody, it will also brighten your path";
        }

        Random random = new Random();
        OnekeyShare oks = new OnekeyShare();
        oks.setNotification(R.drawable.ic_launcher, ctx.getString(R.string.app_name)); // 设置通知
        // nextInt(5) returns 0 to 4, one value for each slot. Changing the number of captions
        // means changing this bound as well.
        oks.setText(texts[random.nextInt(5)]); // 分享文字
        oks.setTitle(ctx.getString(R.string.share_file_text)); // 标题
        oks.setTitleUrl("http://www.download-site.example/xz/");
        oks.setImagePath(path); // 分享图片
        oks.setSite(ctx.getString(R.string.app_name));
        oks.setSiteUrl("http://www.download-site.example/xz/");
        oks.disableSSOWhenAuthorize(); // 禁用SSO授权
        // Every setting is applied before show(ctx) opens the share panel on the given context.
        oks.show(ctx);
    }

}
