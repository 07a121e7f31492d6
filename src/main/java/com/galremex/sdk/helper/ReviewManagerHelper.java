/*
 * Shows the Play in-app review flow no more than once per interval the caller gives, using one
 * lazily created ReviewManager for the whole process. showInAppReview records the request time and
 * asks for a ReviewInfo; only when that succeeds does it launch the flow and attach the caller's
 * listener to the launch task.
 */
package com.galremex.sdk.helper;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.galremex.sdk.utils.PixLogUtil;

public class ReviewManagerHelper {
    private static final String TAG = "ReviewManagerHelper";
    /**
     * Time of the last accepted request in epoch milliseconds. It starts at 0, so the first call
     * passes unless the interval is longer than the current time.
     */
    private static long sLastRequestTime;
    private static ReviewManager sReviewManager;
    /**
     * Synchronized so that concurrent first calls create only one manager.
     */
    public synchronized static ReviewManager getInstance(Context context) throws GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException {
        if (sReviewManager == null) {
            sReviewManager = ReviewManagerFactory.create(context);
        }
        return sReviewManager;
    }

    public static void showInAppReview(Activity context, long minRequestIntervalMs, OnCompleteListener<Void> listener) {
        final long currentRequestTime = System.currentTimeMillis();
        // Example: with minRequestIntervalMs of 60000, a call 30000 ms after the last accepted one
        // is skipped, while a call 60000 ms after it goes ahead.
        if (currentRequestTime - sLastRequestTime < minRequestIntervalMs) {
            PixLogUtil.w(TAG, "showInAppReview: Last request was too recent, skipping.");
            return;
        }
        // Recorded before the request runs, so a request that later fails still starts a new
        // interval.
        sLastRequestTime = currentRequestTime;

        try {
            ReviewManager reviewManager = getInstance(context);
            Task<ReviewInfo> request = reviewManager.requestReviewFlow();
            request.addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    reviewManager.launchReviewFlow(context, task.getResult())
                            .addOnCompleteListener(listener);
                } else {
                    // The caller's listener is not called on this path.
                    PixLogUtil.e(TAG, "showInAppReview: Failed to request review flow.\n" + task.getException());
                }
            });
        } catch (GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            PixLogUtil.e(TAG, "showInAppReview: Google Play services error.\n" + e);
        }
    }
}
