package com.lanvitor.android.sdk.prome.utils;

import androidx.core.content.FileProvider;

/**
 * The upgrade module's own FileProvider ("&lt;package&gt;.prome.fileprovider", paths
 * xml/prome_file_paths), so it can sit in the manifest beside other FileProviders.
 */
public class PromeFileProvider extends FileProvider {
}
