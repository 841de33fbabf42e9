package app.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Limits an EditText to decimalPlaces digits after the point and fixes leading "." and "0".
 */
public class DecimalInputWatcher implements TextWatcher {

    private EditText editText;
    private int decimalPlaces = 2;


    public DecimalInputWatcher( EditText  edittext) {

        editText = edittext;
    }

    @Override
    public void afterTextChanged(Editable arg0) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        String str = s.toString();
        // 输入的长度
        int len = s.length();

        // 截断超出的小数位
        if (str.contains(".")) {

            // Digits after the point; for example "1.234" gives 5-1-1 = 3, which exceeds 2, so it
            // is cut to "1.23".
            if (len - 1 - str.toString().indexOf(".") > decimalPlaces) {
                str = s.toString().subSequence(0,
                        str.toString().indexOf(".") + decimalPlaces + 1).toString();
                // setText fires this watcher again with the trimmed text, which then passes the
                // checks.
                editText.setText(str);
                editText.setSelection(str.length());
            }

        }

        // A lone "." becomes "0." with the cursor after the point.
        if (str.toString().trim().substring(0).equals(".")) {
            str = "0" + str;
            editText.setText(str);
            editText.setSelection(2);
        }

        // A leading zero not followed by "." is kept alone, so "05" becomes "0".
        if (str.startsWith("0") && str.toString().trim().length() > 1) {
            if (!str.substring(1, 2).equals(".")) {
                editText.setText(str.subSequence(0, 1));
                editText.setSelection(1);
                return;
            }
        }
    }
}
