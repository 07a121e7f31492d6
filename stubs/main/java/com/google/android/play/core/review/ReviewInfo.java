// Stand-in for the Play In-App Review library (play-review): the token that lets one review flow
// be launched.
package com.google.android.play.core.review;

public final class ReviewInfo {

    ReviewInfo() { }
}
