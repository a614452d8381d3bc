/*
 * Static helpers for view scenes: one turns a scene list into a JSON array of strings, the other
 * maps a scene id to a 0 or 1 flag.
 */
package com.norlelor.video.app.player.business.multievent;

import com.alibaba.fastjson.JSONArray;
import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.IViewScene;
import com.norlelor.video.app.player.utils.StringArrayUtils;

import java.util.List;

public class ViewSceneUtils
{
  public static String viewScenesToJson(List<IViewScene> viewScenes)
  {
    AppMethodBeat.i(72712);
    JSONArray jsonArray = new JSONArray();
    int i = 0;
    while (i < viewScenes.size())
    {
      // Each scene becomes "id|name", so ids 1 and 2 named A and B give ["1|A","2|B"]; an empty
      // list gives [] and a null list throws.
      jsonArray.add(viewScenes.get(i).getId() + "|" + viewScenes.get(i).getName());
      i += 1;
    }
    String json = jsonArray.toJSONString();
    AppMethodBeat.o(72712);
    return json;
  }
  
  /**
   * For example, "7" gives 1 and "-1" gives 0.
   */
  public static int checkValidId(String id)
  {
    AppMethodBeat.i(72715);
    // 0 when the id is empty or "-1", otherwise 1
    int valid = (StringArrayUtils.isEmpty(new String[] { id })) || (StringArrayUtils.isEqual(id, "-1")) ? 0 : 1;
    AppMethodBeat.o(72715);
    return valid;
  }
}
