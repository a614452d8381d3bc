/*
 * Works out which banner request type applies to an album about to open its detail page, and times
 * the hop onto a worker thread. startPreload checks the album and the repository, derives a type
 * code from the album's unlock, VIP, pay and coupon flags and logs it. It then posts a runnable
 * that records the thread-switch delay. It returns false on every path, including the one that
 * posts the runnable.
 */
package com.norlelor.video.app.albumdetail.mixpreload;

import android.text.TextUtils;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.video.app.perf.PerfStat;
import com.norlelor.video.app.albumdetail.preload.base.loader.core.AbstractPreLoader;
import com.norlelor.video.app.albumdetail.utils.LogUtils2;
import com.norlelor.video.lib.share.detail.repository.DetailRepositoryFactory;
import com.norlelor.video.lib.share.detail.data.model.BannerEntity;
import com.norlelor.video.lib.share.detail.utils.AlbumUtils2;
import com.norlelor.video.lib.share.ifmanager.GetInterfaceTools;

public class RBannerPreLoader extends AbstractPreLoader<BannerEntity, RBannerPreLoader>
{
    public RBannerPreLoader()
    {
        // AppMethodBeat.i and AppMethodBeat.o bracket each method as paired trace markers; every
        // early return below calls o first, so each i has a matching o.
        AppMethodBeat.i(68859);
        this.tag = LogUtils2.buildTag("RBannerPreLoader", this);
        AppMethodBeat.o(68859);
    }

    @Override
    protected Class<RBannerPreLoader> getPreLoaderClass()
    {
        return RBannerPreLoader.class;
    }

    @Override
    protected boolean startPreload(final String fromSource, Album curAlbum)
    {
        AppMethodBeat.i(68861);
        GetInterfaceTools.getIGalaAccountManager().getAuthCookie();
        if (curAlbum == null) {
            LogUtils2.logError(this.tag, new Object[] { "onPreLoader album is null" });
            AppMethodBeat.o(68861);
            return false;
        }

        // qpId stays empty unless the album carries a non-empty qpId that differs from tvQid; the
        // else branch only logs.
        String qpId = "";
        if ((!TextUtils.isEmpty(curAlbum.qpId)) && (!curAlbum.qpId.equals(curAlbum.tvQid)))
            qpId = curAlbum.qpId;
        else {
            LogUtils2.logInfo(this.tag, new Object[] { "onPreLoader this current detailInfoData not have album" });
        }

        if (curAlbum.unlockable == 1)
            LogUtils2.logInfo(this.tag, new Object[] { "onPreLoader cur album is unlockable" });
        else {
            LogUtils2.logInfo(this.tag, new Object[] { "onPreLoader curAlbum : " + curAlbum.unlockable });
        }

        String type;
        // Unlockable albums take type "5" before any other check. Otherwise the chain tests in
        // order and the first match wins: an album whose vipCt matches and that is also a pay
        // album gets "8", not "2", and one that matches nothing gets "1".
        if (curAlbum.unlockable == 1) {
            type = "5";
            LogUtils2.logInfo(this.tag, new Object[] { "onPreLoader the album is advance on demand" });
        } else {
            type = AlbumUtils2.isVipCtMatched(curAlbum.vipCt) ? "8" : AlbumUtils2.isPayAlbum(curAlbum) ? "2" : curAlbum.isCoupon() ? "3" : AlbumUtils2.isVipAlbum(curAlbum) ? "4" : "1";
        }

        LogUtils2.logInfo(this.tag, new Object[] { "onPreLoader cur album type is " + type });

        if (DetailRepositoryFactory.getRepository() == null) {
            LogUtils2.logWarn(this.tag, new Object[] { "onPreLoader repository is null" });
            AppMethodBeat.o(68861);
            return false;
        }
        isKnowledge(fromSource);
        // Captured before posting so the runnable can measure how long the switch to the worker
        // thread took; for example, posted at 1000 ms and run at 1012 ms records 12.
        final long startTime = System.currentTimeMillis();

        runOnWorkThread(new Runnable()
        {
            long createTime;

            {
                AppMethodBeat.i(37003);
                createTime = System.currentTimeMillis();
                AppMethodBeat.o(37003);
            }

            @Override
            public void run()
            {
                AppMethodBeat.i(37010);
                PerfStat.recordCost("RBannerThreadSwitch", System.currentTimeMillis() - startTime);
                AppMethodBeat.o(37010);
            }
        });
        AppMethodBeat.o(68861);
        return false;
    }

    public boolean isKnowledge(String fromSource)
    {
        AppMethodBeat.i(68866);
        boolean bool = "knowledge".equals(fromSource);
        AppMethodBeat.o(68866);
        return bool;
    }

    @Override
    protected String getSwitchName()
    {
        return "RBannerMainSwitch";
    }
}
