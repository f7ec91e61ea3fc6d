/*
 * Extends JPush's JCommonService without adding or overriding anything.
 */
package com.valtavo.jpush.service;

import cn.jpush.android.service.JCommonService;

public class JGService extends JCommonService {
}
