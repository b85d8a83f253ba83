/*
 * Mirrors an update download's progress in the update dialog's views and decides what happens when
 * the download ends. The download library calls downloading repeatedly, then done or error. done
 * reads the dialog's minVersion to decide whether the dialog stays open or is dismissed.
 */
package cn.garberio.app.foundation.ui.dialogs

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.azhon.appupdate.listener.OnDownloadListener
import com.blankj.utilcode.util.AppUtils

import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat

class DownloadProgressListener(
	private val progressBar: ProgressBar,
	private val percentText: TextView,
	private val dialog: NewUpdateApkFragmentDialog,
	private val updateButton: TextView,
	private val progressLayout: RelativeLayout
) : OnDownloadListener {
	override fun done(apk: File) {
		progressBar.progress = 100
		percentText.text = "100%"
		val localCode = AppUtils.getAppVersionCode()
		val minCode = dialog.versionBean.minVersion ?: 0
		// Below the minimum version the dialog must stay, so the update button comes back instead
		// of the dialog closing.
		if (localCode < minCode) {
			updateButton.visibility = View.VISIBLE
			progressLayout.visibility = View.GONE
		} else {
			dialog.dismiss()
		}
	}

	override fun downloading(total: Int, current: Int) {
		updateButton.visibility = View.GONE
		progressLayout.visibility = View.VISIBLE
		// With a total of -1 no percentage is computed and the bar is hidden. Example: 512 of 2048
		// gives 25.0, which is shown as 25.00% with the bar at 25.
		if (total != -1) {
			val percent = current.toDouble() / total.toDouble() * 100.0
			val decimalFormat: NumberFormat = DecimalFormat("######0.00")
			percentText.text = "更新中 " + decimalFormat.format(percent) + "%"
			progressBar.progress = percent.toInt()
		} else {
			progressBar.visibility = View.GONE
		}
	}

	override fun start() {}
	override fun cancel() {}
	override fun error(e: Throwable) {
		// Shows the update button again so the user can retry.
		updateButton.visibility = View.VISIBLE
		progressLayout.visibility = View.GONE
	}
}
