/*
 * Feeds the login page's mode list view. Position, count and item all come from shown(), a view of
 * dataList that drops the QUICK entry while quick login is hidden. Hiding therefore shifts every
 * later position back by one without changing the stored list, and getPosition maps a mode type to
 * its current shown position.
 */
package com.norlelor.video.app.epg.ui.ucenter.account.login.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.gitvvideo.letv.R;
import com.norlelor.video.app.epg.ui.ucenter.account.login.data.LoginModeData;
import com.norlelor.video.app.epg.ui.ucenter.account.login.listener.QuickLoginListener;
import com.norlelor.video.app.epg.ui.ucenter.account.widget.LoginModeView;
import com.norlelor.video.component.widget.BlocksView;
import com.norlelor.video.lib.share.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The login page's mode list. It starts with the built-in modes (quick, WeChat, phone, keyboard);
 * the page's downloaded configuration replaces them with setDataList. The quick-login entry can be
 * hidden (no last account): it then stays in the data list but is not shown.
 */
public class LoginModeAdapter extends BlocksView.Adapter<LoginModeAdapter.ModeItemHolder> {
    private final Context context;
    /**
     * Holds the entries in display order. getDataList returns this list itself, not a copy, so
     * changing that list changes what the adapter shows.
     */
    private List<LoginModeData> dataList = new ArrayList<>();
    private boolean quickLoginHidden;
    private QuickLoginListener loginListener;

    public LoginModeAdapter(Context context) {
        this.context = context;
        dataList.add(create(LoginModeData.Type.QUICK, R.string.epg_login_mode_quick_title, R.string.epg_login_mode_quick_subtitle));
        dataList.add(create(LoginModeData.Type.WECHAT, R.string.epg_login_mode_wechat_title, R.string.epg_login_mode_wechat_subtitle));
        dataList.add(create(LoginModeData.Type.PHONE, R.string.epg_login_mode_phone_title, R.string.epg_login_mode_phone_subtitle));
        dataList.add(create(LoginModeData.Type.KEYBOARD, R.string.epg_login_mode_keyboard_title, R.string.epg_login_mode_keyboard_subtitle));
    }

    private static LoginModeData create(LoginModeData.Type type, int title, int subtitle) {
        LoginModeData data = new LoginModeData();
        data.setType(type);
        data.setTitle(ResourceUtil.getStr(title));
        data.setSubtitle(ResourceUtil.getStr(subtitle));
        return data;
    }

    public void setLoginListener(QuickLoginListener listener) {
        loginListener = listener;
    }

    public List<LoginModeData> getDataList() {
        return dataList;
    }

    public void setDataList(List<LoginModeData> dataList) {
        // Copies the caller's list, so later changes to it do not reach the adapter. A null list
        // throws NullPointerException, and nothing here refreshes the view.
        this.dataList = new ArrayList<>(dataList);
    }

    public void setQuickLoginHidden(boolean hidden) {
        quickLoginHidden = hidden;
    }

    public boolean isQuickLoginShown() {
        // True only when quick login is not hidden and the list holds a QUICK entry.
        return !quickLoginHidden && indexOf(LoginModeData.Type.QUICK) >= 0;
    }

    private List<LoginModeData> shown() {
        if (!quickLoginHidden) {
            // With nothing hidden, the stored list itself is returned, not a copy.
            return dataList;
        }
        List<LoginModeData> list = new ArrayList<>();
        for (LoginModeData data : dataList) {
            if (data.getType() != LoginModeData.Type.QUICK) {
                list.add(data);
            }
        }
        return list;
    }

    private int indexOf(LoginModeData.Type type) {
        // Searches the shown list. With the built-in modes and quick login hidden, WECHAT is at 0
        // instead of 1, and QUICK gives -1.
        List<LoginModeData> list = shown();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType() == type) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return shown().size();
    }

    public LoginModeData getItem(int position) {
        List<LoginModeData> list = shown();
        // A position outside the shown list gives null instead of an exception.
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    /** The shown position of the given mode, -1 when it is not shown. */
    public int getPosition(LoginModeData.Type type) {
        return indexOf(type);
    }

    @Override
    public ModeItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout's root view must be a LoginModeView, or this cast fails.
        return new ModeItemHolder((LoginModeView) LayoutInflater.from(context).inflate(R.layout.epg_login_mode_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ModeItemHolder holder, int position) {
        // A null item leaves the holder's view as it was.
        LoginModeData data = getItem(position);
        if (data != null) {
            ((LoginModeView) holder.itemView).bind(data);
        }
    }

    public void release() {
        loginListener = null;
    }

    public static class ModeItemHolder extends BlocksView.ViewHolder {
        public ModeItemHolder(LoginModeView itemView) {
            super(itemView);
        }
    }
}
