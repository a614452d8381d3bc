/*
 * A dialog that shows the preset optimization items in a two-row vertical grid. At creation it
 * sizes its window, sets up the grid, asks ParamDebugDataProvider to prepare the item data, and
 * registers a sticky main-thread observer on the "pd_optim_item_data" bus key. On the observer's
 * first update it builds a PDOptimItemRecycleAdapter over the provider's item list, attaches it to
 * the grid and unregisters itself. Dismissing the dialog unregisters the observer and drops its
 * references.
 */
package com.norlelor.video.app.tob.debug;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.albumlist4.widget.VerticalGridView;
import com.norlelor.video.lib.framework.core.bus.ExtendDataBus;
import com.norlelor.video.lib.framework.core.bus.IDataBus;
import com.norlelor.video.lib.framework.core.bus.SubscribeOnType;
import com.norlelor.video.lib.framework.core.bus.ThreadMode;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.norlelor.video.lib.share.apkchannel.test.ParamDebugDataProvider;
import com.norlelor.video.lib.share.common.widget.GalaCompatAlertDialog;
import com.norlelor.video.lib.share.utils.ResourceUtil;
import com.gitvvideo.letv.R;

/**
 * Description: 参数调试界面-预制优化项配置二级弹窗
 */
public class ParamDebugOptimSettingDialog extends GalaCompatAlertDialog implements DialogInterface.OnDismissListener
{

	private static final String TAG = "ParamDebugOptimSettingDialog";

	private VerticalGridView gridView;

	private PDOptimItemRecycleAdapter adapter;

	private Activity activity;

	PDOptimItemObserver observer;


	public ParamDebugOptimSettingDialog(Activity context)
	{
		super(context);
		this.activity = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		AppMethodBeat.i(38058);
		super.onCreate(savedInstanceState);
		LogUtils.d(TAG, "onCreate()");

		// The content is inflated before initWindow and initView, so the window exists and
		// findViewById can find the grid.
		setContentView(LayoutInflater.from(activity).inflate(R.layout.a_setting_pd_optim_item_dialog_layout, null));

		initWindow();

		initView();

		// initView runs before the data is prepared and the observer is registered, so the grid is
		// already in place when an update arrives.
		initData();

		initListener();

		AppMethodBeat.o(38058);
	}



	/**
	 * init window params
	 */
	private void initWindow()
	{
		AppMethodBeat.i(38066);
		LogUtils.d(TAG, "initWindow()");
		// The window is first made match-parent, then sized by the explicit values set below.
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		Display display = ((WindowManager) this.activity.getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
		Point outSize = new Point();
		display.getSize(outSize);
		double x = outSize.x, y = outSize.y;
		// The window takes 80% of the display in each direction, for example a 1920x1080 display
		// gives a 1536x864 window.
		layoutParams.width = (int)(x * 0.8);
		layoutParams.height = (int)(y * 0.8);
		getWindow().setAttributes(layoutParams);

		AppMethodBeat.o(38066);
	}

	/**
	 * init the view of Dialog
	 */
	private void initView()
	{
		AppMethodBeat.i(38072);
		LogUtils.d(TAG, "initView()");

		gridView = (VerticalGridView) findViewById(R.id.a_setting_debug_optim_recycleview);
		if(gridView!=null)
		{
			// Left and right key focus cannot leave the grid, and focus wraps around inside it.
			gridView.setFocusLeaveForbidden(View.FOCUS_LEFT | View.FOCUS_RIGHT);
			gridView.setHorizontalMargin(ResourceUtil.getDimen(R.dimen.dimen_10dp));
			gridView.setFocusMode(1);
			gridView.setNumRows(2);
			gridView.setFocusLoop(true);
			gridView.setFocusable(true);
		}

		AppMethodBeat.o(38072);
	}

	/**
	 * init data to layout
	 */
	private void initData() {
		AppMethodBeat.i(38080);
		LogUtils.d(TAG, "initData()");

		// Preparing the data comes before the observer is registered; the observer is marked
		// sticky, so a result posted on this key can still be delivered to it.
		ParamDebugDataProvider.get().prepareOptimItemData();

		AppMethodBeat.o(38080);
	}

	/**
	 * init listeners to views
	 */
	private void initListener() {
		AppMethodBeat.i(38086);
		LogUtils.d(TAG, "initListener()");

		observer = new PDOptimItemObserver();
		ExtendDataBus.getInstance().register("pd_optim_item_data", observer);

		// The dismiss listener is set here, so cleanup only happens once the observer exists.
		setOnDismissListener(this);

		AppMethodBeat.o(38086);
	}

	@Override
	public void onBackPressed() {
		AppMethodBeat.i(38092);
		super.onBackPressed();
		LogUtils.d(TAG, "onBackPressed");
		AppMethodBeat.o(38092);
	}

	/**
	 * This unregisters the observer from the bus and drops references, so no later update
	 * reaches this dialog.
	 */
	@Override
	public void onDismiss(DialogInterface dialog) {
		AppMethodBeat.i(38101);
		LogUtils.d(TAG, "setOnDismissListener");
		if(observer != null) {
			// Unregisters the observer on dismiss as well, for the case where no update ever
			// arrived.
			ExtendDataBus.getInstance().unRegister("pd_optim_item_data", observer);
			observer = null;
		}
		if(adapter != null) {
			adapter = null;
		}
		if(gridView != null) {
			gridView = null;
		}
		AppMethodBeat.o(38101);
	}


	/**
	 * Runs on the main thread because it attaches the adapter to a view.
	 */
	@SubscribeOnType(threadMode = ThreadMode.MAIN, sticky = true)
	class PDOptimItemObserver implements IDataBus.Observer<String> {

		@Override
		public void update(String data) {
			AppMethodBeat.i(33526);
			LogUtils.d(TAG+"#UpdatePDOptimItemObserver", "update");

			// A new adapter is built each time and gets the provider's current list before it is
			// attached.
			adapter = new PDOptimItemRecycleAdapter(activity);
			adapter.setItems(ParamDebugDataProvider.get().getOptimItemData());
			if(gridView != null) {
				gridView.setAdapter(adapter);
			}

			// The observer unregisters itself after the first update, so later posts do not
			// rebuild the grid.
			ExtendDataBus.getInstance().unRegister("pd_optim_item_data", observer);

			AppMethodBeat.o(33526);
		}
	}
}
