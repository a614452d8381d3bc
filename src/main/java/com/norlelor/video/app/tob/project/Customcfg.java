/*
 * Carries per-device switches and settings parsed from JSON with fastjson: each @JSONField name
 * binds one upper-case key to a private String field, and plain getters and setters read and write
 * that field. Every value stays raw text, with no parsing, range check or default in this class,
 * so a key absent from the JSON leaves its field null and callers must turn flags and numbers into
 * other types themselves. The same type serves as common_config in VersionCommonModel and as
 * config in CustomModel.
 */
package com.norlelor.video.app.tob.project;

import com.alibaba.fastjson.annotation.JSONField;
import com.norlelor.apm.trace.core.AppMethodBeat;

import java.io.Serializable;

/**
 * Serializable, as are CustomModel and the two version models that hold it; all fields are String,
 * so nothing extra is needed for this class.
 */
public class Customcfg implements Serializable {
    /**
     * 存活时间上限
     */
    @JSONField(name = "TOB_ALIVE_LIMIT_TIME")
    private String tob_alive_limit_time;
    /**
     * 是否禁用audiofocus
     */
    @JSONField(name = "TOB_DISABLE_AUDIOFOCUS")
    private String tob_disable_audiofocus;
    /**
     * The three app-store values come from TOB_APP_STORE_COMPONENT, TOB_APP_STORE_URI and
     * TOB_APP_STORE_ACTION and are kept exactly as sent, so any format check on a component name
     * or URI has to happen where they are used.
     */
    @JSONField(name = "TOB_APP_STORE_COMPONENT")
    private String tob_app_store_component;
    @JSONField(name = "TOB_APP_STORE_URI")
    private String tob_app_store_uri;
    @JSONField(name = "TOB_APP_STORE_ACTION")
    private String tob_app_store_action;
    /**
     * 广播的包名
     */
    @JSONField(name = "TOB_BROADCAST_PACKAGE_NAME")
    private String tob_broadcast_package_name;
    /**
     * 是否使用厂商升级
     */
    @JSONField(name = "TOB_USE_FACTORY_UPGRADE")
    private String tob_use_factory_upgrade;

    /**
     * 厂商升级是否启用检查升级任务
     */
    @JSONField(name = "TOB_USE_FACTORY_UPGRADE_CHECK_TASK")
    private String tob_use_factory_upgrade_check_task;

    /**
     * 是否延迟初始化弹幕
     */
    @JSONField(name = "TOB_IS_LAZY_INIT_DANMAKU")
    private String tob_is_lazy_init_danmaku;

    /**
     * 是否禁用Activity退出动画
     */
    @JSONField(name = "TOB_DISABLE_ACTIVITY_EXIT_ANIM")
    private String tob_disable_activity_exit_anim;

    /**
     * 强制开启日志
     */
    @JSONField(name = "TOB_FORCE_OPEN_LOG")
    private String tob_force_open_log;

    /**
     * 是否忽略crash
     */
    @JSONField(name = "TOB_IGNOR_CRASH_INFO")
    private String tob_ignor_crash_info;

    /**
     * 是否需要重定向到完成页
     */
    @JSONField(name = "TOB_NEED_REDIRECT_COMPLETE_PAGE")
    private String tob_need_redirect_complete_page;
    /**
     * 更新观看记录的频率
     */
    @JSONField(name = "TOB_WATCH_TRACK_UPDATE_PLAY_RECORD_FREQ")
    private String tob_watch_track_update_play_record_freq;

