/*
 * Builds the OperateButtonBean lists for each bottom sheet and hands each list, with the caller's
 * listener, to a new OperateListLayout, which shows the rows in list order. Each bean's
 * requestCode is a view id, and that id is what OnClickListener.onClick receives when the row is
 * tapped, so callers switch on these ids. Beans left at requestCode 0 render as labels that cannot
 * be tapped. Some builders pick rows from boolean flags, and the private get…Bean helpers supply
 * the rows shared by the comment dialogs. The builders only construct the dialog; the caller
 * decides when to show it.
 */
package com.lorvodex.widgets.operatelistdialog;

import android.content.Context;

import com.lorvodex.widgets.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹窗的集合
 */
public class OperateListLayoutFactory {

    /**
     * 这是弹窗,回调方法
     */
    public interface OnClickListener {
        /**
         * 点击事件
         *
         * @param v view的id
         */
        void onClick(int v);
    }

    /**
     * One row only, so OperateListLayout gives it the fully rounded background. Tapping it reports
     * R.id.widgets_common_btn_look, not a copy-specific id.
     */
    public static OperateListLayout createChattingMsgDialog(Context context, OnClickListener onClickListener) {

        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();

// 复制
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_copy);
        btnBeanSpec.bg = R.drawable.widgets_common_nomal_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_look;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_remove;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);

        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * Appends to the caller's list instead of returning a new one, so any rows already present
     * stay first. Reply shows only for non-owners, report only when isReport is set and the user
     * is not the owner, and delete whenever delete is set. Example: delete=true, isReport=true,
     * isOwner=false gives reply, report, delete. isOwner=true with delete=false adds nothing.
     */
    private static void createCommentBaseBtnBeanList(Context context, boolean delete, boolean isReport, boolean isOwner, List<OperateButtonBean> operateButtonBeanList) {
        if (!isOwner) {
            OperateButtonBean btnBeanSpec = getReplyMsgDialogBean(context);
            operateButtonBeanList.add(btnBeanSpec);
        }
// 是否需要加上举报按钮
        if (isReport && !isOwner) {
            OperateButtonBean btnBeanSpec = getReportMsgDialogBean(context);
            operateButtonBeanList.add(btnBeanSpec);
        }

        if (delete) {
            OperateButtonBean btnBeanSpec = getDeleteMsgDialogBean(context);
            operateButtonBeanList.add(btnBeanSpec);
        }

    }

    /**
     * 评论的弹窗
     *
     * @param like 是否喜欢
     */

    public static OperateListLayout createCommentMsgDialog(Context context, OnClickListener onClickListener, boolean like) {

        // Always builds four rows in a fixed order: like, reply, view comments, report.
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
// 赞
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        // like is the current state, so true shows the unlike label. The reported id is
        // widgets_common_btn_like either way, so the caller must track the state itself.
        btnBeanSpec.name = like ? context.getResources().getString(R.string.widgets_comment_unlike) : context.getResources().getString(R.string.widgets_comment_title_like);
        btnBeanSpec.bg = R.drawable.widgets_common_top_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_like;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
// 回复
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_btn_rep);
        btnBeanSpec.bg = R.drawable.widgets_common_white_to_gray;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_rep;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
// 查看评论
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_note_comment_title);
        btnBeanSpec.bg = R.drawable.widgets_common_top_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_look;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
// 举报
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_reporttoxhs);
        btnBeanSpec.bg = R.drawable.widgets_common_bottom_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_report;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);

        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * 通过详情界面回复的弹窗
     */

    public static OperateListLayout createCommentMsgDialogByDetail(Context context, boolean delete, boolean isReport, boolean isOwner, OnClickListener onClickListener) {

        // With isOwner true and delete false the list stays empty, and the dialog shows no data
        // rows, only the cancel button.
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
        createCommentBaseBtnBeanList(context, delete, isReport, isOwner, operateButtonBeanList);
        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * 创建一个底部包含删除的弹窗
     */

    public static OperateListLayout createCommentMsgMeDialog(Context context, OnClickListener onClickListener, boolean like) {

        // Same first four rows as createCommentMsgDialog, with a delete row last, drawn in the
        // remove color.
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
// 赞
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = like ? context.getResources().getString(R.string.widgets_comment_unlike) : context.getResources().getString(R.string.widgets_comment_title_like);
        btnBeanSpec.bg = R.drawable.widgets_common_top_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_like;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
// 回复
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_btn_rep);
        btnBeanSpec.bg = R.drawable.widgets_common_top_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_rep;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
// 查看评论
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_note_comment_title);
        btnBeanSpec.bg = R.drawable.widgets_common_white_to_gray;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_look;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
