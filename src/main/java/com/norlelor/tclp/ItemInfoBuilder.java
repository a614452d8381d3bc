/*
 * Turns one EPGData record into an ItemInfoModel for the UI kit, plus a click Action.
 * createItemInfoModelWith runs the builders in turn: corner badge, corner tag, image, title,
 * subtitle and channel-name prefix. Each builder returns a small map whose "id" key names a
 * display slot and whose other key holds the value or text; null results are left out of the show
 * list. The image and title lookups write the source field they used into the model being built.
 * buildSubTitleMap changes the ItemStyle it is given before the model stores it. Every method
 * wraps its body in AppMethodBeat.i/o calls with one number, calling o before each return.
 */
package com.norlelor.tclp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tclpserver.common.array.StringArrays;
import com.norlelor.tclpserver.common.util.ArrayChecks;
import com.norlelor.tclpserver.common.util.JsonPaths;
import com.norlelor.tclpserver.common.util.StringChecks;
import com.norlelor.tvapi.tv3.result.model.EPGData;
import com.norlelor.uikit.model.Action;
import com.norlelor.uikit.model.ItemInfoModel;
import com.norlelor.uikit.model.ItemStyle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stateless holder of static builders; nothing is cached between calls, so each call works only
 * from its arguments and the singletons it reads.
 */
public class ItemInfoBuilder {





    /**
     * Returns the first image found in three steps: a gif (as a "gif" map), then an extra image or
     * resPic, then a horizontal or vertical URL chosen by the style's shape. It returns null when
     * none is found. style must be non-null here, and record receives the "pictype" source.
     */
    public static HashMap<String,String> buildImageMap(EPGData data,ItemStyle style,ItemInfoModel record){
        AppMethodBeat.i(6975);
        // Null data gives no image entry at all, so the model is built without one.
        if(data == null){AppMethodBeat.o(6975);return null;};
        // The resource type is worked out first but only used by the shape-based lookup in step 3.
        ItemResourceType resourceType = ItemResourceType.getTypeByTv(data);
        //1.find gif
        String gif = findGifImage(data,style,record);
        if(!ItemHelper.isEmpty(gif)){
            HashMap<String,String> map = buildGifMap(gif);
            AppMethodBeat.o(6975);
            return map;
        }
        //2.find extra or resPic;
        String url = findExtraImage(data,style,record);
        if(!ItemHelper.isEmpty(url)) {
            HashMap<String,String> map = buildIdImageMap(url);
            AppMethodBeat.o(6975);
            return map;
        }
        //3.横版竖版
        if(style.getW() > style.getH()){
            String imageParams = "_480_270";
            // Only an exact 552x368 style gets its own suffix. Any other landscape size, e.g.
            // 400x300, uses "_480_270".
            if(style.getW() == 552 && style.getH()==368){
                imageParams = "_552_368";
            }
            url = ItemHelper.getHorizontalImageUrl(data,resourceType,style,imageParams,record);

        }else{
            url = ItemHelper.getVerticalImageUrl(data, resourceType,style,"_260_360",record);
        }
        if(!ItemHelper.isEmpty(url)){
            HashMap<String,String> map = buildIdImageMap(url);
            AppMethodBeat.o(6975);
            return map;
        }
        AppMethodBeat.o(6975);
        return null;
    }

    /**
     * A gif is only looked for when the style has no positive area or is a text-image style. For
     * example, w=0 and h=300 gives a product of 0 and allows the gif check, while 260x360 does
     * not.
     */
    public static String findGifImage(EPGData data,ItemStyle style,ItemInfoModel record){
        AppMethodBeat.i(6987);
        // Returns null when data or kvPairs is null, or when imageGif is empty. In those cases no
        // "pictype" source is recorded.
        if( (style.getW() * style.getH() <= 0 || isTextImageStyle(style)) && data != null && data.kvPairs != null){//kvPairs不为空
            EPGData.KvPairs kvPair = data.kvPairs;
            if(ItemHelper.isEmpty(kvPair.imageGif)){
                AppMethodBeat.o(6987);
                return null;
            }
            ItemHelper.recordSource("pictype", "imgGif", record);
            String imageGif = kvPair.imageGif;
            AppMethodBeat.o(6987);
            return imageGif;
        }
        AppMethodBeat.o(6987);
        return null;
    }

