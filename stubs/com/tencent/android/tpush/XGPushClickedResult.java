// Stand-in for the XG push SDK: a push result type.
package com.tencent.android.tpush;

public class XGPushClickedResult {
}
