/*
 * Shows an update prompt built from a VersionBean stored in the arguments: the version name, the
 * change log, and a close icon that is hidden when the installed version code is below
 * versionMinCode. Tapping the action button starts an APK download through the appupdate
 * DownloadManager. Its listener swaps the button for a progress layout, updates the percentage,
 * dismisses on completion and restores the button on error. Back presses and outside touches
 * cannot cancel the dialog, so it closes only through the icon or a finished download.
 */
package cn.garberio.tangram.core.ui.dialog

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
import cn.garberio.tangram.core.bean.VersionBean
import com.azhon.appupdate.listener.OnDownloadListener
import com.azhon.appupdate.manager.DownloadManager
import com.blankj.utilcode.util.AppUtils
import app.binding.MainPageBinding
import views.clickNoRepeat
import java.io.File
import java.text.DecimalFormat
import res.ColorIds

class UpdateApkFragmentDialog(versionBean: VersionBean = VersionBean()) : DialogFragment() {

    init {
        // Kept in the arguments, which come back when the system recreates the dialog.
        arguments = Bundle().apply { putSerializable("versionBean", versionBean) }
    }

    private var _binding: MainPageBinding? = null

    private val binding: MainPageBinding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = MainPageBinding.inflate(inflater, container, false)
        val view = binding.root

        bindVersionInfo()

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Reads the bean back from the arguments on each call; the cast throws if the argument is
     * missing or not a VersionBean.
     */
    fun getVersionBean() = requireArguments().getSerializable("versionBean") as VersionBean

    /**
     * 绑定视图数据
     */
    fun bindVersionInfo() {
        val versionBean = getVersionBean()
        binding.noteText.text = "v${versionBean.versionName ?: ""}"

        // 判空
        val versionCode = AppUtils.getAppVersionCode()
        // A null versionMinCode becomes 0, so the close icon is shown. Example: installed code 12
        // with minimum 15 hides it and makes the update mandatory, while 15 with 15 keeps it.
        val minCode = versionBean.versionMinCode ?: 0

        if (versionCode >= minCode) {
            binding.iconImage.visibility = View.VISIBLE
        } else {
            // 如果强制更新，隐藏关闭按钮
            binding.iconImage.visibility = View.GONE
        }

        binding.titleText.text = versionBean.changeLog ?: ""

        binding.actionButton.clickNoRepeat {

            // The URL is read when the button is tapped, not when the views are bound; a null URL
            // becomes an empty string.
            val url = getVersionBean().downloadUrl ?: ""

            startDownload(
                downloadUrl = url,
                binding.actionButton,
                binding.subtitleText,
                binding.headerLayout,
                binding.progressBar
            )
        }

        binding.iconImage.setOnClickListener {
            dismiss()
        }
    }


    /**开启下载
     * @param downloadUrl 下载链接
     */
    private fun startDownload(
        downloadUrl: String,
        button: TextView,
        progressText: TextView,
        layout: RelativeLayout,
        progressBar: ProgressBar
    ) {

        val activity = requireActivity()

        val manager = DownloadManager.Builder(activity)

        // The APK is saved under the app name plus .apk, and the notification uses the app's own
        // icon.
        manager.apkName(AppUtils.getAppName() + ".apk")
        manager.apkUrl(downloadUrl)
        manager.smallIcon(AppUtils.getAppIconId())

        manager.showBgdToast(false)

        manager.onDownloadListener(object : OnDownloadListener {
            override fun done(apk: File) {
                progressBar.progress = 100
                progressText.text = "100%"

                dismiss()
            }

            override fun downloading(total: Int, progress: Int) {
                button.visibility = View.GONE
                layout.visibility = View.VISIBLE

                // A total of -1 means the size is unknown, so the bar is hidden and the text keeps
                // its last value. Otherwise, 512 of 2048 gives 25.0, shown as 25.00% with the bar
                // at 25.
                if (total != -1) {
                    val percent = (progress.toDouble() / total * 100)

                    // The pattern prints at least one integer digit and always two decimals, e.g.
                    // 7.5 becomes 7.50.
                    val decimalFormat = DecimalFormat("######0.00")
                    progressText.text = "更新中 ${decimalFormat.format(percent)}%"
                    progressBar.progress = percent.toInt()
                } else {
                    progressBar.visibility = View.GONE
                }
            }

            override fun error(e: Throwable) {
                // Shows the update button again so the user can retry.
                button.visibility = View.VISIBLE
                layout.visibility = View.GONE
            }

            override fun start() {

            }

            override fun cancel() {


            }
        })

        // build() assembles the configured manager and download() starts the request; progress
        // then arrives through the listener above.
        manager.build().download()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = dialog?.window

        applyWindowParams(window)

        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

    }


    /**
     * 初始化窗口参数
     */
    private fun applyWindowParams(window: Window?) {
        if (window != null) {
            val params = window.attributes
            params.gravity = Gravity.CENTER
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            params.dimAmount = 0.3f
            window.setGravity(Gravity.CENTER)
            window.attributes = params
            window.setBackgroundDrawableResource(ColorIds.dialogBackground)
        }
    }

}
