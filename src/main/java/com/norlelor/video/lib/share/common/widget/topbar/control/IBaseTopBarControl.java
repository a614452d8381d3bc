/*
 * Defines the contract a top bar item offers: callers register click and focus listeners and ask
 * the item to refresh its view. Click listeners and ITopBarPingback receive the item's class
 * together with a PingbackParams holder. PingbackParams is a plain mutable bag of public fields
 * with preset defaults. Callers fill in further fields before handing it on.
 */
package com.norlelor.video.lib.share.common.widget.topbar.control;

import android.view.View;

import com.norlelor.apm.trace.core.AppMethodBeat;

public interface IBaseTopBarControl {
    void setOnItemClickListener(OnItemClickListener onItemClickListener);

    void setOnItemFocusChangeListener(OnItemFocusChangeListener onItemFocusChangeListener);

    void updateItemView();

    /**
     * Defaults: needSendPingback is true, and tabName, buySource and incomeSrc are empty strings.
     * rseat, incomeSrcName, rpage and relatshortvd start null, and position starts at 0.
     */
    public static class PingbackParams {
        public String buySource;
        public String buy_from;
        public String copy;
        public int entertype;
        public String from;
        public String incomeSrc;
        public String incomeSrcName;
        public String login_s1_from;
        public boolean needSendPingback;
        public int position;
        public String relatshortvd;
        public String rpage;
        public String rseat;
        public String tabName;

        public PingbackParams() {
            this.needSendPingback = true;
            this.tabName = "";
            this.buySource = "";
            this.incomeSrc = "";
            this.login_s1_from = "hometop";
            this.from = "top_tab";
            this.copy = "NA";
            this.entertype = 7;
            this.buy_from = "top";
        }

        /**
         * Applies the same defaults, then overwrites from, copy, entertype and buy_from with no
         * null check. For example ("a", "b", 3, "c") gives entertype 3 and buy_from "c", while
         * login_s1_from stays "hometop".
         */
        public PingbackParams(String from, String copy, int entertype, String buyFrom) {
            this.needSendPingback = true;
            this.tabName = "";
            this.buySource = "";
            this.incomeSrc = "";
            this.login_s1_from = "hometop";
            this.from = "top_tab";
            this.copy = "NA";
            this.entertype = 7;
            this.buy_from = "top";
            this.from = from;
            this.copy = copy;
            this.entertype = entertype;
            this.buy_from = buyFrom;
        }

        /**
         * String fields are wrapped in single quotes and a null one prints as 'null'; rpage is not
         * included.
         */
        public String toString() {
            AppMethodBeat.i(31281);
            StringBuilder sb = new StringBuilder();
            sb.append("PingbackParams{needSendPingback=");
            sb.append(this.needSendPingback);
            sb.append(", rseat='");
            sb.append(this.rseat);
            sb.append('\'');
            sb.append(", position=");
            sb.append(this.position);
            sb.append(", incomeSrcName='");
            sb.append(this.incomeSrcName);
            sb.append('\'');
            sb.append(", tabName='");
            sb.append(this.tabName);
            sb.append('\'');
            sb.append(", buySource='");
            sb.append(this.buySource);
            sb.append('\'');
            sb.append(", incomeSrc='");
            sb.append(this.incomeSrc);
            sb.append('\'');
            sb.append(", login_s1_from='");
            sb.append(this.login_s1_from);
            sb.append('\'');
            sb.append(", from='");
            sb.append(this.from);
            sb.append('\'');
            sb.append(", copy='");
            sb.append(this.copy);
            sb.append('\'');
            sb.append(", entertype=");
            sb.append(this.entertype);
            sb.append(", buy_from='");
            sb.append(this.buy_from);
            sb.append('\'');
            sb.append(", relatshortvd='");
            sb.append(this.relatshortvd);
            sb.append('\'');
            sb.append('}');
            String result = sb.toString();
            AppMethodBeat.o(31281);
            return result;
        }
    }

    public interface ITopBarPingback {
        void onItemClick(Class<?> cls, PingbackParams pingbackParams);
    }

    public interface OnItemClickListener {
        /**
         * The boolean reports whether the listener handled the click. TopBarBackHomeItem runs its
         * own navigation only when no listener is set or this returns false.
         */
        boolean onItemClick(Class<?> cls, PingbackParams pingbackParams, View view);
    }

    public interface OnItemFocusChangeListener {
        /**
         * Gets the item's class, its new focus state and the item view.
         */
        void onItemFocusChange(Class<?> cls, boolean hasFocus, View view);
    }
}
