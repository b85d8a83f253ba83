/*
 * A form widget that shows picked images and documents as a grid of tiles, with a trailing add
 * tile while there is room, and uploads new picks before showing them. Every change goes through
 * the items setter, which appends the add tile, hands the list to the RecyclerView adapter and
 * reports the non-empty urls to onDataChangedListener. The add tile opens an image picker, a
 * document picker or a dialog choosing between them. Picks go either to customUploadAction or to
 * the BatchUploader view model, whose remote urls come back through addRemoteUrls. The pickers
 * only act once fragmentContext has been set.
 */
package cn.garberio.tangram.core.ui.customview.imagepicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import cn.garberio.tangram.core.R
import app.binding.ItemNineGridBinding
import app.binding.ListScreenBinding
import cn.garberio.tangram.core.kit.customcontract.PickDocumentFragment
import cn.garberio.tangram.core.kit.oss.alioss.BatchUploader
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.grid
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import decoration.GridSpaceItemDecoration
import dialog.showListDialog
import ext.dp
import ext.hideLoading
import ext.openImagePicker
import ext.resolvePaths
import ext.showLoading
import overlay.PreviewOverlay
import preview.ImagePreview
import toast.showToast
import views.loadResource
import views.loadUrl
import views.visible
import java.lang.ref.WeakReference
import kotlin.math.max

