/*
 * Base for the bridge handlers: each subclass's call runs this call first, which casts params to a
 * map and caches it along with the Fun objects stored under the keys "FunBase", "FunPlayer",
 * "FunCommon", "FunBridge", "FunSkip", "FunUser", "FunDialog" and "FunInsideJump". Subclasses then
 * read string arguments through getParams2 or getParam and dispatch to whichever Fun getter is
 * non-null. The cache lives in instance fields and is replaced on every call, so the getters
 * reflect only the latest call.
 */
package com.norlelor.video.lib.share.bridge.impl.handlers;

import com.norlelor.video.lib.share.bridge.BridgeManager;
import com.norlelor.video.lib.share.bridge.impl.BaseBridgeImpl;
import com.norlelor.video.lib.share.web.bridge.functions.FunBase;
import com.norlelor.video.lib.share.web.bridge.functions.FunDialog;
import com.norlelor.video.lib.share.web.bridge.functions.FunInsideJump;
import com.norlelor.video.lib.share.web.bridge.functions.FunPlayer;
import com.norlelor.video.lib.share.web.bridge.functions.FunSkip;
import com.norlelor.video.lib.share.web.bridge.functions.FunUser;
import com.norlelor.video.webview.core.IFunBridge;
import com.norlelor.video.webview.core.IFunCommon;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理JS消息的基类
 */
public abstract class JsBridgeBase extends BaseBridgeImpl implements BridgeManager.IBridge{

    /**
     * Argument map from the latest call; it is null until call has run once, so getParams2 and
     * getParam must not be used before then.
     */
    private Map<String,Object> params;
    private FunBase funBase;
    private FunPlayer funPlayer;
    private IFunCommon funCommon;
    private IFunBridge funBridge;
    private FunSkip funSkip;
    private FunUser funUser;
    private FunDialog funDialog;
    private FunInsideJump funInsideJump;

    @Override
    public void call(Object params, BridgeManager.ICallback callback){
        if(params != null){
            // params must be a Map<String,Object>, or this cast fails. A missing key leaves the
            // matching field null; a value of another type fails its cast.
            this.params = (Map<String, Object>) params;
            funBase = (FunBase)this.params.get("FunBase");
            funPlayer = (FunPlayer) this.params.get("FunPlayer");
            funCommon = (IFunCommon) this.params.get("FunCommon");
            funBridge = (IFunBridge)this.params.get("FunBridge");
            funSkip = (FunSkip)this.params.get("FunSkip");
            funUser = (FunUser)this.params.get("FunUser");
            funDialog = (FunDialog)this.params.get("FunDialog");
            funInsideJump = (FunInsideJump)this.params.get("FunInsideJump");
        }else{
            // Null params give an empty map, so every lookup returns null. The Fun fields are
            // reset to null here.
            this.params = new HashMap<>();
            funBase = null;
            funPlayer = null;
            funCommon = null;
            funBridge = null;
            funSkip = null;
            funUser = null;
            funDialog = null;
            funInsideJump = null;
        }
    }


    /**
     * Returns the cached map itself, so changes made through it are seen by getParam on this
     * instance until the next call replaces the map.
     */
    public Map<String,Object> getParams2(){
        return this.params;
    }

    /**
     * Lookup in the cached map; returns null for absent keys.
     */
    public Object getParam(String key){
        return getParams2().get(key);
    }


    public FunBase getFunBase(){
        return this.funBase;
    }

    public FunPlayer getFunPlayer(){
        return this.funPlayer;
    }

    public IFunCommon getFunCommon() {
        return this.funCommon;
    }

    public IFunBridge getFunBridge(){
        return this.funBridge;
    }

    public FunSkip getFunSkip(){
        return this.funSkip;
    }

    public FunInsideJump getFunInsideJump() {
        return this.funInsideJump;
    }

    public FunUser getFunUser() {
        return this.funUser;
    }

    public FunDialog getFunDialog(){
        return this.funDialog;
    }
}
