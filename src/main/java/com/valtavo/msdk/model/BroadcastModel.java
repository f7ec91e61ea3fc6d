package com.valtavo.msdk.model;

import java.io.Serializable;

/**
 * Element of the config broadcast list. The SDK reads none of its keys, so fastjson leaves them
 * out.
 */
public class BroadcastModel extends BaseModel implements Serializable {
}
