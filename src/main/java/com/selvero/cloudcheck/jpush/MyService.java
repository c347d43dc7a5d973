/*
 * Extends JPush's JCommonService with no added behavior, inheriting all of it.
 */
package com.selvero.cloudcheck.jpush;

import cn.jpush.android.service.JCommonService;

public class MyService extends JCommonService {
}
