/*
 * Persists player A/B test parameters that arrive as string key/value pairs into the single
 * "player_common_abtest" preference store, and reads them back through typed getters.
 * setAbTestValue routes each key to a private save method, and apply adapts that routing to
 * BiMapper. The one instance is created lazily through a holder class and obtains the preference
 * from the application context. AppRuntimeEnv therefore needs an application context by the first
 * getInstance call. Getters fall back to fixed defaults when nothing has been saved.
 */
package com.norlelor.video.share.player.abtest;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.interfaces.BiMapper;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.system.preference.AppPreference;

/**
 * Stores player A/B test parameters in the "player_common_abtest" preference.
 */
public class PlayerAbTestCommonSp implements BiMapper {
    /**
     * Assigned once in the private constructor and shared by every save and get method.
     */
    private AppPreference preference;

    /**
     * Both arguments are cast to String, so a non-String argument throws ClassCastException. The
     * result tells whether the key was recognised and saved.
     */
    @Override
    public Object apply(Object key, Object val) {
        AppMethodBeat.i(84820);
        Boolean result = setAbTestValue((String) key, (String) val);
        AppMethodBeat.o(84820);
        return result;
    }

    /**
     * The holder class is initialised by the JVM on the first read of instance in getInstance.
     * Class initialisation runs once under the JVM's lock, so there is exactly one instance.
     */
    private static class InstanceHolder {
        private static PlayerAbTestCommonSp instance;

        static {
            AppMethodBeat.i(84732);
            instance = new PlayerAbTestCommonSp();
            AppMethodBeat.o(84732);
        }
    }

    private PlayerAbTestCommonSp() {
        AppMethodBeat.i(84791);
        preference = AppPreference.get(AppRuntimeEnv.get().getApplicationContext(), "player_common_abtest");
        AppMethodBeat.o(84791);
    }

    public static PlayerAbTestCommonSp getInstance() {
        AppMethodBeat.i(84792);
        PlayerAbTestCommonSp instance = InstanceHolder.instance;
        AppMethodBeat.o(84792);
        return instance;
    }

