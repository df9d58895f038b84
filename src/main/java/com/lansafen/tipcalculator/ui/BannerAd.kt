/*
 * Lays out a full-width row with an optional overflow-menu button followed by a banner-sized AdMob
 * ad view embedded through AndroidView. The caller decides whether the button appears and handles
 * its taps, while the ad is set up inside the view factory.
 */
package com.lansafen.tipcalculator.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView

@Composable
fun BannerAd(
    adUnitId: String,
    showSettingsButton: Boolean,
    clickSettingsCallback: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // When hidden, the button is not composed at all, so the ad starts at the row's left edge.
        if (showSettingsButton) {
            IconButton(onClick = { clickSettingsCallback() }, modifier = Modifier) {
                Icon(Icons.Filled.MoreVert, "More Options")
            }
        }
        // The factory runs only when the view is first created, so size, unit id and the load
        // request are applied once; a later adUnitId change is not pushed to the existing AdView.
        AndroidView(
            factory = { context ->
                AdView(context).apply {
                    setAdSize(AdSize.BANNER)
                    setAdUnitId(adUnitId)
                    loadAd(AdRequest.Builder().build())
                }
            },
            modifier = Modifier
                .fillMaxWidth()
        )
    }
}
