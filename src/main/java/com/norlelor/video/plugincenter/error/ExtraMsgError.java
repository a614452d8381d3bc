/*
 * Wraps an IError's code and message together with an extra detail string, so the combined error
 * can travel through an Android Parcel. getErrorMsg adds the extra detail only when it is
 * non-empty. writeToParcel, readFromParcel and the Parcel constructor all use the same field
 * order: code, message, extra.
 */
package com.norlelor.video.plugincenter.error;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norlelor.video.module.plugincenter.api.IError;

/**
 * Error类, 多加了一个extra信息
 */
public class ExtraMsgError implements Parcelable, IError {
    private int errorCode;
    private String errorMsg;
    private String extraMsg;

    /**
     * Code and message are read from the given error once, here; error is dereferenced, so it must
     * not be null.
     */
    public ExtraMsgError(IError error, String extraMsg) {
        this.errorCode = error.getErrorCode();
        this.errorMsg = error.getErrorMsg();
        this.extraMsg = extraMsg;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        if (TextUtils.isEmpty(extraMsg)) {
            return errorMsg;
        }
        // For message "apk parse failed" and extra "x.apk" this returns "apk parse failed
        // ,extraMsg=x.apk".
        return new StringBuilder(errorMsg).append(" ,extraMsg=").append(extraMsg).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the reads in readFromParcel and the Parcel constructor, or
        // the fields shift when read back.
        dest.writeInt(errorCode);
        dest.writeString(errorMsg);
        dest.writeString(extraMsg);
    }

    public void readFromParcel(Parcel source) {
        errorCode = source.readInt();
        errorMsg = source.readString();
        extraMsg = source.readString();
    }

    public static final Creator<ExtraMsgError> CREATOR = new Creator<ExtraMsgError>() {
        @Override
        public ExtraMsgError createFromParcel(Parcel in) {
            return new ExtraMsgError(in);
        }

        @Override
        public ExtraMsgError[] newArray(int size) {
            return new ExtraMsgError[size];
        }
    };

    protected ExtraMsgError(Parcel in) {
        errorCode = in.readInt();
        errorMsg = in.readString();
        extraMsg = in.readString();
    }
}
