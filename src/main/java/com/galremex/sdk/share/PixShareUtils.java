/*
 * Builds ACTION_SEND intents for plain text or for an image and starts them through share. share
 * either opens the system chooser titled with the given title or, when a package name is given,
 * sends the intent straight to that app.
 */
package com.galremex.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galremex.sdk.utils.StringUtil;

/**
 * 系统分享：文本和图片
 */
public class PixShareUtils {

    /**
     * @param packageName 指定分享到的应用，为空时弹出系统选择
     */
    public static void shareText(Activity activity, String packageName, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        share(activity, packageName, title, intent);
    }

    public static void shareImage(Activity activity, String packageName, String title, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without holding its own permission for it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share(activity, packageName, title, intent);
    }

    private static void share(Activity activity, String packageName, String title, Intent intent) {
        // A null or empty package name means there is no target app, so the user picks one from
        // the chooser.
        if (StringUtil.isEmpty(packageName)) {
            activity.startActivity(Intent.createChooser(intent, title));
        } else {
            // Targets one app directly; if that app is not installed, startActivity throws
            // ActivityNotFoundException.
            intent.setPackage(packageName);
            activity.startActivity(intent);
        }
    }
}