    /**
     * mediasession默认跳转步长
     */
    @JSONField(name = "TOB_MEDIASESSION_DEFAULT_SEEK_STEP")
    private String tob_mediasession_default_seek_step;
    /**
     * 是否支持KTCP语音
     */
    @JSONField(name = "TOB_IS_SUPPORT_KTCP_VOICE")
    private String tob_is_support_ktcp_voice;
    /**
     * 是否启用Mediasession
     */
    @JSONField(name = "TOB_IS_SUPPORT_MEDIASESSION")
    private String tob_is_support_mediasession;
    /**
     * 是否显示杜比标志
     */
    @JSONField(name = "TOB_IS_SHOW_DOLBY_VISION_LOGO")
    private String tob_is_show_dolby_vision_logo;
    /**
     * 定制额外开关
     */
    @JSONField(name = "TOB_EXTRA_SWITCH")
    private String tob_extra_switch;
    /**
     * 是否需要隐藏菜单中的设置项
     */
    @JSONField(name = "TOB_HIDE_MENU_SETTING_ITEMS")
    private String tob_hide_menu_setting_items;
    /**
     * HDR tab是否同步播放器白名单
     */
    @JSONField(name = "TOB_IS_HDR_TAB_SYNC_PLAYER_WHITE_LIST")
    private String tob_is_hdr_tab_sync_player_white_list;
    /**
     * 是否启用根据广播销毁进程
     */
    @JSONField(name = "TOB_PROCESS_SUICIDE_BY_BROADCAST_ACTION")
    private String tob_process_suicide_by_broadcast_action;
    /**
     * apk提供商信息
     */
    @JSONField(name = "TOB_APK_MANUFACTURER")
    private String tob_apk_manufacturer;
    /**
     * Like the other voice switches, TOB_IS_SUPPORT_XIRI_VOICE is read as text, and the field
     * stays null when the JSON omits the key.
     */
    @JSONField(name = "TOB_IS_SUPPORT_XIRI_VOICE")
    private String tob_is_support_xiri_voice;
    /**
     * TOB_IS_SUPPORT_DUER_VOICE follows the same rule: raw text when present, null when absent.
     */
    @JSONField(name = "TOB_IS_SUPPORT_DUER_VOICE")
    private String tob_is_support_duer_voice;
    /**
     * The JSON key is fixed by this annotation, not by the field name: renaming the Java field
     * leaves parsing unchanged, while editing the key string stops existing payloads from filling
     * the field.
     */
    @JSONField(name = "TOB_IS_SEND_CHANGHONG_PINGBACK")
    private String tob_is_send_changhong_pingback;
    /**
     * 是否隐藏APP应用card
     */
    @JSONField(name = "TOB_IS_HIDE_APP_CARD")
    private String tob_is_hide_app_card;
    /**
     * TOB_EXTRA_CONFIG is held as one string, so any structure nested inside it is left for the
     * caller to parse; toString prints it whole.
     */
    @JSONField(name = "TOB_EXTRA_CONFIG")
    private String tob_extra_config;
    /**
     * 是否隐藏本地app的应用
     */
    @JSONField(name = "TOB_HIDE_LOCAL_APP_ITEMS")
    private String tob_hide_local_app_items;

    /**
     * 是否启用观看记录追踪
     */
    @JSONField(name = "TOB_WATCH_TRACK")
    private String tob_watch_track;

    /**
     * Returns the raw text of TOB_WATCH_TRACK or null; since no default is applied, compare it
     * with the constant first, as in "x".equals(getTob_watch_track()), to avoid a
     * NullPointerException when the key was missing.
     */
    public String getTob_watch_track() {
        return tob_watch_track;
    }

    public void setTob_watch_track(String tob_watch_track) {
        this.tob_watch_track = tob_watch_track;
    }

    /**
     * Raw TOB_HIDE_LOCAL_APP_ITEMS text; this class keeps whatever the JSON sends without
     * interpreting it.
     */
    public String getTob_hide_local_app_items() {
        return tob_hide_local_app_items;
    }

    public void setTob_hide_local_app_items(String tob_hide_local_app_items) {
        this.tob_hide_local_app_items = tob_hide_local_app_items;
    }

    public String getTob_is_hide_app_card() {
        return tob_is_hide_app_card;
    }

    public void setTob_is_hide_app_card(String tob_is_hide_app_card) {
        this.tob_is_hide_app_card = tob_is_hide_app_card;
    }

    /**
     * Reads tob_is_support_third_auth, whose field and TOB_IS_SUPPORT_THIRD_AUTH mapping are
     * declared further down after the next accessor pair; Java lets methods use a field declared
     * later in the class.
     */
    public String getTob_is_support_third_auth() {
        return tob_is_support_third_auth;
    }

    public void setTob_is_support_third_auth(String tob_is_support_third_auth) {
        this.tob_is_support_third_auth = tob_is_support_third_auth;
    }

    public String getTob_is_send_changhong_pingback() {
        return tob_is_send_changhong_pingback;
    }

