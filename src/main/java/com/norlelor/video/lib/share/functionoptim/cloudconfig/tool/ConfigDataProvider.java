/*
 * Holds three built-in tables of device customizations and turns a level string, the build type,
 * low-performance checks and cached debug parameters into default values for optimization items,
 * then fills the empty String fields of an OptimItemModel from those defaults. resolveConfig
 * drives the sequence: applyLevel writes level defaults (level 3 cascades through 2 and 1),
 * applyLowPerformanceDefaults and applyCapabilityDefaults adjust them, and mergeWithConfig copies
 * them into the model by reflection. Every step works through the shared OptimItemDefaultValue
 * store, so the order of the calls matters. Each table maps a string key to a ConfigModel listing
 * device model and CPU pairs with a version range, and configsByListName indexes the tables by
 * list name. listCache is a shared map that resolveConfig recreates after clearListCache has
 * dropped it.
 */
package com.norlelor.video.lib.share.functionoptim.cloudconfig.tool;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.norlelor.video.lib.framework.core.cache2.ext.CacheHelper;
import com.norlelor.video.lib.framework.core.cache2.utils.TypeUtils;
import com.norlelor.video.lib.framework.core.utils.ListUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.lib.share.apkchannel.test.PDOptimItemModel;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.functionoptim.FunctionModeTool;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemDefaultValue;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.data.OptimItemKeys;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.ConfigModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.CustomizationModel;
import com.norlelor.video.lib.share.functionoptim.cloudconfig.model.OptimItemModel;
import com.norlelor.video.lib.share.project.Project;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every member is static, so the tables, the index and listCache are shared by all callers in the
 * process and nothing here is instance state.
 */
public class ConfigDataProvider {
    /**
     * Log tag used by every LogUtils call in this class.
     */
    private static final String TAG = "ConfigDataProvider";

    /**
     * Public and non-final: clearListCache sets it to null and resolveConfig recreates an empty
     * ConcurrentHashMap before its other steps, so code reading it between those two calls can
     * find null. Within this class it is only created, cleared and dropped, never filled.
     */
    public static Map<String, List<String>> listCache = new ConcurrentHashMap<>();

