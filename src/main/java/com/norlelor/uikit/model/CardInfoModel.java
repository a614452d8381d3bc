/*
 * Holds one card's fields as bean getters and setters that fastjson fills by name. Header and body
 * start as empty CardBody objects; extend, sourceData, BI_pingback, subcards and advertisement
 * start null, and setters store whatever they get, including null. A card can hold further cards
 * of the same type in subcards. myTags is created once per instance and kept out of JSON, so tags
 * set on the client last as long as this model object and are never sent or read back.
 */
package com.norlelor.uikit.model;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** One card of a page as the page API sends it: type, header and body (style and items), extras. */
public class CardInfoModel implements Serializable {
    private int id;
    private int type;
    private int layout_id;
    private String name = "";
    private String title = "";
    private String source = "";
    private String background = "";
    private String subcardId = "";
    private String moreParams = "";
    private boolean hasMore;
    private int focusNoScroll;
    private CardBody header = new CardBody();
    private CardBody body = new CardBody();
    private JSONObject extend;
    private JSONObject sourceData;
    private Map<String, String> BI_pingback;
    /**
     * Nested cards of the same model type; null until set.
     */
    private List<CardInfoModel> subcards;
    /**
     * Public field with no accessor, read and written directly; it starts null.
     */
    public List<Advertisement> advertisement;
    /**
     * Excluded from JSON in both directions and final, so the tag store can be filled but never
     * replaced.
     */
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

    /**
     * Stores the enum's value(), so getType returns the same int that setType(int) with that
     * number would give.
     */
    public void setType(com.norlelor.uikit.UIKitConstants.Type type) {
        this.type = type.value();
    }

    public int getLayout_id() {
        return layout_id;
    }

    public void setLayout_id(int layout_id) {
        this.layout_id = layout_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getSubcardId() {
        return subcardId;
    }

    public void setSubcardId(String subcardId) {
        this.subcardId = subcardId;
    }

    public String getMoreParams() {
        return moreParams;
    }

    public void setMoreParams(String moreParams) {
        this.moreParams = moreParams;
    }

    /**
     * Reads the same field as isHasMore; isHasMore is the bean-style name that JSON mapping uses
     * for a boolean property named hasMore.
     */
    public boolean hasMore() {
        return hasMore;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** 1 when moving the focus inside this card must not scroll the page. */
    public int getFocusNoScroll() {
        return focusNoScroll;
    }

    public void setFocusNoScroll(int focusNoScroll) {
        this.focusNoScroll = focusNoScroll;
    }

    public CardBody getHeader() {
        return header;
    }

    public void setHeader(CardBody header) {
        this.header = header;
    }

    public CardBody getBody() {
        return body;
    }

    public void setBody(CardBody body) {
        this.body = body;
    }

    public JSONObject getExtend() {
        return extend;
    }

    public void setExtend(JSONObject extend) {
        this.extend = extend;
    }

    public JSONObject getSourceData() {
        return sourceData;
    }

    public void setSourceData(JSONObject sourceData) {
        this.sourceData = sourceData;
    }

    public Map<String, String> getBI_pingback() {
        return BI_pingback;
    }

    public void setBI_pingback(Map<String, String> BI_pingback) {
        this.BI_pingback = BI_pingback;
    }

    public List<CardInfoModel> getSubcards() {
        return subcards;
    }

    public void setSubcards(List<CardInfoModel> subcards) {
        this.subcards = subcards;
    }

    /** Number of items in the body. */
    public int getItemModelListSize() {
        // Returns 0 when body was set to null; otherwise the body's item count, e.g. a body with
        // three items gives 3.
        return body == null || body.getItems() == null ? 0 : body.getItems().size();
    }

    /**
     * The getter carries the same annotation so the tags are not serialized through the getter
     * either.
     */
    @JSONField(serialize = false, deserialize = false)
    public MyTags getMyTags() {
        return myTags;
    }
}
