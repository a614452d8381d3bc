package com.norlelor.video.app.epg.ui.membercenter.card

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.norlelor.video.lib.framework.core.utils.LogUtils

/**
 * Returns the MemberCenterViewModel scoped to the given activity through ViewModelProvider, so
 * callers passing the same FragmentActivity share one instance. Any other Context, such as an
 * application context, logs an error and yields null.
 */
object MemberCenterViewModelProvider {
    @JvmStatic
    fun getMemberCenterViewModel(context: Context): MemberCenterViewModel? {

        if (context !is FragmentActivity) {
            LogUtils.e("MemberCenterViewModel", "getMemberCenterViewModel: context must instanceOf Activity, context=", context)
            return null
        }

        return ViewModelProvider(context).get(MemberCenterViewModel::class.java)
    }
}
