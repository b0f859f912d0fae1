/*
 * Drives MainActivity under Robolectric and checks what it builds on start: the toolbar title, the
 * drawer entries picked by ApplicationConfig.CATEGORIES, the screen shown in the container
 * fragment, the storage permission and wallpaper folder, the licence dialog, the saved app id, the
 * update snackbar and the web-app redirect. Every test starts a fresh activity through start(),
 * which runs the whole setup and then drains the main looper. This lets work posted by the
 * activity, such as ad and consent answers, finish before any assertion. ApplicationConfig and
 * MainActivity.wallpaperDir outlive one activity, so defaults() resets them before each test.
 */
package com.lanvalin.walljson.ui

import alienview.AlienViewAds
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.andilantech.cutebearwallpaper.R
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import config.ApplicationConfig
import java.security.MessageDigest
import java.util.Base64
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * The activity runs inside this same application, so permissions, package info and shared
     * preferences set on it here are what the activity reads at start.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun defaults() {
        // CATEGORIES "1" gives the eight-entry drawer that the tests index into, ANDROID_APP "0"
        // keeps the activity open instead of redirecting to the web URL, and AD_TYPE "ADMOB" is
        // the ad setup most tests start with.
        ApplicationConfig.CATEGORIES = "1"
        ApplicationConfig.ANDROID_APP = "0"
        ApplicationConfig.AD_TYPE = "ADMOB"
        // The activity sets this once storage may be written, so clearing it lets the permission
        // tests tell whether this start made the folder.
        MainActivity.wallpaperDir = null
    }

    /**
     * Runs every task already posted to the main looper, including Handler posts made by the
     * activity and the ad SDKs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup() takes the activity through create, start, post-create, resume and visible; idling
     * afterwards lets work posted during those steps complete.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { idle() }

    /**
     * Titles of the drawer rows the RecyclerView has laid out as children, so the counts below
     * assume every row is laid out at once.
     */
    private fun MainActivity.entries() = findViewById<RecyclerView>(R.id.list)
        .let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.title) } }

    /**
     * An entry counts as selected when its title is drawn in colorAccent; the tests expect exactly
     * one such entry.
     */
    private fun MainActivity.checked() = entries().filter { it.currentTextColor == getColor(R.color.colorAccent) }
        .map { it.text.toString() }

    /**
     * The container's fragment has a TextView as its root view whose text names the screen; the !!
     * fails the test if no fragment is attached.
     */
    private fun MainActivity.screen() =
        (supportFragmentManager.findFragmentById(R.id.container)!!.view as TextView).text.toString()

    @Test
    fun startShowsToolbarDrawerAndFirstScreen() {
        val activity = start()
        assertEquals("Cute Bear Wallpaper", activity.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(8, activity.entries().size)
        assertEquals(listOf("Home"), activity.checked())
        assertEquals("Home", activity.screen())
    }

    @Test
    fun categoriesPickTheDrawerEntries() {
        // CATEGORIES is read when each new activity builds its drawer, so setting it before each
        // start() is enough; "3" drops Popular, which "2" lists.
        ApplicationConfig.CATEGORIES = "2"
        assertEquals(listOf("Home", "Categories", "Popular", "Latest", "Favourites", "Share", "About"),
            start().entries().map { it.text.toString() })
        ApplicationConfig.CATEGORIES = "3"
        assertEquals(listOf("Home", "Categories", "Latest", "Favourites", "Share", "About"),
            start().entries().map { it.text.toString() })
    }

    @Test
    fun drawerEntryShowsItsScreenAndToolbarButtonTogglesTheMenu() {
        val activity = start()
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The navigation toggle has no id of its own, so the first ImageButton child of the
        // toolbar is taken as that toggle.
        val button = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
        button.performClick()
        assertTrue(activity.slidingRootLayout.isMenuOpened)
        // With CATEGORIES "1", index 3 is the Latest row; one click must both close the menu and
        // change the screen.
        activity.findViewById<RecyclerView>(R.id.list).getChildAt(3).performClick()
        // Runs what the click posted, so the new screen is in place before it is read.
        idle()
        assertFalse(activity.slidingRootLayout.isMenuOpened)
        assertEquals(listOf("Latest"), activity.checked())
        assertEquals("Latest", activity.screen())
        // Two clicks open the menu and then shut it again, which checks that the button toggles
        // rather than only opening.
        button.performClick()
        button.performClick()
        assertFalse(activity.slidingRootLayout.isMenuOpened)
    }

    @Test
    fun backKeyIsIgnored() {
        val activity = start()
        // Called directly, so only the activity's own back handling is tested; it must neither
        // finish nor change the screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertEquals("Home", activity.screen())
    }

    @Test
    fun wallpaperFolderIsMadeWhenStorageMayBeWritten() {
        // With write permission granted before start, the folder is made during start and
        // wallpaperDir points to a directory that exists.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        start()
        assertTrue(MainActivity.wallpaperDir!!.isDirectory)
    }

    @Test
    fun withoutStoragePermissionTheFolderWaitsForTheGrant() {
        val activity = start()
        // Without the grant, start requests it with code 114; the results below are delivered with
        // that same code.
        assertEquals(114, shadowOf(activity).lastRequestedPermission.requestCode)
        assertNull(MainActivity.wallpaperDir)
        // ALIEN-V with a cleared appId shows that a permission result, even a denial, goes on to
        // set AlienViewAds up with REQUEST_APP_ID.
        ApplicationConfig.AD_TYPE = "ALIEN-V"
        AlienViewAds.appId = null
        activity.onRequestPermissionsResult(114, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(ApplicationConfig.REQUEST_APP_ID, AlienViewAds.appId)
        // A denial makes no folder.
        assertNull(MainActivity.wallpaperDir)
        // A later grant with the same code makes the folder.
        activity.onRequestPermissionsResult(114, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(MainActivity.wallpaperDir!!.isDirectory)
    }

    @Test
    fun signingCertificatesAreLoggedAsSha1() {
        start()
        // The default package info has no signing info, so the first start logs nothing under
        // Signature.
        assertEquals(emptyList<Any>(), ShadowLog.getLogsForTag("Signature"))
        // Two certificates of arbitrary bytes; the next start must log one line for each, in
        // order, holding the Base64 text of the SHA-1 digest of its bytes.
        val certificates = arrayOf(Signature(byteArrayOf(1, 2)), Signature(byteArrayOf(3)))
        // Edits the package info that the shadow PackageManager hands out, so the second start()
        // reads these signatures.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo =
            SigningInfo().also { shadowOf(it).setSignatures(certificates) }
        start()
        assertEquals(
            certificates.map { Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(it.toByteArray())) },
            ShadowLog.getLogsForTag("Signature").map { it.msg })
    }

    @Test
    fun licenceCheckFailsAndItsDialogClosesTheApp() {
        val activity = start()
        // The licence result is saved in my_app_preferences under valid_license; reading it with a
        // default of true shows that false was actually written.
        assertFalse(app.getSharedPreferences("my_app_preferences", 0).getBoolean("valid_license", true))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The dialog cannot be cancelled, and its only button closes the app by finishing the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun licenceDialogNamesEachFailedCheck() {
        // Message text of the latest dialog; each start() shows a new one, so this reads the
        // dialog of the last start.
        fun message() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text
        // Installed from Play, which is an allowed store, so only the licence check fails and the
        // message is that single line.
        app.packageManager.setInstallerPackageName(app.packageName, "com.android.vending")
        start()
        val licence = "Licence not verified by Google Play."
        assertEquals(licence, message())
        // Marking the app debuggable and naming a store that is not allowed adds two more
        // failures, one line each, after the licence line.
        app.applicationInfo.flags = app.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        app.packageManager.setInstallerPackageName(app.packageName, "com.example.store")
        start()
        assertEquals(listOf(licence, "Debug build.", "Not installed from an allowed store."), message().lines())
    }

    @Test
    fun savedAppIdOverridesTheConfiguredOne() {
        // With nothing saved under Settings/id, the configured APPID of 5 is kept; once 42 is
        // saved there, the next start replaces APPID with it.
        ApplicationConfig.APPID = 5
        start()
        assertEquals(5, ApplicationConfig.APPID)
        app.getSharedPreferences("Settings", 0).edit().putInt("id", 42).commit()
        start()
        assertEquals(42, ApplicationConfig.APPID)
    }

    // Play's update service is not here (the real manager's tasks fail), so the activity is handed a
    // FakeAppUpdateManager and the install states are given to its listener directly.
    @Test
    fun downloadedUpdateOffersRestartAndUpdateResultTakesTheGrant() {
        val activity = start()
        // Counts how many times the snackbar's action calls completeUpdate on the fake manager.
        var completed = 0
        // The manager field is replaced after start, so only later calls such as completeUpdate
        // reach the fake; install states are fed to installStateListener directly.
        activity.appUpdateManager = object : FakeAppUpdateManager(activity) {
            override fun completeUpdate(): Task<Void> = super.completeUpdate().also { completed++ }
        }
        // DOWNLOADING must not show the update snackbar.
        activity.installStateListener.onStateUpdate(state(InstallStatus.DOWNLOADING))
        idle()
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text))
        activity.installStateListener.onStateUpdate(state(InstallStatus.DOWNLOADED))
        // Runs tasks due within the next 60 seconds of the looper clock, so the snackbar appears
        // even if showing it was delayed.
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS)
        assertEquals("An update has just been downloaded.",
            activity.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // The action must call completeUpdate exactly once.
        activity.findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        assertEquals(1, completed)

        // For request code 17326, a result with no intent is tolerated; a tree URI carrying read,
        // write and persistable grants is then kept as a persisted permission.
        shadowOf(activity).callOnActivityResult(17326, Activity.RESULT_OK, null)
        val tree = Uri.parse("content://documents/tree/1")
        shadowOf(activity).callOnActivityResult(17326, Activity.RESULT_OK, Intent().setData(tree).addFlags(
            Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION))
        // persistedUriPermissions lists only grants that have been taken for good, so the tree
        // from the second result must be the single entry.
        assertEquals(listOf(tree), activity.contentResolver.persistedUriPermissions.map { it.uri })
    }

    /**
     * Only the status matters to the listener here; the other fields are zero, and the package is
     * this app.
     */
    private fun state(status: Int) = object : InstallState() {
        override fun installStatus() = status
        override fun installErrorCode() = 0
        override fun bytesDownloaded() = 0L
        override fun totalBytesToDownload() = 0L
        override fun packageName() = app.packageName
    }

    // Play's review service is not here: the flow requested at start completes unsuccessful.
    @Test
    fun reviewRequestWithoutPlayStoreLaunchesNothingAndStartGoesOn() {
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val activity = start()
        // The PlayCore log proves the review flow was requested at start; its failure must launch
        // no activity and must not finish this one.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").any { "requestInAppReview" in it.msg })
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun webAppModeOpensTheUrlAndFinishes() {
        // ANDROID_APP "1" makes start open URL_APP_YOU with ACTION_VIEW and finish at once, so
        // none of the drawer is used.
        ApplicationConfig.ANDROID_APP = "1"
        val activity = start()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(ApplicationConfig.URL_APP_YOU, intent.dataString)
        assertTrue(activity.isFinishing)
    }
}
