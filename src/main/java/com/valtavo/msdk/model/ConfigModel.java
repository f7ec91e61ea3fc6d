/*
 * Holds the client configuration as a Serializable bean: service URLs, display and reporting
 * switches, lists of broadcast and notice entries, and nested ball, quit, game and third-party
 * config objects. Values go in through the setters and come out through getters, most string
 * getters routing through retString from BaseModel. PayReportMImpl reads open_query_pay_report
 * from it to decide whether to start payment polling.
 */
package com.valtavo.msdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Because it is Serializable, every non-null object in its fields must also be serializable,
 * including the list elements and the nested configs. Otherwise, writing the object throws
 * NotSerializableException.
 */
public class ConfigModel extends BaseModel implements Serializable {
    /**
     * The string fields start as null. Whether a getter returns that null depends on whether it
     * routes through retString.
     */
    private String agreement_url;
    private String agreement;
    private String policy_url;
    private String policy;
    private String third_pay_url;
    private String pay_url;
    private String help_url;
    private String password_url;
    private String suggest_url;
    private String identity_url;
    private String force_identity_url;
    private String community_url;
    /**
     * Boolean switches default to false when never set.
     */
    private boolean show_help;
    private boolean show_suggest;
    private boolean use_randname;
    private String randname_prefix;
    /**
     * The list fields start as null and hold exactly the list passed to their setter. The getters
     * return that same list, so a change made through either reference shows up in the model.
     */
    private List<BroadcastModel> broadcast;
    private List<NoticeModel> notice;
    private String anonymous_login;
    private String official_channel;
    private boolean show_logo;
    /**
     * Defaults to 0; this class fixes no unit for it.
     */
    private int status_interval;
    private String heartbeat_url;
    private boolean is_enterprise;
    private boolean ysdk_report;
    private boolean hio_report;
    private String service_url;
    private boolean switch_ysdk;
    private boolean switch_third;
    private boolean open_red_packet;
    private String red_url;
    /**
     * The nested config objects start as null, and their getters return them with no substitute.
     * Callers must therefore check for null before reading into them.
     */
    private DynamicBallModel ball_config;
    private QuitModel quit_config;
    private GameConfigModel game_outer_config;
    private ThirdConfigModel third_config;
    /**
     * 0, the default, keeps the payment polling in PayReportMImpl from starting; any other value
     * allows it.
     */
    private int open_query_pay_report;

    /**
     * Setters store values as given, with no checks and no copies.
     */
    public void setAgreement_url(String agreement_url) {
        this.agreement_url = agreement_url;
    }

    public void setAgreement(String agreement) {
        this.agreement = agreement;
    }

