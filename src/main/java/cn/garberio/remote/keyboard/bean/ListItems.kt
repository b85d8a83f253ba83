package cn.garberio.remote.keyboard.bean

import androidx.databinding.BaseObservable

/** Home row: icon and title. */
class ListItem(val text: String, val res: Int)

/** Home row with a description under the title. */
class ListDesItem(val text: String, val des: String, val res: Int)

/** Home row with an on/off switch. */
class ListSwitchItem(val text: String, val res: Int, var check: Boolean) : BaseObservable()

/** Home row choosing one of three modes (appearance: 1 light, 2 dark, 0 follow the system). */
class ListChooseItem(val text: String, val res: Int, var mode: Int) : BaseObservable()

/** Home row with a chosen value ([des], clear mode [mode]) and a clear button. */
class ListClearItem(val text: String, var des: String, val res: Int, var mode: Int) : BaseObservable()

/** A vertical group of home rows. */
class ListDataItem(val list: List<Any>)

/** A horizontal row of apps. */
class ListCrossDataItem(val list: List<Any>)

/** One app of the horizontal row. */
class ListCrossItem(val title: String, val res: Int = 0)

/** One option of the clear-mode popup. */
class ListSelectItem(val text: String) : BaseObservable()

/** About-us row: title and an optional value on the right. */
class MineContentItem(val title: String, val value: String? = null)
