/*
 * Wraps an inflated layout holding an EditText, a left-side TextView and a delete ImageView, and
 * passes hint, IME and text setters on to the EditText. The private SearchTextWatcher attached in
 * init forwards each text change to the optional onTextChangedListener. After every edit it shows
 * the delete icon while the text is non-empty and hides it otherwise. Tapping the icon empties the
 * EditText, which fires the watcher and hides the icon, and then calls the optional clear
 * listener; both listener fields are null until set and are checked before each use.
 */
package com.lorvodex.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 带删除按钮的EditText
 */
public class ClearableEditText extends FrameLayout {
    //原有EditText控件
    private EditText mEditText;
    private TextView mLeftTextView;
    //清空文字的控件
    private ImageView mImageView;
    private View.OnClickListener mClearTextListener;
    private onTextChangedListener mTextChangedListener;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init must run in the constructor because every getter and setter dereferences the views
        // it looks up; the one-argument constructor reaches it through this(context, null).
        init();
    }

    private void init() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with this as root adds the layout's views as children, so the findViewById
        // calls below search them; the layout must contain the ids text, btn_delete and text_1, or
        // the calls on the found views fail on null.
        layoutInflater.inflate(R.layout.widgets_view_clearable_edittext, this);
        mEditText = (EditText) findViewById(R.id.text);
        mImageView = (ImageView) findViewById(R.id.btn_delete);
        mLeftTextView = (TextView) findViewById(R.id.text_1);
        //给原有EditText加一个内容变化的监听
        mEditText.addTextChangedListener(new SearchTextWatcher());
        mImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空EditText的内容
                mEditText.setText("");
                if (mClearTextListener != null) {
                    mClearTextListener.onClick(v);
                }
            }
        });
        //初始化时删除图片不显示
        mImageView.setVisibility(View.GONE);
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * Returns the same instance as getEditText.
     */
    public EditText getEditTextView() {
        return mEditText;
    }

    public TextView getLeftTextView() {
        return mLeftTextView;
    }

    public String getText() {
        return mEditText.getText().toString();
    }

    /**
     * 设置EditText的提示文字
     *
     * @param hint 提示文字
     */
    public void setHintText(int hint) {
        mEditText.setHint(hint);
    }

    /**
     * 设置EditText的输入键
     * 例如输入完成EditorInfo.IME_ACTION_SEARCH
     */
    public void setImeOptions(int flag) {
        mEditText.setImeOptions(flag);
    }

    public void setOnClearTextListener(View.OnClickListener listener) {
        mClearTextListener = listener;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener onEditorActionListener) {
        mEditText.setOnEditorActionListener(onEditorActionListener);
    }

    /**
     * Read only inside SearchTextWatcher.onTextChanged; passing null stops the forwarding.
     */
    public void setOnTextChangedListener(onTextChangedListener listener) {
        mTextChangedListener = listener;
    }

    public void setSelection(int index) {
        mEditText.setSelection(index);
    }

    public void setText(String text) {
        mEditText.setText(text);
        // Moves the cursor to the end, e.g. "abc" puts the selection at 3; null or empty text
        // skips this, since text.length() cannot be taken on null.
        if (!TextUtils.isEmpty(text)) {
            mEditText.setSelection(text.length());
        }
    }

    /**
     * 设置EditText的提示文字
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
     * Receives the same arguments as TextWatcher.onTextChanged: s is the whole new text, in which
     * count characters starting at start replaced before old characters.
     */
    public interface onTextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    /**
     * EditText内容变化监听
     */
    public class SearchTextWatcher implements TextWatcher {
        /**
         * Private, so only the enclosing class creates it; as an inner class each instance reads
         * the fields of its ClearableEditText.
         */
        private SearchTextWatcher() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (mTextChangedListener != null) {
                mTextChangedListener.onTextChanged(charSequence, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The single rule for the icon: visible for any non-empty text, gone for empty text.
            if (editable.length() > 0) {
                mImageView.setVisibility(View.VISIBLE);
            } else {
                mImageView.setVisibility(View.GONE);
            }
        }
    }
}