    public void setPolicy_url(String policy_url) {
        this.policy_url = policy_url;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    public void setThird_pay_url(String third_pay_url) {
        this.third_pay_url = third_pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public void setHelp_url(String help_url) {
        this.help_url = help_url;
    }

    public void setPassword_url(String password_url) {
        this.password_url = password_url;
    }

    public void setSuggest_url(String suggest_url) {
        this.suggest_url = suggest_url;
    }

    public void setIdentity_url(String identity_url) {
        this.identity_url = identity_url;
    }

    public void setForce_identity_url(String force_identity_url) {
        this.force_identity_url = force_identity_url;
    }

    public void setCommunity_url(String community_url) {
        this.community_url = community_url;
    }

    public void setShow_help(boolean show_help) {
        this.show_help = show_help;
    }

    public void setShow_suggest(boolean show_suggest) {
        this.show_suggest = show_suggest;
    }

    public void setUse_randname(boolean use_randname) {
        this.use_randname = use_randname;
    }

    public void setRandname_prefix(String randname_prefix) {
        this.randname_prefix = randname_prefix;
    }

    /**
     * Stores the caller's list itself, not a copy.
     */
    public void setBroadcast(List<BroadcastModel> broadcast) {
        this.broadcast = broadcast;
    }

    public void setNotice(List<NoticeModel> notice) {
        this.notice = notice;
    }

    public void setAnonymous_login(String anonymous_login) {
        this.anonymous_login = anonymous_login;
    }

    public void setOfficial_channel(String official_channel) {
        this.official_channel = official_channel;
    }

    public void setShow_logo(boolean show_logo) {
        this.show_logo = show_logo;
    }

    public void setStatus_interval(int status_interval) {
        this.status_interval = status_interval;
    }

    public void setHeartbeat_url(String heartbeat_url) {
        this.heartbeat_url = heartbeat_url;
    }

    public void setIs_enterprise(boolean is_enterprise) {
        this.is_enterprise = is_enterprise;
    }

    public void setYsdk_report(boolean ysdk_report) {
        this.ysdk_report = ysdk_report;
    }

    public void setHio_report(boolean hio_report) {
        this.hio_report = hio_report;
    }

    public void setService_url(String service_url) {
        this.service_url = service_url;
    }

    public void setSwitch_ysdk(boolean switch_ysdk) {
        this.switch_ysdk = switch_ysdk;
    }

    public void setSwitch_third(boolean switch_third) {
        this.switch_third = switch_third;
    }

    public void setOpen_red_packet(boolean open_red_packet) {
        this.open_red_packet = open_red_packet;
    }

    public void setRed_url(String red_url) {
        this.red_url = red_url;
    }

    public void setBall_config(DynamicBallModel ball_config) {
        this.ball_config = ball_config;
    }

    public void setQuit_config(QuitModel quit_config) {
        this.quit_config = quit_config;
    }

    public void setGame_outer_config(GameConfigModel game_outer_config) {
        this.game_outer_config = game_outer_config;
    }

    public void setThird_config(ThirdConfigModel third_config) {
        this.third_config = third_config;
    }

    /**
     * Changing this after polling has started does not affect a running loop, which checks the
     * value only before it starts.
     */
    public void setOpen_query_pay_report(int open_query_pay_report) {
        this.open_query_pay_report = open_query_pay_report;
    }

    /**
     * Most string getters go through retString; getPolicy and getPolicy_url below are the
     * exceptions and return the raw field.
     */
    public String getAgreement() {
        return retString(agreement);
    }

    public String getAgreement_url() {
        return retString(agreement_url);
    }

    public String getAnonymous_login() {
        return retString(anonymous_login);
    }

    public DynamicBallModel getBall_config() {
        return ball_config;
    }

    public List<BroadcastModel> getBroadcast() {
        return broadcast;
    }

    public String getCommunity_url() {
        return retString(community_url);
    }

    public String getForce_identity_url() {
        return retString(force_identity_url);
    }

    public GameConfigModel getGame_outer_config() {
        return game_outer_config;
    }

    public String getHeartbeat_url() {
        return retString(heartbeat_url);
    }

    public String getHelp_url() {
        return retString(help_url);
    }

    public String getIdentity_url() {
        return retString(identity_url);
    }

    public List<NoticeModel> getNotice() {
        return notice;
    }

    public String getOfficial_channel() {
        return retString(official_channel);
    }

    /**
     * Returns the raw int; PayReportMImpl compares it with 0.
     */
    public int getOpen_query_pay_report() {
        return open_query_pay_report;
    }

    public String getPassword_url() {
        return retString(password_url);
    }

    public String getPay_url() {
        return retString(pay_url);
    }

    /**
     * Returns the raw field, so null comes back when it was never set.
     */
    public String getPolicy() {
        return policy;
    }

    public String getPolicy_url() {
        return policy_url;
    }

    public QuitModel getQuit_config() {
        return quit_config;
    }

    public String getRandname_prefix() {
        return retString(randname_prefix);
    }

    public String getRed_url() {
        return retString(red_url);
    }

    public String getService_url() {
        return retString(service_url);
    }

    /**
     * Returns the raw int, 0 when never set.
     */
    public int getStatus_interval() {
        return status_interval;
    }

    public String getSuggest_url() {
        return retString(suggest_url);
    }

    public ThirdConfigModel getThird_config() {
        return third_config;
    }

    public String getThird_pay_url() {
        return retString(third_pay_url);
    }

    public boolean isHio_report() {
        return hio_report;
    }

    /**
     * The getter name repeats "is" because the field already starts with is_.
     */
    public boolean isIs_enterprise() {
        return is_enterprise;
    }

    public boolean isOpen_red_packet() {
        return open_red_packet;
    }

    public boolean isShow_help() {
        return show_help;
    }

    public boolean isShow_logo() {
        return show_logo;
    }

    public boolean isShow_suggest() {
        return show_suggest;
    }

    public boolean isSwitch_third() {
        return switch_third;
    }

    public boolean isSwitch_ysdk() {
        return switch_ysdk;
    }

    public boolean isUse_randname() {
        return use_randname;
    }

    public boolean isYsdk_report() {
        return ysdk_report;
    }

    /**
     * Lists every field, using the toString of each nested object and list. Its output grows with
     * the agreement and policy strings it contains.
     */
    @Override
    public String toString() {
        return "ConfigModel{" +
                "agreement_url='" + agreement_url + '\'' +
                ", agreement='" + agreement + '\'' +
                ", policy_url='" + policy_url + '\'' +
                ", policy='" + policy + '\'' +
                ", third_pay_url='" + third_pay_url + '\'' +
                ", pay_url='" + pay_url + '\'' +
                ", help_url='" + help_url + '\'' +
                ", password_url='" + password_url + '\'' +
                ", suggest_url='" + suggest_url + '\'' +
                ", identity_url='" + identity_url + '\'' +
                ", force_identity_url='" + force_identity_url + '\'' +
                ", community_url='" + community_url + '\'' +
                ", show_help=" + show_help +
                ", show_suggest=" + show_suggest +
                ", use_randname=" + use_randname +
                ", randname_prefix='" + randname_prefix + '\'' +
                ", broadcast=" + broadcast +
                ", notice=" + notice +
                ", anonymous_login='" + anonymous_login + '\'' +
                ", official_channel='" + official_channel + '\'' +
                ", show_logo=" + show_logo +
                ", status_interval=" + status_interval +
                ", heartbeat_url='" + heartbeat_url + '\'' +
                ", is_enterprise=" + is_enterprise +
                ", ysdk_report=" + ysdk_report +
                ", hio_report=" + hio_report +
                ", service_url='" + service_url + '\'' +
                ", switch_ysdk=" + switch_ysdk +
                ", switch_third=" + switch_third +
                ", open_red_packet=" + open_red_packet +
                ", red_url='" + red_url + '\'' +
                ", ball_config=" + ball_config +
                ", quit_config=" + quit_config +
                ", game_outer_config=" + game_outer_config +
                ", third_config=" + third_config +
                ", open_query_pay_report=" + open_query_pay_report +
                '}';
    }
}