    public void setTob_is_send_changhong_pingback(String tob_is_send_changhong_pingback) {
        this.tob_is_send_changhong_pingback = tob_is_send_changhong_pingback;
    }

    /**
     * 是否支持第三方认证
     */
    @JSONField(name = "TOB_IS_SUPPORT_THIRD_AUTH")
    private String tob_is_support_third_auth;

    public String getTob_is_support_duer_voice() {
        return tob_is_support_duer_voice;
    }

    public void setTob_is_support_duer_voice(String tob_is_support_duer_voice) {
        this.tob_is_support_duer_voice = tob_is_support_duer_voice;
    }

    public String getTob_is_support_xiri_voice() {
        return tob_is_support_xiri_voice;
    }

    public void setTob_is_support_xiri_voice(String tob_is_support_xiri_voice) {
        this.tob_is_support_xiri_voice = tob_is_support_xiri_voice;
    }

    /**
     * Returns the TOB_APK_MANUFACTURER text unchanged, including case and whitespace, so callers
     * comparing it should normalize it themselves.
     */
    public String getTob_apk_manufacturer() {
        return tob_apk_manufacturer;
    }

    /**
     * Setters only assign; fastjson can call them while parsing, and a value set here is written
     * back under TOB_APK_MANUFACTURER when the object is serialized with fastjson.
     */
    public void setTob_apk_manufacturer(String tob_apk_manufacturer) {
        this.tob_apk_manufacturer = tob_apk_manufacturer;
    }

    /**
     * Raw text of TOB_PROCESS_SUICIDE_BY_BROADCAST_ACTION; this class only stores it and acts on
     * nothing.
     */
    public String getTob_process_suicide_by_broadcast_action() {
        return tob_process_suicide_by_broadcast_action;
    }

    public void setTob_process_suicide_by_broadcast_action(String tob_process_suicide_by_broadcast_action) {
        this.tob_process_suicide_by_broadcast_action = tob_process_suicide_by_broadcast_action;
    }

    /**
     * Raw text of TOB_IS_HDR_TAB_SYNC_PLAYER_WHITE_LIST; whether it is read as a flag is up to the
     * caller.
     */
    public String getTob_is_hdr_tab_sync_player_white_list() {
        return tob_is_hdr_tab_sync_player_white_list;
    }

    public void setTob_is_hdr_tab_sync_player_white_list(String tob_is_hdr_tab_sync_player_white_list) {
        this.tob_is_hdr_tab_sync_player_white_list = tob_is_hdr_tab_sync_player_white_list;
    }

    /**
     * TOB_HIDE_MENU_SETTING_ITEMS comes back exactly as parsed, and a null here means the key was
     * not in the JSON.
     */
    public String getTob_hide_menu_setting_items() {
        return tob_hide_menu_setting_items;
    }

    public void setTob_hide_menu_setting_items(String tob_hide_menu_setting_items) {
        this.tob_hide_menu_setting_items = tob_hide_menu_setting_items;
    }

    public String getTob_extra_switch() {
        return tob_extra_switch;
    }

    public void setTob_extra_switch(String tob_extra_switch) {
        this.tob_extra_switch = tob_extra_switch;
    }

    public String getTob_is_show_dolby_vision_logo() {
        return tob_is_show_dolby_vision_logo;
    }

    public void setTob_is_show_dolby_vision_logo(String tob_is_show_dolby_vision_logo) {
        this.tob_is_show_dolby_vision_logo = tob_is_show_dolby_vision_logo;
    }

    public String getTob_is_support_mediasession() {
        return tob_is_support_mediasession;
    }

    public void setTob_is_support_mediasession(String tob_is_support_mediasession) {
        this.tob_is_support_mediasession = tob_is_support_mediasession;
    }

    public String getTob_is_support_ktcp_voice() {
        return tob_is_support_ktcp_voice;
    }

    public void setTob_is_support_ktcp_voice(String tob_is_support_ktcp_voice) {
        this.tob_is_support_ktcp_voice = tob_is_support_ktcp_voice;
    }

    /**
     * Returned as text rather than a number; a caller converting it, for instance with
     * Integer.parseInt, must handle null and non-numeric input itself, since parseInt throws
     * NumberFormatException on both.
     */
    public String getTob_mediasession_default_seek_step() {
        return tob_mediasession_default_seek_step;
    }

