/*
 * Hosts the app's single screen: a sliding drawer menu whose entries swap a ScreenFragment into
 * the content container, plus startup work that runs in onCreate. onCreate asks for storage
 * permission and picks the wallpaper folder, logs digests of the app's signing certificates, and
 * may run a license check. It then builds the drawer from one of three resource sets chosen by
 * ApplicationConfig.CATEGORIES, checks for an immediate in-app update, asks for a review, and
 * finally sets consent flags and loads banner, interstitial and rewarded ads for the network named
 * by ApplicationConfig.AD_TYPE. The folder and the drawer positions live in companion fields that
 * any code can read. The update listener is registered in onCreate and removed in onDestroy, and a
 * finished download leads to a snackbar whose action completes the install.
 */
package com.lanvalin.walljson.ui

import adsinit.MainAds
import ads.AdManagerInterstitialLoadCallback
import ads.AdmobInterstitialLoadCallback
import ads.AdmobRewardedLoadCallback
import ads.AlienViewInterstitialListener
import ads.AppLovinInterstitialLoadListener
import ads.AppLovinRewardedLoadListener
import ads.ConsentInfoUpdateFailureListener
import ads.ConsentInfoUpdateListener
import ads.GdprConsent
import ads.InterstitialAds
import ads.MaxRewardedListener
import ads.RewardAds
import ads.StartAppInterstitialListener
import ads.StartAppRewardedListener
import alienmediation.AlienMediationAds
import alienview.AlienViewAds
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliendroid.alienads.config.AppLovinCustomEventInterstitial
import com.andilantech.cutebearwallpaper.R
import com.applovin.adview.AppLovinIncentivizedInterstitial
import com.applovin.adview.AppLovinInterstitialAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinAdSize
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdk
import com.github.javiersantos.piracychecker.PiracyChecker
import com.github.javiersantos.piracychecker.enums.Display
import com.github.javiersantos.piracychecker.enums.InstallerID
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.ironsource.mediationsdk.IronSource
import com.smaato.sdk.core.SmaatoSdk
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.StartAppSDK
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder
import config.ApplicationConfig
import config.RewardVideoListener
import java.io.File
import java.security.MessageDigest
import java.util.Arrays
import menu.DrawerAdapter
import menu.DrawerItem
import menu.SimpleItem

/**
 * Acts as the drawer adapter's selection listener: every CATEGORIES branch in onCreate passes this
 * activity as the adapter's listener, so taps on drawer entries arrive in onItemSelected.
 */
class MainActivity : AppCompatActivity(), DrawerAdapter.OnItemSelectedListener {

    /**
     * Filled in onCreate from the title array of the chosen layout and indexed by drawer position.
     * It must have an entry at every section index that layout uses.
     */
    lateinit var screenTitles: Array<String>
    /**
     * Runs parallel to screenTitles by position. An entry is null where the typed array holds no
     * resource id at that index.
     */
    lateinit var screenIcons: Array<Drawable?>

