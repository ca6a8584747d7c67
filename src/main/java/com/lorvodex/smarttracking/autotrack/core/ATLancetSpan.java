/*
 * Hooks every ClickableSpan.onClick to bracket the original click with ATSpanActionManager start,
 * handle and end calls.
 */
package com.lorvodex.smarttracking.autotrack.core;

import android.text.style.ClickableSpan;
import android.view.View;

import com.lorvodex.tools.lancet.base.Origin;
import com.lorvodex.tools.lancet.base.Scope;
import com.lorvodex.tools.lancet.base.This;
import com.lorvodex.tools.lancet.base.annotations.Insert;
import com.lorvodex.tools.lancet.base.annotations.TargetClass;

import java.util.UUID;

public class ATLancetSpan {

    @Insert("onClick")
    @TargetClass(scope = Scope.ALL, value = "android.text.style.ClickableSpan")
    public void onClick(View widget) {
        ClickableSpan clickableSpan = (ClickableSpan) This.get();
        // A fresh random id per click ties the start and handle calls together; onClickMethodEnd
        // runs only after Origin.callVoid() returns, so a throw skips it.
        String spanId = UUID.randomUUID().toString();
        ATSpanActionManager.onClickMethodStart(clickableSpan, spanId);
        ATSpanActionManager.handleClickableSpan(widget, clickableSpan, spanId);
        Origin.callVoid();
        ATSpanActionManager.onClickMethodEnd(clickableSpan);
    }
}
