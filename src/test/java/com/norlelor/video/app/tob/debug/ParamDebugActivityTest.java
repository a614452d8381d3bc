package com.norlelor.video.app.tob.debug;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.tob.project.KeyValueStore;
import com.norlelor.video.app.tob.project.ToBBuildInit;
import com.norlelor.video.app.tob.project.ToBBuildProvider;
import com.norlelor.video.lib.share.apkchannel.test.PDBaseModel;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the param debug screen's ToB page a switch is changed and saved; the next load of the ToB
 * switches (ToBBuildInit) takes the saved value over the bundled config's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParamDebugActivityTest {

    private static Spinner spinnerOf(View root, String paramName) {
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            View title = group.findViewById(R.id.a_setting_param_debug_item_title);
            if (title instanceof TextView && group.getParent() != null && paramName.contentEquals(((TextView) title).getText())
                    && title.getParent() == group) {
                return (Spinner) group.findViewById(R.id.a_setting_spinner_param_debug_item_result);
            }
            for (int i = 0; i < group.getChildCount(); i++) {
                Spinner found = spinnerOf(group.getChildAt(i), paramName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void toBPageEditsASwitchForTheNextStart() {
        Application app = RuntimeEnvironment.getApplication();
        AppRuntimeEnv.get().init(app);
        assertTrue(ToBBuildProvider.getInstance().isSwitchOn("TOB_WATCH_TRACK"));

        ParamDebugActivity activity = Robolectric.buildActivity(ParamDebugActivity.class).setup().get();
        activity.findViewById(R.id.a_setting_tob_button).performClick();
        // a few frames, so the page is laid out and its spinners report their first selection
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        Spinner spinner = spinnerOf(activity.getWindow().getDecorView(), "TOB_WATCH_TRACK");
        assertNotNull(spinner);
        assertEquals("true", spinner.getSelectedItem());
        // Pick "false" as Android does: the selection is laid out, then the listener hears of it
        // with the spinner's selected child (Robolectric's own setSelection would call it at once
        // with a detached view).
        AdapterView.OnItemSelectedListener listener = spinner.getOnItemSelectedListener();
        spinner.setOnItemSelectedListener(null);
        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("false", spinner.getSelectedItem());
        listener.onItemSelected(spinner, spinner.getSelectedView(), 1, spinner.getSelectedItemId());

        activity.findViewById(R.id.a_setting_param_debug_button_save).performClick();

        new ToBBuildInit();
        assertEquals("false", KeyValueStore.getInstance().getOrDefault("TOB_WATCH_TRACK", ""));
    }

    /** With a change not saved, back asks whether to save; "No" leaves the screen. */
    @Test
    public void backLeavesWithoutSavingOnNo() {
        AppRuntimeEnv.get().init(RuntimeEnvironment.getApplication());
        ParamDebugActivity activity = Robolectric.buildActivity(ParamDebugActivity.class).setup().get();
        PDBaseModel model = new PDBaseModel();
        model.setParamType(ParamDebugDataProvider.TYPE_TOB);
        model.setParamName("TOB_WATCH_TRACK");
        model.setParamResult("false");
        ParamDebugDataProvider.get().updateParamDebugModel(model);

        activity.onBackPressed();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        prompt.findViewById(R.id.share_dialog_btn2).performClick();
        assertTrue(activity.isFinishing());
    }
}
