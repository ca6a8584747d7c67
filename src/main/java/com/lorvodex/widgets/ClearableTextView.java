/*
 * A LinearLayout that inflates the layout returned by getResId, finds a TextView and a delete
 * ImageView, and passes hint, IME and text setters on to that TextView. A SearchTextWatcher
 * registered in init forwards each change to the optional onTextChangedListener and, after each
 * change, shows the delete icon only while the text is non-empty. Tapping the icon clears the
 * text, which hides the icon through the watcher, and then notifies the optional clear listener.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 带删除按钮的TextView
 */
public class ClearableTextView extends LinearLayout {
    //原有TextView控件
    private TextView mEditText;
    //清空文字的控件
    private ImageView mImageView;
    private View.OnClickListener mClearTextListener;
    private onTextChangedListener mTextChangedListener;

    public ClearableTextView(Context context) {
        this(context, null);
    }

    public ClearableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // getResId is called from the constructor, so a subclass override runs before that
        // subclass's own fields are initialised and must not depend on them; any layout it returns
        // needs the ids text and btn_delete.
        layoutInflater.inflate(getResId(), this);
        mEditText = (TextView) findViewById(R.id.text);
        mImageView = (ImageView) findViewById(R.id.btn_delete);
        //给原有TextView加一个内容变化的监听
        mEditText.addTextChangedListener(new SearchTextWatcher());
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空TextView的内容
                mEditText.setText("");
                // The text is already cleared and the icon hidden when the clear listener runs.
                if (mClearTextListener != null) {
                    mClearTextListener.onClick(v);
                }
            }
        });
        //初始化时删除图片不显示
        mImageView.setVisibility(View.GONE);
    }

    /**
     * Returns whatever setOnClearTextListener stored, or null if nothing was set.
     */
    public OnClickListener getOnClearTextListener() {
        return mClearTextListener;
    }

    /**
     * Public and non-final, so a subclass can inflate a different layout through init.
     */
    public int getResId() {
        return R.layout.widgets_view_clearable_textview;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    public TextView getTextView() {
        return mEditText;
    }

    /**
     * 设置TextView的提示文字
     *
     * @param hint 提示文字
     */
    public void setHintText(int hint) {
        mEditText.setHint(hint);
    }

    /**
     * 设置TextView的输入键
     * 例如输入完成EditorInfo.IME_ACTION_SEARCH
     */
    public void setImeOptions(int flag) {
        mEditText.setImeOptions(flag);
    }

    public void setOnClearTextListener(OnClickListener listener) {
        mClearTextListener = listener;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        mEditText.setOnEditorActionListener(onEditorActionListener);
    }

    public void setOnTextChangedListener(onTextChangedListener listener) {
        mTextChangedListener = listener;
    }

    public void setText(String text) {
        // Unlike ClearableEditText.setText, this leaves the cursor where the TextView puts it and
        // does not skip empty text.
        mEditText.setText(text);
    }

    /**
     * 设置TextView的提示文字
     *
     * @param hint 提示文字
     */
    public void setHintText(String hint) {
        mEditText.setHint(hint);
    }

    /**
     * 设置键盘上右下角的键
     *
     * @param imeActionLabel 键盘显示的键的值(文本)
     * @param imeActionId    键盘上键的ID
     */
    public void setImeOptions(CharSequence imeActionLabel, int imeActionId) {
        mEditText.setImeActionLabel(imeActionLabel, imeActionId);
    }

    /**
     * Same contract as TextWatcher.onTextChanged: count characters starting at start replaced
     * before old characters in s.
     */
    public interface onTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * TextView内容变化监听
     */
    public class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            // Passing null to setOnTextChangedListener stops the forwarding.
            if (mTextChangedListener != null) {
                mTextChangedListener.onTextChanged(charSequence, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The icon is visible for any non-empty text and gone for empty text.
            if (editable.length() > 0) {
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }
}