    /**
     * 判断style是否是标题图出组件
     */
    public static boolean isTextImageStyle(ItemStyle style){
        AppMethodBeat.i(6993);
        // The constants are the receivers of equals, so a style with a null name simply yields
        // false.
        if("vertical_img_text".equals(style.getName()) || "horizontal_img_text".equals(style.getName())){
            AppMethodBeat.o(6993);
            return true;
        }
        AppMethodBeat.o(6993);
        return false;
    }

    /**
     * 设置扩展标题图片
     * 只有非固定尺寸的组件才取大图，优先取extraImage，其次取resPic
     */
    public static String findExtraImage(EPGData itemData,ItemStyle style,ItemInfoModel record){
        AppMethodBeat.i(7000);
        // Fixed-size styles get null here, which sends buildImageMap on to the shape-based URL.
        if( !isNotFixedSize(style)){AppMethodBeat.o(7000);return null;}
        // resPic is only looked at inside this branch, so a record with a resPic but null kvPairs
        // still returns null.
        if (itemData.kvPairs != null) {
            EPGData.KvPairs kvPairs = itemData.kvPairs;
            if(!ItemHelper.isEmpty(kvPairs.extraImage)){
                ItemHelper.recordSource("pictype","extraImage",record);
                String extraImage = kvPairs.extraImage;
                AppMethodBeat.o(7000);
                return extraImage;
            }
            if(!ItemHelper.isEmpty(itemData.resPic)){
                ItemHelper.recordSource("pictype","resPic",record);
                String resPic = itemData.resPic;
                AppMethodBeat.o(7000);
                return resPic;
            }
        }
        AppMethodBeat.o(7000);
        return null;
    }
    /**
     * 判断组件是否是非固定高宽的组件，只有这类组件才我们会循环取大图
     */
    public static boolean isNotFixedSize(ItemStyle style){
        AppMethodBeat.i(7005);
        // Each pair is {width, height} and both must match exactly. 252x402 is fixed, but 402x252
        // is not, because the order matters.
        short[][] fixedSizes = {{252,402},{402,280}//宽，高
        };
        for(int i=0;i<fixedSizes.length;i++){
            short [] size = fixedSizes[i];
            if(style.getW() == size[0] && style.getH() == size[1]){
                AppMethodBeat.o(7005);
                return false;

            }
        }
        AppMethodBeat.o(7005);
        return true;
    }
    /**
     * Uses the same ID_IMAGE slot as a static image, but stores the URL under "gif" instead of
     * "value", which tells the two kinds apart. An empty URL gives null.
     */
    public static HashMap<String,String> buildGifMap(String url){
        AppMethodBeat.i(7012);
        if(!ItemHelper.isEmpty(url)){
            HashMap<String, String> map = new HashMap<String,String>();
            map.put("id","ID_IMAGE");
            map.put("gif",url);
            AppMethodBeat.o(7012);
            return map;
        }
        AppMethodBeat.o(7012);
        return null;
    }

    /**
     * Returns null for an empty URL, because buildIdValueMap rejects it.
     */
    public static HashMap<String,String> buildIdImageMap(String url){
        AppMethodBeat.i(7017);
        HashMap<String,String> map = buildIdValueMap("ID_IMAGE",url);
        AppMethodBeat.o(7017);
        return map;
    }
    /**
     * Unlike buildIdValueMap, this does not check for empty input: a null value still yields a map
     * with the key present.
     */
    public static HashMap<String,String> buildKeyValueMap(String id,String key,String value){
        AppMethodBeat.i(7024);
        HashMap<String, String> map = new HashMap<>();
        map.put("id",id);
        map.put(key,value);
        AppMethodBeat.o(7024);
        return map;
    }

