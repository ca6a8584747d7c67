/*
 * Recolors a TextView from a skin attribute for the current skin's suffix, ignoring other views. A
 * ColorStateList from the theme is preferred; failing that, a single color is looked up. A -1 from
 * that lookup counts as failure: it is reported through SkinConfig's report handler when one is
 * set, then passed to SkinHelper.warnRuleNotSupport. Both success paths may log the change for
 * debugging.
 */
package com.lorvodex.xhstheme.skin.handler;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lorvodex.xhstheme.SkinConfig;
import com.lorvodex.xhstheme.SkinManager;
import com.lorvodex.xhstheme.skin.base.SkinAttr;
import com.lorvodex.xhstheme.skin.helper.SkinHelper;
import com.lorvodex.xhstheme.skin.helper.XYThemeLog;
import com.lorvodex.xhstheme.utils.SkinResourcesUtils;

public class SkinTextColorHandler implements SkinHandler {

    private static final String TAG = "SkinTextColorHandler";

    private void logTextColorChange(SkinManager skinManager, View view, Context context, int attrId, int dstColor) {

        // Logs only for Activity contexts for which the SkinManager singleton's shouldLogForDebug
        // answers true. The message reads the attr id's entry name and color from the context's
        // resources, so it treats that id as a color resource id.
        if (context instanceof Activity) {
            if (SkinManager.getInstance() == null || !SkinManager.getInstance().shouldLogForDebug((Activity) context)) {
                return;
            }
            XYThemeLog.d(TAG, "view = " + view.toString()
                    + ", old Color name = " + context.getResources().getResourceEntryName(attrId)
                    + ", old Color = " + ContextCompat.getColor(context, attrId)
                    + ", new Color = " + dstColor
                    + ", currentMode = " + skinManager.getCurrentSkin().getSkin_index());
        }
    }

    private void reportTextColorHandleError(SkinManager skinManager, View view, String attrName) {
        // Without a registered handler the error goes unreported, though the warning after it
        // still runs.
        SkinConfig.ReportHandler reportHandler = SkinConfig.getReportHandler();

        if (reportHandler != null) {
            reportHandler.report(new Throwable("SkinTextColorHandler handle error , "
                    + "view = " + view.toString()
                    + ", context = " + view.getContext().toString()
                    + ", name = " + attrName
                    + ", currentMode = " + skinManager.getCurrentSkin().getSkin_index()));
        }
    }

    @Override
    public void handle(SkinManager skinManager, View view, Resources.Theme theme, String attrName, SkinAttr skinAttr) {
        if (!(view instanceof TextView)) {
            return;
        }

        TextView textView = (TextView) view;
        ColorStateList stateList = SkinResourcesUtils.getAttrColorStateListByTheme(view.getContext(), skinAttr.getAttrId(),
                skinManager.getCurrentSkin().getSkin_suffix());
        if (stateList != null) {
            textView.setTextColor(stateList);

            // The logged color is what the view now shows for its current state, read after
            // setTextColor, not the whole list.
            logTextColorChange(skinManager, view, view.getContext(), skinAttr.getAttrId(), textView.getCurrentTextColor());
        } else {
            int textColor = SkinResourcesUtils.getAttrColorByTheme(view.getContext(), skinAttr.getAttrId(),
                    skinManager.getCurrentSkin().getSkin_suffix());

            // -1 is the lookup's failure value here; any other int, including 0, is applied as the
            // color.
            if (textColor != -1) {

                logTextColorChange(skinManager, view, view.getContext(), skinAttr.getAttrId(), textColor);

                textView.setTextColor(textColor);
            } else {
                reportTextColorHandleError(skinManager, view, attrName);

                SkinHelper.warnRuleNotSupport(view, attrName);
            }
        }
    }
}
