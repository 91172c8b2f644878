/*
 * Callback interface that receives an edit text back event together with a text string.
 */
package com.garrinix.spc.listeners;

import com.garrinix.util.EditTextBackEvent;

public interface EditTextBackListener {
    void onEditTextBack(EditTextBackEvent event, String text);
}