    public static HashMap<String,String> buildIdValueMap(String id,String value){
        AppMethodBeat.i(7030);
        if(!ItemHelper.isEmpty(id) && !ItemHelper.isEmpty(value)) {//id,value都不能为空，否则返回null
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("value", value);
            AppMethodBeat.o(7030);
            return map;
        }
        AppMethodBeat.o(7030);
        return null;
    }
    /**
     * Always returns a map, even when no title text exists, because buildKeyValueMap does not
     * filter empty values. The title slot is therefore always added to the show list.
     */
    public static HashMap<String,String> buildTitleMap(EPGData data,ItemInfoModel record){
        AppMethodBeat.i(7038);

        String title = findTitleText(data,record);
        HashMap<String,String> map = buildKeyValueMap("ID_TITLE","text",title);
        AppMethodBeat.o(7038);
        return map;
    }
    /**
     * Text priority is: a config entry whose key appears among the record's cormrk tags, then
     * resFocus, then focus. When text is found, titleout, titlesub and titlein styles are adjusted
     * in place to make room for the subtitle.
     */
    public static HashMap<String,String> buildSubTitleMap(EPGData data,ItemStyle style,boolean needSubTitle, ItemConfig config){
        //判断resFocus、focus字段是否显示
        AppMethodBeat.i(7049);
        if(data == null || style == null) {
            AppMethodBeat.o(7049);
            return null;
        }
        if (!needSubTitle){
            AppMethodBeat.o(7049);
            return null;
        }
        String cormrk = data.cormrk;
        JSONObject map = config.getSubTitleMap();
        String text  = null;
        if(null != map && !map.isEmpty() && !StringChecks.isEmpty(cormrk)){
            // cormrk is split on commas. The winner is the first config key, in the map's
            // iteration order, that equals one of the tags, so overlapping keys depend on that
            // order.
            String[] cormarkArray = cormrk.split(",");
            for(String key : map.keySet()) {
                // Empty config keys are skipped so that they can never match an empty tag.
                if(StringChecks.isEmpty(key)){continue;}
                if(ArrayChecks.contains(cormarkArray,key)) {
                    text = map.getString(key);
                    break;
                }
            }
        }
        if(ItemHelper.isEmpty(text)){
            if(!ItemHelper.isEmpty(data.resFocus)) {
                text = data.resFocus;
            } else if((!ItemHelper.isEmpty(data.focus)) ){
                text = data.focus;
            }
        }
        if(!ItemHelper.isEmpty(text)){
            HashMap<String, String> subTitleMap = new HashMap();
            subTitleMap.put("id","ID_SUB_TITLE");
            subTitleMap.put("text",text);
            // The extra 45 is added to the style height, e.g. 300 becomes 345. This step runs
            // before the rename below, and only while the name is still unsuffixed. A second call
            // on the same style no longer matches and so does not grow it again.
            if ("titleout".equals(style.getName()) || "titlesub".equals(style.getName())){
                int h = style.getH();
                h = h+45;
                style.setH(h);
            }

            // The suffix gives the style a new name, e.g. "titlein" becomes "titlein_subtitle".
            // titlein only gets the rename, not the extra height.
            if ("titleout".equals(style.getName()) || "titlesub".equals(style.getName()) || "titlein".equals(style.getName())){
                String name = style.getName()+"_subtitle";
                style.setName(name);
            }
            AppMethodBeat.o(7049);
            return subTitleMap;
        }
        AppMethodBeat.o(7049);
        return null;
    }

    /**
     * Tries resDesc, resName, shortName and then name, recording the chosen field under
     * "titletype". The last step takes name even when it is empty, so "name" is recorded whenever
     * the first three are empty.
     */
    public static String findTitleText(EPGData data, ItemInfoModel record){
        AppMethodBeat.i(7054);
        if(data == null) { AppMethodBeat.o(7054); return null;};
        if(!ItemHelper.isEmpty(data.resDesc)){
            String resDesc = data.resDesc;
            ItemHelper.recordSource("titletype","resDesc",record);
            AppMethodBeat.o(7054);
            return resDesc;
        }
        if(!ItemHelper.isEmpty(data.resName)) {
            String resName = data.resName;
            ItemHelper.recordSource("titletype","resName",record);
            AppMethodBeat.o(7054);
            return resName;
        }
        if(!ItemHelper.isEmpty(data.shortName)) {
            String shortName= data.shortName;
            ItemHelper.recordSource("titletype","shortName",record);
            AppMethodBeat.o(7054);
            return shortName;
        }
        String name = data.name;
        ItemHelper.recordSource("titletype","name",record);
        AppMethodBeat.o(7054);
        return name;
    }

