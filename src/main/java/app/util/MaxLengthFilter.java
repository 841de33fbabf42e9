/*
 * Input filter that cancels an edit when the resulting text would be longer than maxLength,
 * showing a toast with the limit and returning an empty string so nothing from the edit is
 * inserted. Edits that fit keep their source text unchanged.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

import app.base.CustomToast;
import com.solmeza.serviceengineer.base.WzApplication;

public class MaxLengthFilter implements InputFilter{
    int maxLength;
    String chineseCharRegex = "[\\u4e00-\\u9fa5]";
    public MaxLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The new length is the current length minus the replaced span plus the full source
        // length; for example 8 chars, replacing 2 and inserting 5 with maxLength 10 gives 11, so
        // the whole paste is dropped, not truncated.
        if (dest.toString().length() - (dend - dstart) + source.toString().length() > maxLength) {
            new CustomToast(WzApplication.Companion.getInstance(), "最多显示" + maxLength + "个字符").show();
            return "";
        }
        return source;
    }
}
