// Stand-in for the maker's yymlocrlibrary (not served by any registry).
package com.youyi.yymlocrlibrary.SDK;

public interface OnOcrListener {
    void result(boolean isSuccess, String str);
}
