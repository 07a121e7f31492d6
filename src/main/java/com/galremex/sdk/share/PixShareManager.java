/*
 * Shares a link or a Base64 image through the system share sheet, driven by a JSON string from the
 * caller. shareBySystem parses and checks the JSON, then routes "link" to shareText and "photo" to
 * shareImage. shareImage first tries to save the bitmap to the media store and falls back to a
 * cached file. Both paths hand the final share call to the activity's UI thread. Failures show a
 * toast with a numeric prefix that differs per failure point.
 */
package com.galremex.sdk.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.mc.sdk.R;
import com.galremex.sdk.utils.PixAppUtil;
import com.galremex.sdk.utils.PixBitmapUtil;
import com.galremex.sdk.utils.PixLogUtil;
import com.galremex.sdk.utils.StringUtil;
import com.galremex.sdk.utils.ToastUtil;

import java.util.Calendar;

import org.json.JSONObject;

/**
 * Process-wide singleton, created lazily by the holder class the first time getInstance is called.
 */
public class PixShareManager {

    private static final String TAG="PixShareManager";

    public static PixShareManager getInstance() {
        return OoManagerHolder.OO_MANAGER;
    }

    private static final class OoManagerHolder {
        static final PixShareManager OO_MANAGER = new PixShareManager();
    }

    /**
     * JSON key for the share kind; its value matches the literal "type" read again in
     * shareBySystem.
     */
    String keyType="type";

    /**
     * JSON key whose value is a link for "link" shares or Base64 image data for "photo" shares.
     */
    String keyPic="urlOrBase64Image";
    /**
     * Does nothing when mActivity is null, and does nothing silently when "type" is neither "link"
     * nor "photo". Any parse or sharing exception is caught and its message shown as a toast.
     */
    public void shareBySystem(Activity mActivity,String params){
        if (mActivity != null) {
            try {
                PixLogUtil.d(TAG,"shareBySystem:"+params);
                JSONObject jsonObj = new JSONObject(params);
                // Both keys must be non-empty before any sharing starts; otherwise a toast
                // prefixed "20000" is shown and the method returns.
                if(StringUtil.isEmpty(jsonObj.optString(keyType))||StringUtil.isEmpty(jsonObj.optString(keyPic))){
                    ToastUtil.toast(mActivity, "20000" + mActivity.getResources().getString(R.string.pix_content_error));
                    return;
                }
                String shareType=jsonObj.optString("type");
                String title=jsonObj.optString("title");
                if(StringUtil.isEmpty(title)){
                    // Falls back to the app's name so the share sheet and the saved image always
                    // carry a title.
                    title= PixAppUtil.getApplicationName(mActivity);
                }
                if(shareType.equals("link")){
                    shareText(mActivity,jsonObj.optString(keyPic),title);
                }else if(shareType.equals("photo")){
                    shareImage(mActivity,PixBitmapUtil.base64ToBitmap(jsonObj.optString(keyPic)),title);
                }
            }catch (Exception e){
                e.printStackTrace();
                ToastUtil.toast(mActivity,e.getMessage());
            }
        }
    }

    private void shareText(Activity mActivity,String link,String title){
        PixLogUtil.d(TAG,"shareText");
        mActivity.runOnUiThread(() ->PixShareUtils.shareText(mActivity,null, title,link));
    }

    /**
     * A null bitmap, for example from Base64 that failed to decode, ends in the "20004" toast.
     */
    private void shareImage(Activity mActivity, Bitmap bitmap,String title){
        if(bitmap!=null) {
            PixLogUtil.d(TAG,"shareImage");
            Uri uri = null;
            try {
                PixLogUtil.d(TAG,"shareImage1");
                // The display name joins the title and the current Date's text, for example
                // "MyGame_" followed by the time, so repeated shares get distinct names.
                uri = Uri.parse(MediaStore.Images.Media.insertImage(mActivity.getContentResolver(), bitmap, title + "_" + Calendar.getInstance().getTime(), null));
            }catch (Exception e){
                // fall back to the app cache when the media store insert fails
                uri = PixBitmapUtil.saveBitmapToCache(bitmap,title);
                PixLogUtil.d(TAG,"shareImage2");
            }

            // Copied into an effectively final local so the lambda below can capture it.
            Uri finalUri = uri;
            mActivity.runOnUiThread(() ->{
                if(finalUri!=null) {
                    PixShareUtils.shareImage(mActivity,null, title, finalUri);
                    ToastUtil.toast(mActivity, mActivity.getResources().getString(R.string.pix_share_Loading));
                }else{
                    // Reached when both the media-store insert and the cache fallback produced no
                    // URI.
                    ToastUtil.toast(mActivity, "20003"+mActivity.getResources().getString(R.string.pix_content_error));
                }
            });
        }else{
            ToastUtil.toast(mActivity, "20004"+mActivity.getResources().getString(R.string.pix_content_error));
        }
    }

}
