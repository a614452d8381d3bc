package com.norlelor.video.app.albumdetail;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.core.RouteMapRegister;
import com.alibaba.android.arouter.launcher.ARouter;
import com.gitvvideo.letv.R;
import com.norlelor.tvapi.tv2.model.Album;
import com.norlelor.tvapi.tv2.model.Cast;
import com.norlelor.video.app.albumdetail.mixpreload.MixPreLoader;
import com.norlelor.video.app.albumdetail.preload.base.callback.LoaderCallback;
import com.norlelor.video.app.albumdetail.selection.DetailItemHolder;
import com.norlelor.video.app.albumdetail.share.action.DetailActionManager;
import com.norlelor.video.app.detail.album.DetailDataManager;
import com.norlelor.video.lib.share.detail.data.entity.AdEntity;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.app.player.api.IPlayerUtil;
import com.norlelor.video.core.uicomponent.witget.textview.IQMarqueeText;
import com.norlelor.video.app.player.api.PlayerInterfaceProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.detail.utils.DetailDataCache;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.IGalaPlayerPageProvider;
import com.norlelor.video.lib.share.ifmanager.bussnessIF.player.model.BasePlayParamBuilder;
import com.norlelor.video.lib.share.sdk.player.data.IVideo;
import com.norlelor.video.lib.share.sdk.player.data.IVideoBuilder;
import com.norlelor.video.module.v2.ModuleManager;
import com.norlelor.video.performance.PerformanceConfiguration;
import com.norlelor.video.performance.api.PerformanceInterfaceProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import host.Waits;
import stubs.server.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The album detail page over the content server stand-in: loading the album and showing it,
 * its episode list and programme info, its purchase button, its favourite button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AlbumDetailActivityTest {
    private final AtomicReference<BasePlayParamBuilder> mStarted = new AtomicReference<>();

    /** The incomplete album is completed, its programme info shown; full screen plays it. */
    @Test
    public void loadsAlbumAndShowsTitle() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2004");
        AlbumDetailActivity activity = controller.get();
        IQMarqueeText title = waitForName(activity, "Blue Harbour");
        assertEquals("Blue Harbour", title.getText().toString());
        // The page's detail data job (DetailDataJob2) loaded the album's detail data and kept it.
        DetailDataCache cache = DetailDataCache.getInstance();
        for (int i = 0; i < 100 && cache.getData("2004") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Blue Harbour", cache.getData("2004").getAlbumInfo().name);

        activity.findViewById(R.id.share_detail_btn_album_full).performClick();
        assertEquals("Blue Harbour", mStarted.get().getAlbumInfo().name);
        controller.pause().stop().destroy();
    }

    /**
     * Preload: the page's start preloads its album (MixPreLoader); the page's loader manager
     * hands the preloaded album to a job that asks for the same album, and fails one that asks for
     * another.
     */
    @Test
    public void preloadsAlbumForThePage() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2001");
        AlbumDetailActivity activity = controller.get();
        Album same = new Album();
        same.qpId = "2001";
        same.tvQid = "2001";
        final AtomicReference<DetailItemHolder> preloaded = new AtomicReference<>();
        activity.getDetailLoaderManager().setPreLoaderResponse2(same, new LoaderCallback<DetailItemHolder>() {
            @Override
            public void onSuccess(DetailItemHolder holder) {
                preloaded.set(holder);
            }

            @Override
            public void onFail() {
            }
        }, MixPreLoader.class);
        Waits.until(5000, () -> preloaded.get() != null);
        assertEquals("River Town", preloaded.get().detailItem.album.name);

        Album other = new Album();
        other.qpId = "2002";
        other.tvQid = "2002";
        final AtomicReference<Boolean> failed = new AtomicReference<>(false);
        activity.getDetailLoaderManager().setPreLoaderResponse2(other, new LoaderCallback<DetailItemHolder>() {
            @Override
            public void onSuccess(DetailItemHolder holder) {
            }

            @Override
            public void onFail() {
                failed.set(true);
            }
        }, MixPreLoader.class);
        assertTrue(failed.get());
        controller.pause().stop().destroy();
    }

    /** Error path: an album the server does not know shows the error view instead of panels. */
    @Test
    public void unknownAlbumShowsError() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("9999");
        AlbumDetailActivity activity = controller.get();
        assertTrue(activity.findViewById(R.id.detail_program_content_view) == null);
        ViewGroup error = (ViewGroup) activity.findViewById(R.id.player_detail_error_container);
        assertNotNull(error);
        TextView text = (TextView) error.getChildAt(0);
        assertTrue(text.getText().toString().startsWith(activity.getString(R.string.share_no_result)));
        controller.pause().stop().destroy();
    }

    /** The series' episode list is loaded for the page; choosing an episode plays that one. */
    @Test
    public void showsEpisodesAndSwitches() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2001");
        AlbumDetailActivity activity = controller.get();
        ViewGroup episodes = (ViewGroup) activity.findViewById(R.id.detail_episode_container);
        for (int i = 0; i < 100 && episodes.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(3, episodes.getChildCount());
        episodes.getChildAt(1).performClick();
        assertEquals("200102", mStarted.get().getAlbumInfo().tvQid);
        assertEquals(2, mStarted.get().getPlayOrder());
        controller.pause().stop().destroy();
    }

    /** The favourite button adds the album to the favourites, and a second press removes it. */
    @Test
    public void addsAndRemovesFavourite() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2003");
        AlbumDetailActivity activity = controller.get();
        Button fav = (Button) activity.findViewById(R.id.share_detail_btn_album_fav);
        String add = activity.getString(R.string.album_detail_fav_add);
        String remove = activity.getString(R.string.album_detail_fav_remove);
        waitFor(fav, add);
        fav.performClick();
        waitFor(fav, remove);
        assertEquals(remove, fav.getText().toString());
        fav.performClick();
        waitFor(fav, add);
        assertEquals(add, fav.getText().toString());
        controller.pause().stop().destroy();
    }

    /**
     * The programme info of a VIP series: its name, its VIP and score labels, and the "more"
     * button that opens the full description with its cast panel.
     */
    @Test
    public void showsProgrammeInfoAndFullDescription() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2002");
        AlbumDetailActivity activity = controller.get();
        waitForName(activity, "Night Shift");
        ViewGroup labels = (ViewGroup) activity.findViewById(R.id.detail_program_label_recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < labels.getChildCount(); i++) {
            texts.add(((TextView) labels.getChildAt(i)).getText().toString());
        }
        // (the album's rank label, when it has come, follows them)
        assertEquals(Arrays.asList(activity.getString(R.string.detail_program_vip), "8.1"), texts.subList(0, 2));

        activity.findViewById(R.id.detail_normal_expand_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView content = (TextView) dialog.findViewById(R.id.detail_full_desc_content);
        assertEquals("Doctors of a city hospital after dark.", content.getText().toString());
        dialog.dismiss();

        // The cast panel of an album with its cast: one star a person, in the order of the roles.
        Album withCast = new Album();
        withCast.name = "Night Shift";
        withCast.cast = new Cast();
        withCast.cast.director = "Ann Lee";
        withCast.cast.mainActor = "Bo Chen,Cai Wu";
        DetailActionManager.getInstance().getShareDialogHelper(activity).show(14, withCast);
        Dialog castDialog = ShadowDialog.getLatestDialog();
        BlocksView stars = (BlocksView) castDialog.findViewById(R.id.detail_full_desc_star_list);
        assertEquals(View.VISIBLE, stars.getVisibility());
        assertEquals(3, stars.getAdapter().getCount());
        castDialog.dismiss();
        controller.pause().stop().destroy();
    }

    /** The album's place in its channel's chart (the rank stand-in) shows as a label of the programme info. */
    @Test
    public void showsRankLabel() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2001");
        AlbumDetailActivity activity = controller.get();
        waitForName(activity, "River Town");
        ViewGroup labels = (ViewGroup) activity.findViewById(R.id.detail_program_label_recycler_view);
        Waits.until(5000, () -> texts(labels).contains("No.1 TV series chart"));
        assertTrue(texts(labels).toString(), texts(labels).contains("No.1 TV series chart"));
        controller.pause().stop().destroy();
    }

    /** The cast the data file gives the album shows before its description and in the full description's star list. */
    @Test
    public void showsCastOfTheAlbum() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2004");
        AlbumDetailActivity activity = controller.get();
        waitForName(activity, "Blue Harbour");
        activity.findViewById(R.id.detail_normal_expand_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        BlocksView stars = (BlocksView) dialog.findViewById(R.id.detail_full_desc_star_list);
        assertEquals(View.VISIBLE, stars.getVisibility());
        assertEquals(3, stars.getAdapter().getCount());
        TextView cast = (TextView) dialog.findViewById(R.id.detail_full_desc_cast);
        assertTrue(cast.getText().toString(), cast.getText().toString().contains("Ann Lee"));
        dialog.dismiss();
        controller.pause().stop().destroy();
    }

    /** The album's creator (its uploader) shows under the programme info, and a banner ad the ad service gives shows under the buttons. */
    @Test
    public void showsCreatorAndAdBanner() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2001");
        AlbumDetailActivity activity = controller.get();
        TextView creator = (TextView) activity.findViewById(R.id.detail_creator_info);
        Waits.until(5000, () -> creator.getVisibility() == View.VISIBLE);
        assertEquals("By Trail Cook · 12800 fans", creator.getText().toString());

        View banner = activity.findViewById(R.id.detail_ad_banner);
        assertEquals(View.GONE, banner.getVisibility());
        AdEntity ad = new AdEntity();
        ad.hasAd = true;
        ad.imageUrl = "http://pic.tvportal.example/img/ad/detail.png";
        DetailDataManager.getViewModel(activity).setExtraInfo(ad);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        controller.pause().stop().destroy();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    /**
     * A VIP album's purchase button asks a signed-out user (no rights: the billing stand-in
     * answers unpaid) to join the VIP, and opens the H5 cashier page for the album.
     */
    @Test
    public void vipAlbumButtonOpensCashier() throws Exception {
        // As GalaApplication does: the router and the web module's routes.
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.register(new RouteMapRegister("a_web").getRouteMap());
        try {
            Class.forName("com.norlelor.video.lib.share.web.WebCommonActivity");
        } catch (ClassNotFoundException e) {
            // The web module's page is not in this build yet: a test page stands for its route.
            ARouter.register(new RouteMapRegister("t_cashier").getRouteMap());
        }
        ActivityController<AlbumDetailActivity> controller = open("2002");
        AlbumDetailActivity activity = controller.get();
        waitForName(activity, "Night Shift");
        View vip = activity.findViewById(R.id.share_detail_btn_album_vip);
        assertEquals(View.VISIBLE, vip.getVisibility());
        TextView text = (TextView) vip.findViewById(R.id.share_detail_btn_text);
        assertEquals(activity.getString(R.string.share_detail_btn_join_vip), text.getText().toString());

        vip.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertNotNull("cashier opened", cashier);
        assertEquals(4, cashier.getIntExtra("enterType", 0));
        assertTrue(cashier.getStringExtra("pageUrl"), cashier.getStringExtra("pageUrl").contains("fc="));
        assertEquals("Night Shift", ((Album) cashier.getSerializableExtra("album")).name);
        controller.pause().stop().destroy();
    }

    /**
     * The banner of a VIP album's buttons (BannerJob, from the marketing service) turns the
     * purchase button into its offer, which opens the offer's H5 page with the banner's cashier code.
     */
    @Test
    public void bannerOfferReplacesVipButton() throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        ARouter.register(new RouteMapRegister("a_web").getRouteMap());
        try {
            Class.forName("com.norlelor.video.lib.share.web.WebCommonActivity");
        } catch (ClassNotFoundException e) {
            ARouter.register(new RouteMapRegister("t_cashier").getRouteMap());
        }
        ActivityController<AlbumDetailActivity> controller = open("2005");
        AlbumDetailActivity activity = controller.get();
        final TextView text = (TextView) activity.findViewById(R.id.share_detail_btn_text);
        Waits.until(5000, () -> text.getText().toString().startsWith("Join VIP\n"));
        assertEquals("Join VIP\nFirst month 6 yuan", text.getText().toString());

        activity.findViewById(R.id.share_detail_btn_album_vip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent offer = shadowOf(activity).getNextStartedActivity();
        assertNotNull("offer page opened", offer);
        String url = offer.getStringExtra("pageUrl");
        assertTrue(url, url.startsWith("http://vip.tvportal.example/cashier/offer?") && url.contains("fc=b5f1a0c3d2e4"));
        controller.pause().stop().destroy();
    }

    /**
     * A kids' album shows its episodes in the children's episode panel: the strip of episode
     * spaces over the episode grid; choosing an episode plays it as one from the episode list.
     */
    @Test
    public void kidsAlbumShowsChildrenEpisodePanel() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2003");
        AlbumDetailActivity activity = controller.get();
        ViewGroup grid = (ViewGroup) activity.findViewById(R.id.detail_episode_grid);
        for (int i = 0; i < 100 && (grid == null || grid.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            grid = (ViewGroup) activity.findViewById(R.id.detail_episode_grid);
        }
        assertEquals(2, grid.getChildCount());
        ViewGroup spaces = (ViewGroup) activity.findViewById(R.id.detail_children_space_layout);
        assertEquals(View.VISIBLE, spaces.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.detail_episode_container).getVisibility());

        grid.getChildAt(1).performClick();
        assertEquals("200302", mStarted.get().getAlbumInfo().tvQid);
        assertTrue(mStarted.get().getPlayParams().isDetailEpisode);
        controller.pause().stop().destroy();
    }

    /**
     * A cloud film on pre-sale shows its cloud-film panel in place of the basic information:
     * its title, its release date and its reservations from the pre-sale service.
     */
    @Test
    public void cloudFilmShowsPresalePanel() throws Exception {
        ActivityController<AlbumDetailActivity> controller = open("2007");
        AlbumDetailActivity activity = controller.get();
        TextView title = (TextView) activity.findViewById(R.id.title_txt_view);
        assertNotNull("cloud film panel built", title);
        TextView reservations = (TextView) activity.findViewById(R.id.order_tag_value_view);
        for (int i = 0; i < 100 && reservations.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Paper Lanterns", title.getText().toString());
        assertEquals("1.2" + activity.getString(R.string.offlight_utils_wan)
                + activity.getString(R.string.detail_cloud_subscribe_people), reservations.getText().toString());
        controller.pause().stop().destroy();
    }

    private static IQMarqueeText waitForName(AlbumDetailActivity activity, String name) throws Exception {
        IQMarqueeText nameView = (IQMarqueeText) activity.findViewById(R.id.detail_program_name_view);
        assertNotNull("panels built", nameView);
        for (int i = 0; i < 100 && !name.contentEquals(nameView.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return nameView;
    }

    private static void waitFor(Button button, String text) throws Exception {
        for (int i = 0; i < 100 && !(button.isEnabled() && text.contentEquals(button.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(button.isEnabled());
    }

    /** Opens the page on an incomplete album of the content server and waits for its panels. */
    private ActivityController<AlbumDetailActivity> open(String albumId) throws Exception {
        ContentServer.start();
        // As the application's start does: the app context the page's helpers read.
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        if (PerformanceInterfaceProvider.getPerformanceConfiguration() == null) {
            // As the application's module registration does for the device's performance level.
            ModuleManager.registerModule("PerformanceConfiguration", PerformanceConfiguration.getInstance());
        }
        if (PlayerInterfaceProvider.getPlayUtil() == null || PlayerInterfaceProvider.getPlayUtil() instanceof Proxy) {
            // The player module is not in this build yet: a test double of the calls the page makes.
            ModuleManager.registerModule("PlayerUtil", proxy(IPlayerUtil.class, new PlayerUtilDouble()));
        }
        Album incoming = new Album();
        incoming.qpId = albumId;
        incoming.tvQid = albumId;
        Intent intent = new Intent().putExtra("albumInfo", incoming).putExtra("isInfoComplete", false).putExtra("from", "test");
        ActivityController<AlbumDetailActivity> controller = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup();
        for (int i = 0; i < 100 && controller.get().findViewById(R.id.detail_program_content_view) == null
                && controller.get().findViewById(R.id.player_detail_error_container) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return controller;
    }

    @SuppressWarnings("unchecked")
    private static <T> T proxy(Class<T> type, final Object target) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object p, Method method, Object[] args) throws Throwable {
                Object result = null;
                boolean found = false;
                for (Method m : target.getClass().getDeclaredMethods()) {
                    if (m.getName().equals(method.getName()) && m.getParameterTypes().length == method.getParameterTypes().length) {
                        m.setAccessible(true);
                        result = m.invoke(target, args);
                        found = true;
                        break;
                    }
                }
                Class<?> r = method.getReturnType();
                if (result == null && r.isInstance(p)) {
                    return p;
                }
                if (found || !r.isPrimitive()) {
                    return result;
                }
                if (r == boolean.class) {
                    return false;
                } else if (r == long.class) {
                    return 0L;
                } else if (r == float.class) {
                    return 0f;
                } else if (r == double.class) {
                    return 0d;
                } else if (r == void.class) {
                    return null;
                }
                return 0;
            }
        });
    }

    public class PlayerUtilDouble {
        public IGalaPlayerPageProvider getPlayerPageProvider() {
            return proxy(IGalaPlayerPageProvider.class, new PageProviderDouble());
        }

        public IVideoBuilder.CommonVideoBuilder createCommonVideoBuilder() {
            return proxy(IVideoBuilder.CommonVideoBuilder.class, new VideoBuilderDouble());
        }
    }

    public class PageProviderDouble {
        public String getDetailJumpType(Album album) {
            return "album";
        }

        public void startBasePlayerPage(android.content.Context context, BasePlayParamBuilder builder) {
            mStarted.set(builder);
        }
    }

    public static class VideoBuilderDouble {
        private Album mAlbum;

        public IVideoBuilder.CommonVideoBuilder album(Album album) {
            mAlbum = album;
            return null;
        }

        public IVideo build() {
            final Album album = mAlbum;
            return proxy(IVideo.class, new Object() {
                public Album getAlbum() {
                    return album;
                }

                public String getTvId() {
                    return album.tvQid;
                }
            });
        }
    }
}
