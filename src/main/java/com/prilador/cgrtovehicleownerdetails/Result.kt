/*
 * Shows one vehicle registration record as a two-column table of labels and values and shows ads
 * around it. onCreate reads twelve string extras from the launching intent, pairs each with the
 * Helper constant used as its key, and hands the rows to LocalSimpleTableDataAdapter, which builds
 * one TextView per cell. The screen uses two interstitial ad sources. The AdMob interstitial is
 * requested in onCreate and shown when the user leaves by Up or Back. The MoPub interstitial is
 * created by a delayed initAds call and shown as soon as it reports loaded.
 */
package com.prilador.cgrtovehicleownerdetails

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import de.codecrafters.tableview.TableDataAdapter
import de.codecrafters.tableview.TableView
import de.codecrafters.tableview.model.TableColumnWeightModel
import de.codecrafters.tableview.toolkit.SimpleTableDataAdapter
import de.codecrafters.tableview.toolkit.TableDataRowBackgroundProviders

class Result : AppCompatActivity() {
    private var btnSubmit: Button? = null
    private var textMessage: EditText? = null
    /**
     * Assigned in loadInterstitialAd during onCreate, so showInterstitialAd can read it safely on
     * Up or Back.
     */
    private lateinit var mInterstitialAd: InterstitialAd
    
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)
        val myToolbar = findViewById<Toolbar>(R.id.my_toolbar)
        setSupportActionBar(myToolbar)
        // Get a support ActionBar corresponding to this toolbar and enable the Up button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        MyMoPub().init(this, getString(R.string.mopub_fullscreen_ad_unit))
        // initAds runs on the main looper about 200 ms later, unless the screen is destroyed by
        // then. Until then moPubInterstitial is uninitialized, so any code that touches it must
        // check isInitialized first, as onDestroy does.
        Handler().postDelayed({ if (!isDestroyed) initAds() }, 200)

        // Each row is a two-element array: index 0 is the Helper constant, which serves as both
        // the intent extra key and the label shown in the first column, and index 1 is the value
        // passed by the caller. Row order here is the display order.
        var recordArray: MutableList<Array<String>> = mutableListOf()
        recordArray.add(arrayOf<String>(Helper.REG_NAM,intent.getStringExtra(Helper.REG_NAM)))
        recordArray.add(arrayOf<String>(Helper.REG_NUM,intent.getStringExtra(Helper.REG_NUM)))
        recordArray.add(arrayOf<String>(Helper.REG_DAT,intent.getStringExtra(Helper.REG_DAT)))
        recordArray.add(arrayOf<String>(Helper.REG_FIT,intent.getStringExtra(Helper.REG_FIT)))
        recordArray.add(arrayOf<String>(Helper.REG_CHA,intent.getStringExtra(Helper.REG_CHA)))
        recordArray.add(arrayOf<String>(Helper.REG_ENG,intent.getStringExtra(Helper.REG_ENG)))
        recordArray.add(arrayOf<String>(Helper.REG_CLS,intent.getStringExtra(Helper.REG_CLS)))
        recordArray.add(arrayOf<String>(Helper.REG_FUL,intent.getStringExtra(Helper.REG_FUL)))
        recordArray.add(arrayOf<String>(Helper.REG_MAK,intent.getStringExtra(Helper.REG_MAK)))
        recordArray.add(arrayOf<String>(Helper.REG_INS,intent.getStringExtra(Helper.REG_INS)))
        recordArray.add(arrayOf<String>(Helper.REG_RTO,intent.getStringExtra(Helper.REG_RTO)))
        recordArray.add(arrayOf<String>(Helper.REG_STA,intent.getStringExtra(Helper.REG_STA)))

        println(intent.getStringExtra(Helper.REG_NAM));

        var helper= Helper(this, this);
        var myAdView= findViewById<AdView>(R.id.rs_top_ad);
        // Fills the banner AdView at the top of the layout.
        helper.loadAdByViewId(myAdView)

        loadInterstitialAd()

        // The rows alternate between this color and white.
        val myValueBackgroundAlternateColor = resources.getColor(R.color.tablealtclr)
        val tableView = findViewById<TableView<Array<String>>>(R.id.tableView);
        tableView.setDataAdapter(LocalSimpleTableDataAdapter(this, recordArray))
        tableView.setDataRowBackgroundProvider(TableDataRowBackgroundProviders.alternatingRowColors(myValueBackgroundAlternateColor, Color.WHITE))
        tableView.setHeaderVisible(false)
        // Two columns weighted 1:2, so the label column gets one third of the width; on a 900 px
        // wide table that is 300 px for labels and 600 px for values.
        val columnModel = TableColumnWeightModel(2)
        columnModel.setColumnWeight(0, 1)
        columnModel.setColumnWeight(1, 2)
        tableView.setColumnModel(columnModel)


    }


    /**
     * Replaces mInterstitialAd with a new instance and starts loading it. showInterstitialAd shows
     * it only once loading has finished.
     */
    fun loadInterstitialAd(){
        mInterstitialAd = InterstitialAd(this)
        mInterstitialAd.adUnitId = getString(R.string.app_interstitial_id);
        var adRequest = AdRequest.Builder();
        // Requests made from any of the registered test devices receive test ads instead of live
        // ads.
        adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        adRequest.addTestDevice("FADFE10C0DF6FBC72B40E36C1F91FFC1");
        adRequest.addTestDevice("1BC54591EBC12B9C80CB70F85A04D7F5")
        adRequest.addTestDevice("74422DEDFFD84A3611936EE7EC61A44D")
        adRequest.addTestDevice("CA148042AD0D29A24EAEDAAE2018817E")
        mInterstitialAd.loadAd(adRequest.build());
    }

    /**
     * If the ad is still loading, nothing is shown and the caller continues without it.
     */
    fun showInterstitialAd(){
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
    
    /**
     * The ad is shown, if loaded, and the screen finishes straight away, so the user returns to
     * the previous screen after dismissing the ad.
     */
    override fun onSupportNavigateUp(): Boolean {
        showInterstitialAd();
        finish()
        return true
    }

    override fun onBackPressed() {
        showInterstitialAd();
        finish()
    }

    /**
     * Turns each Array<String> row into TextView cells. Row data comes from the list given to the
     * constructor, which getRowData reads.
     */
    private class LocalSimpleTableDataAdapter(context: Context, data: List<Array<String>>) : TableDataAdapter<Array<String>>(context, data) {
        private var typeface = Typeface.NORMAL
        /**
         * Log entries from this adapter use SimpleTableDataAdapter's class name as their tag.
         */
        private val LOG_TAG: String = SimpleTableDataAdapter::class.java.name
        private var paddingLeft = 20
        private var paddingTop = 15
        private var paddingRight = 20
        private var paddingBottom = 15
        private var textSize = 15f
        private var textColor = Color.BLACK

        /**
         * Creates a new TextView for every cell and styles it from the current field values. The
         * setters below only affect cells that are built after they are called.
         */
        override fun getCellView(rowIndex: Int, columnIndex: Int, parentView: ViewGroup): View {
            val cellView = TextView(context)
            cellView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
            // Applies the style constant to the TextView's current typeface family rather than
            // replacing the family.
            cellView.setTypeface(cellView.getTypeface(), typeface)
            // The one-argument setTextSize treats the value as scaled pixels, so 15f is 15 sp.
            cellView.setTextSize(textSize)
            cellView.setTextColor(textColor)
            // Sets a fixed height of 150 pixels for every cell, whatever its text length or the
            // screen density.
            cellView.setHeight(150)
            try {
                val rowData = getRowData(rowIndex)
                val string = rowData[columnIndex]
                cellView.setText(string)
            } catch (e: IndexOutOfBoundsException) {
                Log.w(LOG_TAG, "12 No Sting given for row " + rowIndex + ", column " + columnIndex + ". Caught exception: " + e.toString())
            }

            return cellView
        }

        fun setPaddings(left: Int, top: Int, right: Int, bottom: Int) {
            paddingLeft = left
            paddingTop = top
            paddingRight = right
            paddingBottom = bottom
        }

        fun setPaddingLeft(paddingLeft: Int) {
            this.paddingLeft = paddingLeft
        }

        fun setPaddingTop(paddingTop: Int) {
            this.paddingTop = paddingTop
        }

        fun setPaddingRight(paddingRight: Int) {
            this.paddingRight = paddingRight
        }

        fun setPaddingBottom(paddingBottom: Int) {
            this.paddingBottom = paddingBottom
        }

        fun setTextSize(textSize: Float) {
            this.textSize = textSize
        }

        fun setTypeface(typeface: Int) {
            this.typeface = typeface
        }

        fun setTextColor(textColor: Int) {
            this.textColor = textColor
        }
    }





    /**
     * Both MoPub fields stay uninitialized until initAds runs.
     */
    private lateinit var moPubInterstitial: MoPubInterstitial
    private lateinit var moPubInterstitialAdListener: MoPubInterstitial.InterstitialAdListener
    /**
     * Creates the MoPub interstitial for the same ad unit that MyMoPub was initialized with,
     * starts loading it, and attaches a listener whose only action is to show the ad once it has
     * loaded.
     */
    private fun initAds() {
        moPubInterstitial = MoPubInterstitial(this, getString(R.string.mopub_fullscreen_ad_unit))
        moPubInterstitial.load()

        moPubInterstitialAdListener = object : MoPubInterstitial.InterstitialAdListener {
            // The ad is shown as soon as it loads, whatever the user is doing on the screen at
            // that moment.
            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                showMoPubInterstitial()
            }

            override fun onInterstitialFailed(interstitial: MoPubInterstitial?, errorCode: MoPubErrorCode?) {
                //called when there is no ad to be shown
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                //called when ad is shown
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                //called when ad is clicked
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                //called when interstitial is closed
            }
        }
        moPubInterstitial.setInterstitialAdListener(moPubInterstitialAdListener)
    }

    /**
     * Checks isReady first, so a load callback that comes before the ad is ready does not try to
     * show it.
     */
    private fun showMoPubInterstitial() {
        if (moPubInterstitial.isReady) {
            //This will show the ad, if ad is ready
            moPubInterstitial.show()
        }
    }

    override fun onDestroy() {
        // The interstitial is only created after a short delay, so it may not exist yet
        if (::moPubInterstitial.isInitialized) {
            moPubInterstitial.destroy()
        }
        super.onDestroy()
    }
}
