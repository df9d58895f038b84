/*
 * Hosts the calculator screen: it gets the view model through ViewModelFactory, collects three of
 * its state flows and passes them, with itself, into TipCalculatorContent inside the theme.
 * addBannerAds starts mobile ads and shows a banner whose privacy callback goes back to the view
 * model.
 */
package com.lansafen.tipcalculator

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.compose.TipCalculatorTheme
import com.lansafen.tipcalculator.data.admob.initializeMobileAds
import com.lansafen.tipcalculator.ui.BannerAd
import com.lansafen.tipcalculator.viewmodel.ViewModel
import com.lansafen.tipcalculator.viewmodel.ViewModelFactory

class MainActivity : ComponentActivity() {
    /**
     * Assigned only inside the setContent lambda, so reading it before the first composition
     * throws.
     */
    lateinit var viewModel: ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            val factory = ViewModelFactory(this@MainActivity)
            // The provider returns the instance already held for this activity, so repeated
            // compositions reuse one view model.
            viewModel = ViewModelProvider(this, factory).get(ViewModel::class.java)
            // These values are collected only while the activity is at least started, and each
            // change recomposes the content.
            val state by viewModel.mviState.collectAsStateWithLifecycle()
            val initState by viewModel.mobileAdsState.collectAsStateWithLifecycle()
            val privacyUiState by viewModel.mobileAdsPrivacyOptionReq.collectAsStateWithLifecycle()

            TipCalculatorTheme {
                TipCalculatorContent(this@MainActivity, state, initState, privacyUiState)
            }
        }
    }


    /**
     * Composable to initialize mobile ads and add a banner ad.
     * Uses the AdMob library banner ad composable.
     */
    @Composable
    fun addBannerAds(loadBanner: Boolean) {
        initializeMobileAds(this)
        BannerAd("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", loadBanner) { viewModel.mobileAdsShowPrivacyOptions(this) }
    }
}