// 举报
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_reporttoxhs);
        btnBeanSpec.bg = R.drawable.widgets_common_white_to_gray;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_report;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
// 删除按钮
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_btn_del);
        btnBeanSpec.bg = R.drawable.widgets_common_bottom_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_del;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_remove;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);
        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * 评论界面的底部弹窗
     */

    public static OperateListLayout createCommentMsgWatchCommentDialog(Context context, OnClickListener onClickListener) {

        // A single row, so it is drawn fully rounded whatever bg says here.
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
// 查看评论
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_note_comment_title);
        btnBeanSpec.bg = R.drawable.widgets_common_top_round;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_look;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);

        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * 编辑封面
     */
    public static OperateListLayout createCoverEditDialog(Context context, OnClickListener onClickListener) {
        // No cover flag is given, so hasCover=false and both the edit and replace rows appear.
        return createCoverEditDialog(context, false, onClickListener);
    }

    public static OperateListLayout createCoverEditDialog(Context context, boolean hasCover, OnClickListener onClickListener) {
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
        // With hasCover true only the replace row is added. As the sole row, it is then drawn
        // fully rounded.
        if (!hasCover) {
            OperateButtonBean operateButtonBean = new OperateButtonBean();
            operateButtonBean.name = context.getResources().getString(R.string.widgets_edit_cover);
            operateButtonBean.bg = R.drawable.widgets_common_top_round;
            operateButtonBean.requestCode = R.id.widgets_edit_cover;
            operateButtonBean.textColor = R.color.widgets_bottom_dialog_normal;
            operateButtonBean.textSize = 17;
            operateButtonBeanList.add(operateButtonBean);
        }
        OperateButtonBean operateButtonBean = new OperateButtonBean();
        operateButtonBean.name = context.getResources().getString(R.string.widgets_replace_cover);
        operateButtonBean.bg = R.drawable.widgets_common_bottom_round;
        operateButtonBean.requestCode = R.id.widgets_replace_cover;
        operateButtonBean.textColor = R.color.widgets_bottom_dialog_normal;
        operateButtonBean.textSize = 17;
        operateButtonBeanList.add(operateButtonBean);
        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * 编辑图片
     */
    public static OperateListLayout createImageEditDialog(Context context, boolean isRemove,
                                                          boolean isAnyNoneEdit, OnClickListener onClickListener) {

        // isHasNoneEdit is fixed to false, so the edit row is always included on this path.
        return createImageEditDialog(context, false, isRemove, isAnyNoneEdit, onClickListener);
    }

    public static OperateListLayout createImageEditDialog(Context context, boolean isHasNoneEdit, boolean isRemove, boolean isAnyNoneEdit, OnClickListener onClickListener) {
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
        // isRemove puts remove first, in the remove color. isHasNoneEdit false adds edit after it.
        // If both flags exclude their rows, the list is empty.
        if (isRemove) {
            OperateButtonBean operateButtonBean = new OperateButtonBean();
            operateButtonBean.name = context.getResources().getString(R.string.widgets_remove_pic);
            operateButtonBean.bg = R.drawable.widgets_common_top_round;
            operateButtonBean.requestCode = R.id.widgets_remove_pic;
            operateButtonBean.textColor = R.color.widgets_bottom_dialog_remove;
            operateButtonBean.textSize = 17;
            operateButtonBeanList.add(operateButtonBean);
        }
        if (!isHasNoneEdit) {
            OperateButtonBean operateButtonBean = new OperateButtonBean();
            operateButtonBean.name = context.getResources().getString(R.string.widgets_edit_pic);
            operateButtonBean.bg = R.drawable.widgets_common_white_to_gray;
            operateButtonBean.requestCode = R.id.widgets_edit_pic;
            operateButtonBean.textColor = R.color.widgets_bottom_dialog_normal;
            operateButtonBean.textSize = 17;
            operateButtonBeanList.add(operateButtonBean);
        }
        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }


    /**
     * 删除的按钮
     */
    private static OperateButtonBean getDeleteMsgDialogBean(Context context) {

        // No bg is set, so the drawable comes only from the row's position; the red theme color
        // marks this as a destructive row.
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_btn_del);
        btnBeanSpec.requestCode = R.id.widgets_common_btn_del;
        btnBeanSpec.textColor = R.color.xhsTheme_colorRed;
        btnBeanSpec.textSize = 17;

        return btnBeanSpec;
    }

    /**
     * 评论的详细信息
     */
    private static OperateButtonBean getCommentInfoMsgDialogBean(String commentInfo) {

        // The comment text becomes the first row, in smaller 12sp gray text. Its request code is a
        // resource id, so the row is still tappable and reports widgets_common_btn_comment_info.
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = commentInfo;
        btnBeanSpec.requestCode = R.id.widgets_common_btn_comment_info;
        btnBeanSpec.textColor = R.color.xhsTheme_colorGrayLevel2;
        btnBeanSpec.textSize = 12;

        return btnBeanSpec;
    }

    /**
     * 复制的文案
     */
    private static OperateButtonBean getCopyMsgDialogBean(Context context) {

        // Used only for owners, in createNewCommentMsgDialogByDetail.
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_btn_copy);
        btnBeanSpec.requestCode = R.id.widgets_common_btn_copy;
        btnBeanSpec.textColor = R.color.xhsTheme_colorNaviBlue;
        btnBeanSpec.textSize = 17;

        return btnBeanSpec;
    }

    /**
     * 创建回复的文案
     */
    private static OperateButtonBean getReplyMsgDialogBean(Context context) {

        // Added by createCommentBaseBtnBeanList only when the viewer is not the owner.
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_btn_rep);
        btnBeanSpec.requestCode = R.id.widgets_common_btn_rep;
        btnBeanSpec.textColor = R.color.xhsTheme_colorNaviBlue;
        btnBeanSpec.textSize = 17;

        return btnBeanSpec;
    }

    /**
     * 举报按钮
     */
    private static OperateButtonBean getReportMsgDialogBean(Context context) {

        // Report row in red; createCommentBaseBtnBeanList adds it only when isReport is set and
        // the viewer is not the owner.
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_common_btn_report);
        btnBeanSpec.requestCode = R.id.widgets_common_btn_report;
        btnBeanSpec.textColor = R.color.xhsTheme_colorRed;
        btnBeanSpec.textSize = 17;

        return btnBeanSpec;
    }

    /**
     * Rows are: comment text, copy if owner, then the base rows. Owner with delete=true gives
     * text, copy, delete. Non-owner with isReport=true and delete=false gives text, reply, report.
     */
    public static OperateListLayout createNewCommentMsgDialogByDetail(Context context, boolean delete, boolean isReport, boolean isOwner, String commentInfo, OnClickListener onClickListener) {
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
        OperateButtonBean operateButtonBean = getCommentInfoMsgDialogBean(commentInfo);
        operateButtonBeanList.add(operateButtonBean);
        // Copy is offered to owners and reply to non-owners, so only one of the two appears.
        if (isOwner) {
            operateButtonBean = getCopyMsgDialogBean(context);
            operateButtonBeanList.add(operateButtonBean);
        }
        createCommentBaseBtnBeanList(context, delete, isReport, isOwner, operateButtonBeanList);
        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * Two rows: view album, then not interested. With two rows they are drawn top-rounded and
     * bottom-rounded by position.
     */
    public static OperateListLayout createDislikeRecommendMsgDialog(Context context, OnClickListener onClickListener) {
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
        OperateButtonBean operateButtonBean = new OperateButtonBean();
        operateButtonBean.textColor = R.color.widgets_bottom_dialog_normal;
        operateButtonBean.textSize = 17;
        // A literal label, unlike the other rows, which read their text from string resources.
        operateButtonBean.name = "查看专辑";
        operateButtonBean.requestCode = R.id.widgets_look_album;
        operateButtonBeanList.add(operateButtonBean);

        operateButtonBean = new OperateButtonBean();
        operateButtonBean.name = context.getResources().getString(R.string.widgets_no_like_it);
        operateButtonBean.bg = R.drawable.widgets_common_bottom_round;
        operateButtonBean.requestCode = R.id.widgets_no_like_it;
        operateButtonBean.textColor = R.color.widgets_bottom_dialog_normal;
        operateButtonBean.textSize = 17;
        operateButtonBeanList.add(operateButtonBean);

        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }

    /**
     * 创建发笔记的弹窗 带列表
     *
     * @param isFromDraft 是否从草稿完成
     */
    public static OperateListLayout createPostNoteDialog(Context context, boolean isFromDraft, boolean hasCreator, OnClickListener onClickListener) {
        // The first row has no requestCode, so it is a smaller gray header that cannot be tapped.
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();

        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_edit_previous);
        btnBeanSpec.bg = R.drawable.widgets_common_top_round_white;
        btnBeanSpec.textColor = R.color.xhsTheme_colorGrayLevel3;
        btnBeanSpec.textSize = 14;
        operateButtonBeanList.add(btnBeanSpec);

        // Continue editing appears only when coming from a draft. The from-draft row below needs
        // !isFromDraft, so the two never appear together.
        if (isFromDraft) {
// 继续编辑
            btnBeanSpec = new OperateButtonBean();
            btnBeanSpec.name = context.getResources().getString(R.string.widgets_continue_edit);
            btnBeanSpec.bg = R.drawable.widgets_common_white_to_gray;
            btnBeanSpec.requestCode = R.id.widgets_continue_edit;
            btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
            btnBeanSpec.textSize = 17;
            operateButtonBeanList.add(btnBeanSpec);
        }

// 发布笔记
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_post_note);
        btnBeanSpec.bg = R.drawable.widgets_common_white_to_gray;
        btnBeanSpec.requestCode = R.id.widgets_post_note;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_remove;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);

        // Example: isFromDraft=false, hasCreator=true gives header, post, from draft.
        // isFromDraft=true gives header, continue, post, whatever hasCreator is.
        if (hasCreator && !isFromDraft) {
// 从草稿
            btnBeanSpec = new OperateButtonBean();
            btnBeanSpec.name = context.getResources().getString(R.string.widgets_from_draft);
            btnBeanSpec.bg = R.drawable.widgets_common_bottom_round;
            btnBeanSpec.requestCode = R.id.widgets_from_draft;
            btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
            btnBeanSpec.textSize = 17;
            operateButtonBeanList.add(btnBeanSpec);
        }

        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }
    /**
     * 创建确认退出的弹窗 带列表
     *
     */
    public static OperateListLayout createPushDialog(Context context,OnClickListener onClickListener) {
        // Three fixed rows: a header that cannot be tapped, save to draft, and confirm exit.
        List<OperateButtonBean> operateButtonBeanList = new ArrayList<>();
        OperateButtonBean btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_is_confirm_exit);
        btnBeanSpec.bg = R.drawable.widgets_common_top_round_white;
        btnBeanSpec.textColor = R.color.xhsTheme_colorGrayLevel3;
        btnBeanSpec.textSize = 14;
        operateButtonBeanList.add(btnBeanSpec);

// 保存草稿
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_save_to_draft);
        btnBeanSpec.bg = R.drawable.widgets_common_white_to_gray;
        btnBeanSpec.requestCode = R.id.widgets_save_to_draft;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);

// 确定退出
        btnBeanSpec = new OperateButtonBean();
        btnBeanSpec.name = context.getResources().getString(R.string.widgets_confirm_exit);
        btnBeanSpec.bg = R.drawable.widgets_common_bottom_round;
        // The confirm-exit row reports widgets_continue_cancel, so callers must treat that id as
        // the exit choice.
        btnBeanSpec.requestCode = R.id.widgets_continue_cancel;
        btnBeanSpec.textColor = R.color.widgets_bottom_dialog_normal;
        btnBeanSpec.textSize = 17;
        operateButtonBeanList.add(btnBeanSpec);

        return new OperateListLayout(context, operateButtonBeanList, onClickListener);
    }
}
