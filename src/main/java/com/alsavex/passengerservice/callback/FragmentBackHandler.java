package com.alsavex.passengerservice.callback;

/**
 * 由 Fragment 实现，MainActivity 按返回键时先交给当前显示的 Fragment 处理
 */
public interface FragmentBackHandler {

    /**
     * @return true 表示已处理返回键
     */
    boolean onBackPressed();
}
