package com.norlelor.video.app.epg.ui.ucenter.account.login.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gitvvideo.letv.R;

/**
 * The keyboard pane embedded in the login page: the account input typed with the remote. It is
 * created with the page's success target ("succ_to") and whether it takes the focus at once.
 */
public class LoginEmbedFragment extends Fragment {
    private static final String KEY_NEED_FOCUS = "need_focus";
    private View inputView;

    public static LoginEmbedFragment newInstance(int successTarget, boolean needFocus) {
        LoginEmbedFragment fragment = new LoginEmbedFragment();
        Bundle args = new Bundle();
        args.putInt("succ_to", successTarget);
        args.putBoolean(KEY_NEED_FOCUS, needFocus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.epg_login_embed_fragment, container, false);
        inputView = root.findViewById(R.id.epg_login_embed_input);
        if (getArguments() != null && getArguments().getBoolean(KEY_NEED_FOCUS)) {
            inputView.requestFocus();
        }
        return root;
    }

    public void requestInputFocus() {
        if (inputView != null) {
            inputView.requestFocus();
        }
    }

    /** Back leaves the pane to the page. */
    public boolean onBackPressed() {
        return false;
    }
}
