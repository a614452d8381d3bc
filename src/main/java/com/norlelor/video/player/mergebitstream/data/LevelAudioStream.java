/*
 * An AudioStream that also serves IAudioStream by forwarding each interface getter to the matching
 * superclass getter. Instances come either from copying an existing AudioStream or from the nested
 * Builder, and both constructors copy the same eight properties through the superclass setters.
 * The language name falls back to a fixed label when empty. toString adds the scene type read live
 * from LevelBitStreamUtils rather than a value stored on the instance.
 */
package com.norlelor.video.player.mergebitstream.data;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.AudioStream;
import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.video.lib.framework.core.utils.StringUtils;
import com.norlelor.video.player.mergebitstream.utils.LevelBitStreamUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelAudioStream extends AudioStream
  implements IAudioStream
{
  /**
   * Leaves every property at the AudioStream defaults.
   */
  public LevelAudioStream()
  {
  }

  /**
   * Copies the eight properties from the source through the setters. The preview time is read with
   * getPreviewTime and stored with setDolbyPreviewTime.
   */
  public LevelAudioStream(AudioStream audioStream)
  {
    AppMethodBeat.i(39449);
    setAudioType(audioStream.getAudioType());
    setDolbyPreviewTime(audioStream.getPreviewTime());
    setChannelType(audioStream.getChannelType());
    setCtrlType(audioStream.getCtrlType());
    setBenefitType(audioStream.getBenefitType());
    setVipTypes(audioStream.getVipTypes());
    setLanguageId(audioStream.getLanguageId());
    setLanguageName(audioStream.getLanguageName());
    AppMethodBeat.o(39449);
  }

  /**
   * Mirrors the copy constructor but takes its values from the builder's fields, so unset builder
   * fields arrive as 0 or null, with vipTypes an empty list.
   */
  public LevelAudioStream(Builder builder)
  {
    AppMethodBeat.i(39612);
    setAudioType(builder.audioType);
    setDolbyPreviewTime(builder.previewTime);
    setChannelType(builder.channelType);
    setCtrlType(builder.ctrlType);
    setBenefitType(builder.benefitType);
    setVipTypes(builder.vipTypes);
    setLanguageId(builder.languageId);
    setLanguageName(builder.languageName);
    AppMethodBeat.o(39612);
  }

  @Override
  public String getLanguageId()
  {
    AppMethodBeat.i(39466);
    String languageId = super.getLanguageId();
    AppMethodBeat.o(39466);
    return languageId;
  }

  @Override
  public String getLanguageName()
  {
    AppMethodBeat.i(39480);
    // Substitutes a fixed fallback label when the stored name is empty, so callers never receive
    // an empty name for display.
    String languageName = StringUtils.isEmpty(super.getLanguageName()) ? "\u5176\u4ed6" : super.getLanguageName();
    AppMethodBeat.o(39480);
    return languageName;
  }

  /**
   * The IAudioStream getters from here on only rename AudioStream's getters, so both interfaces
   * report the same underlying values.
   */
  @Override
  public int getAudioBenefitType()
  {
    AppMethodBeat.i(39519);
    int benefitType = super.getBenefitType();
    AppMethodBeat.o(39519);
    return benefitType;
  }

  @Override
  public int getAudioCtrlType()
  {
    AppMethodBeat.i(39534);
    int ctrlType = super.getCtrlType();
    AppMethodBeat.o(39534);
    return ctrlType;
  }

  @Override
  public int getAudioPreviewTime()
  {
    AppMethodBeat.i(39547);
    int i = super.getPreviewTime();
    AppMethodBeat.o(39547);
    return i;
  }

  @Override
  public int getAudioType()
  {
    AppMethodBeat.i(39565);
    int audioType = super.getAudioType();
    AppMethodBeat.o(39565);
    return audioType;
  }

  @Override
  public int getChannelType()
  {
    AppMethodBeat.i(39581);
    int channelType = super.getChannelType();
    AppMethodBeat.o(39581);
    return channelType;
  }

  @Override
  public List<Integer> getAudioVipTypes()
  {
    AppMethodBeat.i(39590);
    List<Integer> vipTypes = super.getVipTypes();
    AppMethodBeat.o(39590);
    return vipTypes;
  }

  @Override
  public String toString()
  {
    AppMethodBeat.i(39602);
    // The scene type is fetched from LevelBitStreamUtils at call time, so the same stream can
    // print differently after the global scene changes.
    String result = "LevelAudioStream{" + super.toString() + ", sceneType=" + LevelBitStreamUtils.getSceneType() + "}";
    AppMethodBeat.o(39602);
    return result;
  }

  /**
   * Fluent builder: each setter stores one value and returns this for chaining. build() can be
   * called repeatedly, and each call creates a new stream from the current values.
   */
  public static class Builder
  {
    private int audioType;
    private int benefitType;
    private int channelType;
    private int ctrlType;
    private String languageId;
    private String languageName;
    private int previewTime;
    private List<Integer> vipTypes;

    public Builder()
    {
      AppMethodBeat.i(39158);
      this.vipTypes = new ArrayList<>();
      AppMethodBeat.o(39158);
    }

    public Builder audioType(int audioType)
    {
      this.audioType = audioType;
      return this;
    }

    public Builder benefitType(int benefitType)
    {
      this.benefitType = benefitType;
      return this;
    }

    public LevelAudioStream build()
    {
      AppMethodBeat.i(39302);
      LevelAudioStream levelAudioStream = new LevelAudioStream(this);
      AppMethodBeat.o(39302);
      return levelAudioStream;
    }

    public Builder channelType(int channelType)
    {
      this.channelType = channelType;
      return this;
    }

    public Builder ctrlType(int ctrlType)
    {
      this.ctrlType = ctrlType;
      return this;
    }

    public Builder languageId(String languageId)
    {
      this.languageId = languageId;
      return this;
    }

    public Builder languageName(String languageName)
    {
      this.languageName = languageName;
      return this;
    }

    public Builder previewTime(int previewTime)
    {
      this.previewTime = previewTime;
      return this;
    }

    public Builder vipTypes(List<Integer> vipTypes)
    {
      // Stores the given list reference as is, including null, replacing the empty list created in
      // the constructor.
      this.vipTypes = vipTypes;
      return this;
    }
  }
}
