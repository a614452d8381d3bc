/*
 * Serializable configuration of selectable bit streams: public lists of Group and Gear entries and
 * one ABS entry, plus the defaultGear, memoryGear, defaultABS and highFrameRate values. Beside
 * them it keeps lookup tables keyed by int id: a SparseArray of groups, one of gears, two
 * SparseIntArrays and a level list. These tables are only stored and returned here and never
 * derived from the lists, so whoever fills the lists must fill them too to keep them in step.
 */
package com.norlelor.video.player.mergebitstream.config;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BitStreamConfigModel
  implements Serializable
{
  public ABS abs;
  public List<Gear> gear;
  public int highFrameRate;
  public List<Group> group;
  public int defaultGear;
  public int memoryGear;
  public int defaultABS;
  private SparseArray<BitStreamConfigModel.Group> mGroupMap;
  private SparseArray<BitStreamConfigModel.Gear> mGearMap;
  private SparseIntArray mMaxIdMap;
  private SparseIntArray mLevelIdMap;
  private List<Integer> mLevelList;

  /**
   * Every collection starts empty and abs starts with id 0 and empty names, so getters and
   * toString see no null unless a setter or direct field write puts one there.
   */
  public BitStreamConfigModel()
  {
    AppMethodBeat.i(37887);
    this.group = new ArrayList();
    this.gear = new ArrayList();
    this.abs = new ABS();
    this.mGroupMap = new SparseArray();
    this.mGearMap = new SparseArray();
    this.mMaxIdMap = new SparseIntArray();
    this.mLevelIdMap = new SparseIntArray();
    this.mLevelList = new ArrayList();
    AppMethodBeat.o(37887);
  }

  public String toString()
  {
    AppMethodBeat.i(37897);
    // A list that ListUtils.isEmpty reports as empty prints as null instead of a size, e.g. three
    // gears and no groups give gear:3, group:null; list contents are not printed.
    String result = "MergeBitStream[" + "gear:" + (ListUtils.isEmpty(this.gear) ? "null" : Integer.valueOf(this.gear.size())) + ", group:" + (ListUtils.isEmpty(this.group) ? "null" : Integer.valueOf(this.group.size())) + ", memoryGear:" + this.memoryGear + ", defaultGear:" + this.defaultGear + ", defaultABS:" + this.defaultABS + ", highFrameRate:" + this.highFrameRate + "]";
    AppMethodBeat.o(37897);
    return result;
  }

  public void setGroupMap(SparseArray<BitStreamConfigModel.Group> map)
  {
    this.mGroupMap = map;
  }

  public SparseArray<BitStreamConfigModel.Group> getGroupMap()
  {
    return this.mGroupMap;
  }

  public void setGearMap(SparseArray<BitStreamConfigModel.Gear> map)
  {
    this.mGearMap = map;
  }

  public SparseArray<BitStreamConfigModel.Gear> getGearMap()
  {
    return this.mGearMap;
  }

  public void setMaxIdMap(SparseIntArray map)
  {
    this.mMaxIdMap = map;
  }

  public SparseIntArray getMaxIdMap()
  {
    return this.mMaxIdMap;
  }

  public void setLevelIdMap(SparseIntArray map)
  {
    this.mLevelIdMap = map;
  }

  public SparseIntArray getLevelIdMap()
  {
    return this.mLevelIdMap;
  }

  /**
   * SparseIntArray.get returns 0 for an id with no entry, so an unknown id gives level 0, which
   * looks the same as a real level 0.
   */
  public int getLevel(int id)
  {
    AppMethodBeat.i(38028);
    int level = this.mLevelIdMap.get(id);
    AppMethodBeat.o(38028);
    return level;
  }

  public void setLevelList(List<Integer> levelList)
  {
    this.mLevelList = levelList;
  }

  public List<Integer> getLevelList()
  {
    return this.mLevelList;
  }

  /**
   * Holds the same id, frontName and frontNameAbbr trio that AdaptiveStreamInfo carries, with
   * names defaulting to empty.
   */
  public static class ABS
    implements Serializable
  {
    public int id;
    public String frontName = "";
    public String frontNameAbbr = "";

    public String toString()
    {
      AppMethodBeat.i(37816);
      String result = "ABS{" + "id=" + this.id + ", frontName='" + this.frontName + '\'' + ", frontNameAbbr='" + this.frontNameAbbr + '\'' + '}';
      AppMethodBeat.o(37816);
      return result;
    }
  }

  /**
   * Pairs one level with a list of int ids, which the constructor starts empty.
   */
  public static class Gear
    implements Serializable
  {
    public int level;
    public List<Integer> id;

    public Gear()
    {
      AppMethodBeat.i(37831);
      this.id = new ArrayList();
      AppMethodBeat.o(37831);
    }

    public String toString()
    {
      AppMethodBeat.i(37847);
      String result = "Gear{" + "level=" + this.level + ", id=" + this.id + '}';
      AppMethodBeat.o(37847);
      return result;
    }
  }

  public static class Group
    implements Serializable
  {
    public int audioType;
    public int bid;
    public int id;
    public String dynamicRange;
    public List<Integer> frameRate;
    public List<Integer> bitrate;
    public String frontName;
    public List<String> frontDesc;
    public List<String> certFrontDesc;
    public String frontNameAbbr;
    public List<Integer> configVipType;
    public int animType;
    public int dialogType;
    public int itemType;
    public int audioTipType;

    /**
     * Defaults dynamicRange to SDR and every list and name to empty; the int fields such as bid,
     * audioType and the type codes stay 0.
     */
    public Group()
    {
      AppMethodBeat.i(37861);
      this.dynamicRange = "SDR";
      this.frontName = "";
      this.frontNameAbbr = "";
      this.frontDesc = new ArrayList();
      this.certFrontDesc = new ArrayList();
      this.frameRate = new ArrayList();
      this.bitrate = new ArrayList();
      this.configVipType = new ArrayList();
      AppMethodBeat.o(37861);
    }

    public String toString()
    {
      AppMethodBeat.i(37875);
      // Prints every field, single-quoting dynamicRange, frontName and frontNameAbbr, showing
      // lists in List.toString form such as frameRate=[25, 50], and labelling configVipType as
      // configVipTypes.
      String result = "Group{" + "id=" + this.id + ", bid=" + this.bid + ", audioType=" + this.audioType + ", dynamicRange='" + this.dynamicRange + '\'' + ", frameRate=" + this.frameRate + ", bitrate=" + this.bitrate + ", frontName='" + this.frontName + '\'' + ", frontDesc=" + this.frontDesc + ", certFrontDesc=" + this.certFrontDesc + ", frontNameAbbr='" + this.frontNameAbbr + '\'' + ", configVipTypes=" + this.configVipType + ", animType=" + this.animType + ", dialogType=" + this.dialogType + ", itemType=" + this.itemType + ", audioTipType=" + this.audioTipType + '}';
      AppMethodBeat.o(37875);
      return result;
    }
  }
}