    /**
     * 从tag字段中查出一个角标出来，按优先级返回优先级最高的角标对应的值。
     *
     * @param corner 角标id，用英文逗号隔开
     * @param tags   数据中的tag字段，用英文逗号隔开
     * @return 优先级最高的一个角标对应的图片地址
     */
    public static String resolveCornerUrl(String corner, String tags) {
        AppMethodBeat.i(7079);
        // If either string is empty, corner goes to buildCornerMap unchanged.
        if (!StringChecks.isEmpty(corner) && !StringChecks.isEmpty(tags)) {
            // trim only applies to the whole string, so "a, b" still yields the element " b" with
            // its leading space.
            String firstCheckCorner[] = corner.trim().split(",");
            String[] tagArray = tags.trim().split(",");
            if (tagArray != null && tagArray.length != 0 && firstCheckCorner != null && firstCheckCorner.length != 0) {
                Set set = new HashSet();
                set.addAll(Arrays.asList(tagArray));
                // The corner ids are filtered against the set of tag values before the priority
                // lookup.
                firstCheckCorner= StringArrays.filter(firstCheckCorner, set);
            }
            corner= StringArrays.join(firstCheckCorner);
        }
        // A missing corner map gives "", never null.
        corner = ItemHelper.getValue(buildCornerMap(corner), "value", "");
        AppMethodBeat.o(7079);
        return corner;
    }

    /**
     * Picks the known corner id with the smallest priority number and returns its URL in the
     * ID_CORNER_R_T slot. It returns null when the input is empty, the priority map is empty, or
     * no URL results.
     */
    public static  HashMap<String,String> buildCornerMap(String cornerTag){
        AppMethodBeat.i(7085);
        HashMap<String,String> cornerMap = new HashMap<>();
        Map<String,CornerPriority> comNames = CornerPriorityManager.getInstance().getPriorityMap();//角标id对应的url与优先级
        if(ItemHelper.isEmpty(cornerTag) || comNames.isEmpty()){
            AppMethodBeat.o(7085);return null;//当要设置的角标cornerTag为空的时候不设置
        }
        String[] split = cornerTag.split(",");//要显示的角标
        String url = "";
        int previousPriority = Integer.MAX_VALUE;
        // With "a,b", where a has priority 3 and b has priority 1, b's URL wins. On equal priority
        // the earlier id stays, because the test is strict. Ids missing from the priority map are
        // skipped.
        for(int i=0; i < split.length; i++){//循环判断每个角标
            CornerPriority com_name =  comNames.get(split[i]);
            if(com_name == null) continue;
            // The URL is replaced together with the priority. If the best-ranked id has an empty
            // URL, the result is null even when a lower-ranked id had one.
            if(com_name.priority < previousPriority){
                previousPriority = com_name.priority;
                url = com_name.url;
            }
        }
        if(!ItemHelper.isEmpty(url)) {
            cornerMap.put("id", "ID_CORNER_R_T");
            cornerMap.put("value", url);
            AppMethodBeat.o(7085);
            return cornerMap;
        }
        AppMethodBeat.o(7085);
        return null;
    }

    public static HashMap<String,String> buildCornerTagMap(EPGData data,ItemConfig config){
        AppMethodBeat.i(7106);
        if(data == null) {
            AppMethodBeat.o(7106);
            return null;
        }
        CornerTypeIn typeIn = CornerHelper.getCornerTypeIn(data);
        CornerTypeOut typeOut = null;
        // Maps the detected input kind to a display kind. PRE_SHOW and SET_V only count for
        // content type 1. Any other input kind leaves typeOut null.
        switch (typeIn){
            case SCORE://积分值
                typeOut = CornerTypeOut.SCORE;
                break;
            case PRE_SHOW:
                if(data.getContentType() == 1){
                    typeOut = CornerTypeOut.MM_DD;
                }
                break;
            case SET_V:
                if(data.getContentType() == 1){
                    typeOut = CornerTypeOut.X_SET;
                }
                break;
            case XXS_SET_V:
                typeOut = CornerTypeOut.XXS_SET;
                break;
            case GOLD_AUCTION:
                typeOut = CornerTypeOut.MM_DD;
                break;
            case UPDATE_T:
                typeOut = CornerTypeOut.LIVE;
                break;
        }
        HashMap<String,String> map = CornerHelper.buildCornerMap(data,typeOut,config);//生成相对应的角标map值
        if(map!= null) {
            // The slot id comes from the output kind and is written into the map CornerHelper
            // returned. Putting "id" replaces any value already stored under that key.
            switch (typeOut) {
                case SCORE:
                    map.put("id","ID_SCORE");
                    break;
                case X_SET:
                case MM_DD:
                case XXS_SET:
                    map.put("id","ID_DESC_L_B");
                    break;
                case LIVE:
                    map.put("id","ID_LIVE");
            }
        }
        AppMethodBeat.o(7106);
        return map;
    }

