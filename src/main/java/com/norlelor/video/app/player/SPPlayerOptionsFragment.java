/*
 * Fragment form of the saved-options screen: it inflates a layout, wires its visible spinners and
 * check boxes to itself, and writes their values into an OptionsStore keyed by view id. onCreate
 * reads the layout id and store name from the arguments. onCreateView inflates once, attaches
 * listeners, restores saved values, then looks up the codec, HDR10 and Dolby Vision spinners and
 * the feature rows. Spinner changes also pass through syncSpinners, which keeps the codec choice
 * and the HDR spinners in step.
 */
package com.norlelor.video.app.player;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TableRow;

import androidx.fragment.app.Fragment;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.app.player.utils.options.OptionsStore;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.gitvvideo.letv.R;

public class SPPlayerOptionsFragment extends Fragment implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
    private OptionsCallback callback;
    private int layoutId;
    /**
     * Set by newInstance through setStore. If the fragment is created without it, onCreate opens a
     * store by the name held in the arguments.
     */
    private OptionsStore store = null;
    /**
     * Kept across view destruction, so onCreateView returns the same view tree and runs its setup
     * only once per fragment instance.
     */
    private View rootView = null;
    /**
     * The number of spinner selection callbacks that onItemSelected still ignores. attachListeners
     * adds one for each visible spinner.
     */
    private int defaultConfigTimes = 0;
    /**
     * Looked up in onCreateView after the restore. syncSpinners compares against their ids and
     * sets their selections.
     */
    private Spinner		codecTypeSpinner = null;
    private Spinner		hdr10Spinner = null;
    private Spinner		dolbyVisionSpinner = null;
    private TableRow    row4KH211 = null;
    private TableRow    row4KH264 = null;
    private TableRow	rowHdr10 = null;
    private TableRow	rowDolbyAudio = null;
    private TableRow    rowDolbyVision = null;
    private TableRow    rowFps60 = null;
    private TableRow	rowRate = null;
    private TableRow    rowAudioTrack = null;
    private TableRow    row4kHighBitrate = null;
    private TableRow    rowEdr = null;
    private TableRow    unusedTableRow = null;
    private TableRow    spareTableRow = null;
    private TableRow    rowAbs = null;

    public interface OptionsCallback { }

    /**
     * There is no EditText branch here, unlike the activity version, so text fields in this layout
     * are neither saved nor restored.
     */
    private void attachListeners(View view) {
        AppMethodBeat.i(69652);
        if (view.getTag() == null || !view.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            // Only VISIBLE views are wired, and a hidden view's whole subtree is skipped.
            // Visibility is read at this moment, so rows hidden later in onCreateView are already
            // wired.
            if (view.getVisibility() == View.VISIBLE) {
                if (view instanceof Spinner) {
                    this.defaultConfigTimes++;
                    ((Spinner) view).setOnItemSelectedListener(this);
                } else if (view instanceof CheckBox) {
                    ((CheckBox) view).setOnCheckedChangeListener(this);
                } else  if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        attachListeners(viewGroup.getChildAt(i));
                    }
                }
                AppMethodBeat.o(69652);
                return;
            }
            AppMethodBeat.o(69652);
            return;
        }
        AppMethodBeat.o(69652);
    }

    /**
     * Uses the same tag and visibility checks as attachListeners, so only views that could be
     * wired get restored. Spinners take the stored int (default 0) and check boxes the stored
     * boolean (default false).
     */
    private void restoreViews(View view) {
        AppMethodBeat.i(69654);
        if (view.getTag() == null || !view.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            if (view.getVisibility() == View.VISIBLE) {
                if (view instanceof Spinner) {
                    ((Spinner) view).setSelection(this.store.getInt(view.getId(), 0));
                } else if (view instanceof CheckBox) {
                    ((CheckBox) view).setChecked(this.store.getBoolean(view.getId(), false));
                } else if (view instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) view;
                    for (int i = 0; i < viewGroup.getChildCount(); i++) {
                        restoreViews(viewGroup.getChildAt(i));
                    }
                }
                AppMethodBeat.o(69654);
                return;
            }
            AppMethodBeat.o(69654);
            return;
        }
        AppMethodBeat.o(69654);
    }

    /**
     * The layout id and the store's name travel in the arguments bundle, so a fragment the system
     * recreates opens the same store.
     */
    public static SPPlayerOptionsFragment newInstance(int layoutResId, OptionsStore store) {
        AppMethodBeat.i(69656);
        SPPlayerOptionsFragment sPPlayerOptionsFragment = new SPPlayerOptionsFragment();
        sPPlayerOptionsFragment.setStore(store);
        Bundle bundle = new Bundle();
        bundle.putInt("layout_id", layoutResId);
        bundle.putString("store_name", store.getName());
        sPPlayerOptionsFragment.setArguments(bundle);
        AppMethodBeat.o(69656);
        return sPPlayerOptionsFragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        AppMethodBeat.i(69658);
        super.onCreate(bundle);
        // A store passed through setStore wins. Otherwise the name saved by newInstance reopens
        // the store, which is the path taken after the system recreates the fragment.
        if (getArguments() != null) {
            this.layoutId = getArguments().getInt("layout_id");
            if (this.store == null) {
                this.store = new OptionsStore(getArguments().getString("store_name"));
            }
        }
        AppMethodBeat.o(69658);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        AppMethodBeat.i(69660);
        // Inflated only on the first call; later calls return the cached tree.
        if (this.rootView == null) {
            String tag = "SPPlayerOptionsFragment";
            Object[] objArr = new Object[]{"mLayoutId = ", Integer.valueOf(this.layoutId)};
            LogUtils.d(tag, objArr);
            this.rootView = layoutInflater.inflate(this.layoutId, container, false);
            // Listeners are attached before values are restored. Restoring a check box whose state
            // changes therefore calls onCheckedChanged, which writes the same value back to the
            // store.
            attachListeners(this.rootView);
            restoreViews(this.rootView);
            this.codecTypeSpinner = (Spinner) this.rootView.findViewById(R.id.sp_codec_type);
            this.hdr10Spinner = (Spinner) this.rootView.findViewById(R.id.sp_support_hdr10);
            this.dolbyVisionSpinner = (Spinner) this.rootView.findViewById(R.id.sp_support_dolby_vision);
            this.row4KH211 = (TableRow) this.rootView.findViewById(R.id.table_4KH211);
            this.rowHdr10 = (TableRow) this.rootView.findViewById(R.id.table_HDR10);
            this.rowDolbyVision = (TableRow) this.rootView.findViewById(R.id.table_dolby_vision);
            this.row4KH264 = (TableRow) this.rootView.findViewById(R.id.table_4KH264);
            this.rowDolbyAudio = (TableRow) this.rootView.findViewById(R.id.table_dolby_audio);
            this.rowFps60 = (TableRow) this.rootView.findViewById(R.id.table_fps60);
            this.rowRate = (TableRow) this.rootView.findViewById(R.id.table_rate);
            this.rowAudioTrack = (TableRow) this.rootView.findViewById(R.id.table_audio_track);
            this.row4kHighBitrate = (TableRow) this.rootView.findViewById(R.id.table_4k_high_bitrate);
            this.rowEdr = (TableRow) this.rootView.findViewById(R.id.table_edr);
            this.rowAbs = (TableRow) this.rootView.findViewById(R.id.table_abs);
            // In simplified mode ten rows are hidden after wiring, and the ignore counter is
            // lowered by ten. For example, with 12 spinners counted the counter becomes 2, so only
            // two callbacks are ignored before saving starts.
            if (PlayerAdapterSettingActivity.isSimplified()) {
                this.row4KH211.setVisibility(View.GONE);
                this.row4KH264.setVisibility(View.GONE);
                this.rowRate.setVisibility(View.GONE);
                this.rowEdr.setVisibility(View.GONE);
                this.rowFps60.setVisibility(View.GONE);
                this.rowDolbyAudio.setVisibility(View.GONE);
                this.row4kHighBitrate.setVisibility(View.GONE);
                this.rowHdr10.setVisibility(View.GONE);
                this.rowDolbyVision.setVisibility(View.GONE);
                this.rowAudioTrack.setVisibility(View.GONE);
                this.defaultConfigTimes -= 10;
            }
        }
        View view = this.rootView;
        AppMethodBeat.o(69660);
        return view;
    }

    @Override
    public void onDetach() {
        AppMethodBeat.i(69665);
        super.onDetach();
        this.callback = null;
        AppMethodBeat.o(69665);
    }

    /**
     * If this is called before onCreate, the given store is kept and the argument name is not
     * used. If it is called later, it replaces whatever store onCreate opened.
     */
    public void setStore(OptionsStore optionsStore) {
        this.store = optionsStore;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        AppMethodBeat.i(69671);
        String tag = "SPPlayerOptionsFragment";
        String message = "onItemSelected  parent =";
        LogUtils.d(tag, message + adapterView + ", view =" + view);
        tag = "SPPlayerOptionsFragment";
        message = "onItemSelected  mDefaultConfigTimes =";
        LogUtils.d(tag, message + this.defaultConfigTimes);
        tag = "SPPlayerOptionsFragment";
        message = "onItemSelected  parent.getTag() =";
        LogUtils.d(tag, message + adapterView.getTag());
        tag = "SPPlayerOptionsFragment";
        message = "onItemSelected  parent.getVisibility() =";
        LogUtils.d(tag, message + adapterView.getVisibility());
        // A selection is saved only once the counter is used up, the spinner is not tagged to be
        // ignored and it is still visible. syncSpinners runs before the save.
        if (this.defaultConfigTimes > 0) {
            this.defaultConfigTimes--;
            AppMethodBeat.o(69671);
        } else if (adapterView.getTag() == null || !adapterView.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            if (adapterView.getVisibility() == View.VISIBLE) {
                syncSpinners(adapterView, view, position, id);
                Spinner spinner = (Spinner) adapterView;
                String obj2 = "SPPlayerOptionsFragment";
                Object[] objArr = new Object[]{"onItemSelected spinner key: ", getResources().getResourceEntryName(spinner.getId()), " value: ", Integer.valueOf(position), " saved in : ", this.store.getName()};
                LogUtils.d(obj2, objArr);
                this.store.putInt(spinner.getId(), position);
                AppMethodBeat.o(69671);
                return;
            }
            AppMethodBeat.o(69671);
        } else {
            AppMethodBeat.o(69671);
        }
    }

    /**
     * Choosing position 1 on the codec spinner resets HDR10 and Dolby Vision to position 0.
     * Choosing position 1 on either of those moves the codec spinner to position 2. Those
     * setSelection calls can fire onItemSelected for the changed spinners, so the forced values go
     * through the same saving path.
     */
    public void syncSpinners(AdapterView<?> adapterView, View view, int position, long id) {
        AppMethodBeat.i(69672);
        Spinner spinner = (Spinner) adapterView;
        if (this.codecTypeSpinner.getId() == spinner.getId()) {
            if (position == 1) {
                this.hdr10Spinner.setSelection(0);
                this.dolbyVisionSpinner.setSelection(0);
            }
        } else if ((spinner.getId() == this.hdr10Spinner.getId() || spinner.getId() == this.dolbyVisionSpinner.getId()) && position == 1) {
            this.codecTypeSpinner.setSelection(2);
        }
        AppMethodBeat.o(69672);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        AppMethodBeat.i(69675);
        LogUtils.d("SPPlayerOptionsFragment", "onCheckedChanged");
        if (compoundButton.getTag() == null || !compoundButton.getTag().toString().equals(getString(R.string.tag_ignore_save))) {
            String tag = "SPPlayerOptionsFragment";
            Object[] objArr = new Object[]{"onCheckedChanged checkbox key: ", getResources().getResourceEntryName(compoundButton.getId()), " value: ", Boolean.valueOf(isChecked), " saved in : ", this.store.getName()};
            LogUtils.d(tag, objArr);
            // Stored under the view id, which restoreViews reads back with a default of false.
            this.store.putBoolean(compoundButton.getId(), isChecked);
            AppMethodBeat.o(69675);
            return;
        }
        AppMethodBeat.o(69675);
    }

    @Override
    public void onDestroyView() {
        AppMethodBeat.i(69678);
        super.onDestroyView();
        // The cached rootView is removed from its parent so that the next onCreateView can return
        // it without it already having a parent.
        if (this.rootView.getParent() != null) {
            ((ViewGroup) this.rootView.getParent()).removeView(this.rootView);
        }
        AppMethodBeat.o(69678);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
