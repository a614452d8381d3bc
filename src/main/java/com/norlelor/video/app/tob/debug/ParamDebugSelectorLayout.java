/*
 * Switches the settings area between two ParamDebugFragment instances, one for basic parameters
 * and one for the custom parameters. Both fragments are created, each with its type argument, when
 * the view is constructed. After inflation the two buttons are wired, and the basic fragment is
 * shown first. The switch runs as a support FragmentManager transaction, so the layout's context
 * must be a FragmentActivity.
 */
package com.norlelor.video.app.tob.debug;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.norlelor.apm.trace.core.AppMethodBeat;
import com.norlelor.video.lib.framework.core.utils.LogUtils;
import com.gitvvideo.letv.R;

/**
 * Description: 参数配置布局选择器(管理基础参数和Tob客制化参数2个Fragment的切换)
 */

public class ParamDebugSelectorLayout extends RelativeLayout {

    private static final String TAG = "ParamDebugSelectorLayout";

    private ParamDebugFragment basicFragment;

    private ParamDebugFragment tobFragment;

    private Button basicButton;

    private Button tobButton;

    public ParamDebugSelectorLayout(Context contex) {
        super(contex);
        AppMethodBeat.i(35488);
        init(contex);
        AppMethodBeat.o(35488);
    }

    public ParamDebugSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(35501);
        init(context);
        AppMethodBeat.o(35501);
    }

    public ParamDebugSelectorLayout(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(35515);
        init(context);
        AppMethodBeat.o(35515);
    }

    private void init(Context context ){
        AppMethodBeat.i(35530);
        LogUtils.d(TAG,"init");

        // Both fragments are created once and reused for the life of the layout, so switching back
        // and forth reuses the same instances.
        basicFragment = new ParamDebugFragment();
        tobFragment = new ParamDebugFragment();

        Bundle basicArgs = new Bundle();
        // The type goes in as the enum's string form under "arg_fragment_type", for the fragment
        // to read from its arguments.
        basicArgs.putString("arg_fragment_type", ParamDebugFragment.FragmentType.BASIC_LINE.toString());

        Bundle tobArgs = new Bundle();
        tobArgs.putString("arg_fragment_type", ParamDebugFragment.FragmentType.TOB_CUSTOME.toString());

        basicFragment.setArguments(basicArgs);
        tobFragment.setArguments(tobArgs);
        AppMethodBeat.o(35530);
    }


    @Override
    protected void onFinishInflate() {
        AppMethodBeat.i(35545);
        super.onFinishInflate();
        // The buttons are looked up here, not in init, because child views only exist once
        // inflation has finished.
        basicButton = (Button) findViewById(R.id.a_setting_basic_button);
        basicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(38200);
                replaceFragment(tobFragment, basicFragment);
                AppMethodBeat.o(38200);
            }
        });

        tobButton = (Button) findViewById(R.id.a_setting_tob_button);
        tobButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppMethodBeat.i(36033);
                replaceFragment(basicFragment, tobFragment);
                AppMethodBeat.o(36033);
            }
        });

        // The basic fragment is shown first, the same way a click on the basic button shows it.
        replaceFragment(tobFragment, basicFragment);
        AppMethodBeat.o(35545);
    }

    private void replaceFragment(Fragment from, Fragment to) {
        AppMethodBeat.i(35560);
        LogUtils.d(TAG, "replaceFragment, from=", from, " ,to=", to, " ,to.isAdded()=", to.isAdded());
        // The cast needs the layout to be inflated with a FragmentActivity context; any other
        // context makes this throw a ClassCastException.
        FragmentTransaction transaction = ((FragmentActivity) getContext())
                .getSupportFragmentManager().beginTransaction();

        // With no source fragment, the target is shown if it is already added, and otherwise added
        // to the container.
        if (from == null ) {// init add
            if(to.isAdded()){
                transaction.show(to);
            }else{
                transaction.add(R.id.a_setting_fragment_container, to);
            }
        }else if (!to.isAdded()) {//目标界面没有 add 则使用 replace switch
            // If the target is not yet added, replace removes whatever sits in the container and
            // adds the target, so the source fragment is detached instead of kept hidden.
            transaction.hide(from)
                    .replace(R.id.a_setting_fragment_container, to);
            transaction.show(to);
        }else {
            // If both are added, the switch only toggles visibility and each fragment keeps its
            // state.
            transaction.hide(from).show(to);
        }

        // commit schedules the transaction, so the switch happens after this method returns, not
        // inside it.
        transaction.commit();
        AppMethodBeat.o(35560);
    }
}
