/*
 * Holds the chosen constellation reporter model (modelNum, modelName and the time it was obtained)
 * and stores it as JSON through SpHelper under SP_NAME and SP_KEY. The companion reads that JSON
 * back. getCurrentValidReporter accepts the stored model only while EquityStore reports an active
 * equity for its modelNum, or while fewer than 24 hours have passed since getModelTime. Instance
 * helpers map modelNum to drawables and modelName to a Chinese display name, and the Parcelable
 * methods let the object travel in Intents and Bundles.
 */
package com.britetia.weatherprojects.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import com.google.gson.reflect.TypeToken
import com.britetia.weatherprojects.R
import reporter.AppContextHolder
import reporter.ConstellationData
import reporter.EquityStore
import reporter.JsonUtils
import reporter.SpHelper
import kotlin.math.max

data class AuthorModel(
    val modelNum: Int = 0,
    val modelName: String,
    var getModelTime: Long = 0L
) : Parcelable {

    companion object {
        private const val SP_KEY = "sp_key_select_person"
        const val SP_NAME = "sp_name_select_person"
        const val SP_KEY_SELECTED = "sp_key_selected"

        /** 获取当前有效的记者（拥有权益 或 未过期） */
        fun getCurrentValidReporter(): AuthorModel? {
            val current = getCurrentSelectedReporter() ?: return null
            // Equity is checked first, so a model with active equity is still returned after its
            // 24-hour window has run out.
            return if (EquityStore.isEquityActive(current.modelNum)) current
            else if (current.withinValidity()) current
            else null
        }

        fun getCurrentSelectedReporter(): AuthorModel? {
            val context = AppContextHolder.getContext()
            // A missing key yields the empty default, which skips parsing and returns null.
            var modelJson = SpHelper.getString(
                context, SP_NAME, SP_KEY, ""
            )
            if (modelJson.isNotEmpty()) {
                try {
                    val type = object : TypeToken<AuthorModel>() {}.type
                    return  JsonUtils.INSTANCE.getGson().fromJson(modelJson, type)
                } catch (e: Exception) {
                    // Malformed or incompatible JSON gives null instead of an exception, so
                    // callers treat it the same as nothing saved.
                    return null
                }
            }
            return null
        }

        /**
         * Overwrites any earlier saved model. getModelTime is stored as given, and a model saved
         * with the default 0 counts as already expired.
         */
        fun saveCurrentReporterModel(model: AuthorModel) {
            SpHelper.putString(
                SP_NAME, SP_KEY, JsonUtils.toJson(model)
            )
        }


        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthorModel> {
            // Reads int, string, long in the same order writeToParcel writes them. A different
            // order would mix up the fields.
            override fun createFromParcel(parcel: Parcel) = AuthorModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readLong()
            )

            override fun newArray(size: Int) = arrayOfNulls<AuthorModel>(size)
        }
    }

    /**
     * Declared outside the constructor, so data-class equals, hashCode and copy ignore it, and it
     * is not written to the parcel.
     */
    var prepayId: String? = null

    /**
     * 记者是否在有效期内
     */
    fun withinValidity(): Boolean = getReporterRemainingTimeMillis() > 0L


    /**
     * 获取记者有效期（24 小时）剩余毫秒
     */
    fun getReporterRemainingTimeMillis(): Long {
        // Example: getModelTime 20 hours ago gives 86,400,000 − 72,000,000 = 14,400,000 ms left.
        // After 25 hours the negative difference is clamped to 0.
        val validityTime = 24 * 60 * 60 * 1000L
        val ot = System.currentTimeMillis() - this.getModelTime
        return max((validityTime - ot), 0L)
    }

    @DrawableRes
    fun getModelSmallAvatarRes(): Int {
        val fallbackDrawableRes = R.drawable.ic_avatar_default
        return try {
            val drawRes = intArrayOf(
                R.drawable.ic_avatar_default,
                R.drawable.ic_host_selected_aquarius,//水瓶座
                R.drawable.ic_host_selected_pisces,//双鱼座
                R.drawable.ic_host_selected_aries,//白羊座
                R.drawable.ic_host_selectd_taurus,//金牛座
                R.drawable.ic_host_selectd_gemini,//双子座
                R.drawable.ic_host_selected_cancer,//巨蟹座
                R.drawable.ic_host_selected_leo,//狮子座
                R.drawable.ic_host_selected_virgo,//处女座
                R.drawable.ic_host_selected_libra,//天秤座
                R.drawable.ic_host_selected_scorpio,//天蝎座
                R.drawable.ic_host_selected_sagittarius,//射手座
                R.drawable.ic_host_selectd_capricornus//摩羯座
            )
            // Index 0 is the default avatar and 1–12 are the constellations, so modelNum 3 gives
            // Aries. A negative or greater-than-12 index throws and is caught below.
            drawRes[this.modelNum]
        } catch (e: Exception) {
            fallbackDrawableRes
        }
    }

    /**
     * 模型预览图
     */
    @DrawableRes
    fun getModelPreviewRes(): Int = ConstellationData.instance.getIcon(this.modelNum)

    /** 获取中文星座名称 */
    fun getDisplayName(): String = when (modelName) {
        "Aquarius" -> "水瓶座"
        "Pisces" -> "双鱼座"
        "Aries" -> "白羊座"
        "Taurus" -> "金牛座"
        "Gemini" -> "双子座"
        "Cancer" -> "巨蟹座"
        "Leo" -> "狮子座"
        "Virgo" -> "处女座"
        "Libra" -> "天秤座"
        "Scorpio" -> "天蝎座"
        "Sagittarius" -> "射手座"
        "Capricornus" -> "摩羯座"
        else -> modelName
    }

    override fun describeContents() = 0

    /**
     * Field order here is the contract that createFromParcel reads back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(modelNum)
        out.writeString(modelName)
        out.writeLong(getModelTime)
    }

}
