// Stand-in for the XG push SDK: a shown notification.
package com.tencent.android.tpush;

public class XGPushShowedResult {
    private String content;

    /**
     * Always null, unlike the SDK.
     */
    public String getContent() {
        return content;
    }
}