    /**
     * Built by double-brace initialization: an anonymous ConcurrentHashMap subclass runs the block
     * below while the class initializes, so each ConfigModel is assembled once and stored under
     * its string key. No customization in this table sets a level; entries carry a model name and
     * CPU string, and one entry further down also turns off three window-play switches.
     */
    public static Map<String, ConfigModel> lowPerformanceConfigs = new ConcurrentHashMap<String, ConfigModel>() {
        {
            // One device entry. Every ConfigModel in this class, in all three tables, carries the
            // single version range '>=11.9' and a description set before build().
            ConfigModel configModel = new ConfigModel.Builder()
                    .append(
                    new CustomizationModel.Builder()
                            .setModel("HiDPTAndroid_Hi3751V530")
                            .setCpu("hi3751")
                            .build()).setVersionRangeList(new ArrayList<String>() {
                {
                    add(">=11.9");
                }
            }).setDesc("PartnerA tab合作")
                    .build();

            // One device entry, with a description that another entry in this table repeats under
            // a different key.
            ConfigModel configModel2 = new ConfigModel.Builder()
                    .append(
                    new CustomizationModel.Builder()
                            .setModel("C3000i")
                            .setCpu("mt5880")
                            .build()).setVersionRangeList(new ArrayList<String>() {
                {
                    add(">=11.9");
                }
            }).setDesc("PartnerB应用圈_6.1A")
                    .build();


            // Nine device entries. Several model names repeat with different CPU strings, so each
            // model and CPU pair is its own entry rather than one model covering several chips.
            ConfigModel configModel3 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder().setModel("unknown").setCpu("mt5399").build())
                    .append(new CustomizationModel.Builder().setModel("长虹智能电视").setCpu("mt5861").build())
                    .append(new CustomizationModel.Builder().setModel("长虹智能电视").setCpu("mt5863").build())
                    .append(new CustomizationModel.Builder().setModel("长虹智能电视").setCpu("mt5880").build())
                    .append(new CustomizationModel.Builder().setModel("长虹智能电视").setCpu("mt5891").build())
                    .append(new CustomizationModel.Builder().setModel("ChangHong Android TV").setCpu("monet").build())
                    .append(new CustomizationModel.Builder().setModel("Changhong Android TV").setCpu("nike").build())
                    .append(new CustomizationModel.Builder().setModel("ChangHong Android TV").setCpu("hi3751").build())
                    .append(new CustomizationModel.Builder().setModel("Android TV on Tcl 901").setCpu("edison").build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerC应用商店6.4（非4K）")
                    .build();

            // No append call here, so this ConfigModel has a version range and description but no
            // device entries.
            ConfigModel configModel4 = new ConfigModel.Builder()
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerC553/648预装")
                    .build();

            // Six device entries, each a separate model and CPU pair.
            ConfigModel configModel5 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder().setModel("B860AV2.1-A_3").setCpu("amlogic").build())
                    .append(new CustomizationModel.Builder().setModel("B860AV2.1_3").setCpu("amlogic").build())
                    .append(new CustomizationModel.Builder().setModel("JIUZHOU_PTV-8508-03").setCpu("clippers").build())
                    .append(new CustomizationModel.Builder().setModel("M101_YST_3").setCpu("bigfish").build())
                    .append(new CustomizationModel.Builder().setModel("B860AV1.1_3").setCpu("clippers").build())
                    .append(new CustomizationModel.Builder().setModel("EC6108V93").setCpu("bigfish").build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerD")
                    .build();

            // One device entry.
            ConfigModel configModel6 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("PTV-32V4")
                                    .setCpu("monet")
                                    .build()).setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    }).setDesc("PartnerE")
                    .build();

            // One device entry.
            ConfigModel configModel7 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("VIDAA_TV")
                                    .setCpu("mainz")
                                    .build()).setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    }).setDesc("PartnerF CPA SampleApp")
                    .build();

            // Three entries. Only the third sets supportSmallWindowPlay, supportHomePageWindowPlay
            // and supportAlbumDetailWindowPlay, each as the string 'false'; the first two leave
            // them unset. The first entry is repeated as the only entry of configModel9, which is
            // stored under a different key.
            ConfigModel configModel8 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("Konka Android TV 2969")
                                    .setCpu("rtd294x")
                                    .build())
                    .append(new CustomizationModel.Builder()
                                    .setModel("Konka Android TV 648")
                                    .setCpu("mooney")
                                    .build())
                    .append(new CustomizationModel.Builder()
                                    .setModel("Konka Android TV 348")
                                    .setCpu("mainz")
                                    .setSupportSmallWindowPlay("false")
                                    .setSupportHomePageWindowPlay("false")
                                    .setSupportAlbumDetailWindowPlay("false")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerG商店")
                            .build();

            // Single entry identical to the first entry of configModel8.
            ConfigModel configModel9 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("Konka Android TV 2969")
                                    .setCpu("rtd294x")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerG3000").build();

            // One device entry.
            ConfigModel configModel10 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("LCD_45FOC46A")
                                    .setCpu("monet")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerH应用商店 PartnerI机型合作 F项目").build();

            // Two device entries.
            ConfigModel configModel11 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("CM101s-2")
                                    .setCpu("bigfish")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("MGV2000")
                                    .setCpu("amlogic")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerJ").build();

            // Four device entries. Its key is also used in reducedConfigs and commonConfigs, where
            // it maps to different device lists with the same description.
            ConfigModel configModel12 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("Skyworth 8A13 K1")
                                    .setCpu("amlogicmeson6tvh25board")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("5S58_K5C")
                                    .setCpu("mainz")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("n311")
                                    .setCpu("amlogic")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("8S70 E6200")
                                    .setCpu("muji")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerB应用圈_6.1A").build();

            // Same single model and CPU pair as the first entry of configModel14; the two are
            // stored under different keys.
            ConfigModel configModel13 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("Generic Android on mt5880")
                                    .setCpu("mt5880")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerK整机").build();

            // Four device entries, the first shared with configModel13.
            ConfigModel configModel14 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("Generic Android on mt5880")
                                    .setCpu("mt5880")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("Full AOSP on Tcl Amber3")
                                    .setCpu("amber3")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("AOSP on p332")
                                    .setCpu("amlogic")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("AOSP on p34a5")
                                    .setCpu("amlogic")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerK商店").build();

            // One device entry.
            ConfigModel configModel15 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("MStar Android BOX DTV")
                                    .setCpu("curry")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerL").build();


            // Two device entries.
            ConfigModel configModel16 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder().setModel("ideatv K82").setCpu("mv88de3100").build())
                    .append(new CustomizationModel.Builder().setModel("ideatv A21").setCpu("mt5880").build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerM OpenApk").build();

            // Five device entries that all use the same CPU string and differ only in model name.
            ConfigModel configModel17 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("E900")
                                    .setCpu("bigfish")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("E902")
                                    .setCpu("bigfish")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("PTV-8098-2")
                                    .setCpu("bigfish")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("G2-40")
                                    .setCpu("bigfish")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("G2-40A")
                                    .setCpu("bigfish")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerN").build();

            // Seventeen keys, one per ConfigModel built above and all distinct within this map.
            // ConcurrentHashMap rejects null keys and values, so each put needs a built model. Two
            // of these keys reappear in reducedConfigs and one of those also in commonConfigs,
            // which works because the three tables are separate maps.
            put("20190524080830429UBpgtIho12089", configModel);
            put("20171205120551897MPcznnCn11843", configModel2);
            put("20170112181406652TpEmuhuC11612", configModel3);
            put("20180515193837920AxZifnCJ11926", configModel4);
            put("20191031151457874Tisscchlc101456", configModel5);
            put("20191120180008631nvIEIAFRT101463", configModel6);
            put("20160705171340170aFlzPBgc11366", configModel7);
            put("20170309092018653KjKffFHW11658", configModel8);
            put("20160510112556110NsQzSbrD11298", configModel9);
            put("20170829145432142bBcpRMzu11780", configModel10);
            put("20190313141726706kIJmehKe12066", configModel11);
            put("20160817191349629XsPSEhpK11431", configModel12);
            put("20190422165350098OFEPJuAY12076", configModel13);
            put("20161121155729924KVDxUZys11554", configModel14);
            put("20180509162028600fRIymwjw11921", configModel15);
            put("20200309205725403rgvZeJapU101536", configModel16);
            put("20190308144735742BheUxxUd12059", configModel17);
        }
    };
    /**
     * Same double-brace pattern as lowPerformanceConfigs. Unlike that table, several entries here
     * set level '3', and configModel3 through configModel6 also preset individual switches such as
     * bitmapConfig 'RGB_565' and supportPreInitPlayer 'true'.
     */
    public static Map<String, ConfigModel> reducedConfigs = new ConcurrentHashMap<String, ConfigModel>() {
        {

            // Three device entries that share one CPU string.
            ConfigModel configModel = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("UO_3128")
                                    .setCpu("rockchiprk3128h")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("UO-CN-3128-DWS1-LANXU-BOX-DPI-UI1PAG")
                                    .setCpu("rockchiprk3128h")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("UO_RT3128")
                                    .setCpu("rockchiprk3128h")
                                    .build()).setVersionRangeList(new ArrayList<String>() {
                {
                    add(">=11.9");
                }
            })
                    .setDesc("PartnerO联盟白牌").build();

            // One device entry, with level '3'.
            ConfigModel configModel2 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder().setModel("SMART TV").setCpu("mt5862").setLevel("3").build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    }).setDesc("PartnerP")
                    .build();

            // Three entries with identical presets: level '3', pre-init player, global background,
            // child mode and elder mode on, bitmapConfig 'RGB_565' and complex-card filtering off.
            // configModel4, configModel5 and configModel6 repeat this exact list and differ only
            // in their description, so a preset changed here has to be changed in all four to keep
            // them the same.
            ConfigModel configModel3 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder()
                            .setModel("Hi3796MV100")
                            .setCpu("bigfish")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSD6A801UC")
                            .setCpu("curry")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSO9385")
                            .setCpu("c2p")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerQ DVB，PartnerR,PartnerS6910")
                    .build();
            // Same device list and presets as configModel3; only the description differs.
            ConfigModel configModel4 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder()
                            .setModel("Hi3796MV100")
                            .setCpu("bigfish")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSD6A801UC")
                            .setCpu("curry")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSO9385")
                            .setCpu("c2p")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerQ DVB，PartnerR,PartnerS3610")
                    .build();
            // Same device list and presets as configModel3; only the description differs.
            ConfigModel configModel5 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder()
                            .setModel("Hi3796MV100")
                            .setCpu("bigfish")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSD6A801UC")
                            .setCpu("curry")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSO9385")
                            .setCpu("c2p")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerQ DVB，PartnerR,2100S")
                    .build();
            // Same device list and presets as configModel3; only the description differs.
            ConfigModel configModel6 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder()
                            .setModel("Hi3796MV100")
                            .setCpu("bigfish")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSD6A801UC")
                            .setCpu("curry")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("MSO9385")
                            .setCpu("c2p")
                            .setLevel("3")
                            .setSupportPreInitPlayer("true")
                            .setSupportGlobalBackground("true")
                            .setSupportChildMode("true")
                            .setSupportElderMode("true")
                            .setBitmapConfig("RGB_565")
                            .setSupportFilterComplexCard("false")
                            .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerQ DVB，PartnerR,测试uuid")
                    .build();

            // One device entry; its key is shared with the other two tables.
            ConfigModel configModel7 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("9R20 E3500")
                                    .setCpu("rtd298x")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerB应用圈_6.1A").build();

            // Four device entries; its key also appears in lowPerformanceConfigs with a different
            // device list.
            ConfigModel configModel8 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("Generic Android on mt5882")
                                    .setCpu("mt5882")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("TCL Android TV")
                                    .setCpu("nike")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("rtd299x_tv030")
                                    .setCpu("rtd299xboard")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("TCL-CN-AM6C-A71C-MG")
                                    .setCpu("amlogicmeson6tvh32board")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerK商店").build();

            // Fifteen entries, each with level '3'. The models STV_920L_D5E4_GZ and
            // NL_HS352_D5E8_RG_853 are each appended twice with the same CPU, so the list holds
            // thirteen distinct model and CPU pairs.
            ConfigModel configModel9 = new ConfigModel.Builder()
                    .append(new CustomizationModel.Builder()
                            .setModel("NL_HS352_D5E8_RG_853")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("STV_920L_D5E4_GZ")
                            .setCpu("amlogic")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("ZSZY_HS352_D5E8_CY_Q5_1")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("STV_920L_D5E4_GZ_A32")
                            .setCpu("amlogic")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("STV_920L_D5E4_GZ_A42")
                            .setCpu("amlogic")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("NL_HS352_D5E8_YG_333")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("STV_920L_D5E4_GZ")
                            .setCpu("amlogic")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("STV_920L_D5E4_GZ_A32_ASR")
                            .setCpu("amlogic")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("STV_920L_D5E4_GZ_B42")
                            .setCpu("amlogic")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("NL_HS352_D5E8_HZ_H5")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("NL_HS352_D5E8_RG_853")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("NL_HS352_D5E8_RY_V5")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("NL_HS352_D5E8_YG_263H")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("NL_HS352_D5E8_RG_853_WIFI6")
                            .setCpu("hi3751")
                            .setLevel("3")
                            .build())
                    .append(new CustomizationModel.Builder()
                            .setModel("8S48_X6")
                            .setCpu("messi")
                            .setLevel("3")
                            .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("按设备维度配置走极速模式").build();

            // Nine keys. The last is the plain name 'deviceList' instead of the long identifier
            // form of the others. The keys of configModel7 and configModel8 also appear in
            // lowPerformanceConfigs, where they map to different device lists.
            put("20190319204614099YsckAoOf12069", configModel);
            put("20200414171729310RRhWscAfp101561", configModel2);
            put("20200519180512101KmybEqTNN101582", configModel3);
            put("20200617142831117szqSbCFsg101592", configModel4);
            put("20200617142915973AkkWcJbUx101593", configModel5);
            put("20200528095954741ZnvxovioW101584", configModel6);
            put("20160817191349629XsPSEhpK11431", configModel7);
            put("20161121155729924KVDxUZys11554", configModel8);
            put("deviceList", configModel9);

        }
    };
    /**
     * Single-entry table whose two device customizations both set level '0', the same string that
     * applyLevel treats as its no-optimization case.
     */
    public static Map<String, ConfigModel> commonConfigs = new ConcurrentHashMap<String, ConfigModel>() {

        {

            ConfigModel configModel12 = new ConfigModel.Builder()
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("6S57_K6S")
                                    .setCpu("Mainz")
                                    .setLevel("0")
                                    .build())
                    .append(
                            new CustomizationModel.Builder()
                                    .setModel("8H73 V5")
                                    .setCpu("hi3751")
                                    .setLevel("0")
                                    .build())
                    .setVersionRangeList(new ArrayList<String>() {
                        {
                            add(">=11.9");
                        }
                    })
                    .setDesc("PartnerB应用圈_6.1A").build();

            // Same key as the shared entry in the other two tables.
            put("20160817191349629XsPSEhpK11431", configModel12);

        }

    };

    /**
     * Java runs static field initializers in textual order, so this index must stay below the
     * three tables. Moved above them it would receive null references, ConcurrentHashMap.put would
     * throw NullPointerException and class initialization would fail. The tables are stored by
     * reference, so a change to a table shows through this index.
     */
    public static Map<String, Map<String, ConfigModel>> configsByListName = new ConcurrentHashMap<String, Map<String, ConfigModel>>() {
        {
            // Logged once, while the class initializes and this field is built.
            LogUtils.i(TAG, "localConfig put");
            put("lowPerformanceConfigList", lowPerformanceConfigs);
            put("reducedConfigList", reducedConfigs);
            put("commonConfigList", commonConfigs);
        }
    };

    /**
     * 解析配置信息
     */
    public static OptimItemModel resolveConfig(String configLevel, OptimItemModel model) {

        // listCache is null after clearListCache, so it is recreated before any other step;
        // calling clearListCache again between runs does no harm.
        if (null == listCache) {
            listCache = new ConcurrentHashMap<>();
        }

        // Order matters here: applyLevel writes level defaults through the initForLevel methods
        // first, the next two steps then write the same shared OptimItemDefaultValue store with
        // setOptimValue, and only after all three does mergeWithConfig read it. Merging earlier
        // would copy values into the model before the build, low-performance and debug adjustments
        // are made.
        applyLevel(configLevel);

        applyLowPerformanceDefaults();

        // Runs after the low-performance step, so for a low-performance version it writes
        // supportPreInitPlayer 'false' after applyBuildDefaults may have written 'true'.
        applyCapabilityDefaults();

        // Callers must use the returned model: when the argument is null, mergeWithConfig returns
        // a new OptimItemModel rather than the argument.
        model = mergeWithConfig(configLevel, model);

        return model;
    }

    /**
     * 低配机型的优化项的默认值
     */
    public static void applyLowPerformanceDefaults() {
        // applyBuildDefaults runs only when FunctionModeTool reports low-performance mode. This
        // check differs from FunctionModeHelper.isLowPerformanceVersion, which
        // applyCapabilityDefaults uses, so either can be true without the other.
        if (FunctionModeTool.isLowPerformanceMode()) {
            applyBuildDefaults();
        }
    }

    /**
     * Three stages whose order sets the result. For an operator version where isOttToBVersion is
     * false, supportPreInitPlayer is written 'true' and supportGif 'true', then the operator block
     * rewrites both to 'false' along with the compress, marquee, window-play and startup-ad items.
     * For a build that is neither, the result is supportPreInitPlayer 'true', both
     * picture-compress items 'false', supportMarquee 'true' and supportGif 'true'.
     */
    private static void applyBuildDefaults() {
        // Skipped when isOttToBVersion() is true; those builds keep the values the level step left
        // for these four items.
        if (!Project.getInstance().getBuild().isOttToBVersion()) {
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportPreInitPlayer, "true");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportPlayerPicCompress, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportImageProviderPicCompress, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportMarquee, "true");
        }

        // Written for every build that reaches this method and before the operator check, so the
        // operator block can still turn it off.
        OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportGif, "true");

        if (Project.getInstance().getBuild().isOperatorVersion()) { //运营商版本关闭以下优化项
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportSmallWindowPlay, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportStartupAD, "false");

            // These two compress items repeat the 'false' from the isOttToBVersion branch, so
            // operator builds get 'false' whether or not that branch ran.
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportPlayerPicCompress, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportImageProviderPicCompress, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportGif, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportPreInitPlayer, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportHomePageWindowPlay, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportAlbumDetailWindowPlay, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportMarquee, "false");
        }
    }

    /**
     * 设置不同能力的默认开关
     */
    private static void applyCapabilityDefaults() {
        // isLowPerformanceVersion takes priority: when it is true the tinyPlayMenu path below is
        // never reached, and these three items are set 'false' even if applyBuildDefaults set
        // supportPreInitPlayer to 'true'.
        if (FunctionModeHelper.isLowPerformanceVersion()) {
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportPlayerPicCompress, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportImageProviderPicCompress, "false");
            OptimItemDefaultValue.setOptimValue(OptimItemKeys.supportPreInitPlayer, "false");
        } else {
            // tinyPlayMenu is turned on only when isReducedInDebug is false and Log.isLoggable
            // reports DEBUG for the tag 'tinyPlayMenu'. Android's default level for a tag is INFO,
            // so this needs the log.tag.tinyPlayMenu system property set to DEBUG or VERBOSE. The
            // write comes after level 3's initForLevel3 call for the same key.
            if (!FunctionModeHelper.isReducedInDebug()) {
                if (Log.isLoggable("tinyPlayMenu", Log.DEBUG)) {
                    OptimItemDefaultValue.setOptimValue(OptimItemKeys.tinyPlayMenu, "true");
                }
            }
        }
        // Debug parameters are written after every level, build and capability value and just
        // before mergeWithConfig reads the store.
        if (ParamDebugDataProvider.get().hasModifiedDebugParam()) {
            loadDebugOptimItems();
        }
    }


    /**
     * Reads the map stored under disk-cache key 'pd_optim_item_list', typed with a fastjson
     * TypeReference so the values deserialize as PDOptimItemModel. It then writes each paramResult
     * as the default for the item named by the map key, so a key reaches the model only if it
     * equals an OptimItemModel field name, the name mergeWithConfig looks defaults up by.
     */
    private static void loadDebugOptimItems() {
        Map<String, PDOptimItemModel> pdOptimItems = CacheHelper.getDiskCache().get("pd_optim_item_list", new TypeReference<Map<String, PDOptimItemModel>>() {
        }, TypeUtils.newMapClass());
        // An empty result leaves every default as the earlier steps set it.
        if (!ListUtils.isEmpty(pdOptimItems)) {
            for (Map.Entry<String, PDOptimItemModel> item : pdOptimItems.entrySet()) {
                // Each entry is logged before it is applied, so the log shows which debug values
                // replaced the computed ones.
                LogUtils.d(TAG, "PDOptimItemModel, key:", item.getKey(), ", value:", item.getValue());
                OptimItemDefaultValue.setOptimValue(item.getKey(), item.getValue().getParamResult());
            }
        }
    }


    /**
     * 用优化项默认值补全未设置的优化项
     *
     * @param configModel 设备信息
     * @return 平台层优化项信息
     */
    public static OptimItemModel mergeWithConfig(String configLevel, OptimItemModel configModel) {
        LogUtils.i(TAG, "mergeWithConfigByRights");
        // A null model is replaced by a new OptimItemModel, so the result is never null and all of
        // its fields then come from the defaults.
        if (null == configModel) {
            configModel = new OptimItemModel();
        }

        // Uses the runtime class, and getDeclaredFields returns only fields declared on that class
        // itself, not inherited ones, so a subclass instance would have only its own fields
        // filled.
        Class configClazz = configModel.getClass();
        Field[] fields = configClazz.getDeclaredFields();
        for (Field field : fields) {
            String fieldName = field.getName();
            // Skipped by name; every other declared field is treated as an option item with a
            // public String getter and setter.
            if ("TAG".equals(fieldName) || "serialVersionUID".equals(fieldName)) {
                continue;
            }

            // Accessor names follow the JavaBean pattern with only the first letter upper-cased:
            // field 'supportGif' gives 'getSupportGif' and 'setSupportGif'. getMethod finds only
            // public methods, so a field whose accessors are named otherwise or are not public
            // throws NoSuchMethodException and is left as it is.
            String getName = "get" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            String setName = "set" + fieldName.substring(0, 1).toUpperCase() + fieldName.substring(1);
            try {
                Method getter = configClazz.getMethod(getName);
                // The cast requires a String getter; a getter that returns another type throws
                // ClassCastException, the last catch handles it, and that field is left unchanged.
                String rtnValue = (String) getter.invoke(configModel);

                // The default is looked up by the field name itself, so a default written under
                // some key reaches the model only when the key equals the field name.
                String defaultValue = OptimItemDefaultValue.getOptimValue(fieldName);

                // Only null or empty fields are filled. A value already in the model, such as
                // 'false', is kept even when the default differs, so defaults fill gaps and never
                // replace explicit values.
                if (StringUtils.isNullOrEmpty(rtnValue)) {
                    Method setter = configClazz.getMethod(setName, String.class);
                    setter.invoke(configModel, defaultValue);
                }
            } catch (IllegalAccessException e) {
                // Each failure is printed and the loop moves to the next field, so one bad field
                // does not stop the others from being filled.
                ThrowableExtension.printStackTrace(e);
            } catch (InvocationTargetException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (NoSuchMethodException e) {
                ThrowableExtension.printStackTrace(e);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }

        // Returns the filled input instance, or the new one created when the input was null.
        return configModel;
    }

    /**
     * 按等级设置优化项默认值，高等级同时包含低等级的设置
     */
    public static void applyLevel(String level) {
        // The switch relies on fall-through: neither case 3 nor case 2 ends in break, so level '3'
        // runs the level-3, level-2 and level-1 writes in that order, level '2' runs the level-2
        // and level-1 writes, and level '1' only the level-1 writes. A break added inside the
        // cascade would stop a higher level from including the lower ones.
        try {
            LogUtils.i(TAG, "level:", level);

            // StringUtils.parseInt turns the level string into the switch value; a
            // NumberFormatException from it is caught below, and values other than 0 to 3 go to
            // default, which only logs.
            switch (StringUtils.parseInt(level)) {
                case 3:
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportHomeTabTip, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportElderMode, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportTopBarFlashy, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportEpisodeListAnimation, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportOffLightAnim, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportItemFocusedPlay, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.tinyPlayMenu, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportLottery, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportNewUserActivity, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportMultiScreen, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.levelThreeEnabledItem, "true");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportPointSystem, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportLogoutRecommend, "true");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportH5CardCollect, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportFilterComplexCard, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportCacheHotMovie, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportVodPlayPreload, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportAIRecommend, "true");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportJustLook, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportSeekBarConfig, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportCardAddAnim, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportOriginTabNum, "true");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.showTabNum, "12");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportPluginSerialize, "true");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportFontSetting, "true");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.downloadPoolSize, "1");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportLazyInitVideoOnDetail, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportTitleAndSeekBarOverlay, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportTip, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportWebCache, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportPicCompress, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportThemeManagerMemoryCache, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportAsyncTask, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.historyCacheSize, "200");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportFeedWideAnim, "false");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.feedCardMaxSize, "3");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportNewFeatures, "true");
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportVideoTab, "false");
                    // Computed on each call from the processor count and stored as text: max(2,
                    // min(cpus - 1, 4)) - 1, which lies between 1 and 3. With 1 CPU, min(0, 4) = 0
                    // and max(2, 0) = 2, giving 1; with 4 CPUs, min(3, 4) = 3, giving 2; with 8
                    // CPUs, min(7, 4) = 4, giving 3.
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.detailAlbumLoaderCorePoolSize, "" + (Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4)) - 1));
                    OptimItemDefaultValue.initForLevel3(OptimItemKeys.supportHardWareEnable, "true");
                // Entry point for level 2; level 3 also arrives here after its own writes.
                case 2:
                    OptimItemDefaultValue.initForLevel2(OptimItemKeys.supportBitStreamGuide, "false");
                    OptimItemDefaultValue.initForLevel2(OptimItemKeys.supportTitleMarquee, "false");
                    OptimItemDefaultValue.initForLevel2(OptimItemKeys.tinyAIRecognizingSoundAndAnim, "true");
                    OptimItemDefaultValue.initForLevel2(OptimItemKeys.supportOperateImage, "false");
                    OptimItemDefaultValue.initForLevel2(OptimItemKeys.supportDetailPageAlwaysShow, "false");
                // Entry point for level 1 and the shared tail of levels 2 and 3; the break after
                // its last write is the only one leaving the cascade.
                case 1:
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.cacheTabNum, "1");//只缓存1个tab
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.intevalTabChange, "500");//tab切换动效间隔
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportTabBackground, "true");//支持tab背景图
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportTabPageBackground, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportStartupAD, "true");//支持启动广告片头
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportHomeImageTab, "true");//支持首页底纹tab
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportMarquee, "false");//支持首页底纹tab跑马灯
                    // Level 1 sets 'ARGB_4444' here, while the device presets in reducedConfigs
                    // carry 'RGB_565' for the same bitmapConfig item.
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.bitmapConfig, "ARGB_4444");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportScreensaver, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportGlobalBackground, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportBlur, "false");

                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportSmallWindowPlay, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportSeekPreview, "false");
                    // The sizes are written as the literal text '1024*1024*2+1'; nothing in this
                    // class evaluates the arithmetic, so the value passed on is that text, not a
                    // number.
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.cacheImgSize, "1024*1024*2+1");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.cacheBitmappoolSize, "1");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.cacheImgSizeInAshmem, "1024*1024*2+1");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.cacheLogRecordSize, "1024*1024*2");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportPlayerPicCompress, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportImageProviderMemoryCache, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportImageProviderPicCompress, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportFullScreenPlayCard, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportHotStart, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.dataMemoryCacheSize, "1");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.playerBitmapMemoryCacheSize, "1024");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportGif, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportPreInitPlayer, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportHomePageWindowPlay, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportAlbumDetailWindowPlay, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportFlashy, "false");
                    OptimItemDefaultValue.initForLevel1(OptimItemKeys.supportAnimation, "false");
                    break;
                // Level 0 writes nothing, so the later steps and the merge work from whatever
                // defaults OptimItemDefaultValue already holds.
                case 0:
                    LogUtils.d(TAG, "common mode, level zero, no optimization");
                    break;
                default:
                    LogUtils.d(TAG, "level:", level, " not defined");
                    break;
            }
        } catch (NumberFormatException e) {
            // A parse failure only logs, and no level defaults are written, the same outcome as
            // level 0.
            ThrowableExtension.printStackTrace(e);
            LogUtils.d(TAG, "level parse error");
        } catch (Exception e) {
            // Any other exception from the writes is printed and swallowed, so resolveConfig still
            // continues to its next step; writes made before the failure stay in place.
            ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads the field once into a local so the null check and clear() act on the same map, then
     * sets the field to null; resolveConfig recreates it on its next run. A second call sees null
     * and does nothing.
     */
    public static void clearListCache() {
        Map<String, List<String>> cache = listCache;
        if (null != cache) {
            // Clearing before dropping the reference also empties the map for any code that still
            // holds the old instance.
            cache.clear();
            listCache = null;
        }
    }

}