class NineGridView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    // Weak reference to the fragment for result launching
    private var fragmentRef: WeakReference<Fragment?>? = null

    // The fragment is only kept through fragmentRef
    var fragmentContext: Fragment? = null
        set(value) {
            // The backing field is never assigned, so reading fragmentContext gives null;
            // pickImages and pickDocument do nothing while fragmentRef is null or cleared.
            fragmentRef = WeakReference(value)
        }

    /**
     * Read once when the grid is set up in initRecyclerView.
     */
    private var spanCount = 3
    
    // 自定义图标，为null则使用默认图标
    var icon: Int? = null
        set(value) {
            field = value
            // Rebinding every tile re-runs onBind, which is where rightIcon is set.
            dataBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
        }

    var tip: String? = null
        set(value) {
            field = value
            // onBind writes tip over the default upload hint, so tiles must be rebound to show it.
            dataBinding.recyclerView.bindingAdapter.notifyDataSetChanged()
        }
    var title : String? = null
        set(value) {
            field = value
            // A null title hides the whole root layout, and the text goes into countText.
            dataBinding.rootLayout.visible(field != null)
            dataBinding.countText.text = field
        }
    var required : Boolean? = null
        set(value) {
            field = value
            // Only true shows titleText; null and false both hide it.
            dataBinding.titleText.visible(value == true)
        }
    
    /**
     * Passed unchanged as the last argument to onDataChangedListener.
     */
    var tag : String = "NineGridView"
    // 选择模式：图片、文档或图片+文档
    var type : NineGridItem.PickMode = NineGridItem.PickMode.IMAGE
    
    // 自定义上传处理，如果设置则跳过默认上传逻辑
    var customUploadAction: ((NineGridView, List<Any>) -> Unit)? = null

    // 允许的文档类型
    var docTypes: Array<String>? = null

    // OSS ViewModel 用于处理上传
    private val ossViewModel by lazy {
        // Resolved on first upload; the !! throws if the view is not attached under a
        // ViewModelStoreOwner at that time.
        ViewModelProvider(findViewTreeViewModelStoreOwner()!!)[BatchUploader::class.java]
    }

    var items = listOf<Any?>()
        set(value) {
            // 为了固定添加按钮在最后一个位置，我们需要特殊处理
            field = if (value.size < maxCount) {
                // 没有达到上限，添加按钮放到最后
                value + NineGridItem(null, NineGridItem.MediaType.ADD)
            } else {
                // 达到上限，不添加
                value
            }
            // Example with maxCount 9: three images become four models, the last an ADD item; nine
            // images stay nine, with no add tile. The setter never trims a longer list.
            dataBinding.recyclerView.models = field
            // The ADD item has a null url, so it never appears in the url list; the third argument
            // is the list as given, without the added tile.
            onDataChangedListener?.invoke(
                this,
                field.filterIsInstance<NineGridItem>()
                    .mapNotNull { it.url.takeIf { url -> !url.isNullOrEmpty() } },
                value,
                tag)
        }
    var maxCount: Int = 9
    var onDataChangedListener: ((NineGridView, selectedUrls: List<String>, items: List<Any?>, tag: String) -> Unit)? = null

    /**
     * items holds the ADD item while below the limit, so size minus one is the real count: three
     * images give 9 - 3 = 6 more picks, and an empty grid gives 9.
     */
    private val selectMaxCount: Int
        get() = maxCount - max(0, (items.size - 1))

    /**
     * Inflated with attachToRoot true, so the layout becomes this view's child.
     */
    private val dataBinding: ListScreenBinding = DataBindingUtil.inflate<ListScreenBinding>(
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
        R.layout.layout_nine_grid_view,
        this,
        true
    )

    init {
        // dataBinding is initialised above, because property initialisers and init blocks run in
        // declaration order.
        initRecyclerView()
        // Runs the setter so the add button shows from the start.
        items = items
    }

    private fun initRecyclerView() {
        dataBinding.recyclerView.addItemDecoration(
            GridSpaceItemDecoration(10.dp, 10.dp)
        )
        dataBinding.recyclerView.grid(spanCount).setup {
            addType<NineGridItem>(R.layout.item_nine_grid)
            onBind {
                val binding = getBinding<ItemNineGridBinding>()

                val item = getModel<NineGridItem>()
                // A non-null icon id means the tile shows a local resource rather than loading
                // item.url.
                val iconResId = item.getIconResId()
                if (iconResId == null) {
                    binding.cover.loadUrl(item.url)
                } else {
                    binding.cover.loadResource(iconResId)
                }

                // Set visibility of elements based on type
                val isAdd = item.type == NineGridItem.MediaType.ADD
                binding.cover.visible(!isAdd)
                binding.llAdd.visible(isAdd)
                binding.buttonDelete.visible(!isAdd)

                // Update upload hint
                binding.titleText.text = "点击上传\n（最多${maxCount}张）"
                if (tip != null) {
                    binding.titleText.text = tip
                }

                if (icon != null) {
                    // rightIcon is only set when icon is non-null; otherwise it keeps whatever the
                    // layout gives it.
                    binding.rightIcon.setImageResource(icon!!)
                }
            }

            onFastClick(R.id.cover) {
                val selectableItems = items.filterIsInstance<NineGridItem>()
                    .filter { !it.url.isNullOrEmpty() && (it.type == NineGridItem.MediaType.IMAGE || it.type == NineGridItem.MediaType.VIDEO) }
                    .map { it.url }
                // The preview only holds images and videos, so the tapped one is looked up there;
                // a document is not previewed.
                val index = selectableItems.indexOf(getModel<NineGridItem>().url)

                if (index >= 0) {
                    ImagePreview.start(context) {
                        urls(selectableItems)
                        overlay(PreviewOverlay())
                        position(index)
                    }
                }
            }

            onFastClick(R.id.llAdd) {
                when(type) {
                    NineGridItem.PickMode.IMAGE -> {
                        pickImages()
                    }
                    NineGridItem.PickMode.DOC -> {
                        pickDocument()
                    }
                    NineGridItem.PickMode.IMAGE_DOC -> {
                        // The chosen label is matched against the same two strings, so they must
                        // stay identical.
                        showListDialog(
                            context,
                            " ",
                            null,
                            listOf("图片上传", "文件上传")
                        ) { selectedText ->
                            when (selectedText) {
                                "图片上传" ->{
                                    pickImages()
                                }
                                "文件上传" ->{
                                    pickDocument()
                                }
                            }
                        }
                    }
                }
            }

            onFastClick(R.id.buttonDelete) {
                val currentList = dataBinding.recyclerView.bindingAdapter.models?.toMutableList() ?: mutableListOf()
                // The adapter models include the ADD tile, so modelPosition lines up with this
                // copy.
                currentList.removeAt(modelPosition)

                // 如果最后一个元素✅是添加按钮，把它删除
                if (currentList.isNotEmpty() ) {
                    // The hard cast expects every model to be a NineGridItem. Example: [a, b, ADD]
                    // minus a leaves [b, ADD]; the trailing ADD is dropped and the setter appends
                    // it again, so it is never doubled.
                    val lastItem = currentList.last() as NineGridItem
                    if (lastItem.type == NineGridItem.MediaType.ADD) {
                        currentList.removeLast()
                    }
                }
                items = currentList.toList()
            }
        }.models = items
    }

    private fun pickDocument() {
        val frag = fragmentRef?.get() ?: return
        frag.requireActivity().let {
            PickDocumentFragment.launch(it, docTypes) { uri ->
                uri?.let {
                    // The fragment is looked up again because the result can arrive after it has
                    // gone.
                    val frag = fragmentRef?.get() ?: return@launch
                    val list = listOf(uri)
                    // 如果有自定义上传处理，使用自定义逻辑
                    if (customUploadAction != null) {
                        // The raw uri list is handed over without uploading; the action gets the
                        // view, so it can call addRemoteUrls itself.
                        customUploadAction?.invoke(this, list)
                    } else {
                        uploadFiles(list, frag)
                    }
                }
            }
        }
    }

    private fun pickImages() {
        val frag = fragmentRef?.get() ?: return
        // Caps the picker at the free slots, so uploads cannot take the grid past maxCount.
        frag.openImagePicker(maxSelectable = selectMaxCount) {
            var list = frag.resolvePaths(it)
            // 如果有自定义上传处理，使用自定义逻辑
            if (customUploadAction != null) {
                customUploadAction?.invoke(this, list.toList())
            } else {
                uploadFiles(list, frag)
            }
        }
    }

    private fun uploadFiles(list: List<Any>, frag: Fragment) {
        frag.showLoading("上传中...")
        // Loading is hidden on both success and failure; only success changes the grid.
        ossViewModel.uploadObjects(list, onSuccess = { remoteUrls ->
            frag.hideLoading()
            addRemoteUrls(remoteUrls)
        }, onFailure = { _ ->
            frag.hideLoading()
            frag.showToast("上传失败，请稍后再试")
        })

    }

    /**
     * New urls go in front of the existing tiles. Example: existing [a, ADD] plus uploads [x, y]
     * gives [x, y, a, ADD]; the ADD is stripped and the setter appends one again if the count is
     * below maxCount.
     */
    fun addRemoteUrls(remoteUrls: List<String>) {
        val list = ArrayList<Any?>()
        list.addAll(NineGridItem.fromUrls(remoteUrls))
        dataBinding.recyclerView.bindingAdapter.models?.let {
            list.addAll(it)
        }
        // 去掉末尾的添加按钮
        if ((list.lastOrNull() as? NineGridItem)?.type == NineGridItem.MediaType.ADD) {
            list.removeAt(list.lastIndex)
        }
        // Going through the setter also notifies onDataChangedListener with the new urls.
        items = list.toList()
    }
}