    public void setTob_mediasession_default_seek_step(String tob_mediasession_default_seek_step) {
        this.tob_mediasession_default_seek_step = tob_mediasession_default_seek_step;
    }

    /**
     * The play-record frequency is text as well; no unit or range is enforced here, so "0" or a
     * negative value passes through unchanged.
     */
    public String getTob_watch_track_update_play_record_freq() {
        return tob_watch_track_update_play_record_freq;
    }

    public void setTob_watch_track_update_play_record_freq(String tob_watch_track_update_play_record_freq) {
        this.tob_watch_track_update_play_record_freq = tob_watch_track_update_play_record_freq;
    }

    public String getTob_need_redirect_complete_page() {
        return tob_need_redirect_complete_page;
    }

    public void setTob_need_redirect_complete_page(String tob_need_redirect_complete_page) {
        this.tob_need_redirect_complete_page = tob_need_redirect_complete_page;
    }

    /**
     * Returns the TOB_IGNOR_CRASH_INFO text; the key must match the spelling in the annotation
     * exactly, and JSON using any other spelling leaves this null.
     */
    public String getTob_ignor_crash_info() {
        return tob_ignor_crash_info;
    }

    public void setTob_ignor_crash_info(String tob_ignor_crash_info) {
        this.tob_ignor_crash_info = tob_ignor_crash_info;
    }

    public String getTob_force_open_log() {
        return tob_force_open_log;
    }

    public void setTob_force_open_log(String tob_force_open_log) {
        this.tob_force_open_log = tob_force_open_log;
    }

    public String getTob_disable_activity_exit_anim() { return tob_disable_activity_exit_anim; }
    public void setTob_disable_activity_exit_anim(String tob_disable_activity_exit_anim) {
        this.tob_disable_activity_exit_anim = tob_disable_activity_exit_anim;
    }

    public String getTob_is_lazy_init_danmaku() {
        return tob_is_lazy_init_danmaku;
    }

    public void setTob_is_lazy_init_danmaku(String tob_is_lazy_init_danmaku) {
        this.tob_is_lazy_init_danmaku = tob_is_lazy_init_danmaku;
    }

    /**
     * The check-task value has a key separate from TOB_USE_FACTORY_UPGRADE, so either can be
     * present while the other is null.
     */
    public String getTob_use_factory_upgrade_check_task() {
        return tob_use_factory_upgrade_check_task;
    }

    public void setTob_use_factory_upgrade_check_task(String tob_use_factory_upgrade_check_task) {
        this.tob_use_factory_upgrade_check_task = tob_use_factory_upgrade_check_task;
    }

    public String getTob_use_factory_upgrade() {
        return tob_use_factory_upgrade;
    }

    public void setTob_use_factory_upgrade(String tob_use_factory_upgrade) {
        this.tob_use_factory_upgrade = tob_use_factory_upgrade;
    }

    /**
     * A package name kept as given; an empty string from the JSON and a null from a missing key
     * are different values here.
     */
    public String getTob_broadcast_package_name() {
        return tob_broadcast_package_name;
    }

    public void setTob_broadcast_package_name(String tob_broadcast_package_name) {
        this.tob_broadcast_package_name = tob_broadcast_package_name;
    }

    /**
     * Returns the whole TOB_EXTRA_CONFIG string; the setter replaces it outright, with no merging
     * of old and new content.
     */
    public String getTob_extra_config() {
        return tob_extra_config;
    }

    public void setTob_extra_config(String tob_extra_config) {
        this.tob_extra_config = tob_extra_config;
    }

    public String getTob_app_store_action() {
        return tob_app_store_action;
    }

    public void setTob_app_store_action(String tob_app_store_action) {
        this.tob_app_store_action = tob_app_store_action;
    }

    public String getTob_app_store_uri() {
        return tob_app_store_uri;
    }

    public void setTob_app_store_uri(String tob_app_store_uri) {
        this.tob_app_store_uri = tob_app_store_uri;
    }

    public String getTob_app_store_component() {
        return tob_app_store_component;
    }

