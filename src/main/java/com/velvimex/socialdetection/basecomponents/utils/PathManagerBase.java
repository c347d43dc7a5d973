/*
 * Holds absolute paths of app-specific external directories, each resolved once when the class
 * first loads. CypAppUtils must have a usable context by then, and later changes to storage do not
 * update these strings.
 */
package com.velvimex.socialdetection.basecomponents.utils;

import com.velvimex.core.base.utils.CypAppUtils;

public class PathManagerBase {

    public static final String attachmentDir = CypAppUtils.getContext().getExternalFilesDir("attachment").getAbsolutePath();

    public static final String photoDir = CypAppUtils.getContext().getExternalFilesDir("CypPhoto").getAbsolutePath();

    public static final String imagesDir = CypAppUtils.getContext().getExternalFilesDir("velvimex/images/").getAbsolutePath();

    public static final String cloudCheckDir = CypAppUtils.getContext().getExternalFilesDir("CloudCheck/").getAbsolutePath();

    public static final String signDir = CypAppUtils.getContext().getExternalFilesDir("Sign/").getAbsolutePath();

    public static final String socialDetectionDir = CypAppUtils.getContext().getExternalFilesDir("socialdetection_").getAbsolutePath();


}
