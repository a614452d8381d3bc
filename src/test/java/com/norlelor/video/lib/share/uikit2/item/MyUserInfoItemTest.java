/*
 * Builds the shared engine on a plain activity with no server involved and feeds it an inline
 * page: page 1004 holding one card of type 1017 with a single item of type 2039. After the engine
 * starts, the BlocksView is measured and laid out by hand so that the first item's view exists.
 * The test then reads the item's class, its view class and its button texts and visibility.
 */
package com.norlelor.video.lib.share.uikit2.item;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norlelor.uikit.UIKitEngine;
import com.norlelor.uikit.model.PageInfoModel;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.share.uikit2.UikitEngineFactory;
import com.norlelor.video.lib.share.uikit2.view.MyUserInfoItemView;
import com.gitvvideo.letv.R;
import com.norlelor.video.module.plugincenter.event.LifecycleApplicationLaunchBefore;
import com.norlelor.video.module.v2.ModuleManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A "My" page card holding a user-info item (type 2039) becomes a MyUserInfoItem shown by a
 * MyUserInfoItemView; logged out, it offers login and joining VIP, and hides the my-VIP button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MyUserInfoItemTest {
    @Test
    public void userInfoItemShowsLoggedOutCard() {
        Application app = RuntimeEnvironment.getApplication();
        LifecycleApplicationLaunchBefore launch = new LifecycleApplicationLaunchBefore();
        launch.application = app;
        launch.processName = app.getPackageName();
        // The same launch setup as a main-process start must happen before the engine is made, so
        // the engine can resolve the 2039 item type.
        ModuleManager.postEvent(launch);
        AppRuntimeEnv.get().init(app);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        BlocksView view = new BlocksView(activity);
        frame.addView(view, new FrameLayout.LayoutParams(1920, 1080));
        activity.setContentView(frame, new ViewGroup.LayoutParams(1920, 1080));

        UIKitEngine engine = UikitEngineFactory.createEngineWithPage(activity);
        engine.bindView(view);
        // The card is a one-column horizontal list, and its single item is 1600 wide and 184 high,
        // which fits inside the 1920-wide blocks.
        engine.setData(JSON.parseObject("{\"id\":1004,\"cards\":[{\"id\":401,\"type\":1017,\"name\":\"user\","
                + "\"body\":{\"style\":{\"layout\":\"list\",\"orientation\":\"horizontal\",\"column\":\"1\"},"
                + "\"items\":[{\"id\":40101,\"type\":2039,\"style\":{\"w\":1600,\"h\":184}}]}}]}", PageInfoModel.class));
        // The engine is started before the layout pass, so the bound view lays out the page's
        // data.
        engine.start();
        // The raw ints are passed as MeasureSpecs; their mode bits are zero, so both measure as
        // UNSPECIFIED with sizes 1920 and 1080.
        view.measure(1920, 1080);
        view.layout(0, 0, 1920, 1080);

        assertTrue(engine.getPage().getItem(0) instanceof MyUserInfoItem);
        // getViewByPosition needs the layout pass above; before it, no child view exists at
        // position 0.
        View itemView = view.getViewByPosition(0);
        assertTrue(itemView instanceof MyUserInfoItemView);
        assertEquals("Log in", ((TextView) itemView.findViewById(R.id.share_btn_new_vip_left_login)).getText().toString());
        assertEquals("Join VIP", ((TextView) itemView.findViewById(R.id.buy_vip_btn_title)).getText().toString());
        assertEquals(View.GONE, itemView.findViewById(R.id.my_vip_btn).getVisibility());
    }
}
