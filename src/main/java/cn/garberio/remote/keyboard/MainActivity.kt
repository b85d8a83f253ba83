/*
 * Hosts the app's navigation and routes launch extras, back presses and app-wide events. initView
 * sets the navigation graph at once, or on first run only after the agreement dialog is accepted,
 * and installs a back handler whose action depends on the current destination. Incoming intents
 * can open a web page or, when a widget flags them, show the input method picker. Each extra is
 * consumed, so later passes over the same Intent skip it. Configuration changes and RestAppEvent
 * both recreate the activity.
 */
package cn.garberio.remote.keyboard

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager

import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import androidx.startup.AppInitializer

import bus.AppEventBus

import cn.garberio.remote.keyboard.core.App
import cn.garberio.remote.keyboard.core.AppCache
import cn.garberio.remote.keyboard.core.CustomLazyAppInitializer
import cn.garberio.remote.keyboard.core.events.BackEvent
import cn.garberio.remote.keyboard.core.events.RestAppEvent
import cn.garberio.remote.keyboard.extensions.NavigationUtils
import cn.garberio.remote.keyboard.extensions.NightModeUtils
import cn.garberio.remote.keyboard.ui.dialog.FirstAgreementDialog
import cn.garberio.remote.keyboard.ui.main.AppWebActivity
import cn.garberio.tangram.core.base.BaseDbActivity
import com.hjq.toast.Toaster
import com.hjq.toast.style.BlackToastStyle
import com.hjq.toast.style.WhiteToastStyle

import app.databinding.ActivityMainBinding

import toast.showToast

class MainActivity : BaseDbActivity<ActivityMainBinding>() {
	override fun layoutId(): Int {
		return R.layout.activity_main
	}

	private var lastBackPressTime = 0L

	override fun onCreate(savedInstanceState: Bundle?) {
		// Set before super so the theme applies to the views created during super.onCreate.
		setTheme(R.style.Theme_App)
		super.onCreate(savedInstanceState)
	}

	override fun onStart() {
		super.onStart()
		if (!App.isFirst) {
			NavigationUtils.clearExpiredImageCache()
		}
	}

	override fun initView(savedInstanceState: Bundle?) {
		val navController = Navigation.findNavController(this, R.id.nav_host_fragment_activity_main)
		// On first run the lazy initializer and the graph wait for the agreement callback, which
		// also clears the flag so later launches take the else branch.
		if (AppCache.isFrist) {
			val agreementDialog = FirstAgreementDialog {
				AppInitializer.getInstance(this).initializeComponent(CustomLazyAppInitializer::class.java)
				AppCache.isFrist = false
				navController.setGraph(R.navigation.main_navigation)
			}
			Handler(Looper.getMainLooper()).postDelayed({
				agreementDialog.show(supportFragmentManager, "FirstDialog")
			}, 1100)
		} else {
			AppInitializer.getInstance(this).initializeComponent(CustomLazyAppInitializer::class.java)
			navController.setGraph(R.navigation.main_navigation)
		}
		onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
			override fun handleOnBackPressed() {
				val navController = Navigation.findNavController(this@MainActivity, R.id.nav_host_fragment_activity_main)
				val current = navController.currentDestination ?: return
				when (current.id) {
					// The web page receives the destination id through BackEvent and handles back
					// itself; the activity does not navigate in this case.
					R.id.appWebFragment -> AppEventBus.with(BackEvent::class.java).post(BackEvent(current.id))
					R.id.guideFragment, R.id.homeFragment -> exitOnDoubleBack()
					else -> navController.navigateUp()
				}
			}
		})
		handleWebUrl(intent)
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		intent?.let {
			handleWebUrl(it)
			handleAppWidgetIntent(it)
		}
	}

	fun handleWebUrl(intent: Intent) {
		if (intent.hasExtra("web_url")) {
			val url = intent.getStringExtra("web_url")
			intent.removeExtra("web_url") // 只处理一次，重建时不再打开
			val i = Intent(this, AppWebActivity::class.java)
			i.putExtra("url", url)
			startActivity(i)
		}
	}

	fun handleAppWidgetIntent(intent: Intent) {
		val isAppWidget = intent.getBooleanExtra("appWidget", false)
		// Reset on the passed Intent, so when onResume calls this again with the same Intent it
		// does nothing.
		intent.putExtra("appWidget", false) // 重置标记，避免重复处理
		if (isAppWidget) {
			Handler(Looper.getMainLooper()).postDelayed({
				val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
				manager.showInputMethodPicker()
			}, 200)
		}
	}

	fun exitOnDoubleBack() {
		// Example: with the last press at 10000 ms, a press at 11500 gives 1500, so the activity
		// finishes; a press at 12500 gives 2500, so the toast shows again and the time is stored.
		// Starting from 0, the first press always shows the toast.
		if (System.currentTimeMillis() - lastBackPressTime > 2000) {// 如果距离上次点击超过2秒
			showToast(getString(R.string.click_exit_again))
			lastBackPressTime = System.currentTimeMillis()
		} else {
			finish()
		}
	}

	override fun onResume() {
		super.onResume()
		handleAppWidgetIntent(intent)
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		recreate()
		applyKeyboardModeDelayed()
	}

	/**
	 * Re-initialises Toaster 200 ms later with a style that matches night mode: white in night
	 * mode, black otherwise.
	 */
	fun applyKeyboardModeDelayed() {
		Handler(Looper.getMainLooper()).postDelayed({
			Toaster.init(application, if (NightModeUtils.isNightMode(this)) WhiteToastStyle() else BlackToastStyle())
		}, 200)
	}

	override fun createObserver() {
		super.createObserver()
		AppEventBus.liveData(RestAppEvent::class.java).observe(this) {
			recreate()
		}
	}
}
