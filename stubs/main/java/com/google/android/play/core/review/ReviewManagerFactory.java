// Stand-in for the Play In-App Review library (play-review): makes the review manager. The review
// sheet is the device's, which the stand-in cannot show: both steps succeed and are logged with
// android.util.Log under the tag "ReviewStandIn".
package com.google.android.play.core.review;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class ReviewManagerFactory {

    /** Log tag of the stand-in's review manager. */
    public static final String TAG = "ReviewStandIn";

    private ReviewManagerFactory() { }

    public static ReviewManager create(Context context) {
        String packageName = context.getPackageName();
        return new ReviewManager() {
            @Override
            public Task<ReviewInfo> requestReviewFlow() {
                Log.i(TAG, "requestReviewFlow " + packageName);
                return Tasks.forResult(new ReviewInfo());
            }

            @Override
            public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
                Log.i(TAG, "launchReviewFlow " + packageName + " from " + activity.getClass().getName());
                // This succeeds at once without showing anything, unlike the library's task, which
                // completes only when the flow ends.
                return Tasks.forResult(null);
            }
        };
    }
}
