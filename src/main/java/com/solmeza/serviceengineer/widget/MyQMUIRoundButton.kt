package com.solmeza.serviceengineer.widget

import android.content.Context
import android.util.AttributeSet
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton

/**
 * The round status button the transfer and stock screens put their status text on.
 */
class MyQMUIRoundButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.qmuiteam.qmui.R.attr.QMUIButtonStyle
) : QMUIRoundButton(context, attrs, defStyleAttr)
