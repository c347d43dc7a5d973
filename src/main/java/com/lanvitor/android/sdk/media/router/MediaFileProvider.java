package com.lanvitor.android.sdk.media.router;

import androidx.core.content.FileProvider;

/**
 * Shares the camera output file of {@link MediaPickActivity} (authority
 * "&lt;package&gt;.router.fileprovider", paths res/xml/router_file_paths.xml). A class of its own so
 * that it can be declared beside the app's other FileProviders.
 */
public class MediaFileProvider extends FileProvider {
}
