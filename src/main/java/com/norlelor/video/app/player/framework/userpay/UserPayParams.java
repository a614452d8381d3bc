/*
 * Holds the mutable value objects that the player passes to the cashier and verify flows and to
 * the user-pay interceptors. Each holder takes its type code and fc in the constructor, and
 * callers set the other public fields afterwards. The static copy methods give a new holder with
 * the same field values, so a receiver can change fields without affecting the sender's instance.
 */
package com.norlelor.video.app.player.framework.userpay;

import com.norlelor.sdk.player.IAudioStream;
import com.norlelor.sdk.player.ILevelBitStream;
import com.norlelor.video.lib.share.sdk.player.data.InteractiveMarketingData;

/**
 * Extra values of a cashier or a rights verification opened from the player: the pay page's type
 * and fc code, the marketing entry it came from, and what is being bought.
 */
public class UserPayParams {
    /**
     * Never instantiated; the class only groups the two nested holders.
     */
    private UserPayParams() {
    }

    public static class PurchaseExtraParams {
        public int purchaseType;
        public String fc;
        public InteractiveMarketingData interactiveMarketingData;
        public ILevelBitStream levelBitStream;
        public IAudioStream audioStream;
        public String preSalePid;
        public String pageShowS2;
        public String pageShowS3;
        public String pageShowS4;

        /**
         * purchaseType keeps the int default 0 when only fc is given.
         */
        public PurchaseExtraParams(String fc) {
            this.fc = fc;
        }

        public PurchaseExtraParams(int purchaseType, String fc) {
            this.purchaseType = purchaseType;
            this.fc = fc;
        }

        /** A copy that may be changed without touching the original; null gives null. */
        public static PurchaseExtraParams copy(PurchaseExtraParams params) {
            if (params == null) {
                return null;
            }
            // The copy is shallow: the marketing data and stream objects are shared references.
            // Reassigning a field on the copy leaves the original alone, but a change made inside
            // a shared object shows through both.
            PurchaseExtraParams copy = new PurchaseExtraParams(params.purchaseType, params.fc);
            copy.interactiveMarketingData = params.interactiveMarketingData;
            copy.levelBitStream = params.levelBitStream;
            copy.audioStream = params.audioStream;
            copy.preSalePid = params.preSalePid;
            copy.pageShowS2 = params.pageShowS2;
            copy.pageShowS3 = params.pageShowS3;
            copy.pageShowS4 = params.pageShowS4;
            return copy;
        }

        @Override
        public String toString() {
            // Leaves out the marketing data and the three page-show values, so two instances can
            // log the same text and still differ.
            return "PurchaseExtraParams{purchaseType=" + purchaseType + ", fc=" + fc + ", levelBitStream=" + levelBitStream
                    + ", audioStream=" + audioStream + ", preSalePid=" + preSalePid + "}";
        }
    }

    public static class VerifyExtraParams {
        public int verifyType;
        public String fc;
        public InteractiveMarketingData interactiveMarketingData;

        public VerifyExtraParams(int verifyType, String fc) {
            this.verifyType = verifyType;
            this.fc = fc;
        }

        public static VerifyExtraParams copy(VerifyExtraParams params) {
            if (params == null) {
                return null;
            }
            // Shallow copy as well: both holders point to the same interactive marketing object.
            VerifyExtraParams copy = new VerifyExtraParams(params.verifyType, params.fc);
            copy.interactiveMarketingData = params.interactiveMarketingData;
            return copy;
        }

        @Override
        public String toString() {
            // interactiveMarketingData is not part of the logged text.
            return "VerifyExtraParams{verifyType=" + verifyType + ", fc=" + fc + "}";
        }
    }
}
