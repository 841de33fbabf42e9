/*
 * Holds one set of watermark settings: on/off flags for logo, plate, time, location and remark,
 * the texts to draw, text size and colour strings, and separate portrait and landscape offsets for
 * the text block and the logo. A new instance starts with every flag true, logoAlpha 100 and
 * textSize 14f. Implementing Parcelable lets an instance be flattened into a Parcel with
 * writeToParcel and rebuilt through CREATOR, which calls the Parcel constructor. Both sides walk
 * the same fixed field sequence, so any field added or moved must change both methods at the same
 * position.
 */
package com.solmeza.serviceengineer.home.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 水印 数据
 */
class WaterMrakDataBean(): Parcelable{

    /**
     * 是否显示 logo
     */
    var isShowLogo: Boolean = true

    /**
     * 是否显示 车牌
     */
    var isShowPlate: Boolean = true

    /**
     * 是否显示 时间
     */
    var isShowTime: Boolean = true

    /**
     * 是否显示 位置
     */
    var isShowLocation: Boolean = true

    /**
     * 是否显示 备注
     */
    var isShowRemark: Boolean = true

    /**
     * logo
     */
    var logo: String = ""

    /**
     * logo 透明度
     */
    var logoAlpha: Int = 100

    /**
     * 车牌号
     */
    var plate: String = ""

    /**
     * 备注
     */
    var remark: String = ""

    /**
     * 位置
     */
    var location: String = ""

    /**
     * 文本水印的字号
     */
    var textSize: Float = 14f

    /**
     * 水印 背景色
     */
    var backColor: String = ""

    /**
     * 水印 背景色 透明度
     */
    var backAlpha: String = ""

    /**
     * 水印 文字字体色
     */
    var textColor: String = ""

    /**
     * 水印文字字体色透明度
     */
    var textAlpha: String = ""

    /**
     * 文本水印宽度
     */
    var width: Int = 0

    /**
     * 竖屏 文本水印的x偏移
     */
    var translationX: Float = 0f

    /**
     * 竖屏 文本水印的y偏移
     */
    var translationY: Float = 0f

    /**
     * 横屏 文本水印的x偏移
     */
    var horizontalTranslationX: Float = 0f

    /**
     * 横屏 文本水印的y偏移
     */
    var horizontalTranslationY: Float = 0f

    /**
     * logo图水印x偏移（竖屏）
     */
    var logotranslationX: Float = 0f

    /**
     * logo图水印y偏移（竖屏）
     */
    var logotranslationY: Float = 0f

    /**
     * logo图水印x偏移（横屏）
     */
    var logoHorizontalTranslationX: Float = 0f

    /**
     * logo图水印y偏移（横屏）
     */
    var logoHorizontalTranslationY: Float = 0f

    /**
     * logo图宽度
     */
    var logoWidth: Int = 0

    /**
     * Field order here is the wire format the Parcel constructor reads back, not declaration
     * order: width and textSize come before the offsets, and location, logoAlpha and logoWidth are
     * written last.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each flag takes one byte, 1 for true and 0 for false; the constructor reads any nonzero
        // byte back as true.
        parcel.writeByte(if (isShowLogo) 1 else 0)
        parcel.writeByte(if (isShowPlate) 1 else 0)
        parcel.writeByte(if (isShowTime) 1 else 0)
        parcel.writeByte(if (isShowLocation) 1 else 0)
        parcel.writeByte(if (isShowRemark) 1 else 0)
        // A Parcel keeps values untagged, so a type or position mismatch with the constructor goes
        // undetected and shifts every later read.
        parcel.writeString(logo)
        parcel.writeString(plate)
        parcel.writeString(remark)
        parcel.writeInt(width)
        parcel.writeFloat(textSize)
        parcel.writeFloat(translationX)
        parcel.writeFloat(translationY)
        parcel.writeFloat(horizontalTranslationX)
        parcel.writeFloat(horizontalTranslationY)
        parcel.writeString(backColor)
        parcel.writeString(backAlpha)
        parcel.writeString(textColor)
        parcel.writeString(textAlpha)
        parcel.writeFloat(logotranslationX)
        parcel.writeFloat(logotranslationY)
        parcel.writeFloat(logoHorizontalTranslationX)
        parcel.writeFloat(logoHorizontalTranslationY)
        parcel.writeString(location)
        // These close the record; a field appended here must also be read last in the constructor.
        parcel.writeInt(logoAlpha)
        parcel.writeInt(logoWidth)
    }

    /**
     * 0 declares no file descriptors in the flattened data; only primitives and strings are
     * written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Calls the no-arg constructor first, so the property defaults are set and then each is
     * overwritten by a read below.
     */
    constructor(parcel: Parcel) : this() {
        isShowLogo = parcel.readByte() != 0.toByte()
        isShowPlate = parcel.readByte() != 0.toByte()
        isShowTime = parcel.readByte() != 0.toByte()
        isShowLocation = parcel.readByte() != 0.toByte()
        isShowRemark = parcel.readByte() != 0.toByte()
        // toString turns the nullable readString result into the non-null String the property
        // holds.
        logo = parcel.readString().toString()
        plate = parcel.readString().toString()
        remark = parcel.readString().toString()
        width = parcel.readInt()
        textSize = parcel.readFloat()
        translationX = parcel.readFloat()
        translationY = parcel.readFloat()
        horizontalTranslationX = parcel.readFloat()
        horizontalTranslationY = parcel.readFloat()
        backColor = parcel.readString().toString()
        backAlpha = parcel.readString().toString()
        textColor = parcel.readString().toString()
        textAlpha = parcel.readString().toString()
        logotranslationX = parcel.readFloat()
        logotranslationY = parcel.readFloat()
        logoHorizontalTranslationX = parcel.readFloat()
        logoHorizontalTranslationY = parcel.readFloat()
        location = parcel.readString().toString()
        logoAlpha = parcel.readInt()
        logoWidth = parcel.readInt()
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field Android looks up to
     * unparcel this class.
     */
    companion object CREATOR : Parcelable.Creator<WaterMrakDataBean> {
        override fun createFromParcel(parcel: Parcel): WaterMrakDataBean {
            return WaterMrakDataBean(parcel)
        }

        /**
         * Returns a sized array of null slots for the caller to fill.
         */
        override fun newArray(size: Int): Array<WaterMrakDataBean?> {
            return arrayOfNulls(size)
        }
    }

}
