package state

import androidx.databinding.BaseObservable

/** Observable state of a form field; the rows rebind when it notifies a change. */
open class FieldState : BaseObservable()