    /**
     * Created by builder.inject() in onCreate. onItemSelected closes it on each selection.
     */
    lateinit var slidingRootLayout: SlidingRootNav
    lateinit var reviewManager: ReviewManager
    /**
     * Nullable, so onDestroy and the snackbar action reach it with ?. calls. It is assigned only
     * after the drawer has been built in onCreate.
     */
    var appUpdateManager: AppUpdateManager? = null
    /**
     * Every CATEGORIES branch assigns this, so it is initialized before the RecyclerView receives
     * it and before setSelected(0) is called.
     */
    lateinit var menuAdapter: DrawerAdapter
    /**
     * Reacts only to the DOWNLOADED status and ignores every other install state. It is registered
     * in onCreate before the update info is requested and unregistered in onDestroy.
     */
    val installStateListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                Log.d("InstallDownloded", "InstallStatus sucsses")
                // The snackbar's RESTART action calls completeUpdate on this activity's
                // appUpdateManager, which installs the downloaded update.
                showUpdateSnackbar(this@MainActivity)
            }
        }
    }

    /**
     * Companion fields belong to the class rather than to one activity instance, so a value set by
     * one onCreate stays until some later code overwrites it.
     */
    companion object {
        // Declare the variable representing the directory
        @JvmField
        var wallpaperDir: File? = null

        // Positions of the drawer menu entries
        @JvmField
        var reserveIndex: Int = 0
        /**
         * Only the default layout sets this field, to 1. Layouts "2" and "3" put their first
         * screen at position 0 directly, so here it keeps its earlier value, which starts at zero.
         * reserveIndex is never assigned in this file.
         */
        @JvmField
        var firstSectionIndex: Int = 0
        @JvmField
        var secondSectionIndex: Int = 0
        @JvmField
        var thirdSectionIndex: Int = 0
        /**
         * Layout "3" does not set this field because it has no fourth entry, so there it keeps
         * whatever an earlier run of onCreate stored.
         */
        @JvmField
        var fourthSectionIndex: Int = 0
        @JvmField
        var fifthSectionIndex: Int = 0
        @JvmField
        var sixthSectionIndex: Int = 0
        @JvmField
        var seventhSectionIndex: Int = 0

        /**
         * Lives in the companion, so it takes the activity as a parameter. The snackbar is
         * anchored to the root view R.id.activity_main and, with LENGTH_INDEFINITE, stays on
         * screen until it is dismissed or its action is tapped.
         */
        @JvmStatic
        fun showUpdateSnackbar(activity: MainActivity) {
            // This lookup needs setContentView to have run, because the view is searched for in
            // the activity's layout.
            val contextView = activity.findViewById<View>(R.id.activity_main)
            val snackbar = Snackbar.make(
                contextView,
                "An update has just been downloaded.",
                Snackbar.LENGTH_INDEFINITE
            )

            // Restart the app to install the downloaded update
            snackbar.setAction("RESTART") { activity.appUpdateManager?.completeUpdate() }

            // Set the desired colors
            val actionTextColor = activity.getResources().getColor(R.color.colorPrimary)
            snackbar.setActionTextColor(actionTextColor)

            // Show the Snackbar
            snackbar.show()
        }
    }


    /**
     * Pairs the icon and the title found at the same position, so both arrays must reach that
     * position or an ArrayIndexOutOfBoundsException is thrown. Unselected entries use the
     * secondary and primary text colors, and the selected state uses the accent color for both
     * icon and text.
     */
    fun createScreenItem(position: Int): SimpleItem {
        val menuItem = SimpleItem(screenIcons[position], screenTitles[position])
        menuItem.iconTint = ContextCompat.getColor(this, R.color.textColorSecondary)
        menuItem.textTint = ContextCompat.getColor(this, R.color.textColorPrimary)
        menuItem.selectedIconTint = ContextCompat.getColor(this, R.color.colorAccent)
        menuItem.selectedTextTint = ContextCompat.getColor(this, R.color.colorAccent)
        return menuItem
    }

    /**
     * Swaps whatever fragment is in R.id.container without adding to the back stack, so each
     * drawer tap discards the previous screen. commit() schedules the change instead of applying
     * it at once.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commit()
    }

    /** Closes the menu and shows the screen of the entry at position. */
    override fun onItemSelected(position: Int) {
        slidingRootLayout.closeMenu()
        // Passes only the title string at that position to the new fragment.
        replaceFragment(ScreenFragment.newInstance(screenTitles[position]))
    }

    /**
     * Acts only on request code 17326, the code passed to startUpdateFlowForResult in onCreate.
     * Other codes reach only the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 17326) {
            // handle callback

            when (resultCode) {
                RESULT_OK -> if (resultCode != RESULT_OK) {
                    Toast.makeText(this, "RESULT_OK$resultCode", Toast.LENGTH_LONG).show()
                    Log.d("RESULT_OK  :", "" + resultCode)
                }

                // The in-app update flow failed. A toast and a log entry show the raw result code.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Toast.makeText(
                        this, "RESULT_IN_APP_UPDATE_FAILED$resultCode",
                        Toast.LENGTH_LONG
                    ).show()
                    Log.d("RESULT_IN_APP_FAILED:", "" + resultCode)
                }

                // The user left the update flow. A toast and a log entry report it.
                RESULT_CANCELED -> {
                    Toast.makeText(this, "RESULT_CANCELED$resultCode", Toast.LENGTH_LONG)
                        .show()
                    Log.d("RESULT_CANCELED  :", "" + resultCode)
                }
            }

            // handle result
            if (resultCode == RESULT_OK) {
                // Any OK result for this request code is also treated as carrying a tree URI. The
                // URI receives a persistable grant for only the read and write bits found in the
                // intent's flags.
                val treeUri = data?.data
                // The mask keeps only the read and write grant bits. For example, flags 0x43
                // (read, write and persistable) become 0x3. With a null intent, treeUri is null
                // and no grant is taken.
                val takeFlags = data?.flags?.and(
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION
                            or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                )
                Log.i("TAG", "takePersistableUriPermission: $treeUri")
                // An OK result without a URI takes no grant.
                if (treeUri != null) contentResolver.takePersistableUriPermission(treeUri, takeFlags!!)
            }
        }
    }

    /**
     * Unregisters before super so the update manager no longer calls back into this activity. The
     * ?. call skips this step if the manager was never created.
     */
    override fun onDestroy() {
        appUpdateManager?.unregisterListener(installStateListener)
        super.onDestroy()
    }

    /**
     * Since super is never called, the back key neither finishes the activity nor pops fragments.
     */
    override fun onBackPressed() {
        // Back press is ignored
    }

    /**
     * The annotation silences the lint warning about GET_SIGNATURES, which is still used below on
     * releases before P.
     */
    @SuppressLint("PackageManagerGetSignatures")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before any findViewById call and before the sliding menu is
        // injected around it.
        setContentView(R.layout.activity_main)

        // When the permission is missing, only the request is made here. The folder setup and the
        // AlienView init then move to onRequestPermissionsResult, and the rest of onCreate carries
        // on without waiting for the answer.
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                114
            )
        } else {
            // Runs here only when the permission was already held. Otherwise
            // onRequestPermissionsResult runs it after the user answers.
            if (ApplicationConfig.AD_TYPE == "ALIEN-V") {
                AlienViewAds.init(this, ApplicationConfig.REQUEST_APP_ID)
            }

            // Through API S (31) the folder is the public Pictures directory. Above S it is the
            // external storage root. In both cases a trailing slash is appended to the path
            // string.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
                wallpaperDir = File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ).toString() + "/")
            } else {
                wallpaperDir = File(Environment.getExternalStorageDirectory().toString() + "/")
            }

            // Check if the directory already exists
            if (!wallpaperDir!!.exists()) {
                wallpaperDir!!.mkdirs()
            }
        }

        // Collects one Base64 SHA digest per signing certificate. The digests are used only for
        // the log lines below.
        val digestList: ArrayList<String> = ArrayList()

        var packageInfo: PackageInfo
        var signArr: Array<Signature?> = arrayOfNulls(0)
        try {
            // On P (API 28) and above the signing info is used, and older releases fall back to
            // the deprecated signatures array.
            var flags: Int = PackageManager.GET_SIGNATURES
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                flags = PackageManager.GET_SIGNING_CERTIFICATES
            }
            packageInfo = packageManager.getPackageInfo(packageName, flags)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // With several signers, all current signers are taken. With a single signer, its
                // rotation history is taken instead, so a rotated key yields one digest for each
                // past and present certificate.
                signArr = if (packageInfo.signingInfo.hasMultipleSigners()) {
                    packageInfo.signingInfo.apkContentsSigners
                } else {
                    packageInfo.signingInfo.signingCertificateHistory
                }
            } else {
                @Suppress("DEPRECATION")
                signArr = packageInfo.signatures
            }
        } catch (e: Exception) {
            // Any failure during the lookup leaves an empty array, so the digest loop below runs
            // zero times.
            signArr = arrayOfNulls(0)
        }
        for (currentSignature: Signature? in signArr) {
            // The JDK maps "SHA" to SHA-1, which gives 20 bytes. Base64 turns those into 28
            // characters, and Base64.DEFAULT adds a trailing newline that trim() removes.
            val digest: MessageDigest = MessageDigest.getInstance("SHA")
            digest.update(currentSignature!!.toByteArray())
            try {
                digestList.add(Base64.encodeToString(digest.digest(), Base64.DEFAULT).trim())
            } catch (e: Exception) {
            }
        }
        // Extract the filtered signatures and convert them to an array
        val signatures: Array<String> = digestList.filter {
            it.isNotEmpty()
                    && !it.isBlank()
        }
            .toTypedArray()
        // Each digest that survives the filter is written to the log under the tag Signature.
        for (signature: String in signatures) {
            Log.e("Signature", signature)
        }

        // Runs only when licensing is enabled. The checker verifies the store license, also checks
        // for a debuggable build, and accepts only the three installer sources listed. A failure
        // is shown as a dialog, and the result is saved under valid_license in my_app_preferences.
        if (ApplicationConfig.IS_LICENSE_ENABLE) {
            val piracyChecker: PiracyChecker = PiracyChecker(this)
                .enableGooglePlayLicensing(ApplicationConfig.LICENSE_KEY)
                .enableDebugCheck(true)
                .display(Display.DIALOG)
                .enableInstallerId(
                    InstallerID.GOOGLE_PLAY,
                    InstallerID.AMAZON_APP_STORE,
                    InstallerID.GALAXY_APPS
                )
                .saveResultToSharedPreferences("my_app_preferences", "valid_license")

            piracyChecker.start()
        }

        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)

        // A stored "id" in the Settings preferences replaces ApplicationConfig.APPID. Without one,
        // the configured value is kept.
        val prefs: SharedPreferences = getSharedPreferences("Settings", MODE_PRIVATE)
        ApplicationConfig.APPID = prefs.getInt("id", ApplicationConfig.APPID)

        val activityScreenItems: MutableList<DrawerItem>

        // Build the view
        val builder = SlidingRootNavBuilder(this)
        // The toolbar's navigation button opens and closes the menu.
        builder.withToolbarMenuToggle(toolbar)
        builder.withMenuOpened(false)
        // While the menu is open, taps on the main content do not reach it.
        builder.withContentClickableWhenMenuOpened(false)
        // Passing the saved state lets the menu restore its open or closed state after the
        // activity is recreated.
        builder.withSavedState(savedInstanceState)
        builder.withMenuLayout(R.layout.menu_left_drawer)

        // inject() wraps the current content view with menu_left_drawer, so it has to come after
        // setContentView.
        slidingRootLayout = builder.inject()

        // CATEGORIES selects one of three menus: "2" builds seven entries, "3" builds six, and any
        // other value builds eight. Each branch loads its own icon and title arrays, sets the
        // section indices to consecutive positions and marks entry 0 as checked.
        when (ApplicationConfig.CATEGORIES) {
            "2" -> {
                val screenIconsTypedArray = getResources().obtainTypedArray(
                    R.array.ld_activityScreenIconscat
                )
                // Entries without an icon resource stay empty
                screenIcons = Array(screenIconsTypedArray.length()) {
                    // getResourceId returns 0 when an entry holds no resource, and that entry
                    // becomes a null icon.
                    val resourceId = screenIconsTypedArray.getResourceId(it, 0)
                    if (resourceId != 0) ContextCompat.getDrawable(this, resourceId) else null
                }
                // A typed array must be recycled after use. Here that happens only after every
                // drawable has been loaded from it.
                screenIconsTypedArray.recycle()

                screenTitles = getResources().getStringArray(
                    R.array.ld_activityScreenTitlescate
                )

                // Positions 1 to 6 follow entry 0. This layout leaves firstSectionIndex untouched.
                secondSectionIndex = 1
                thirdSectionIndex = 2
                fourthSectionIndex = 3
                fifthSectionIndex = 4
                sixthSectionIndex = 5
                seventhSectionIndex = 6

                // Arrays.asList returns a fixed-size list. The adapter receives the items in
                // display order, with entry 0 pre-checked.
                activityScreenItems = Arrays.asList(
                    createScreenItem(0).apply {
                        checked = true
                    },
                    createScreenItem(secondSectionIndex), createScreenItem(thirdSectionIndex),
                    createScreenItem(fourthSectionIndex), createScreenItem(fifthSectionIndex),
                    createScreenItem(sixthSectionIndex), createScreenItem(seventhSectionIndex)
                )

                // Setting the listener routes every tap on a drawer entry to onItemSelected.
                menuAdapter = DrawerAdapter(activityScreenItems).also { it.listener = this }
            }

            "3" -> {
                val screenIconsTypedArray = getResources().obtainTypedArray(
                    R.array.ld_activityScreenIconscatmore
                )
                // Entries without an icon resource stay empty
                screenIcons = Array(screenIconsTypedArray.length()) {
                    val resourceId = screenIconsTypedArray.getResourceId(it, 0)
                    if (resourceId != 0) ContextCompat.getDrawable(this, resourceId) else null
                }
                screenIconsTypedArray.recycle()

                screenTitles = getResources().getStringArray(
                    R.array.ld_activityScreenTitlescatemore
                )

                // Positions 1 to 5 follow entry 0. The fourth section is skipped, so
                // fifthSectionIndex is 3 here while fourthSectionIndex keeps its earlier value.
                secondSectionIndex = 1
                thirdSectionIndex = 2
                fifthSectionIndex = 3
                sixthSectionIndex = 4
                seventhSectionIndex = 5

                activityScreenItems = Arrays.asList(
                    createScreenItem(0).apply {
                        checked = true
                    },
                    createScreenItem(secondSectionIndex), createScreenItem(thirdSectionIndex),
                    createScreenItem(fifthSectionIndex), createScreenItem(sixthSectionIndex),
                    createScreenItem(seventhSectionIndex)
                )

                menuAdapter = DrawerAdapter(activityScreenItems).also { it.listener = this }
            }

            else -> {
                val screenIconsTypedArray = getResources().obtainTypedArray(
                    R.array.ld_activityScreenIcons
                )
                // Entries without an icon resource stay empty
                screenIcons = Array(screenIconsTypedArray.length()) {
                    val resourceId = screenIconsTypedArray.getResourceId(it, 0)
                    if (resourceId != 0) ContextCompat.getDrawable(this, resourceId) else null
                }
                screenIconsTypedArray.recycle()

                screenTitles = getResources().getStringArray(
                    R.array.ld_activityScreenTitles
                )

                // Eight entries occupy positions 0 to 7, and firstSectionIndex takes position 1.
                firstSectionIndex = 1
                secondSectionIndex = 2
                thirdSectionIndex = 3
                fourthSectionIndex = 4
                fifthSectionIndex = 5
                sixthSectionIndex = 6
                seventhSectionIndex = 7

                activityScreenItems = Arrays.asList(
                    createScreenItem(0).apply {
                        checked = true
                    },
                    createScreenItem(firstSectionIndex), createScreenItem(secondSectionIndex),
                    createScreenItem(thirdSectionIndex), createScreenItem(fourthSectionIndex),
                    createScreenItem(fifthSectionIndex), createScreenItem(sixthSectionIndex),
                    createScreenItem(seventhSectionIndex)
                )

                menuAdapter = DrawerAdapter(activityScreenItems).also { it.listener = this }
            }
        }

        val list: RecyclerView = findViewById(R.id.list)
        // Nested scrolling is turned off, so the list does not share its scroll with an enclosing
        // scrolling parent.
        list.isNestedScrollingEnabled = false
        list.setLayoutManager(LinearLayoutManager(this))
        list.setAdapter(menuAdapter)

        // Selects entry 0, which matches the first item having been created with checked = true.
        menuAdapter.setSelected(0)

        // The listener is registered before the update check below, so a download that finishes
        // during the flow still triggers the snackbar.
        appUpdateManager = AppUpdateManagerFactory.create(this)

        appUpdateManager!!.registerListener(installStateListener)

        appUpdateManager!!.appUpdateInfo.addOnSuccessListener {
            // The same update type, IMMEDIATE, is checked here and passed to
            // startUpdateFlowForResult, so the flow starts only for a type the update info allows.
            if (it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && it.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                Log.e("UpdateApp", "Update sucsses!! nih")
                // A SendIntentException is only printed, and startup continues without the update.
                try {
                    // Request the update
                    appUpdateManager!!.startUpdateFlowForResult(it, AppUpdateType.IMMEDIATE, this, 17326)
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                }
            }
        }

        reviewManager = ReviewManagerFactory.create(
            if (applicationContext != null) applicationContext else this
        )
        // A review flow is requested on every onCreate. A failed request is ignored by the empty
        // failure listener, and a successful one launches the flow with the returned info.
        val task = reviewManager.requestReviewFlow()
        task.addOnCompleteListener { request ->
            if (request.isSuccessful) {
                val reviewInfo = request.result

                if (reviewInfo != null) {
                    reviewManager.launchReviewFlow(this, reviewInfo)
                }
            }
        }
        task.addOnFailureListener { }

        // When ANDROID_APP is "1", the activity opens URL_APP_YOU in a viewer and finishes.
        // finish() does not return from onCreate, so the consent and ad code below still runs.
        if (ApplicationConfig.ANDROID_APP == "1") {
            val uri: Uri = Uri.parse(ApplicationConfig.URL_APP_YOU)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
            finish()
        }

        //GDPR
        when (ApplicationConfig.AD_TYPE) {
            "ALIEN-M" -> SmaatoSdk.setCoppa(true)

            "IRON" -> {
                // Consent, do-not-sell and child-directed flags are set before MainAds.init and
                // the ad loads further down.
                IronSource.setConsent(true)
                IronSource.setMetaData("do_not_sell", "false")
                IronSource.setMetaData("is_child_directed", true.toString())
            }

            "ADMOB" -> {
                // Tags the user as under the age of consent. The consent info update then reports
                // to the success and failure listeners passed below.
                GdprConsent.consentParameters = ConsentRequestParameters.Builder()
                    .setTagForUnderAgeOfConsent(true)
                    .build()
                GdprConsent.consentInformation = UserMessagingPlatform.getConsentInformation(this)
                GdprConsent.consentInformation.requestConsentInfoUpdate(
                    this,
                    GdprConsent.consentParameters,
                    ConsentInfoUpdateListener(this),
                    ConsentInfoUpdateFailureListener()
                )
            }

            "APPLOVIN-D" -> AppLovinPrivacySettings.setIsAgeRestrictedUser(true, this)

            "STARTAPP" -> StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true)
        }

        // Init runs after the consent settings above and before the banner, interstitial and
        // rewarded loads.
        MainAds.init(this)

        //Ads Main
        MainAds.showBanner(
            this,
            findViewById(R.id.layAds)
        )

        //Ads Interstitial
        when (ApplicationConfig.AD_TYPE) {
            "GOOGLE-ADS" -> InterstitialAds.loadGoogleAds(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "ALIEN-M" -> {
                // For "ALIEN-M" the main interstitial loads directly by ID. The nested switch then
                // preloads a backup interstitial on the network named by BACKUP_AD_TYPE, using
                // BACKUP_INTERSTITIAL_ID.
                AlienMediationAds.loadInterstitial(ApplicationConfig.MAIN_INTERSTITIAL_ID)
                RewardVideoListener()
                when (ApplicationConfig.BACKUP_AD_TYPE) {
                    "GOOGLE-ADS" -> {
                        AdManagerInterstitialAd.load(
                            this, ApplicationConfig.BACKUP_INTERSTITIAL_ID,
                            AdManagerAdRequest.Builder().build(),
                            AdManagerInterstitialLoadCallback()
                        )
                    }

                    "ALIEN-V" -> {
                        AlienViewAds.loadInterstitial(
                            this,
                            ApplicationConfig.BACKUP_INTERSTITIAL_ID
                        )
                        AlienViewAds.interstitialListener = AlienViewInterstitialListener()
                    }

                    "IRON" -> {
                        IronSource.isInterstitialPlacementCapped(ApplicationConfig.BACKUP_INTERSTITIAL_ID)
                        IronSource.loadInterstitial()
                    }

                    "ADMOB" -> {
                        InterstitialAd.load(
                            this, ApplicationConfig.BACKUP_INTERSTITIAL_ID,
                            AdRequest.Builder().build(), AdmobInterstitialLoadCallback()
                        )
                    }

                    "APPLOVIN-D" -> {
                        val builder = AdRequest.Builder()
                        val extras = Bundle()
                        extras.putString(
                            "zone_id",
                            ApplicationConfig.BACKUP_INTERSTITIAL_ID
                        )
                        builder.addCustomEventExtrasBundle(
                            AppLovinCustomEventInterstitial::class.java, extras
                        )

                        // Loads the next interstitial through the SDK's ad service with a load
                        // listener, then stores a new interstitial object in InterstitialAds for
                        // later display.
                        AppLovinSdk.getInstance(this).adService.loadNextAd(
                            AppLovinAdSize.INTERSTITIAL,
                            AppLovinInterstitialLoadListener()
                        )
                        InterstitialAds.appLovinInterstitial =
                            AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this)
                    }

                    "APPLOVIN-M" -> {
                        // Created with the backup ID and loaded right away. The object is kept in
                        // InterstitialAds so it can be shown later.
                        InterstitialAds.maxInterstitial =
                            MaxInterstitialAd(ApplicationConfig.BACKUP_INTERSTITIAL_ID, this)
                        InterstitialAds.maxInterstitial.loadAd()
                    }

                    "FACEBOOK" -> {
                        InterstitialAds.facebookInterstitial =
                            com.facebook.ads.InterstitialAd(this, ApplicationConfig.BACKUP_INTERSTITIAL_ID)
                        InterstitialAds.facebookInterstitial.loadAd()
                    }

                    "STARTAPP" -> {
                        // The StartAppAd instance is kept in InterstitialAds, and the listener
                        // receives the load result.
                        InterstitialAds.startAppInterstitial = StartAppAd(this)
                        InterstitialAds.startAppInterstitial.loadAd(StartAppInterstitialListener())
                    }
                }
            }

            "ALIEN-V" -> InterstitialAds.loadAlienView(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "IRON" -> InterstitialAds.loadIronSource(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "ADMOB" -> InterstitialAds.loadAdmob(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID,
                ApplicationConfig.ADMOB_ID,
                ApplicationConfig.ADMOB_ID_BACKUP_BANNER,
                ApplicationConfig.ADMOB_ID_INTER,
                ApplicationConfig.ADMOB_ID_BACKUP_INTER,
                ApplicationConfig.ADS_NATIVE_ADV_BACKUP_ID
            )

            "APPLOVIN-D" -> InterstitialAds.loadApplovinDiscovery(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "APPLOVIN-M" -> InterstitialAds.loadApplovinMax(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "APPLOVIN-D-NB" -> InterstitialAds.loadApplovinDiscovery(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "APPLOVIN-M-NB" -> InterstitialAds.loadApplovinMax(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "FACEBOOK" -> InterstitialAds.loadFacebook(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_INTERSTITIAL_ID,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )

            "STARTAPP" -> InterstitialAds.loadStartApp(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.BACKUP_INTERSTITIAL_ID
            )
        }

        //Ads Reward
        when (ApplicationConfig.AD_TYPE) {
            "GOOGLE-ADS" -> RewardAds.loadGoogleAds(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "ALIEN-M" -> RewardAds.loadAlienMediation(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "ALIEN-V" -> {
                // Loads the main rewarded ad on AlienView plus a backup rewarded ad on
                // BACKUP_AD_TYPE. Any exception in this block is caught and printed, so onCreate
                // still completes.
                try {
                    AlienViewAds.loadRewarded(
                        this,
                        ApplicationConfig.MAIN_REWARDS_ID
                    )
                    // An ApplicationConfig instance serves as AlienView's reward listener, and
                    // another serves as the video listener in the STARTAPP branch below.
                    AlienViewAds.rewardListener = ApplicationConfig()
                    when (ApplicationConfig.BACKUP_AD_TYPE) {
                        "APPLOVIN-M" -> {
                            // The rewarded instance for the backup ID is stored in RewardAds,
                            // loaded, and then given MaxRewardedListener.
                            RewardAds.maxRewarded = MaxRewardedAd.getInstance(
                                ApplicationConfig.BACKUP_REWARDS_ID,
                                this
                            )
                            RewardAds.maxRewarded.loadAd()

                            RewardAds.maxRewarded.setListener(MaxRewardedListener())
                        }

                        "APPLOVIN-D" -> {
                            // Creates the incentivized interstitial for the backup zone and
                            // preloads it. The object is kept in RewardAds.
                            RewardAds.appLovinRewarded =
                                AppLovinIncentivizedInterstitial.create(
                                    ApplicationConfig.BACKUP_REWARDS_ID,
                                    AppLovinSdk.getInstance(this)
                                )
                            RewardAds.appLovinRewarded.preload(AppLovinRewardedLoadListener())
                        }

                        "ADMOB" -> {
                            RewardedAd.load(
                                this, ApplicationConfig.BACKUP_REWARDS_ID,
                                AdRequest.Builder().build(), AdmobRewardedLoadCallback()
                            )
                        }

                        "IRON" -> IronSource.setRewardedVideoListener(
                            RewardVideoListener()
                        )

                        "STARTAPP" -> {
                            RewardAds.startAppRewarded = StartAppAd(this)
                            RewardAds.startAppRewarded.setVideoListener(ApplicationConfig())
                            // Loaded in rewarded-video mode, with StartAppRewardedListener
                            // receiving the load result.
                            RewardAds.startAppRewarded
                                .loadAd(StartAppAd.AdMode.REWARDED_VIDEO, StartAppRewardedListener())
                        }

                        "ALIEN-M" -> {
                            // Loads the backup rewarded ad by ID and sets a RewardVideoListener
                            // for its events.
                            AlienMediationAds.loadRewarded(ApplicationConfig.BACKUP_REWARDS_ID)
                            AlienMediationAds.rewardListener = RewardVideoListener()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "IRON" -> RewardAds.loadIronSource(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "ADMOB" -> RewardAds.loadAdmob(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "APPLOVIN-D" -> RewardAds.loadApplovinDiscovery(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "APPLOVIN-M" -> RewardAds.loadApplovinMax(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "APPLOVIN-D-NB" -> RewardAds.loadApplovinDiscovery(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "APPLOVIN-M-NB" -> RewardAds.loadApplovinMax(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "FACEBOOK" -> RewardAds.loadApplovinMax(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.MAIN_REWARDS_ID,
                ApplicationConfig.BACKUP_REWARDS_ID
            )

            "STARTAPP" -> RewardAds.loadStartApp(
                this,
                ApplicationConfig.BACKUP_AD_TYPE,
                ApplicationConfig.BACKUP_REWARDS_ID
            )
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 114 matches the requestPermissions call in onCreate. On grant the folder is the public
        // Pictures directory up to API S and the external storage root after; on denial
        // wallpaperDir keeps its previous value, null if never set. AlienView init runs either way.
        if (requestCode == 114) {
            // An empty grantResults, which Android returns when the request is interrupted, is
            // treated as a denial.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                wallpaperDir = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S) {
                    File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).toString() + "/")
                } else {
                    File(Environment.getExternalStorageDirectory().toString() + "/")
                }

                // Check if the directory already exists
                if (!wallpaperDir!!.exists()) {
                    wallpaperDir!!.mkdirs()
                }
            }
            if (ApplicationConfig.AD_TYPE == "ALIEN-V") {
                AlienViewAds.init(
                    this,
                    ApplicationConfig.REQUEST_APP_ID
                )
            }
        }
    }
}
