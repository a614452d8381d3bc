package com.norlelor.uikit.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One item of a card as the page API sends it: type, style, the "show" list of display elements
 * (each a map with "id" such as ID_TITLE or ID_IMAGE and its values), the content data, the click
 * action and pingback values.
 */
public class ItemInfoModel implements Serializable {
    private int id;
    private int type;
    private String data_type = "";
    private ItemStyle style = new ItemStyle();
    private ArrayList<HashMap<String, String>> show = new ArrayList<>();
    private JSONObject data;
    private Action action;
    private JSONObject extend;
    private JSONObject pingback;
    private JSONObject pingback2;
    private boolean disableInNoLogin;
    @JSONField(serialize = false, deserialize = false)
    private final MyTags myTags = new MyTags();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setType(com.norlelor.uikit.UIKitConstants.Type type) {
        this.type = type.value();
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public ItemStyle getStyle() {
        return style;
    }

    public void setStyle(ItemStyle style) {
        this.style = style;
    }

    public ArrayList<HashMap<String, String>> getShow() {
        return show;
    }

    public void setShow(ArrayList<HashMap<String, String>> show) {
        this.show = show == null ? new ArrayList<>() : show;
    }

    public void addCuteShow(HashMap<String, String> cute) {
        show.add(cute);
    }

    /** The value of one display element: key of the element whose "id" is cuteId. */
    public String getCuteShowValue(String cuteId, String key) {
        for (HashMap<String, String> cute : show) {
            if (cute != null && cuteId.equals(cute.get("id"))) {
                return cute.get(key);
            }
        }
        return null;
    }

    /** The display element with that id; one is added when the item has none yet. */
    public HashMap<String, String> getCuteShowFromID(String cuteId) {
        for (HashMap<String, String> cute : show) {
            if (cute != null && cuteId.equals(cute.get("id"))) {
                return cute;
            }
        }
        HashMap<String, String> cute = new HashMap<>();
        cute.put("id", cuteId);
        show.add(cute);
        return cute;
    }

    /** Whether the item is disabled while no user is signed in. */
    public boolean isDisableInNoLogin() {
        return disableInNoLogin;
    }

    public void setDisableInNoLogin(boolean disableInNoLogin) {
        this.disableInNoLogin = disableInNoLogin;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public Action getAction() {
        return action;
    }

    public void setAction(Action action) {
        this.action = action;
    }

    public JSONObject getExtend() {
        return extend;
    }

    public void setExtend(JSONObject extend) {
        this.extend = extend;
    }

    public JSONObject getPingback() {
        return pingback;
    }

    public void setPingback(JSONObject pingback) {
        this.pingback = pingback;
    }

    public JSONObject getPingback2() {
        return pingback2;
    }

    public void setPingback2(JSONObject pingback2) {
        this.pingback2 = pingback2;
    }

    @JSONField(serialize = false, deserialize = false)
    public MyTags getMyTags() {
        return myTags;
    }

}