    /**
     * Same as createItemInfoModelWith, but with a newly created default ItemConfig.
     */
    public static ItemInfoModel createItemInfoModel(EPGData data,ItemStyle style,boolean needSubTitle){
        AppMethodBeat.i(7120);
        ItemInfoModel model = createItemInfoModelWith(data,style,needSubTitle,new ItemConfig());
        AppMethodBeat.o(7120);
        return model;
    }
    /**
     * 根据不同的数据类型 创建ItemInfoModel
     */
    public static ItemInfoModel createItemInfoModelWith(EPGData data,ItemStyle style,boolean needSubTitle,ItemConfig config){
        AppMethodBeat.i(7122);
        // A null data or style, or a resource type of NONE, gives null instead of a model.
        if(data == null || style == null) { AppMethodBeat.o(7122);return null;}
        try {
            ItemResourceType resourceType = ItemResourceType.getTypeByTv(data);
            if(resourceType==ItemResourceType.NONE) {AppMethodBeat.o(7122);return null;}//当类型为none的时候返回空.
            // The model is created before the builders because the image and title lookups record
            // their source fields into it.
            ItemInfoModel itemInfoModel = new ItemInfoModel();
            // The entries keep the order in which they are added: corner, corner tag, image,
            // title, subtitle, channel prefix.
            ArrayList<HashMap<String, String>> array = new ArrayList<>();//存储信息
            HashMap<String, String> cornerMap = buildCornerMap(data.cormrk);//设置角标
            ItemHelper.addIfNotNull(array, cornerMap);
            HashMap<String, String> cornerTagMap = buildCornerTagMap(data,config);//另一种设置角标的方法
            ItemHelper.addIfNotNull(array, cornerTagMap);
            HashMap<String, String> imageMap = buildImageMap(data,style,itemInfoModel);//设置图片
            ItemHelper.addIfNotNull(array, imageMap);
            HashMap<String, String> titleMap = buildTitleMap(data,itemInfoModel);//设置标题
            ItemHelper.addIfNotNull(array, titleMap);
            // This call may rename the style and increase its height. The style is stored
            // afterwards, so the model carries those changes.
            HashMap<String, String> subTitleMap = buildSubTitleMap(data,style,needSubTitle, config);//设置副标题
            ItemHelper.addIfNotNull(array, subTitleMap);
            HashMap<String, String> subTitlePrefixTagMap  = null;
            // The channel-name prefix is added only when the config asks for it and chnName is
            // non-empty.
            if(config != null && config.isShowChannelName() && data != null && !StringChecks.isEmpty(data.chnName)){//设置频道名称
                subTitlePrefixTagMap = buildKeyValueMap("ID_SUB_TITLE_PREFIX_TAG","text",data.chnName);
            }
            ItemHelper.addIfNotNull(array, subTitlePrefixTagMap);

            if(resourceType == ItemResourceType.JUMP_TO_H5){//点击之后是h5的是220
                itemInfoModel.setType(220);
            }else {
                itemInfoModel.setType(201);
            }
            itemInfoModel.setStyle(style);
            itemInfoModel.setData_type("standard");
            itemInfoModel.setShow(array);
            itemInfoModel.setAction(buildActionFor(resourceType,data));
            // The raw record is converted to a fastjson JSONObject and kept as the model's data.
            itemInfoModel.setData((JSONObject) JSON.toJSON(data));
            // The id is taken from hashCode only after the other setters have run.
            itemInfoModel.setId(itemInfoModel.hashCode());
            AppMethodBeat.o(7122);
         return itemInfoModel;
        }catch (Throwable e){
            AppMethodBeat.o(7122);return  null;
        }
    }
    /**
     * Works out the resource type itself and then delegates, so callers only need the record.
     */
    public static Action buildAction(EPGData itemData){
        AppMethodBeat.i(7125);
        if(itemData == null){
            AppMethodBeat.o(7125);
            return null;
        }
        ItemResourceType resourceType = ItemResourceType.getTypeByTv(itemData);
        Action action = buildActionFor(resourceType,itemData);
        AppMethodBeat.o(7125);
        return action;
    }
    /**
     * 获取点击后跳转的路径
     */
    public static Action buildActionFor(ItemResourceType tag,EPGData tvData){
        AppMethodBeat.i(7128);

        // host is "gala" in every branch that returns an Action. The "global" scheme remains only
        // for branches that do not set one: THIRD_APP, UPDATA_TAG, LOGOUT_ACCOUNT and
        // HELPCENTER_TAG.
        String scheme = "global";
        String host = "gala";
        String path = "setting_main";//未指定路径的类型沿用setting_main

        // Entries placed here become the query part of the path through buildUrl.
        Map<String,String> params = new HashMap<String,String>();
        switch (tag){
            case NONE:
                AppMethodBeat.o(7128);
                return null;
            case CLICK_SEARCH:
                scheme = "detail";
                path = "qsearch";
                break;
            case HISTORY:
            case HISTORY_PLAY_RECORD:
            case STATION_PLAY_RECORD:
                scheme = "detail";
                path = "record_favourite/record";
                break;
            case HOT_WORDS_TAG:
            case NEWS_TAG:
                scheme="detail";
                path = "news_detail";
                break;
            case CATEGORY_TAG:
            case ACTION_COMMOMX_LIVE:
                scheme = "detail";
                path = "player/live_channel";
                break;
            case RANK_TAG:
                scheme="detail";
                path = "album/tag_tv";
                break;
            case LIVE_TAG:
                scheme = "detail";
                // LIVE_TAG reads kvPairs.tv_livecollection; a non-empty value selects the web
                // subject page instead of the player.
                if(!ItemHelper.isEmpty(tvData.kvPairs.tv_livecollection)) {
                    path = "web_subject/live";
                }else{
                    path = "player/live";
                }
                break;
            case PLAY_LIST_TAG:
                scheme = "detail";
                path = "web_subject/play_list";
                break;
            case STAR_SCREEN_TAG:
                scheme="detail";
                path = "star";
                break;
            case REPERTOIRE:
                scheme = "detail";
                path = "album_detail";
                break;
            case ACTION_COMMON:
                scheme = "detail";
                path = "player/common";
                break;
            case QY_CHNLISTROOT_TAG:
                scheme="detail";
                path = "multi_subject";
                break;
            case VIP_SCREEN:
            case VIP_MOVIE_SCREEN:
            case VIP_TVSERIES_SCREEN:
            case VIP_VARIETY_SCREEN:
                scheme="detail";
                // item_type carries the tag's own value, e.g. a path of
                // "web_common/vip_buy?item_type=" followed by that value.
                params.put("item_type",tag.getValue());
                path = "web_common/vip_buy";
                break;
            case SOLO_TAB_VIDEO:
                scheme = "detail";
                params.put("item_type",tag.getValue());
                path = "solo_tab/vip_video";
                break;
            case SUBSCRIBE_PLAY_RECORD:
                scheme = "detail";
                path = "record_favourite/subscribe";
                break;
            case COLLECTION_TAG:
                scheme = "detail";
                path = "record_favourite/collection";
                break;
            case JUMP_TO_H5:
            case H5_TAG:
                scheme = "detail";
                path = "web_common/jump_to_h5";
                break;
            case THIRD_APP://该类型使用global scheme
                path = "thirdpartyapp";
                break;
            case APP_INTRODUCTION:
                scheme="detail";
                path = "msg_center";
                break;
            case HISTORY_ALBUM:
                scheme = "detail";
                params.put("item_type",tag.getValue());
                // With an empty path, the result is just the query, "?item_type=" followed by the
                // tag value.
                path = "";
                break;
            case COLLECTION_PLAY_RECORD:
                scheme = "detail";
                path = "record_favourite/ucenter_record";
                break;
            case APP_VIP:
                scheme="detail";
                params.put("item_type",tag.getValue());
                path = "";
                break;
            case APP_MULTI_SCREEN://他的跳转是跳到多屏互动
                scheme = "detail";
                path = "web_common/multi_screen";
                break;
            case CONCERNWECHAT:
                scheme="detail";
                path = "concern_we_chat";
                break;
            case ABOUT:
                scheme="detail";
                path = "about";
                break;
            // These cases keep the default "setting_main" path, so the result is
            // "setting_main?item_type=" followed by the tag value.
            case SETTING:
            case USER_WATCH_TRACE_TAG:
            case USER_PHONE_TAG:
            case ACCOUNT_VIP:
            case ACCOUNT_DEPOSIT:
                scheme = "detail";
                params.put("item_type",tag.getValue());
                break;
            case NEW_HELPCENTER_TAG:
                scheme = "detail";
                // The fixed text "newhelpcenter" is used here instead of the tag's value, still
                // under setting_main.
                params.put("item_type", "newhelpcenter");
                break;
            case TAB_MANAGER:
                scheme="detail";
                path = "tab_manager";
                break;
            case APP_MY_SPACE:
                scheme="detail";
                path = "ucenter";
                break;
            case UPDATA_TAG://该类型使用global scheme
                path = "upgrade";
                break;
            case PERSONNEL_MANAGEMENT:
                scheme="detail";
                path = "account_manage";
                break;
            case LOGOUT_ACCOUNT://该类型使用global scheme
                path = "logout_account";
                break;
            case HELPCENTER_TAG://该类型使用global scheme
                path = "trouble_feedback";
                break;
            case APP:
                scheme="detail";
                path = "custom_app";
                break;
            case CATALOG_TAG:
                scheme="detail";
                path = "album/chnlist";
                break;
            case MAIN_NONSTANDARD_ID_TAG:
            case MINOR_NONSTANDARD_ID_TAG:
                scheme="detail";
                path = "allview/more_source";
                break;
            case MORE_NON_STANDARD_SOURCE://非标准
                scheme="detail";
                path = "allview/more_nonstand_source";
                break;
            case AI_RANDOM_WATCH:
                scheme="detail";
                path = "ai_random_watch";
                break;
            case SOLO_TAB:
                scheme="detail";
                path = "solo_tab";
                break;
            case KIDS_MODE_TAG:
                scheme = "detail";
                path = "child_model";
                break;
            case KIDS_LOCAL_HISTORY_PLAY_RECORD:
                scheme = "detail";
                path = "record_favourite/kids_record";
                break;
            case RANDOM_WATCH_TAG:
                scheme = "detail";
                path = "random_watch_tag";
                break;
            case COMPOUND_ACTIVITY:  // 复合活动
                scheme = "detail";
                path = "composite_subject";
                break;
            case CUBE_TOPIC_DETAIL:
                scheme = "detail";
                path = "cube_topic_detail";
                break;
            case MODEL_SWITCH_WEB:
                scheme = "detail";
                path = "web_common/web_project_screen";
                break;
            case MODEL_SWITCH_OPEN_API:
                scheme = "detail";
                path = "mode_switch_openapk_to_apk";
                break;
            case FOLLOW_PLAY_RECORD:
                scheme = "detail";
                path = "record_favourite/follow";
                break;
            // Unlisted types get an empty path and no params, so the action path is "".
            default:
                scheme = "detail";
                path = "";
                break;
        }
        Action action = new Action();
        action.scheme = scheme;
        action.host = host;
        action.path = buildUrl(path, params);
        AppMethodBeat.o(7128);
        return action;
    }
    /**
     * Appends the params as key=value pairs joined by "&". For example, "a" with {k: v} gives
     * "a?k=v", and an empty map leaves the path as it is. Several entries follow HashMap iteration
     * order, null values become empty strings, and nothing is URL-encoded.
     */
    public static String buildUrl(String path, Map<String,String> params) {
        AppMethodBeat.i(7138);
        StringBuilder compoundPath = new StringBuilder();
        compoundPath.append(path);
        if(params.size() > 0){
            compoundPath.append("?");
            for (String key : params.keySet()) {
                String value = params.get(key);
                compoundPath.append(key).append("=");
                compoundPath.append(value == null ? "" : value).append("&");
            }
            // Drops the trailing "&" left by the loop. This only runs when at least one pair was
            // written.
            compoundPath.deleteCharAt(compoundPath.length()-1);
        }
        AppMethodBeat.o(7138);
        return compoundPath.toString();
    }

    /**
     * Reads data.extend.key as the requested type through JsonPaths. Whenever that read gives
     * null, defaultValue is returned instead.
     */
    public static <T> T getExtendValue(JSONObject data, String key, Class<T> type, T defaultValue) {
        AppMethodBeat.i(7170);
        T value = JsonPaths.get(data, "extend", key, type);
        if (value == null) {
            value = defaultValue;
        }
        AppMethodBeat.o(7170);
        return value;
    }
}
