/*
 * Callback that reports a click by the item's integer position.
 */
package com.norsarex.appo.gliter;

public interface ClickRec {
    void OnclickRe(int pos);
}
