/*
 * Subclass of FileProvider, so the app can register its own file-sharing provider.
 */
package com.galremex.sdk.share;

import androidx.core.content.FileProvider;

public class PixShareProvider extends FileProvider {

}
