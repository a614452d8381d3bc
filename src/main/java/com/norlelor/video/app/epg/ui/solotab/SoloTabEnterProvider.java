/*
 * Starts SoloTabActivity by building an ARouter postcard for the /subject/solo_tab route that the
 * activity declares. One overload takes a TabModel and uses its resource group id as the source
 * id, its title as the tab name, and its channel id. The other overloads take a source description
 * and an entry name, and read pageType from params. Every path ends in launchSoloTabWithFlags,
 * which writes the fixed extras, copies the caller's params as extras, and then navigates.
 */
package com.norlelor.video.app.epg.ui.solotab;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.data.model.TabModel;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.epg.solotab.ISoloTabEnterProvider;

import java.util.Map;
import java.util.Set;

/**
 * Provide start solo tab activity api.
 */
public class SoloTabEnterProvider  extends ISoloTabEnterProvider.Wrapper implements ISoloTabEnterProvider {

    @Override
    public void start(Context context,TabModel tabModel,String tabSrc,String from){
        start(context,tabModel,tabSrc,from,null);
    }

    @Override
    public void start(Context context,TabModel tabModel,String tabSrc,String from,Map<String,Object> params){
        start(context,tabModel,tabSrc,from,params,0);
    }

    public void start(Context context,TabModel tabModel,String tabSrc,String from,Map<String,Object> params,int flags){
        // A null context or tab model only logs a warning; nothing is launched.
        if(tabModel==null || context==null){
            LogUtils.w("SoloTabEnterProvider","start solo tab activity warn: context=",context," tabModel=",tabModel);
            return;
        }
        String resourceGroupId = tabModel.getResourceGroupId();
        String title = tabModel.getTitle();
        tabModel.isVipTab();
        // TabModel launches always use pageType 0 and an empty entry name, so the activity sets
        // none of its VIP, my or VIP center flags.
        launchSoloTabWithFlags(context,resourceGroupId,title,"",0,String.valueOf(tabModel.getChannelId()),tabSrc,from,params,flags);
    }

    @Override
    public void start(Context context,String tabSrcDesc,String pageEnterName,String tabSrc,String from){
        start(context,tabSrcDesc,pageEnterName,tabSrc,from,null);
    }

    @Override
    public void start(Context context,String tabSrcDesc,String pageEnterName,String tabSrc,String from,Map<String,Object> params){
        // Here the tab name and channel id are empty strings, and flags default to 0.
        launchSoloTab(context,tabSrcDesc,"",pageEnterName,getPageType(params),"",tabSrc,from,params);
    }

    @Override
    public void start(Context context,String tabSrcDesc,String pageEnterName,String tabSrc,String from,Map<String,Object> params,int flags){
        launchSoloTabWithFlags(context,tabSrcDesc,"",pageEnterName,getPageType(params),"",tabSrc,from,params,flags);
    }

    private int getPageType(Map<String,Object> params){
        // Defaults to 0 when params is null, lacks pageType or holds a non-Integer value; for
        // example, a String "1" still gives 0.
        int pageType = 0;
        if(params!=null){
            if(params.containsKey("pageType")){
                Object type = params.get("pageType");
                if(type instanceof Integer){
                    pageType = (int)type;
                }
            }
        }
        return pageType;
    }

    private void launchSoloTab(Context context,String id,String name,String pageEnterName,int pageType,String channelId,String tabSrc,String from,Map<String,Object> params){
        launchSoloTabWithFlags(context, id,name,pageEnterName,pageType,channelId,tabSrc,from,params,0);
    }

    private void launchSoloTabWithFlags(Context context,String id,String name,String pageEnterName,int pageType,String channelId,String tabSrc,String from,Map<String,Object> params,int flags){
        LogUtils.i("SoloTabEnterProvider","start solo tab activity: sourceId=",id," , pageType = ",pageType," , tabName = ",name," , pageEnterName = ",pageEnterName," , channelId = ",channelId," , tabSrc = ",tabSrc," , from = ",from," , params = ",params," , flags = ",flags);
        // Extra names must match what SoloTabActivity.parseInfoModel reads, such as sourceId,
        // pageType and pageEnterName.
        Postcard postcard = ARouter.getInstance().build("/subject/solo_tab")
                .withString("sourceId",id)
                .withInt("pageType",pageType)
                .withString("channelId",channelId)
                .withString("tabName",name)
                .withString("from",from)
                .withString("tabSrc", tabSrc)
                .withString("pageEnterName",pageEnterName)
                .withFlags(flags);

        // Params are added after the fixed extras, so a key with the same name replaces one of
        // them. Null values are skipped, and types other than String, Boolean and Integer are
        // stored as their String.valueOf text; for example, a Long 5 becomes "5".
        if(params!=null && !params.isEmpty()){
            Set<String> keySet = params.keySet();
            for(String key : keySet){
                Object object = params.get(key);
                if(object==null){ continue; }
                if(object instanceof String){ postcard.withString(key,String.valueOf(object)); }
                else if(object instanceof Boolean){ postcard.withBoolean(key,(Boolean)object); }
                else if(object instanceof Integer){ postcard.withInt(key,(Integer)object); }
                else { postcard.withString(key,String.valueOf(object)); }
            }
        }
        postcard.navigation(context);
    }

}
