/*
 * A bottom navigation item that inflates its own icon and label layout and fills it from XML
 * attributes. Its only constructor takes an AttributeSet, so the view is made from layout XML;
 * setSelectState then switches the label colour between the main and black3 colours.
 */
package com.solmeza.serviceengineer.basepackage.widget

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solmeza.serviceengineer.R

class HomeBottomBarItemCustomView: LinearLayout {

    constructor(context: Context,attrs: AttributeSet):super(context,attrs){
        init(context,attrs)
    }
    lateinit var iconIv: ImageView
    lateinit var contentTv: TextView
    private fun init(context: Context,  attrs: AttributeSet){
        LayoutInflater.from(context).inflate(R.layout.home_bottombar_item_custom_view,this,true)
        iconIv = findViewById<ImageView>(R.id.home_bottom_bar_item_icon_iv)
        contentTv = findViewById<TextView>(R.id.home_bottom_bar_item_content_tv)
        val array:TypedArray = context.obtainStyledAttributes(attrs, R.styleable.HomeBottomBarItemCustomView)

        // Falls back to ic_default_icon when homeBottomBarIcon is not set.
        val resourceId = array.getResourceId(R.styleable.HomeBottomBarItemCustomView_homeBottomBarIcon, R.drawable.ic_default_icon)
        iconIv.setImageResource(resourceId)

        val contentText = array.getString(R.styleable.HomeBottomBarItemCustomView_homeBottomBarContent)
        // If the label attribute is not set, the text from the inflated layout stays as it is.
        contentText?.let {
            contentTv.text = it
        }
        // Recycling gives the TypedArray back to the system pool, so it must not be read after
        // this.
        array.recycle()

    }

    fun getImageView():ImageView{
        return iconIv
    }

    fun setSelectState(select:Boolean){
        if (select){
            contentTv.setTextColor(resources.getColor(R.color.main))
        }else{
            contentTv.setTextColor(resources.getColor(R.color.black3))
        }
    }

}