    public void setTob_app_store_component(String tob_app_store_component) {
        this.tob_app_store_component = tob_app_store_component;
    }

    /**
     * Raw TOB_DISABLE_AUDIOFOCUS text, null when absent; no default is returned.
     */
    public String getTob_disable_audiofocus() {
        return tob_disable_audiofocus;
    }

    public void setTob_disable_audiofocus(String tob_disable_audiofocus) {
        this.tob_disable_audiofocus = tob_disable_audiofocus;
    }

    /**
     * Also raw text: any unit for this time limit is chosen by the reader, and this getter returns
     * null when TOB_ALIVE_LIMIT_TIME was absent.
     */
    public String getTob_alive_limit_time() {
        return tob_alive_limit_time;
    }

    public void setTob_alive_limit_time(String tob_alive_limit_time) {
        this.tob_alive_limit_time = tob_alive_limit_time;
    }

    /**
     * Builds one line of name='value' pairs in single quotes, using Java field names rather than
     * JSON keys, so a missing value shows as tob_force_open_log='null' and an empty one as
     * tob_force_open_log=''.
     */
    @Override
    public String toString() {
        // The i and o calls with the same id bracket the string building; keep them paired so each
        // entry has its matching exit.
        AppMethodBeat.i(35125);
        // Each null field is concatenated as the text null, so the concatenation itself cannot
        // throw on an unset object.
        String result = "Customcfg{" +
                "tob_watch_track='" + tob_watch_track + '\'' +
                ", tob_hide_local_app_items='" + tob_hide_local_app_items + '\'' +
                ", tob_is_hide_app_card='" + tob_is_hide_app_card + '\'' +
                ", tob_is_support_third_auth='" + tob_is_support_third_auth + '\'' +
                ", tob_is_send_changhong_pingback='" + tob_is_send_changhong_pingback + '\'' +
                ", tob_is_support_duer_voice='" + tob_is_support_duer_voice + '\'' +
                ", tob_is_support_xiri_voice='" + tob_is_support_xiri_voice + '\'' +
                ", tob_apk_manufacturer='" + tob_apk_manufacturer + '\'' +
                ", tob_process_suicide_by_broadcast_action='" + tob_process_suicide_by_broadcast_action + '\'' +
                ", tob_is_hdr_tab_sync_player_white_list='" + tob_is_hdr_tab_sync_player_white_list + '\'' +
                ", tob_hide_menu_setting_items='" + tob_hide_menu_setting_items + '\'' +
                ", tob_extra_switch='" + tob_extra_switch + '\'' +
                ", tob_is_show_dolby_vision_logo='" + tob_is_show_dolby_vision_logo + '\'' +
                ", tob_is_support_mediasession='" + tob_is_support_mediasession + '\'' +
                ", tob_is_support_ktcp_voice='" + tob_is_support_ktcp_voice + '\'' +
                ", tob_mediasession_default_seek_step='" + tob_mediasession_default_seek_step + '\'' +
                ", tob_watch_track_update_play_record_freq='" + tob_watch_track_update_play_record_freq + '\'' +
                ", tob_need_redirect_complete_page='" + tob_need_redirect_complete_page + '\'' +
                ", tob_ignor_crash_info='" + tob_ignor_crash_info + '\'' +
                ", tob_force_open_log='" + tob_force_open_log + '\'' +
                ", tob_disable_activity_exit_anim='" + tob_disable_activity_exit_anim + '\'' +
                ", tob_is_lazy_init_danmaku='" + tob_is_lazy_init_danmaku + '\'' +
                ", tob_use_factory_upgrade_check_task='" + tob_use_factory_upgrade_check_task + '\'' +
                ", tob_use_factory_upgrade='" + tob_use_factory_upgrade + '\'' +
                ", tob_broadcast_package_name='" + tob_broadcast_package_name + '\'' +
                ", tob_extra_config='" + tob_extra_config + '\'' +
                ", tob_app_store_action='" + tob_app_store_action + '\'' +
                ", tob_app_store_uri='" + tob_app_store_uri + '\'' +
                ", tob_app_store_component='" + tob_app_store_component + '\'' +
                ", tob_disable_audiofocus='" + tob_disable_audiofocus + '\'' +
                '}';
        AppMethodBeat.o(35125);
        return result;
    }
}
