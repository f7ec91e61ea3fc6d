/*
 * Stores SDK flags and values in the private SharedPreferences file "kwd_info", using two access
 * styles. Instance methods put/get run on a lazily built singleton that shares static
 * sharedPreferences and editor fields and writes asynchronously. Static helpers open the same file
 * from a passed Context on each call and write synchronously with commit. init(Context) must run
 * before getInstance(); until then getInstance returns null, so every helper that goes through it
 * depends on init having been called. Menu location and order lists are kept as fastjson strings,
 * and recordCpInfo writes text to a file instead of preferences.
 */
package com.valtavo.msdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valtavo.msdk.model.MenuLocationModel;
import com.valtavo.msdk.model.UserModel;
import com.valtavo.startobj.util.common.SOCommonUtil;
import com.valtavo.startobj.util.file.SOFileUtil;

import java.util.ArrayList;
import java.util.List;

public class SPUtil{
    /**
     * Assigns the static sharedPreferences and editor fields, so constructing another SPUtil would
     * replace the preferences and editor that every instance uses.
     */
    public SPUtil(Context context){
        sharedPreferences = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    private static SPUtil mInstance = null;
    private static Context mContext = null;
    /**
     * Only the context stored before the first successful getInstance() matters; calling init
     * later does not rebuild an instance that already exists.
     */
    public static void init(Context context){
        mContext = context;
    }
    /**
     * Returns null while mContext is null; once built, the same instance is returned without
     * looking at mContext again.
     */
    public static SPUtil getInstance(){
        if(mContext != null){
            if(mInstance == null){
                synchronized (SPUtil.class){
                    if(mInstance == null){
                        mInstance = new SPUtil(mContext);
                    }
                }
            }
        }
        return mInstance;
    }


    private static SharedPreferences sharedPreferences ;
    /**
     * One editor is shared by all put calls, and each put applies it after adding its single
     * value.
     */
    private static SharedPreferences.Editor editor;

    /**
     * Chooses the typed setter from the runtime class of object. Any other type is stored as its
     * toString() text, e.g. a Double 1.5 becomes the string "1.5"; a null object reaches
     * object.toString() and throws NullPointerException.
     */
    public void put(String key, Object object){
        if(object instanceof String){
            editor.putString(key, (String) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (Integer) object);
        }else if(object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (Float) object);
        }else if(object instanceof Long){
            editor.putLong(key, (Long) object);
        }else{
            editor.putString(key, object.toString());
        }
        // Applies asynchronously, unlike the static setters below, which call commit and wait for
        // the write.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    // 默认值的类型决定返回值的类型
    public Object get(String key, Object object){
        if(object instanceof String){
            return sharedPreferences.getString(key, (String) object);
        }else if(object instanceof Integer){
            return sharedPreferences.getInt(key, (Integer) object);
        }else if(object instanceof Boolean){
            return sharedPreferences.getBoolean(key, (Boolean) object);
        }else if(object instanceof Float){
            return sharedPreferences.getFloat(key, (Float) object);
        }else if(object instanceof Long){
            return sharedPreferences.getLong(key, (Long) object);
        }else{
            // Any other default, including null, reads a string with a null default, so get(key,
            // null) returns the stored text or null. Reading a key stored under a different type
            // makes SharedPreferences throw ClassCastException.
            return sharedPreferences.getString(key, null);
        }
    }

    /**
     * 记录Cp方提供信息
     * @param content
     */
    public static void recordCpInfo(Context context, String content){
        if(!SOCommonUtil.hasContext(context)){
            return;
        }
        // Failures from path lookup or writing are caught and ignored, so the caller gets no
        // signal either way.
        try{
            String filePath = SOFileUtil.obtainFilePath(context, "sysgem", "log.info");
            SOFileUtil.writeFileSdcardFile(filePath, content, true);
        }catch (Exception e){
        }
    }

    /**
     * 获取环境变量
     * @param context
     * @return
     */
    public static String getEnvironment(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        return sp.getString("api_environment", "");
    }

    /**
     *  获取渠道号
     */
    public static String getChannel(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        return sp.getString("xp_channel", "");
    }

    /**
     * 获取XP用户激活标记
     * @param context
     * @return
     */
    public static Boolean isActivate(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        // Not read-only: on the first call with no flag stored it writes true through setActivate
        // and returns false, so every later call returns true; the result means "activated before
        // this call".
        boolean value =  sp.getBoolean("xp_activate", false);
        if(value){
            return true;
        }else{
            setActivate(context);
            return false;
        }
    }

    /**
     * 设置XP用户激活标记
     * @param context
     */
    public static void setActivate(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return;
        }
        SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = spActivate.edit();
        userEditor.putBoolean("xp_activate", true);
        userEditor.commit();
    }