    /**
     * Exact-match keys are checked first, and the first match saves and returns true. Every return
     * path closes with the same AppMethodBeat.o id that the method opened with. Unrecognised keys,
     * including null or empty ones, return false and save nothing.
     */
    public final Boolean setAbTestValue(String key, String value) {
        AppMethodBeat.i(84793);

        if ("player_down".equals(key)) {
            savePlayerDown(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("useAIAbs".equals(key)) {
            saveUseAIAbs(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("raDefaultGear".equals(key)) {
            saveRaDefaultGear(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("TVA-ADR_1_raABS".equals(key)) {
            saveRaAbs(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("TVA-ADR_1_raDefaultABS".equals(key)) {
            saveRaDefaultAbs(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("TVA-ADR_1_recom_tail".equals(key)) {
            saveRecomTail(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("TVA-ADR_1_recom_no_update".equals(key)) {
            saveRecomNoUpdate(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("short2long".equals(key)) {
            saveShort2Long(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("TVA-ADR_1_tv_xmtips".equals(key)) {
            saveTvXmTips(value);
            AppMethodBeat.o(84793);
            return true;
        }
        if ("stmixui".equals(key)) {
            saveStmixui(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("TVA-ADR_1_player_markting".equals(key)) {
            savePlayerMarketing(value);
            AppMethodBeat.o(84793);
            return true;
        }

        if ("TVA-ADR_1_resident_vip".equals(key)) {
            saveResidentVip(value);
            AppMethodBeat.o(84793);
            return true;
        }

        // The isEmpty check keeps contains from running on null. Because this is a substring test
        // placed last, a key such as "abtest_player_menu_v2" matches here.
        if (!StringUtils.isEmpty(key) && key.contains("player_menu")) {
            LogUtils.d("PlayerAbTestCommonSP", "abtest save detail abtest_player_menu param, value = ",value);
            savePlayerMenu(value);
            AppMethodBeat.o(84793);
            return true;
        }

        AppMethodBeat.o(84793);
        return false;
    }

    /**
     * Stores the raw value untrimmed, unlike the short2long, tips, stmixui, marketing and resident
     * VIP savers.
     */
    private void saveUseAIAbs(String useAIAbs) {
        AppMethodBeat.i(84794);
        preference.save("useAIAbs", useAIAbs);
        AppMethodBeat.o(84794);
    }

    public String getUseAIAbs() {
        AppMethodBeat.i(84795);
        // Reads back "" when nothing has been saved.
        String result = preference.get("useAIAbs", "");
        AppMethodBeat.o(84795);
        return result;
    }

    private void saveRaDefaultGear(String raDefaultGear) {
        AppMethodBeat.i(84796);
        preference.save("raDefaultGear", raDefaultGear);
        AppMethodBeat.o(84796);
    }

    public String getRaDefaultGear() {
        AppMethodBeat.i(84797);
        String result = preference.get("raDefaultGear", "");
        AppMethodBeat.o(84797);
        return result;
    }

    private void savePlayerDown(String playerDown) {
        AppMethodBeat.i(84798);
        preference.save("player_down", playerDown);
        AppMethodBeat.o(84798);
    }

    public String getPlayerDown()
    {
        AppMethodBeat.i(84799);
        String result = preference.get("player_down", "");
        AppMethodBeat.o(84799);
        return result;
    }

    /**
     * Whatever the incoming key was, the value goes under the fixed "player_menu" name, so
     * different menu keys overwrite each other.
     */
    private void savePlayerMenu(String playerDown) {
        AppMethodBeat.i(84800);
        preference.save("player_menu", playerDown);
        AppMethodBeat.o(84800);
    }

    public String getPlayerMenu() {
        AppMethodBeat.i(84801);
        String result = preference.get("player_menu", "");
        AppMethodBeat.o(84801);
        return result;
    }

    private void saveRaAbs(String raAbs) {
        AppMethodBeat.i(84802);
        preference.save("TVA-ADR_1_raABS", raAbs);
        AppMethodBeat.o(84802);
    }

    public String getRaAbs()
    {
        AppMethodBeat.i(84803);
        // Defaults to "1" here, while the default-ABS getter below defaults to "-1"; the other
        // string getters default to "".
        String result = preference.get("TVA-ADR_1_raABS", "1");
        AppMethodBeat.o(84803);
        return result;
    }

    private void saveRaDefaultAbs(String raDefaultAbs) {
        AppMethodBeat.i(84804);
        preference.save("TVA-ADR_1_raDefaultABS", raDefaultAbs);
        AppMethodBeat.o(84804);
    }

    public String getRaDefaultAbs() {
        AppMethodBeat.i(84805);
        String result = preference.get("TVA-ADR_1_raDefaultABS", "-1");
        AppMethodBeat.o(84805);
        return result;
    }

    private void saveRecomTail(String recomTail)
    {
        AppMethodBeat.i(84806);
        // The string is converted with StringUtils.parse using 0 as the fallback and stored as a
        // number, which getRecomTail reads back with getInt.
        preference.save("TVA-ADR_1_recom_tail", StringUtils.parse(recomTail, 0));
        AppMethodBeat.o(84806);
    }

    public int getRecomTail()
    {
        AppMethodBeat.i(84807);
        int result = preference.getInt("TVA-ADR_1_recom_tail", 0);
        AppMethodBeat.o(84807);
        return result;
    }

    private void saveRecomNoUpdate(String recomNoUpdate)
    {
        AppMethodBeat.i(84808);
        preference.save("TVA-ADR_1_recom_no_update", StringUtils.parse(recomNoUpdate, 0));
        AppMethodBeat.o(84808);
    }

    public int getRecomNoUpdate()
    {
        AppMethodBeat.i(84809);
        int result = preference.getInt("TVA-ADR_1_recom_no_update", 0);
        AppMethodBeat.o(84809);
        return result;
    }

    private void saveShort2Long(String short2long)
    {
        AppMethodBeat.i(84810);
        // A null value leaves any earlier saved value in place. A non-null value is trimmed, so "
        // 1 " is stored as "1".
        if (short2long != null) {
            preference.save("short2long", short2long.trim());
        }
        AppMethodBeat.o(84810);
    }

    public String getShort2Long()
    {
        AppMethodBeat.i(84811);
        String result = preference.get("short2long", "");
        AppMethodBeat.o(84811);
        return result;
    }

    private void saveTvXmTips(String tvXmTips)
    {
        AppMethodBeat.i(84812);
        // Unlike saveShort2Long, a null value stores "" and so clears any earlier value.
        preference.save("TVA-ADR_1_tv_xmtips", tvXmTips != null ? tvXmTips.trim() : "");
        AppMethodBeat.o(84812);
    }

    public String getTvXmTips()
    {
        AppMethodBeat.i(84813);
        String result = preference.get("TVA-ADR_1_tv_xmtips", "");
        AppMethodBeat.o(84813);
        return result;
    }

    private void saveStmixui(String stmixui)
    {
        AppMethodBeat.i(84814);
        // Follows the same null-skip-and-trim rule as saveShort2Long.
        if (stmixui != null) {
            preference.save("stmixui", stmixui.trim());
        }
        AppMethodBeat.o(84814);
    }

    public String getStmixui()
    {
        AppMethodBeat.i(84815);
        String result = preference.get("stmixui", "");
        AppMethodBeat.o(84815);
        return result;
    }


    private void savePlayerMarketing(String playerMarketing) {
        AppMethodBeat.i(84816);
        // The preference name must stay spelled exactly as the dispatch key in setAbTestValue and
        // the getter, or saved values will not be found.
        preference.save("TVA-ADR_1_player_markting", playerMarketing != null ? playerMarketing.trim() : "");
        AppMethodBeat.o(84816);
    }

    public String getPlayerMarketing() {
        AppMethodBeat.i(84817);
        String result = preference.get("TVA-ADR_1_player_markting", "");
        AppMethodBeat.o(84817);
        return result;
    }

    private void saveResidentVip(String playerMarketing) {
        AppMethodBeat.i(84818);
        // A null value is stored as "", and other values are trimmed, as in savePlayerMarketing.
        preference.save("TVA-ADR_1_resident_vip", playerMarketing != null ? playerMarketing.trim() : "");
        AppMethodBeat.o(84818);
    }

    public String getResidentVip() {
        AppMethodBeat.i(84819);
        String result = preference.get("TVA-ADR_1_resident_vip", "");
        AppMethodBeat.o(84819);
        return result;
    }
}
