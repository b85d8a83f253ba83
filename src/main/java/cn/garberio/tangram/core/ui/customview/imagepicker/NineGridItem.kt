/*
 * Pairs a URL with a media type and maps types to icons; fromUrls builds items from URLs, letting
 * a known document extension override the type passed in.
 */
package cn.garberio.tangram.core.ui.customview.imagepicker

import com.blankj.utilcode.util.FileUtils

import res.Drawables

import java.util.Locale

data class NineGridItem(
    val url: String?,
    val type: MediaType
) {
    // 定义媒体类型
    enum class MediaType {
        IMAGE,
        VIDEO,
        EXCEL,
        WORD,
        PDF,
        ADD // 添加专用类型
    }

    // 图标映射
    @Suppress("MemberVisibilityCanBePrivate")
    fun getIconResId(): Int? = when (type) {
        // Only the three document types have an icon here; IMAGE, VIDEO and ADD give null.
        MediaType.EXCEL -> Drawables.iconExcel
        MediaType.PDF -> Drawables.iconPdf
        MediaType.WORD -> Drawables.iconWord
        else -> null
    }

    companion object {
        /**
         * 将 URL 地址列表转换为 NineGridItem 数据
         * @param urls 网络图片的 URL 地址列表
         * @return NineGridItem 数据列表
         */
        fun fromUrls(
            urls: List<String>,
            type: MediaType = MediaType.IMAGE
        ): List<NineGridItem> {
            return urls.map {
                var itemType = type
                // Lowercasing with Locale.ROOT makes case irrelevant under any device locale:
                // report.XLSX becomes EXCEL, while photo.jpg or an unknown extension keeps the
                // type argument.
                when(FileUtils.getFileExtension(it).lowercase(Locale.ROOT)) {
                    "pdf" -> itemType = MediaType.PDF
                    "xlsx", "xls" -> itemType = MediaType.EXCEL
                    "doc", "docx" -> itemType = MediaType.WORD
                    else -> {}
                }
                NineGridItem(it, itemType)
            }
        }
    }

    enum class PickMode {
        IMAGE,   // 仅图片
        DOC,     // 仅文档
        IMAGE_DOC // 图片+文档
    }
}
