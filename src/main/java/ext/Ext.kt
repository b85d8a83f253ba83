package ext

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.blankj.utilcode.util.SizeUtils

/** Log tag of any object: its class's simple name. */
val Any.TAG: String
    get() = javaClass.simpleName

/** dp to px. */
val Int.dp: Int
    get() = SizeUtils.dp2px(toFloat())

/** The NavController of the nav host this fragment sits in. */
fun Fragment.nav(): NavController = NavHostFragment.findNavController(this)
