package com.valtavo.msdk.model;

import java.io.Serializable;

/**
 * Element of the config notice list. The SDK reads none of its keys, so fastjson leaves them out.
 */
public class NoticeModel extends BaseModel implements Serializable {
}
