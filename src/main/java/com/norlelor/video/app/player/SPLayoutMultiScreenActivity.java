/*
 * Base activity that saves the values of spinners, check boxes and edit texts in its layout to an
 * OptionsStore and puts them back when the activity starts. setContentView inflates the layout,
 * walks the view tree to register this activity as listener, then picks the store. onStart sets
 * started and restores every saved value, and any setContentView call after that restores at once.
 * Views whose tag text equals the tag_ignore_save string are neither wired nor restored, and
 * neither are their children.
 */
package com.norlelor.video.app.player;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.universal.loader.juniversalloader.LibraryLoaderUtils;
import com.norlelor.video.app.player.utils.options.OptionsStore;
import com.norlelor.video.lib.framework.core.env.AppRuntimeEnv;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.common.activity.QMultiScreenActivity;
import com.gitvvideo.letv.R;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class SPLayoutMultiScreenActivity extends QMultiScreenActivity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener {
    private String logTag = "SPLayoutMultiScreenActivity";
    /**
     * Keyed by view id and assigned in setContentView, so the callbacks and restoreViews rely on
     * setContentView having run first.
     */
    protected OptionsStore store = null;
    /**
     * Counts one per spinner wired in attachListeners, and onItemSelected uses up that many
     * callbacks before it starts saving. A layout with three spinners ignores its first three
     * selection events.
     */
    private int ignoredSpinnerEvents = 0;
    /**
     * False until onStart, so setContentView restores values right away only when it is called
     * after the activity has started.
     */
    private boolean started = false;
    /**
     * True only while restoreViews sets a check box from the store. This lets onCheckedChanged
     * tell a restore from a user toggle and skip the overlay permission screen.
     */
    private boolean restoring = false;

    /**
     * Recurses depth first through view groups. A Spinner, CheckBox or EditText is wired and not
     * searched further, and any other plain view is left alone. The tag is compared through
     * toString, so any tag object whose text equals the ignore string excludes the view.
     */
    private void attachListeners(View view) {
        AppMethodBeat.i(76238);
        if (view.getTag() == null || !view.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            if (view instanceof Spinner) {
                this.ignoredSpinnerEvents++;
                ((Spinner) view).setOnItemSelectedListener(this);
            } else if (view instanceof CheckBox) {
                ((CheckBox) view).setOnCheckedChangeListener(this);
            } else if (view instanceof EditText) {
                ((EditText) view).setOnEditorActionListener(this);
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    attachListeners(viewGroup.getChildAt(i));
                }
            }
            AppMethodBeat.o(76238);
            return;
        }
        AppMethodBeat.o(76238);
    }

    private void restoreViews(View view) {
        AppMethodBeat.i(76241);
        if (view.getTag() == null || !view.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            if (view instanceof Spinner) {
                ((Spinner) view).setSelection(this.store.getInt(view.getId(), 0));
            } else if (view instanceof CheckBox) {
                // This check box mirrors the LibraryLoaderUtils setting, not the store. When
                // setChecked changes its state, onCheckedChanged fires and writes the same value
                // back there.
                if (view.getId() == R.id.cb_enable_so_debug) {
                    ((CheckBox) view).setChecked(LibraryLoaderUtils.isEnableSoDebug(AppRuntimeEnv.get().getApplicationContext()));
                } else {
                    // The flag wraps setChecked because the listener it triggers reaches the
                    // floating-window branch of onCheckedChanged, which must not open the
                    // permission screen during a restore.
                    this.restoring = true;
                    ((CheckBox) view).setChecked(this.store.getBoolean(view.getId(), false));
                    this.restoring = false;
                }
            } else if (view instanceof EditText) {
                ((EditText) view).setText(this.store.getString(view.getId(), ""));
            } else if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    restoreViews(viewGroup.getChildAt(i));
                }
            }
            AppMethodBeat.o(76241);
            return;
        }
        AppMethodBeat.o(76241);
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        AppMethodBeat.i(76243);
        LogUtils.d(this.logTag, "onItemSelected");
        // Skip the initial selection callback each spinner fires after its listener is set
        if (this.ignoredSpinnerEvents > 0) {
            this.ignoredSpinnerEvents--;
            AppMethodBeat.o(76243);
        } else if (adapterView.getTag() == null || !adapterView.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            // The cast holds because attachListeners registers this activity as item-selected
            // listener only on Spinners.
            Spinner spinner = (Spinner) adapterView;
            String tag = this.logTag;
            Object[] objArr = new Object[6];
            objArr[0] = "onItemSelected spinner key: ";
            objArr[1] = getResources().getResourceEntryName(spinner.getId());
            objArr[2] = " value: ";
            objArr[3] = Integer.valueOf(position);
            objArr[4] = " saved in : ";
            objArr[5] = this.store.getName();
            LogUtils.d(tag, objArr);
            // Saved under the spinner's id, the same key restoreViews reads back, defaulting to
            // position 0.
            this.store.putInt(spinner.getId(), position);
            AppMethodBeat.o(76243);
        } else {
            AppMethodBeat.o(76243);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        AppMethodBeat.i(76248);
        // Any other action or key returns false so the default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_SEND && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            AppMethodBeat.o(76248);
            return false;
        } else if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
            AppMethodBeat.o(76248);
            return true;
        } else {
            String tag = this.logTag;
            Object[] objArr = new Object[5];
            objArr[0] = "onEditorAction text: ";
            objArr[1] = textView.getText().toString().trim();
            objArr[2] = " value: ";
            objArr[3] = " saved in : ";
            objArr[4] = this.store.getName();
            LogUtils.d(tag, objArr);
            // The text is trimmed before it is stored, so "  abc " is saved and later restored as
            // "abc".
            this.store.putString(textView.getId(), textView.getText().toString().trim());
            AppMethodBeat.o(76248);
            return true;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppMethodBeat.i(76250);
        LogUtils.d(this.logTag, "onCheckedChanged");
        if (compoundButton.getTag() == null || !compoundButton.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            boolean enableSoDebug = false;
            Throwable th;
            // The so-debug box is never written to the store. Its value lives only in
            // LibraryLoaderUtils, which restoreViews reads back.
            if (compoundButton.getId() == R.id.cb_enable_so_debug) {
                String tag = this.logTag;
                Object[] objArr = new Object[2];
                objArr[0] = "onCheckedChanged cb_enable_so_debug:";
                objArr[1] = Boolean.valueOf(isChecked);
                LogUtils.d(tag, objArr);
                Context applicationContext = AppRuntimeEnv.get().getApplicationContext();
                if (isChecked) {
                    enableSoDebug = true;
                }
                LibraryLoaderUtils.setEnableSoDebug(applicationContext, enableSoDebug);
            } else if (compoundButton.getId() == R.id.cb_floatingwindow_switch) {
                // On API 23 and later, switching this on (other than while restoring views) also
                // opens the system overlay-permission screen. The switch value is stored whether
                // that screen opens or the launch throws.
                if (isChecked && !this.restoring && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1701);
                    } catch (Exception e) {
                        th = e;
                        ThrowableExtension.printStackTrace(th);
                        this.store.putBoolean(R.id.cb_floatingwindow_switch, isChecked);
                        AppMethodBeat.o(76250);
                        return;
                    }
                }
                this.store.putBoolean(R.id.cb_floatingwindow_switch, isChecked);
            } else {
                String tag = this.logTag;
                Object[] objArr = new Object[6];
                objArr[0] = "onCheckedChanged checkbox key: ";
                objArr[1] = getResources().getResourceEntryName(compoundButton.getId());
                objArr[2] = " value: ";
                objArr[3] = Boolean.valueOf(isChecked);
                objArr[4] = " saved in : ";
                objArr[5] = this.store.getName();
                LogUtils.d(tag, objArr);
                // Other check boxes store their boolean under their view id, which restoreViews
                // reads back with a default of false.
                this.store.putBoolean(compoundButton.getId(), isChecked);
            }
            AppMethodBeat.o(76250);
            return;
        }
        AppMethodBeat.o(76250);
    }

    /**
     * Returns null here. When it returns a store, setContentView uses that store ahead of any
     * store name.
     */
    public OptionsStore getExternalStore() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        AppMethodBeat.i(76256);
        super.setContentView(layoutResID);
        View decorView = getWindow().getDecorView();
        attachListeners(decorView);
        // The store is chosen in this order: external store, then getStoreName, then the layout's
        // resource entry name. With both hooks returning null, a layout whose entry name is
        // layout_x is stored under "layout_x".
        if (getStoreName() == null && getExternalStore() == null) {
            this.store = new OptionsStore(getResources().getResourceEntryName(layoutResID));
        } else if (getExternalStore() != null) {
            this.store = getExternalStore();
        } else if (getExternalStore() == null) {
            this.store = new OptionsStore(getStoreName());
        }
        if (this.started) {
            restoreViews(decorView);
        }
        AppMethodBeat.o(76256);
    }

    public String getStoreName() {
        return null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppMethodBeat.i(76259);
        // Reset before super.onCreate, so setContentView calls made while the activity is being
        // created leave the restore to onStart.
        this.started = false;
        super.onCreate(bundle);
        AppMethodBeat.o(76259);
    }

    @Override
    protected void onStart() {
        AppMethodBeat.i(76260);
        this.started = true;
        super.onStart();
        // Runs after super.onStart, once started is true, so saved values are put back each time
        // onStart runs.
        restoreViews(getWindow().getDecorView());
        AppMethodBeat.o(76260);
    }
}
