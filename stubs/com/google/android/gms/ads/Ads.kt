// Stand-in for the Google Mobile Ads SDK, which is an outside ad service: it loads no ad and only
// holds a banner's place as one solid block, so that the app's own code runs.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.View

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField val BANNER = AdSize(320, 50)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

object MobileAds {
    fun initialize(context: Context) {}
}

/** A plain view as high as its AdSize in dp, filled with one colour where the ad would be. */
class AdView(context: Context) : View(context) {
    private var adSize: AdSize? = null

    init {
        setBackgroundColor(Color.rgb(255, 193, 7))
    }

    fun setAdSize(size: AdSize) {
        adSize = size
        requestLayout()
    }

    fun setAdUnitId(id: String) {}

    /**
     * Loads nothing here, unlike the real AdView, which requests an ad.
     */
    fun loadAd(request: AdRequest) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (adSize?.height ?: 0) * resources.displayMetrics.density
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height.toInt(), heightMeasureSpec)
        )
    }
}
