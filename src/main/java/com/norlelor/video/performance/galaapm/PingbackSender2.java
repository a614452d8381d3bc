/*
 * Sends performance pingbacks as form-encoded POSTs and keeps the ones it cannot send yet in a
 * key-value store named "apm_pingback", to replay them once start() runs. sendPingback passes each
 * map to cachePingback, off the main thread. cachePingback stores the body under a short MD5 key
 * with _url, _body and _completed fields if start() has not run yet or the post fails. start()
 * runs only once: it sets initialized and walks the stored entries, adds the missing params to
 * those saved before start, posts each entry and deletes it on success. postMessage makes up to
 * three attempts and accepts only 200 or 204.
 */
package com.norlelor.video.performance.galaapm;

import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.datastorage.DataStorageManager;
import com.norlelor.video.datastorage.FallbackStorage;
import com.norlelor.video.job.JM;
import com.norlelor.video.lib.framework.core.network.HttpUrlConnectionManager;
import com.norlelor.video.lib.framework.core.pingback.PingBack;
import com.norlelor.video.lib.framework.core.pingback.PingBackUtils;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.framework.core.utils.MD5Util;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PingbackSender2 {
    private static final String LOG_TAG = "GalaApmPingbackLog";
  
    
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    private static volatile PingbackSender2 instance = null;
    private FallbackStorage pingbackStorage;

    private PingbackSender2() {
        AppMethodBeat.i(27533);
        initialized = new AtomicBoolean(false);
        // Shared by cachePingback, which writes entries, and sendPendingPingbacks, which reads,
        // rewrites and removes them; every value is a JSON string.
        pingbackStorage = DataStorageManager.getKvStorage("apm_pingback");
        AppMethodBeat.o(27533);
        
    }
    
    /**
     * Creates the single instance lazily, locking on the PingBack class monitor only while the
     * field is still null.
     */
    public static PingbackSender2 getInstance() {
        AppMethodBeat.i(27545);
        if (instance == null) {
            synchronized (PingBack.class) {
                if (instance == null) {
                    instance = new PingbackSender2();
                }
            }
        }
        PingbackSender2 localPingBack = instance;
        AppMethodBeat.o(27545);
        return localPingBack;
    }
    
    /**
     * Compares thread ids with the main looper's thread; start and sendPingback use this to keep
     * network work off the main thread.
     */
    private boolean isMainThread() {
        AppMethodBeat.i(27550);
        if (Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId()) {
            AppMethodBeat.o(27550);
        	return true;
        }else {
        	AppMethodBeat.o(27550);
            return false;
        }
    }
    
    /**
     * Stays false until the first start(); cachePingback reads it to decide whether to post at
     * once and how to set _completed on stored entries.
     */
    private AtomicBoolean initialized;
    public void start() {
        AppMethodBeat.i(27562);
        
        // getAndSet lets only the first caller through, even when calls race, so stored entries
        // are replayed at most once per instance.
        if (initialized.getAndSet(true)) {
            AppMethodBeat.o(27562);
        	return;
        }
        
        if (isMainThread()) {
            JM.postAsync(new Runnable() {
                @Override
                public void run() {
                    AppMethodBeat.i(27735);
                    sendPendingPingbacks();
                    AppMethodBeat.o(27735);
                }
            });
        } else {
            sendPendingPingbacks();
        }
        AppMethodBeat.o(27562);
    }
    
    private void sendPendingPingbacks() {
        AppMethodBeat.i(27567);
        
        String[] keys = pingbackStorage.getAllKeys();
        if (keys == null || keys.length == 0) {
            AppMethodBeat.o(27567);
        	return;
        }
        
        // The loop walks this copy of the keys while entries are removed or rewritten.
        String[] runKeys = new String[keys.length];
        System.arraycopy(keys, 0, runKeys, 0, keys.length);
        
        for (String key : runKeys) {
            LogUtils.i(LOG_TAG, "inSendPendingPingback key:", key);
            String value = pingbackStorage.getString(key, "");
            
            // An empty value cannot be sent, so its key is dropped.
            if (TextUtils.isEmpty(value)) {
                pingbackStorage.remove(key);
                continue;
            }
            
            try {
                JSONObject objSpClt = JSON.parseObject(value);
                String body = objSpClt.getString("_body");
                if (TextUtils.isEmpty(body)) {
                    LogUtils.i(LOG_TAG, "body is empty");
                    pingbackStorage.remove(key);
                    continue;
                }

                String host_url = objSpClt.getString("_url");
                Boolean complt = objSpClt.getBoolean("_completed");
                // Only an explicit false starts completion; an entry with no _completed flag
                // counts as complete and is posted as stored.
                if (complt != null && !complt) {
                    // Pingbacks stored before start() still lack the mirror params; add them now.
                    LogUtils.i(LOG_TAG, "info not completed!!");
                    // A body like msg=[{"t":"x"}] splits into "" and [{"t":"x"}]; the first array
                    // element is taken out, merged with the extra params and appended again.
                    String[] strSplit = body.split("msg=");
                    if(strSplit != null && strSplit.length > 1) {
                        JSONArray msgJsonArr = JSON.parseArray(strSplit[1]);
                        if(msgJsonArr != null && msgJsonArr.size() > 0) {
                            JSONObject jsonObj = msgJsonArr.getJSONObject(0);
                            msgJsonArr.remove(0);
                            Map<String, String> paramsMap = new HashMap<String, String>();
                            paramsMap.put("t", jsonObj.getString("t"));
                            PingBack.getInstance().supplementQYMirrorPingbackParams(paramsMap);
                            ApmPingbackParams.append(paramsMap);
                            jsonObj.putAll(paramsMap);
                            msgJsonArr.add(jsonObj);
                            
                            String[] msgSplit = new String[1];
                            msgSplit[0] = "msg=";
                            body = msgSplit[0] + msgJsonArr.toJSONString();
                            // The host depends on "t", so it is worked out again after completion
                            // rather than kept from storage.
                            host_url = PingBackUtils.getHost(jsonObj.getString("t"));
                            objSpClt.put("_completed", true);
                            objSpClt.put("_url", host_url);
                        }
                    }
                } else {
                    LogUtils.i(LOG_TAG, "info completed!!");
                }
                
                // Still false here if completion was skipped because the body had no msg= part or
                // an empty array.
                Boolean finalComplt = objSpClt.getBoolean("_completed");
                if (finalComplt == null || finalComplt) {
                    boolean post = postMessage(host_url, body);
                    if (post) {
                        pingbackStorage.remove(key);
                    } else {
                        // Only an entry completed during this pass is written back, so the next
                        // replay finds it complete and does not add the params again.
                        if (complt != null && !complt) {
                            LogUtils.i(LOG_TAG, "save complt info");
                            pingbackStorage.putString(key, objSpClt.toString());
                        }
                    }
                } else {
                    // The break ends the whole pass, so later keys are not visited in this call.
                    LogUtils.i(LOG_TAG, "finalComplt false remove key");
                    pingbackStorage.remove(key);
                    break;
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
                pingbackStorage.remove(key);
                continue;
            }
        }
        AppMethodBeat.o(27567);
    }
    
    /**
     * On the main thread this returns at once and the map is read later on another thread, so
     * changes the caller makes afterwards can end up in the pingback.
     */
    public void sendPingback(final Map<String, String> inputPingback) {
        AppMethodBeat.i(27577);
        
        if (isMainThread()) {
            JM.postAsync(new Runnable() {
                @Override
                public void run() {
                	AppMethodBeat.i(26802);
                    cachePingback(inputPingback);
                    AppMethodBeat.o(26802);
                }
            });
        } else {
            cachePingback(inputPingback);
        }
        AppMethodBeat.o(27577);
    }
    
    private void cachePingback(Map<String, String> inputPingback) {
        AppMethodBeat.i(27582);
        
        // A null or empty map is ignored and nothing is stored.
        if (inputPingback == null || inputPingback .size() == 0) {
            AppMethodBeat.o(27582);
            return;
        }
        
        try {
            // Adds the params straight into the caller's map, so they also appear in the "t"
            // lookup and the JSON below.
            PingBack.getInstance().supplementQYMirrorPingbackParams(inputPingback);

            JSONObject jsonObj = (JSONObject) JSON.toJSON(inputPingback);
            JSONArray array = new JSONArray();
            array.add(jsonObj);
            String[] strSplit = new String[1];
            strSplit[0] = "msg=";
            // A map {"t":"x"} gives the body msg=[{"t":"x"}], the same one-element-array form that
            // sendPendingPingbacks splits on.
            String body = strSplit[0] + array.toJSONString();
            
            String url = PingBackUtils.getHost(inputPingback.get("t"));
            // Short-circuit: before start() no post is tried and the body is stored at once; after
            // start() it is stored only if postMessage fails.
            if(!initialized.get() || !postMessage(url, body)) {
                // The key is the first 8 characters of the body's MD5, so identical bodies
                // overwrite one entry; if the hash is null or too short, the pingback is dropped.
                String key = MD5Util.MD5(body);
                if (key != null && key.length() > 8) {
                    key = key.substring(0, 8);
                } else {
                    key = null;
                }
                
                if (key != null) {
                    LogUtils.i(LOG_TAG, "pending pingback key:", key);
                    JSONObject objClt = new JSONObject();
                    objClt.put("_url", url);
                    objClt.put("_body", body);
                    // Entries saved before start() are marked incomplete so the replay adds the
                    // params that may not be ready yet.
                    if(!initialized.get()) {
                        LogUtils.i(LOG_TAG, "INIT false, info not completed!!");
                        objClt.put("_completed", false);
                    } else {
                        LogUtils.i(LOG_TAG, "INIT true, info completed!!");
                        objClt.put("_completed", true);
                    }
                    pingbackStorage.putString(key, objClt.toString());
                }
            }
        } catch (Exception ex) {
            ThrowableExtension.printStackTrace(ex);
        }
        AppMethodBeat.o(27582);
    }
    
    /**
     * Each attempt opens a new POST connection with a 10 s connect timeout and a 15 s read
     * timeout; it returns true on the first 200 or 204 response.
     */
    protected boolean postMessage(String url, String body) {
        AppMethodBeat.i(27588);
        boolean result = false;
        int count = 0;
        
        while (true) {
            HttpURLConnection conn = null;
            try {
                conn = (new HttpUrlConnectionManager.Builder())
                        .setUrlPath(url)
                        .setConnectTimeout(10000)
                        .setReadTimeout(15000)
                        .setDoOutPut(true)
                        .setRequestProperty("Charset", "UTF-8")
                        .setRequestProperty("Connection", "close")
                        .setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                        .setRequestMethod("POST")
                        .setLogTag(LOG_TAG)
                        .build()
                        .openConnection();
                
                conn.setUseCaches(false);
                OutputStream out = conn.getOutputStream();
                // getBytes() uses the platform default charset, whatever the Charset header says.
                out.write(body.getBytes());
                out.flush();
                out.close();
                
                int code = conn.getResponseCode();
                if (code == 200 || code == 204) {
                    result = true;
                    LogUtils.i(LOG_TAG, "success:", url, ", ", body);
                    break;
                } else {
                    LogUtils.e(LOG_TAG, "http code = ", code);
                }
            } catch (Exception ex) {
                ThrowableExtension.printStackTrace(ex);
            } finally {
                // The connection is closed after each attempt, whether it succeeded, failed or
                // threw.
                if (conn != null) {
                    conn.disconnect();
                }
            }

            // Counts finished attempts without success; the third ends the loop, and no delay is
            // added between attempts.
            ++count;
            if (count >= 3) {
                break;
            }
        }
        
        if (!result) {
            LogUtils.e(LOG_TAG, "failed:", url, ", ", body);
        }
        AppMethodBeat.o(27588);
        return result;
    }
}
