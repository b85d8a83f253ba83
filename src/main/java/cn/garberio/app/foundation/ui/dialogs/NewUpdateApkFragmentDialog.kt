/*
 * Shows an update prompt for a VersionBean and downloads the new APK it points to. The bean is
 * stored in the fragment arguments and read back on each versionBean access. onCreateView inflates
 * the binding and fills the views, and onViewCreated styles the window and blocks cancelling. The
 * update button hands the link and progress views to the download library together with a
 * DownloadProgressListener. When the installed version code is below minVersion, the close button
 * is hidden, so the update cannot be skipped.
 */
package cn.garberio.app.foundation.ui.dialogs

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import cn.garberio.app.foundation.bean.VersionBean

import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils

import drawables.DialogDrawables
import bindings.DialogUpdateApkNewBinding
import icons.AppIcon
import views.clickNoRepeat

class NewUpdateApkFragmentDialog(
	data: VersionBean = VersionBean(),
) : DialogFragment() {
	init {
		// Kept in the arguments, which come back when the system recreates the dialog.
		arguments = Bundle().apply { putSerializable("versionBean", data) }
	}

	/**
	 * Deserialized from the arguments on every read, so it reflects what init stored; it throws if
	 * the arguments are missing.
	 */
	val versionBean: VersionBean get() = requireArguments().getSerializable("versionBean") as VersionBean

	private var binding: DialogUpdateApkNewBinding? = null

	/**
	 * Valid only between onCreateView and onDestroyView; used outside that window it throws.
	 */
	private val bindingRef get() = binding!!

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val _binding = DialogUpdateApkNewBinding.inflate(inflater, container, false)
		binding = _binding
		// Must follow the assignment above, because setupViews reads through bindingRef.
		setupViews()
		return _binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		applyDialogWindowStyle(dialog?.window)
		// Neither back nor outside taps close the dialog, so it closes through the close button or
		// a finished download.
		dialog?.setCancelable(false)
		dialog?.setCanceledOnTouchOutside(false)
	}

	private fun applyDialogWindowStyle(window: Window?) {
		val dialogWindow = window ?: return
		val lp = dialogWindow.attributes
		lp.gravity = Gravity.CENTER
		lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
		lp.dimAmount = 0.3f

		dialogWindow.setGravity(Gravity.CENTER)
		dialogWindow.setAttributes(lp)
		dialogWindow.setBackgroundDrawableResource(DialogDrawables.background)
	}

	fun setupViews() = bindingRef.run {
		tvVersion.text = "v" + (versionBean.versionName ?: "")
		val localCode = AppUtils.getAppVersionCode()
		val minCode = versionBean.minVersion ?: 0
		// A null minVersion counts as 0, so no installed version code is below it and the close
		// button stays visible.
		if (localCode < minCode) {
			btnClose.setVisibility(View.GONE)
		} else {
			btnClose.setVisibility(View.VISIBLE)
		}
		tvChangeLog.text = versionBean.changeLog ?: ""
		// The views are read from bindingRef when the click happens, not when the listener is set.
		btnUpdateNow.clickNoRepeat {
			downloadApk(
				versionBean.link ?: "",
				bindingRef.btnUpdateNow,
				bindingRef.tvProgress,
				bindingRef.rlProgressBar,
				bindingRef.progressBar
			)
		}

		btnClose.setOnClickListener {
			dismiss()
		}

	}

    private fun downloadApk(
        link: String,
        btnDownload: TextView,
        tvProgress: TextView,
        llProgress: RelativeLayout,
        progressBar: ProgressBar
    ) {
        val updateManager = DownloadManager
            .Builder(requireActivity())
            .apkUrl(link)
            .apkName("空气键盘.apk")
            .smallIcon(AppIcon.id)
            .jumpInstallPage(true)
            .showBgdToast(false)
            .showNotification(true)
            .onDownloadListener(
                DownloadProgressListener(
                    progressBar,
                    tvProgress,
                    this,
                    btnDownload,
                    llProgress
                )
            )
            .build()
        updateManager?.download()

    }


}
