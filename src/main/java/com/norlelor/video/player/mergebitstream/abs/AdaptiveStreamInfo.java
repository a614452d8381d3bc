/*
 * Mutable holder for adaptive-stream capability data that implements ILevelAdaptiveStreamInfo and
 * is the type AdaptiveStreamCapability returns from its native call. Each field has a matching
 * getter and setter that store or return the value with no checks or conversion.
 */
package com.norlelor.video.player.mergebitstream.abs;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.sdk.player.ILevelAdaptiveStreamInfo;

public class AdaptiveStreamInfo implements ILevelAdaptiveStreamInfo
{
	private int mId;
	private String mFrontName;
	private String mFrontNameAbbr;
	private int mCapabilityType;
	private boolean mIsDefaultOpenABS;
	private int maxAbsBid;

	/**
	 * The strings start empty rather than null, so getters and toString give empty text until set;
	 * mId and maxAbsBid keep the Java default of 0.
	 */
	public AdaptiveStreamInfo()
	{
		mFrontName = "";
		mFrontNameAbbr = "";
		mCapabilityType = 0;
		mIsDefaultOpenABS = false;
	}

	public int getId()
	{
		return mId;
	}

	public String getFrontName()
	{
		return mFrontName;
	}

	public String getFrontNameAbbr()
	{
		return mFrontNameAbbr;
	}

	public int getCapabilityType()
	{
		return mCapabilityType;
	}

	public boolean isDefaultOpenABS()
	{
		return mIsDefaultOpenABS;
	}

	public int getMaxAbsBid()
	{
		return maxAbsBid;
	}

	public void setId(int id)
	{
		mId = id;
	}

	public void setFrontName(String frontName)
	{
		mFrontName = frontName;
	}

	public void setFrontNameAbbr(String frontNameAbbr)
	{
		mFrontNameAbbr = frontNameAbbr;
	}

	public void setCapabilityType(int capabilityType)
	{
		mCapabilityType = capabilityType;
	}

	public void setIsDefaultOpenABS(boolean openAbsDefault)
	{
		mIsDefaultOpenABS = openAbsDefault;
	}

	public void setMaxAbsBid(int maxAbsBid)
	{
		this.maxAbsBid = maxAbsBid;
	}

	/**
	 * Fields are written in a fixed order that differs from declaration order, with
	 * mCapabilityType under the label absCapability and frontNameAbbr last, e.g. a fresh object
	 * prints AdaptiveStreamInfo{id=0, frontName=, absCapability=0, isDefaultOpenABS=false,
	 * maxAbsBid=0, frontNameAbbr=}.
	 */
	public String toString()
	{
		AppMethodBeat.i(37374);
		StringBuilder timeBuilder = new StringBuilder();
		timeBuilder.append("AdaptiveStreamInfo{");
		timeBuilder.append("id=");
		timeBuilder.append(mId);
		timeBuilder.append(", frontName=");
		timeBuilder.append(mFrontName);
		timeBuilder.append(", absCapability=");
		timeBuilder.append(mCapabilityType);
		timeBuilder.append(", isDefaultOpenABS=");
		timeBuilder.append(mIsDefaultOpenABS);
		timeBuilder.append(", maxAbsBid=");
		timeBuilder.append(maxAbsBid);
		timeBuilder.append(", frontNameAbbr=");
		timeBuilder.append(mFrontNameAbbr);
		timeBuilder.append("}");
		String result = timeBuilder.toString();
		AppMethodBeat.o(37374);
		return result;
	}
}