    /**
     * 设置登陆标识
     * @param login_mark
     */
    public static void setLoginMark(boolean login_mark){
        // Goes through getInstance(), so init must already have run; isLoginMark reads the same
        // key back.
        SPUtil.getInstance().put("xp_login_mark",login_mark);
    }

    /**
     * 是否拉取政策配置
     * @param context
     * @return
     */
    public static Boolean isGetPolicyConfig(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        // Defaults to true, so policy config counts as needing a fetch until setIsGetPolicyConfig
        // stores a value; isShowPolicy uses the same default.
        return sp.getBoolean("xp_is_get_policy_config", true);
    }

    /**
     * 设置拉取政策配置标识
     * @param context
     */
    public static void setIsGetPolicyConfig(Context context, boolean isGetPolicyConfig){
        if(!SOCommonUtil.hasContext(context)){
            return;
        }
        SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = spActivate.edit();
        userEditor.putBoolean("xp_is_get_policy_config", isGetPolicyConfig);
        userEditor.commit();
    }

    /**
     * 是否显示政策
     * @param context
     * @return
     */
    public static Boolean isShowPolicy(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        return sp.getBoolean("xp_is_show_policy", true);
    }

    /**
     * 设置是否显示政策标识
     * @param context
     */
    public static void setIsShowPolicy(Context context, boolean isShowPolicy){
        if(!SOCommonUtil.hasContext(context)){
            return;
        }
        SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = spActivate.edit();
        userEditor.putBoolean("xp_is_show_policy", isShowPolicy);
        userEditor.commit();
    }
    /**
     * 设置首次标识
     * @param context
     */
    public static void setIsFirst(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return;
        }
        SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spActivate.edit();
        // Writes false, so getIsFirst answers true only until this runs once; without a context
        // getIsFirst also answers true.
        editor.putBoolean("xp_isfirst", false);
        editor.commit();
    }
    /**
     * 获取是否首次标识
     * @param context
     */
    public static boolean getIsFirst(Context context){
        if(!SOCommonUtil.hasContext(context)){
            return true;
        }
        SharedPreferences sp = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        return sp.getBoolean("xp_isfirst", true);
    }
    /**
     * 获取XP不提醒绑定手机时间
     * @param context
     * @return
     */
    public static Long getNotRemindBindPhone(Context context, String open_id) {
        if (SOCommonUtil.hasContext(context) && !TextUtils.isEmpty(open_id)) {
            SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
            // The key is the prefix followed directly by open_id, e.g. open_id "abc" gives
            // "xp_notremind_bindphoneabc". 0 means no time is stored, and it is also returned for
            // a missing context or an empty open_id.
            return spActivate.getLong("xp_notremind_bindphone" + open_id, 0);

        }
        return 0L;

    }

    /**
     * 设置XP不提醒绑定手机时间
     * @param context
     */
    public static void setNotRemindBindPhone(Context context, String open_id, Long... time) {
        if (SOCommonUtil.hasContext(context) && !TextUtils.isEmpty(open_id)) {
            SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor userEditor = spActivate.edit();
            long lastRemindTime;
            // With no time argument the current epoch milliseconds are stored. Otherwise only
            // time[0] is used and any extra values are ignored; a null time[0] fails when it is
            // unboxed to long.
            if (time.length == 0) {
                lastRemindTime = System.currentTimeMillis();
            } else {
                lastRemindTime = time[0];
            }
            userEditor.putLong("xp_notremind_bindphone" + open_id, lastRemindTime);
            userEditor.commit();

        }

    }

    public static void removeNotRemindBindPhone(Context context, String open_id) {
        if (SOCommonUtil.hasContext(context) && !TextUtils.isEmpty(open_id)) {
            // Returns without writing when the stored value is 0, which covers both an absent key
            // and an explicitly stored 0.
            if (getNotRemindBindPhone(context, open_id)==0L) {
                return;
            }
            SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
            SharedPreferences.Editor userEditor = spActivate.edit();
            userEditor.remove("xp_notremind_bindphone" + open_id);
            userEditor.commit();

        }

    }

    /**
     * 获取角色是否存在
     * @param context
     * @return
     */
    public static Boolean isRoleExist(Context context, String open_id){
        if(!SOCommonUtil.hasContext(context)){
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        // The raw open_id is the key, with no prefix, unlike the bind-phone entries.
        return sp.getBoolean(open_id, false);
    }

    /**
     * 设置角色是否存在
     * @param context
     */
    public static void setRoleExist(Context context, String open_id){
        if(!SOCommonUtil.hasContext(context)){
            return;
        }
        SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spActivate.edit();
        editor.putBoolean(open_id, true);
        editor.commit();

    }

    /**
     * 设置渠道号
     * @param context
     * @param channel
     */
    public static void setChannel(Context context, String channel){
        // A null or empty channel is ignored, so this method cannot clear a stored channel;
        // setTuiaID behaves the same way.
        if(!SOCommonUtil.hasContext(context) || TextUtils.isEmpty(channel)){
            return;
        }
        SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = spActivate.edit();
        userEditor.putString("xp_channel", channel);
        userEditor.commit();
    }

    public static String getTuiaID(Activity activity){
        if(!SOCommonUtil.hasContext(activity)){
            return "";
        }
        SharedPreferences sp = activity.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        return sp.getString("xp_tuiaid", "");
    }

    public static void setTuiaID(Context context, String tuiaID){
        if(!SOCommonUtil.hasContext(context) || TextUtils.isEmpty(tuiaID)){
            return;
        }
        SharedPreferences spActivate = context.getSharedPreferences("kwd_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor userEditor = spActivate.edit();
        userEditor.putString("xp_tuiaid", tuiaID);
        userEditor.commit();
    }

    public static void setDeviceId(Context mContext, String device_id) {
        // Only null is rejected; an empty device_id is still stored through the singleton.
        if(!SOCommonUtil.hasContext(mContext) || device_id == null){
            return;
        }
        SPUtil.getInstance().put("xp_device_id",device_id);
    }

    public static String getDeviceIdVersion(Context mContext) {
        if(!SOCommonUtil.hasContext(mContext)){
            return "";
        }
        String[] infos = ParamUtil.getOsVersionInfo();
        String device_id = (String)SPUtil.getInstance().get("xp_device_id","");
        // Reads a composite key made of device id, OS info[0] and OS info[1], e.g. "d1", "10" and
        // "29" give "d1_10_29". getOsVersionInfo must return at least two entries; the key is only
        // read here.
        return (String)SPUtil.getInstance().get(device_id+"_"+infos[0]+"_"+infos[1],"");
    }
    public static UserModel getLastAccount(){
        String openID = (String) SPUtil.getInstance().get("xp_last_login_openid", "");
        // Compares the stored openid case-insensitively with ParamUtil's user list. Returns null
        // when nothing is stored, the list is empty or no entry matches.
        if(!TextUtils.isEmpty(openID) && ParamUtil.getUserModelList().size()>0){
            for (UserModel um: ParamUtil.getUserModelList()) {
                if(um.getOpenid().equalsIgnoreCase(openID)){
                    return um;
                }
            }
        }
        return null;
    }

    public static void setLastAccount(String openID){
        // Turns null into "" so that put never reaches its toString branch with a null value.
        SPUtil.getInstance().put("xp_last_login_openid", TextUtils.isEmpty(openID)?"":openID);
    }

    public static MenuLocationModel getSpMenuLocation() {
        // The null default sends get to its string branch, so a missing key yields null and this
        // method returns null.
        String menuLocationStr = (String)SPUtil.getInstance().get("xp_save_menu_location", null);
        if(!TextUtils.isEmpty(menuLocationStr)){
            return JSON.parseObject(menuLocationStr, MenuLocationModel.class);
        }
        return null;
    }
    public static void setSpMenuLocation(MenuLocationModel menuLocationModel) {
        SPUtil.getInstance().put("xp_save_menu_location", JSON.toJSONString(menuLocationModel));
    }

    public static List<String> getSpXPOrder() {
        String orderListStr = (String)SPUtil.getInstance().get("xp_save_order", null);
        if(!TextUtils.isEmpty(orderListStr)){
            // Parsed as a raw ArrayList, so the elements are whatever fastjson builds from the
            // JSON array; for a list saved by setSpXPOrder they are strings. When nothing is
            // stored, a new empty list is returned instead of null.
            return JSON.parseObject(orderListStr, ArrayList.class);
        }
        return new ArrayList<>();
    }

    public static void setSpXPOrder(List<String> orders) {
        SPUtil.getInstance().put("xp_save_order", JSON.toJSONString(orders));
    }

    public static String getDeviceId(){
        return (String)SPUtil.getInstance().get("xp_device_id","");
    }

    public static Boolean isLoginMark(){
        // If the flag was never written, the Boolean default false comes back through get's
        // Boolean branch.
        return (Boolean) SPUtil.getInstance().get("xp_login_mark", false);
    }

}
